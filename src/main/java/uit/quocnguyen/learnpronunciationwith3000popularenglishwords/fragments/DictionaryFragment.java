/*
 * Displays every word of the shared word list as a tappable chip in a flow layout, and tapping a
 * chip opens the search result screen for that word. If the view is created before the list has
 * loaded, onCreateView only raises a waiting flag, which callers read through isWaitingLoadData
 * before calling updateUIAfterLoadDataSucces. Chips are built on a background thread, and each one
 * is posted to the UI thread to be added.
 */
package uit.quocnguyen.learnpronunciationwith3000popularenglishwords.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nex3z.flowlayout.FlowLayout;

import uit.quocnguyen.learnpronunciationwith3000popularenglishwords.HomeActivity;
import uit.quocnguyen.learnpronunciationwith3000popularenglishwords.R;
import uit.quocnguyen.learnpronunciationwith3000popularenglishwords.activities.SearchResultActivity;
import uit.quocnguyen.learnpronunciationwith3000popularenglishwords.models.Word;

public class DictionaryFragment extends BaseFragment {

    /**
     * Receives one chip per word, in list order, and is assigned in onCreateView.
     */
    FlowLayout flowLayout;

    /**
     * True only after onCreateView found the word list null or empty; updateUIAfterLoadDataSucces
     * clears it.
     */
    private boolean isWaitingLoadData = false;
    private static DictionaryFragment dictionaryFragment;

    /**
     * Creates the shared instance on the first call and returns that same object on every later
     * call.
     */
    public static DictionaryFragment getInstance() {
        if (dictionaryFragment == null) {
            dictionaryFragment = new DictionaryFragment();
        }
        return dictionaryFragment;
    }

    /**
     * The field is static, so this replaces the instance that getInstance returns, whichever
     * object it is called on.
     */
    public void setDictionaryFragment(DictionaryFragment dictionaryFragment) {
        this.dictionaryFragment = dictionaryFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_dictionary, container, false);
        flowLayout = view.findViewById(R.id.flowLayout);
        // Chips are built right away only when the list already holds words; otherwise building
        // waits for the flag-driven call.
        if (HomeActivity.wordArrayListFull != null && HomeActivity.wordArrayListFull.size() > 0){
            updateUIAfterLoadDataSucces();
        }else {
            isWaitingLoadData = true;
        }
        return view;
    }

    public void updateUIAfterLoadDataSucces() {
        //reset data waiting
        isWaitingLoadData = false;
        // Inflating and labelling run off the main thread, one word per pass, so a long list does
        // not hold up view creation; only addView is posted back.
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (int index = 0; index < HomeActivity.wordArrayListFull.size(); index++) {

                    // An exception on one word skips only that chip, and the loop goes on to the
                    // next index.
                    try {
                        final TextView word = buildLabel(HomeActivity.wordArrayListFull.get(index));
                        // This is checked for each word, because getActivity returns null once the
                        // fragment is detached; chips built after that are dropped instead of
                        // added.
                        if (getActivity() != null){
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    flowLayout.addView(word);
                                }
                            });
                        }
                    } catch (Exception e) {
                    }
                }

            }
        }).start();
    }

    /**
     * Inflates a parentless chip and labels it with the word text. A tap starts
     * SearchResultActivity with the whole Word object under SearchResultActivity.KEY_WORD.
     */
    private TextView buildLabel(final Word word) {
        TextView textView = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.word_chip_item, null, false);
        textView.setText(word.getmWord());

        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), SearchResultActivity.class);
                intent.putExtra(SearchResultActivity.KEY_WORD, word);
                startActivity(intent);
            }
        });
        return textView;
    }

    /**
     * Exposes whether onCreateView ran before the word list was loaded.
     */
    public boolean isWaitingLoadData() {
        return isWaitingLoadData;
    }
}
