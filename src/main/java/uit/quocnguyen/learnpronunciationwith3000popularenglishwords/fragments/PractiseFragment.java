/*
 * Runs a spelling drill over the current batch of words. For each word it shows the pronunciation,
 * plays the audio and checks the typed answer. Every lookup uses index (learned_word_number +
 * countWord) modulo the list size. A correct answer moves countWord forward; after the last word
 * of a batch, the batch size is added to the stored progress and the drill starts on the first
 * word of the next batch. A wrong answer only shows a toast. onCreateView reloads both counters
 * from SharedPreference and sets countWord to 0, so recreating the view starts the batch over.
 */
package uit.quocnguyen.learnpronunciationwith3000popularenglishwords.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import uit.quocnguyen.learnpronunciationwith3000popularenglishwords.HomeActivity;
import uit.quocnguyen.learnpronunciationwith3000popularenglishwords.R;
import uit.quocnguyen.learnpronunciationwith3000popularenglishwords.activities.BaseActivity;
import uit.quocnguyen.learnpronunciationwith3000popularenglishwords.utils.SharedPreference;
import uit.quocnguyen.learnpronunciationwith3000popularenglishwords.utils.Utils;

public class PractiseFragment extends BaseFragment {

    TextView txtImput;
    EditText edtYourAnswer;
    Button btnSubmit;
    ImageView ivSound;
    LinearLayout linLearnNewWords;
    TextView tvLearnNewWords, txtNumberWord;
    private final String CURRENT_POSITION_KEY = "current position";
    /**
     * Batch size read from SharedPreference in onCreateView; it stays fixed until the view is
     * recreated.
     */
    private int word_number_setting;
    /**
     * Start of the current batch in the full word list; it is reread from storage after each
     * finished batch.
     */
    private int learned_word_number;
    /**
     * Zero-based position within the batch; onCreateView sets it to 0 before any word is shown.
     */
    private int countWord = 1;
    private boolean isWaitingLoadData = false;
    private static PractiseFragment instance;

    /**
     * Creates the shared instance on the first call and returns that same object afterwards.
     */
    public static PractiseFragment getInstance() {
        if (instance == null) {
            instance = new PractiseFragment();
        }
        return instance;
    }

    public void setInstance(PractiseFragment instance) {
        this.instance = instance;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        // A new view always starts at the first word of the batch, even if the previous view
        // stopped partway through.
        countWord = 0;
        learned_word_number = SharedPreference.getWordNumber(getActivity());
        word_number_setting = SharedPreference.getNumberWordSetting(getActivity());


        View view = inflater.inflate(R.layout.view_pager_practise_item, container, false);
        txtNumberWord = view.findViewById(R.id.txtWordNumber);
        txtImput = view.findViewById(R.id.txtInput);
        edtYourAnswer = view.findViewById(R.id.edtYourAnswer);
        btnSubmit = view.findViewById(R.id.btnSubmit);
        ivSound = view.findViewById(R.id.ivListen);
        linLearnNewWords = view.findViewById(R.id.linLearnNewWords);
        tvLearnNewWords = view.findViewById(R.id.tvLearnNewWords);

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submitAction();
            }
        });

        ivSound.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // The clip lookup uses the trimmed word, while the speech fallback speaks it
                    // untrimmed.
                    Utils.play3000Words(getMediaPlayer(), getActivity(), HomeActivity.wordArrayListFull.get((learned_word_number + countWord) % HomeActivity.wordArrayListFull.size()).getmWord().trim());
                } catch (Exception e) {
                    getTextToSppech().speak(HomeActivity.wordArrayListFull.get((learned_word_number + countWord) % HomeActivity.wordArrayListFull.size()).getmWord(), TextToSpeech.QUEUE_FLUSH, null);
                }
            }
        });

        //Submit the answer when the enter key is pressed
        edtYourAnswer.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // IME actions arrive with a null event, hence the null check; && binds tighter
                // than ||, so the check guards only the Enter-key test.
                if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                        actionId == EditorInfo.IME_ACTION_DONE ||
                        event != null &&
                                event.getAction() == KeyEvent.ACTION_DOWN &&
                                event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    submitAction();
                    // Returning true consumes the action, so it is not handled again.
                    return true;
                }
                return false;
            }
        });
        //** Practise Fragment
        if (BaseActivity.ipaItemArrayList != null && BaseActivity.ipaItemArrayList.size() > 0 && HomeActivity.wordArrayListFull != null && HomeActivity.wordArrayListFull.size() > 0) {
            onUpdateUI();
        } else {
            isWaitingLoadData = true;
        }
        return view;
    }

    public boolean isWaitingLoadData() {
        return isWaitingLoadData;
    }

    public void submitAction() {
        // Both sides are trimmed and compared without regard to case, so " Apple " matches
        // "apple".
        String stringAnser = edtYourAnswer.getText().toString().trim();
        if (stringAnser.equalsIgnoreCase(HomeActivity.wordArrayListFull.get((learned_word_number + countWord) % HomeActivity.wordArrayListFull.size()).getmWord().trim())) {
            // Trace with a batch size of 10: correct answers move countWord from 0 to 9, and a
            // correct answer at 9 ends the batch instead.
            if ((countWord < (word_number_setting - 1))) {
                countWord++;
            } else {
                //update word number leared
                int word_number_learned = SharedPreference.getWordNumber(getActivity());
                // Stored progress grows by the batch size; the batch start then reloads from
                // storage.
                SharedPreference.saveWordNumber(getActivity(), word_number_learned + word_number_setting);
                countWord = 0;
                learned_word_number = SharedPreference.getWordNumber(getContext());
            }
            // Runs in both branches, so the next word, or the first word of the new batch, is
            // shown and played.
            onUpdateUI();
        } else {
            Toast.makeText(getActivity(), getResources().getString(R.string.your_answer_is_incorrect), Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Plays the current word, then refreshes the screen. The answer box is cleared, the counter
     * shows a one-based position (3/10 when countWord is 2), and the prompt shows the
     * pronunciation rather than the word, so the user spells it from the sound and symbols.
     */
    public void onUpdateUI() {

        //play audio word
        try {
            Utils.play3000Words(getMediaPlayer(), getActivity(), HomeActivity.wordArrayListFull.get((learned_word_number + countWord) % HomeActivity.wordArrayListFull.size()).getmWord().trim());
        } catch (Exception e) {
            getTextToSppech().speak(HomeActivity.wordArrayListFull.get((learned_word_number + countWord) % HomeActivity.wordArrayListFull.size()).getmWord(), TextToSpeech.QUEUE_FLUSH, null);
            e.printStackTrace();
        }

        // update ui
        edtYourAnswer.setText("");
        // Shows the one-based position within the batch, such as 3/10 when countWord is 2 and the
        // batch size is 10.
        txtNumberWord.setText((countWord + 1) + "/" + word_number_setting);
        txtImput.setText(HomeActivity.wordArrayListFull.get((learned_word_number + countWord) % HomeActivity.wordArrayListFull.size()).getmPronunciation());
        linLearnNewWords.setVisibility(View.VISIBLE);
        // The listener is set again on every update; it sends a local broadcast whose action is
        // HomeActivity.LEARN_NOW_INTENT, with no extras.
        linLearnNewWords.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //Chuyển sang view pager learn
                LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(new Intent(HomeActivity.LEARN_NOW_INTENT));
            }
        });
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

}
