/*
 * Builds the settings screen: it inflates a layout with five spinners and three switches, sets
 * each control from the value stored through SharedPreference, and then attaches listeners that
 * write every later change back. The two number-word spinners store the parsed number shown in the
 * item, while the three test-type and search spinners store the item position. The remind switch
 * also starts or stops TimerService. All stored values are restored before any listener is
 * attached, so restoring a switch never fires its save or service call.
 */
package uit.quocnguyen.learnpronunciationwith3000popularenglishwords.fragments;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.Toast;

import uit.quocnguyen.learnpronunciationwith3000popularenglishwords.R;
import uit.quocnguyen.learnpronunciationwith3000popularenglishwords.commons.TimerService;
import uit.quocnguyen.learnpronunciationwith3000popularenglishwords.utils.SharedPreference;

/**
 * Fragment kept as one shared instance that is created on demand and handed out through
 * getInstance.
 */
public class SettingFragment extends BaseFragment {
    /**
     * Created on the first getInstance call and reused afterwards; setInstance can replace it, and
     * setting it to null makes the next getInstance build a new fragment.
     */
    private static SettingFragment instance;

    public static SettingFragment getInstance() {
        if (instance == null) {
            instance = new SettingFragment();
        }
        return instance;
    }

    public void setInstance(SettingFragment instance) {
        SettingFragment.instance = instance;
    }

    @Override
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment host adds the returned view to the container
        // itself.
        View view = inflater.inflate(R.layout.fragment_setting, container, false);

        // init layouts
        final Spinner spinnerNumberWord = view.findViewById(R.id.spinNumberWord);
        // Both number-word spinners use the same number_word_item_spinner array, so the same
        // position means the same count in each of them.
        ArrayAdapter<String> am = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item, getActivity().getResources()
                .getStringArray(R.array.number_word_item_spinner));
        spinnerNumberWord.setAdapter(am);

        final Spinner spinnerNumberWordForTestAll = view.findViewById(R.id.spinNumberWordForTestAll);
        ArrayAdapter<String> am1 = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item, getActivity().getResources()
                .getStringArray(R.array.number_word_item_spinner));
        spinnerNumberWordForTestAll.setAdapter(am1);

        final Spinner spinnerTypeTest = view.findViewById(R.id.spinRypeTest);
        ArrayAdapter<String> am2 = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item, getActivity().getResources()
                .getStringArray(R.array.method_test));
        spinnerTypeTest.setAdapter(am2);

        final Spinner spinnerTypeTestAll = view.findViewById(R.id.spinTypeTestAll);
        ArrayAdapter<String> am3 = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item, getActivity().getResources()
                .getStringArray(R.array.method_test_all));
        spinnerTypeTestAll.setAdapter(am3);

        final Spinner spinnerSettingItemSearch = view.findViewById(R.id.spinSettingItemSearch);
        ArrayAdapter<String> am4 = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item, getActivity().getResources()
                .getStringArray(R.array.custom_item_search_item));
        spinnerSettingItemSearch.setAdapter(am4);

        final Switch switchTypeSearchVietnamese = view.findViewById(R.id.spinTypeSearchWithVietnamese);
        final Switch switchRemind = view.findViewById(R.id.spinRemind);
        final Switch switchTurnOnSoundGame = view.findViewById(R.id.spinTurnOnSoundGame);

        // get values and set selection to combobox
        int selectIndexItemSearch = SharedPreference.getSettingCustomItemSearchOfSpinner(getActivity());
        // Only stored indexes 0 and 1 are applied; any other value leaves the spinner on its
        // current selection.
        if (selectIndexItemSearch == 0) {
            spinnerSettingItemSearch.setSelection(0);
        } else if (selectIndexItemSearch == 1) {
            spinnerSettingItemSearch.setSelection(1);
        }

        int selectIndexMethodTest = SharedPreference.getSettingMethodTest(getActivity());
        // Same rule as above: a stored 0 or 1 selects that position, and anything else is ignored.
        if (selectIndexMethodTest == 0) {
            spinnerTypeTest.setSelection(0);
        } else if (selectIndexMethodTest == 1) {
            spinnerTypeTest.setSelection(1);
        }

        int selectIndexMethodTestAll = SharedPreference.getSettingMethodTestAll(getActivity());
        // Unlike the spinners above, any value other than 0 or 1 falls through to position 2, so a
        // stored 2, -1 or 7 all select the third item.
        if (selectIndexMethodTestAll == 0) {
            spinnerTypeTestAll.setSelection(0);
        } else if (selectIndexMethodTestAll == 1) {
            spinnerTypeTestAll.setSelection(1);
        } else {
            spinnerTypeTestAll.setSelection(2);
        }

        // spinnerNumberWord
        int selectIndexNumberWord = SharedPreference.getNumberWordSetting(getActivity());
        // Maps the stored count back to a position, assuming the array lists 5, 10, 15, 20 and 25
        // at positions 0 to 4; any other count, for example 30 or 0, selects position 5.
        if (selectIndexNumberWord == 5) {
            spinnerNumberWord.setSelection(0);
        } else if (selectIndexNumberWord == 10) {
            spinnerNumberWord.setSelection(1);
        } else if (selectIndexNumberWord == 15) {
            spinnerNumberWord.setSelection(2);
        } else if (selectIndexNumberWord == 20) {
            spinnerNumberWord.setSelection(3);
        } else if (selectIndexNumberWord == 25) {
            spinnerNumberWord.setSelection(4);
        } else {
            spinnerNumberWord.setSelection(5);
        }

        // spinnerNumberWordForTestAll
        int NumberWordForTestAll = SharedPreference.getWordNumberForTestAllSetting(getActivity());
        // Same count-to-position mapping as the spinner above, applied to the test-all count.
        if (NumberWordForTestAll == 5) {
            spinnerNumberWordForTestAll.setSelection(0);
        } else if (NumberWordForTestAll == 10) {
            spinnerNumberWordForTestAll.setSelection(1);
        } else if (NumberWordForTestAll == 15) {
            spinnerNumberWordForTestAll.setSelection(2);
        } else if (NumberWordForTestAll == 20) {
            spinnerNumberWordForTestAll.setSelection(3);
        } else if (NumberWordForTestAll == 25) {
            spinnerNumberWordForTestAll.setSelection(4);
        } else {
            spinnerNumberWordForTestAll.setSelection(5);
        }

        // switchTypeSearchVietnamese
        boolean bolValueNaming = SharedPreference.getSettingTypeSearchVietnamese(getActivity());
        // Any exception from setChecked is caught and shown as a long toast with the
        // txt_version_do_not_spport_function text, so the screen still opens.
        try {
            switchTypeSearchVietnamese.setChecked(bolValueNaming);
        } catch (Exception ex) {
            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.txt_version_do_not_spport_function), Toast.LENGTH_LONG).show();
        }

        // switchRemind
        boolean bolValueRemind = SharedPreference.getSettingNotifyRemindLearn(getActivity());
        try {
            switchRemind.setChecked(bolValueRemind);
        } catch (Exception ex) {
            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.txt_version_do_not_spport_function), Toast.LENGTH_LONG).show();
        }

        // switchTurnOnSoundGame
        boolean bolValueOnSoundGame = SharedPreference.getSettingTurnOnSoundGame(getActivity());
        try {
            switchTurnOnSoundGame.setChecked(bolValueOnSoundGame);
        } catch (Exception ex) {
            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.txt_version_do_not_spport_function), Toast.LENGTH_LONG).show();
        }

        // adding events
        // spinnerNumberWord
        spinnerNumberWord.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            // Saves the number shown in the item, not the position: the item text is trimmed and
            // parsed, so " 15 " is saved as 15. If the text is not a whole number, nothing is
            // saved and a short toast with fixed text is shown.
            public void onItemSelected(AdapterView<?> parent, View itemView, int position, long id) {
                try {
                    String strNumberWord = spinnerNumberWord.getItemAtPosition(position).toString().trim();
                    int number = Integer.parseInt(strNumberWord);
                    SharedPreference.saveNumberWordSetting(getActivity(), number);
                } catch (Exception ex) {
                    Toast.makeText(getActivity(), "SettingFragment - setOnItemSelectedListener", Toast.LENGTH_SHORT).show();
                }
            }

            // Leaves the stored count unchanged when the selection is cleared.
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // spinnerNumberWordForTestAll
        spinnerNumberWordForTestAll.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View itemView, int position, long id) {
                try {
                    String strNumberWord = spinnerNumberWordForTestAll.getItemAtPosition(position).toString().trim();
                    int number = Integer.parseInt(strNumberWord);
                    SharedPreference.saveWordNumberForTestAllSetting(getActivity(), number);
                } catch (Exception ex) {
                    Toast.makeText(getActivity(), "SettingFragment - setOnItemSelectedListener", Toast.LENGTH_SHORT).show();
                }
            }

            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // spinnerTypeTest
        spinnerTypeTest.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            // Saves the raw position, which is the same 0 or 1 index that the restore code above
            // reads back.
            public void onItemSelected(AdapterView<?> parent, View itemView, int position, long id) {
                SharedPreference.saveSettingMethodTest(getActivity(), position);
            }

            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // spinnerTypeTestAll
        spinnerTypeTestAll.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            // Saves positions 0 to 2; the restore code maps every value other than 0 or 1 back to
            // position 2.
            public void onItemSelected(AdapterView<?> parent, View itemView, int position, long id) {
                SharedPreference.saveSettingMethodTestAll(getActivity(), position);
            }

            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // spinnerSettingItemSearch
        spinnerSettingItemSearch.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            // The stored position is read back above, and only 0 and 1 are restored.
            public void onItemSelected(AdapterView<?> parent, View itemView, int position, long id) {
                SharedPreference.saveSettingCustomItemSearchOfSpinner(getActivity(), position);
            }

            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // switchTypeSearchVietnamese
        switchTypeSearchVietnamese.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            // The setting is saved on every change, but the notice toast appears only when the
            // switch is turned on.
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SharedPreference.saveSettingTypeSearchVietnamese(getActivity(), isChecked);

                if (isChecked) {
                    Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.txt_notice_use_type_search_vietnamese),
                            Toast.LENGTH_LONG).show();
                }
            }
        });

        // switchRemind
        switchRemind.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            // The setting is saved before the service call, so the stored value matches the switch
            // even if starting or stopping TimerService fails. Turning the switch off always calls
            // stopService with the same explicit intent.
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SharedPreference.saveSettingNotifyRemindLearn(getActivity(), isChecked);
                Intent intent = new Intent(getActivity(), TimerService.class);
                if (isChecked) {
                    getActivity().startService(intent);
                } else {
                    getActivity().stopService(intent);
                }
            }
        });

        // switchTurnOnSoundGame
        switchTurnOnSoundGame.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            // Only saves the flag; this screen does not act on the game sound itself.
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SharedPreference.saveSettingTurnOnSoundGame(getActivity(), isChecked);
            }
        });

        // The view is returned with every control already set and every listener already attached.
        return view;
    }
}
