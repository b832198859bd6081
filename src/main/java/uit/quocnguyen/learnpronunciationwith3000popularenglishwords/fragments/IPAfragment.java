/*
 * Displays the IPA items from BaseActivity's shared list in a three-column grid and plays audio
 * when the adapter asks for it. onCreateView either attaches the adapter at once or raises a
 * waiting flag, which isWaitingLoadData reports and updateUIAfterLoadDataSucces clears. Both audio
 * callbacks first try a bundled clip through Utils with the fragment's media player, and if that
 * throws they fall back to text-to-speech.
 */
package uit.quocnguyen.learnpronunciationwith3000popularenglishwords.fragments;

import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import uit.quocnguyen.learnpronunciationwith3000popularenglishwords.R;
import uit.quocnguyen.learnpronunciationwith3000popularenglishwords.activities.BaseActivity;
import uit.quocnguyen.learnpronunciationwith3000popularenglishwords.adapters.IPARecycleViewAdapter;
import uit.quocnguyen.learnpronunciationwith3000popularenglishwords.customview.GridSpacingItemDecoration;
import uit.quocnguyen.learnpronunciationwith3000popularenglishwords.utils.Utils;

public class IPAfragment extends BaseFragment {

    private IPARecycleViewAdapter ipaRecycleViewAdapter;
    private RecyclerView recyclerViewIPA;
    private boolean isWaitingLoadData = false;
    /**
     * Shared instance behind getInstance; setIpAfragment can replace it.
     */
    private static IPAfragment ipAfragment;

    /**
     * Creates the shared instance on the first call and returns that same object afterwards.
     */
    public static IPAfragment getInstance() {
        if (ipAfragment == null) {
            ipAfragment = new IPAfragment();
        }
        return ipAfragment;
    }

    public void setIpAfragment(IPAfragment ipAfragment) {
        this.ipAfragment = ipAfragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_ipa, container, false);
        recyclerViewIPA = view.findViewById(R.id.recycle_view_ipa);

        // Three columns; the spacing decoration below gets the same span count, so the two values
        // must be changed together.
        recyclerViewIPA.setLayoutManager(new GridLayoutManager(getActivity(), 3));

        // The adapter is attached here only when the IPA list already holds items; otherwise the
        // flag tells the caller to do it later.
        if (BaseActivity.ipaItemArrayList != null && BaseActivity.ipaItemArrayList.size() > 0) {
            updateUIAfterLoadDataSucces();
        } else {
            isWaitingLoadData = true;
        }

        // Added whether or not an adapter is attached yet. Its first argument, 3, must match the
        // GridLayoutManager span count.
        recyclerViewIPA.addItemDecoration(new GridSpacingItemDecoration(3, 10, true));

        return view;
    }

    public boolean isWaitingLoadData() {
        return isWaitingLoadData;
    }

    /**
     * Builds a new adapter on every call, so a second call replaces the grid's contents rather
     * than adding to them.
     */
    public void updateUIAfterLoadDataSucces() {
        //reset data waiting
        isWaitingLoadData = false;
        // Before onCreateView, or while detached, nothing is attached, but the waiting flag has
        // already been cleared.
        if (getActivity() != null && recyclerViewIPA != null) {
            ipaRecycleViewAdapter = new IPARecycleViewAdapter(BaseActivity.ipaItemArrayList) {
                @Override
                public void playIPALetterAudio(String fileName, String content) {
                    // If the bundled clip fails with any exception, text-to-speech reads the
                    // clip's name, an example word, instead.
                    try {
                        Utils.playIPALetter(getMediaPlayer(), getActivity(), fileName);
                    } catch (Exception e) {
                        // QUEUE_FLUSH drops any speech still queued, so only the latest tap is
                        // heard.
                        getTextToSppech().speak(fileName, TextToSpeech.QUEUE_FLUSH, null);
                    }
                }

                @Override
                public void play3000WordsAudio(String word) {
                    // For whole words, the fallback speaks the word itself when its clip cannot be
                    // played.
                    try {
                        Utils.play3000Words(getMediaPlayer(), getActivity(), word);
                    } catch (Exception e) {
                        getTextToSppech().speak(word, TextToSpeech.QUEUE_FLUSH, null);
                    }
                }
            };
            recyclerViewIPA.setAdapter(ipaRecycleViewAdapter);
            ipaRecycleViewAdapter.notifyDataSetChanged();
        }
    }
}
