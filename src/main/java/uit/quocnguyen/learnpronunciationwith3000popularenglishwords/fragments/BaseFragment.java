package uit.quocnguyen.learnpronunciationwith3000popularenglishwords.fragments;

import android.media.MediaPlayer;
import android.speech.tts.TextToSpeech;

import androidx.fragment.app.Fragment;

import uit.quocnguyen.learnpronunciationwith3000popularenglishwords.activities.BaseActivity;

/**
 * Base of the fragments that HomeActivity puts in flContainer. Audio goes through the hosting
 * BaseActivity, so these calls need the fragment to be attached.
 */
public class BaseFragment extends Fragment {

    public MediaPlayer getMediaPlayer() {
        return ((BaseActivity) getActivity()).getMediaPlayer();
    }

    public TextToSpeech getTextToSppech() {
        return ((BaseActivity) getActivity()).getTextToSppech();
    }
}
