/*
 * Robolectric tests of SearchResultActivity, opened with a word taken from
 * HomeActivity.wordArrayListFull. That static list is filled by the home launch, so each test
 * calls launchHome before open. A microphone tap starts a speech recognizer for a result. answer
 * feeds a recognised string back, and the activity turns it into a star rating that is shown and
 * stored per word in SharedPreference. Reopening a word reads its stored stars back.
 */
package uit.quocnguyen.learnpronunciationwith3000popularenglishwords;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.speech.RecognizerIntent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;

import uit.quocnguyen.learnpronunciationwith3000popularenglishwords.activities.SearchResultActivity;
import uit.quocnguyen.learnpronunciationwith3000popularenglishwords.utils.SharedPreference;

/**
 * The word detail screen, and the speech check that turns the answer into stars.
 */
@RunWith(RobolectricTestRunner.class)
public class WordDetailTest {

    @Test
    public void detailShowsChipsWordTypePronunciationSentencesAndSpeaks() throws Exception {
        TestSupport.launchHome();
        // Word ids start at 1, so id 26 is index 25, the word "teacher".
        SearchResultActivity teacher = open(26);
        // The chips are the four phonemes of tiːtʃə, in order. The IpaChartTest helper reads their
        // texts from the whole window.
        assertEquals(Arrays.asList("/t/", "/iː/", "/tʃ/", "/ə/"), IpaChartTest.chips(teacher.getWindow().getDecorView()));
        // No mp3 is shipped, so the chip speaks what the chart's /tʃ/ speaks.
        ((ViewGroup) teacher.findViewById(R.id.flowLayout)).getChildAt(2).performClick();
        // The recorded last spoken text comes from the shadow of the activity's TextToSpeech,
        // which getTextToSppech exposes.
        assertEquals("cheese", shadowOf(teacher.getTextToSppech()).getLastSpokenText());
        assertEquals("teacher", text(teacher, R.id.txtWord));
        assertEquals("noun", text(teacher, R.id.txtType));
        assertEquals("tiːtʃə", text(teacher, R.id.txtPronunciation));
        assertEquals("My teacher is kind.", text(teacher, R.id.txtSentence1));
        assertEquals("Hãy lắng nghe giáo viên.", text(teacher, R.id.txtMeanSentence3));
        assertEquals(View.VISIBLE, teacher.findViewById(R.id.linUsingWord).getVisibility());
        teacher.findViewById(R.id.ivListen).performClick();
        assertEquals("teacher", shadowOf(teacher.getTextToSppech()).getLastSpokenText());

        // Word 41 is expected to hide the usage-sentence section that "teacher" shows.
        assertEquals(View.GONE, open(41).findViewById(R.id.linUsingWord).getVisibility());
    }

    @Test
    public void microphoneAsksRecognizerAndShowsSavedStars() throws Exception {
        TestSupport.launchHome();
        SearchResultActivity teacher = open(26);
        teacher.findViewById(R.id.btnMicrophone).performClick();
        ShadowActivity.IntentForResult ask = shadowOf(teacher).getNextStartedActivityForResult();
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, ask.intent.getAction());
        // The request code is the word's id, 26, and the prompt is the word itself.
        assertEquals(26, ask.requestCode);
        assertEquals("teacher", ask.intent.getStringExtra(RecognizerIntent.EXTRA_PROMPT));
        // A capitalised answer still earns 5 stars, so case is ignored when the answer is compared
        // with "teacher".
        answer(teacher, ask.intent, "Teacher");
        assertEquals(5f, ((RatingBar) teacher.findViewById(R.id.ratingBar)).getRating(), 0.01f);
        assertEquals(5f, SharedPreference.getStarPronunciation(teacher, "teacher"), 0.01f);
    }

    @Test
    public void starsDropWithLengthDifferenceAndComeBackWithTheWord() throws Exception {
        TestSupport.launchHome();
        SearchResultActivity teacher = open(26);
        // Shorter: 5 of 7 letters agree, 71.4 % of 5 stars.
        teacher.findViewById(R.id.btnMicrophone).performClick();
        answer(teacher, shadowOf(teacher).getNextStartedActivityForResult().intent, "teach");
        assertEquals(3.57f, SharedPreference.getStarPronunciation(teacher, "teacher"), 0.01f);
        // Longer: all 7 agree, less 100/7 (cut to 14) % for the extra letter.
        teacher.findViewById(R.id.btnMicrophone).performClick();
        answer(teacher, shadowOf(teacher).getNextStartedActivityForResult().intent, "teachers");
        // The extra letter costs 14 %, so 100 − 14 = 86 %, and 86 % of 5 stars is 4.3. This
        // replaces the earlier 3.57 in both the stored value and the bar.
        assertEquals(4.3f, SharedPreference.getStarPronunciation(teacher, "teacher"), 0.01f);
        assertEquals(4.3f, ((RatingBar) teacher.findViewById(R.id.ratingBar)).getRating(), 0.01f);

        // A fresh detail screen for the same word reads the stored 4.3 stars. Word 41 was never
        // scored and shows 0.
        assertEquals(4.3f, ((RatingBar) open(26).findViewById(R.id.ratingBar)).getRating(), 0.01f);
        assertEquals(0f, ((RatingBar) open(41).findViewById(R.id.ratingBar)).getRating(), 0.01f);
    }

    /**
     * The activity is built with the word object as an extra and is never destroyed. Each call
     * gives an independent screen.
     */
    private static SearchResultActivity open(int id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchResultActivity.class)
                .putExtra("key word", HomeActivity.wordArrayListFull.get(id - 1));
        return Robolectric.buildActivity(SearchResultActivity.class, intent).setup().get();
    }

    private static void answer(Activity activity, Intent ask, String speech) {
        // The recognizer's answer is a list holding only the given string.
        Intent data = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS,
                new ArrayList<>(Arrays.asList(speech)));
        // Passing the original request intent lets Robolectric match this result to the pending
        // startActivityForResult, so onActivityResult runs with its request code.
        shadowOf(activity).receiveResult(ask, Activity.RESULT_OK, data);
        // The result handler may post work, so the main looper is drained before the caller reads
        // the rating or the preference.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
