/*
 * Displays the current batch of words to learn in a ViewPager and forwards speech-recognition
 * results for the word being practised. Every time the pager is built, the batch is worked out
 * from two values in SharedPreference: the progress and the batch size. onViewCreated fills the
 * pager when both the IPA list and the word list are loaded; otherwise it raises the waiting flag,
 * which updateUIAfterLoadDataSucces clears. The adapter reports the word being spoken through
 * speechingThisWord. onActivityResult accepts a result whose request code equals that word's id
 * and broadcasts the top recognised text locally under WordManager's action.
 */
package uit.quocnguyen.learnpronunciationwith3000popularenglishwords.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.speech.tts.TextToSpeech;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

import uit.quocnguyen.learnpronunciationwith3000popularenglishwords.HomeActivity;
import uit.quocnguyen.learnpronunciationwith3000popularenglishwords.R;
import uit.quocnguyen.learnpronunciationwith3000popularenglishwords.activities.BaseActivity;
import uit.quocnguyen.learnpronunciationwith3000popularenglishwords.adapters.ViewPagerLearnAdapter;
import uit.quocnguyen.learnpronunciationwith3000popularenglishwords.managers.WordManager;
import uit.quocnguyen.learnpronunciationwith3000popularenglishwords.models.Word;
import uit.quocnguyen.learnpronunciationwith3000popularenglishwords.utils.SharedPreference;
import uit.quocnguyen.learnpronunciationwith3000popularenglishwords.utils.Utils;

public class LearnFragment extends BaseFragment {

    /**
     * Holds the last word reported by the adapter; its id is the only request code
     * onActivityResult accepts. Until a word is reported it is null, and all results are ignored.
     */
    private Word mSpeechingWord;

    private ViewPagerLearnAdapter viewPagerLearnAdapter;
    private ViewPager viewPagerLearn;

    /**
     * Set when onViewCreated finds either shared list missing or empty.
     */
    private boolean isWaitingLoadData = false;
    private static LearnFragment instance;

    /**
     * Creates the shared instance on the first call and returns that same object afterwards.
     */
    public static LearnFragment getInstance() {
        if (instance == null) {
            instance = new LearnFragment();
        }
        return instance;
    }

    public void setInstance(LearnFragment instance) {
        this.instance = instance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        //** View pager learn
        return inflater.inflate(R.layout.fragment_learn, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewPagerLearn = view.findViewById(R.id.viewPagerLearn);
        // Both the IPA list and the word list must be non-empty before the pager is built.
        if (BaseActivity.ipaItemArrayList != null && BaseActivity.ipaItemArrayList.size() > 0 && HomeActivity.wordArrayListFull != null && HomeActivity.wordArrayListFull.size() > 0){
            updateUIAfterLoadDataSucces();
        }else {
            isWaitingLoadData = true;
        }
    }

    public void updateUIAfterLoadDataSucces() {
        //reset data waiting
        isWaitingLoadData = false;
        // viewPagerLearn is assigned only in onViewCreated, so an earlier call just clears the
        // flag.
        if (getActivity() != null && viewPagerLearn != null){
            onInitViewPager();
        }
    }

    public boolean isWaitingLoadData() {
        return isWaitingLoadData;
    }

    /**
     * Each call creates a new adapter and registers one more page-change listener on the same
     * pager.
     */
    private void onInitViewPager() {
        List<Word> wordList = new ArrayList<>();
        // The batch covers indices [learned, learned + setting). For example, with 30 learned and
        // 10 per setting it holds words 30 to 39. Past the last word it goes on from the first.
        int learned_word_number = SharedPreference.getWordNumber(getActivity());
        int word_number_setting = SharedPreference.getNumberWordSetting(getActivity());

        // A batch size of 0 or less gives an empty batch and no pages.
        for (int index = learned_word_number; index < (learned_word_number + word_number_setting); index++) {
            // Worked example: with 100 words, 95 learned and a batch size of 10, indices 95 to 104
            // map to words 95 to 99 and then 0 to 4.
            wordList.add(HomeActivity.wordArrayListFull.get(index % HomeActivity.wordArrayListFull.size()));
        }

        viewPagerLearnAdapter = new ViewPagerLearnAdapter(getActivity(), wordList) {
            @Override
            public void playIPALetterAudio(String fileName, String content) {
                try {
                    // When a letter clip fails, text-to-speech reads its name, as in
                    // play3000WordsAudio.
                    Utils.playIPALetter(LearnFragment.this.getMediaPlayer(), LearnFragment.this.getActivity(), fileName);
                } catch (Exception e) {
                    LearnFragment.this.getTextToSppech().speak(fileName, TextToSpeech.QUEUE_FLUSH, null);
                }
            }

            @Override
            public void play3000WordsAudio(String word) {
                try {
                    // The fallback speaks the word itself, and QUEUE_FLUSH cuts off any speech
                    // still playing.
                    Utils.play3000Words(LearnFragment.this.getMediaPlayer(), LearnFragment.this.getActivity(), word);
                } catch (Exception e) {
                    LearnFragment.this.getTextToSppech().speak(word, TextToSpeech.QUEUE_FLUSH, null);
                }
            }

            @Override
            public void speechingThisWord(Word word) {
                // Remembered so that onActivityResult can match the returning request code to this
                // word's id.
                mSpeechingWord = word;
            }
        };

        // Only drag starts matter here; scroll and selection events are ignored.
        viewPagerLearn.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            // Counter counts drags started on the last page. The second consecutive one shows
            // the reminder toast and resets it.
            int counter;

            @Override
            public void onPageScrollStateChanged(int state) {
                // Settling and idle states return early, so each drag gesture counts once.
                if (state != ViewPager.SCROLL_STATE_DRAGGING) return;

                int current = viewPagerLearn.getCurrentItem();
                // The adapter is already set by the time a drag happens, because setAdapter runs
                // right after this listener is added.
                int lastReal = viewPagerLearn.getAdapter().getCount() - 1;

                // Remind the user after trying to scroll past the last page twice
                if (current < lastReal) {
                    // A drag from any earlier page resets the count. For example, last page (1),
                    // then page 3 (0), then last page (1) shows no toast.
                    counter = 0;
                } else if (current == lastReal) {
                    counter++;
                    // Trace: the first drag on the last page gives 1, and the second gives 2,
                    // shows the toast and goes back to 0, so a third drag starts again at 1.
                    if (counter == 2) {
                        counter = 0;
                        Toast.makeText(getActivity(), getResources().getString(R.string.please_practice_the_old_words_before_learning_new_words), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        viewPagerLearn.setAdapter(viewPagerLearnAdapter);
        viewPagerLearnAdapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result is dropped if its request code differs from the current word's id, if it was
        // cancelled, or if it has no data.
        if (mSpeechingWord != null) {
            if (requestCode == mSpeechingWord.getId()) {
                if (resultCode == Activity.RESULT_OK && data != null) {
                    ArrayList<String> result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    // Only the first candidate is forwarded; EXTRA_RESULTS lists candidates in
                    // order of confidence.
                    String speechResult = result.get(0);
                    Intent intent = new Intent(WordManager.SPEECH_WORD_RESULT_INTENT);
                    intent.putExtra(WordManager.SPEECH_WORD_DATA, speechResult);
                    // Sent through LocalBroadcastManager, so only receivers registered inside this
                    // app for SPEECH_WORD_RESULT_INTENT get the text.
                    LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
                }
            }
        }
    }

}
