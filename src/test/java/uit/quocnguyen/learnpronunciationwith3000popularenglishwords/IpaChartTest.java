/*
 * Exercises the IPA chart grid in HomeActivity and the IPADetailActivity it opens, using the
 * static BaseActivity.ipaItemArrayList that the home launch loads. Chart rows speak through the
 * activity's TextToSpeech, read back via its shadow. They open the detail screen with the item as
 * a serializable extra, and show a toast for the pro-only button. Detail tests build the activity
 * straight from an intent, wait until its progress overlay is gone, then force a tall layout so
 * the RecyclerView binds every row before rowWords, row and chips read them. Speech input is faked
 * by feeding a result back to the recorded startActivityForResult call.
 */
package uit.quocnguyen.learnpronunciationwith3000popularenglishwords;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.speech.RecognizerIntent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import uit.quocnguyen.learnpronunciationwith3000popularenglishwords.activities.BaseActivity;
import uit.quocnguyen.learnpronunciationwith3000popularenglishwords.activities.IPADetailActivity;
import uit.quocnguyen.learnpronunciationwith3000popularenglishwords.models.IPAItem;
import uit.quocnguyen.learnpronunciationwith3000popularenglishwords.utils.SharedPreference;

/**
 * The IPA chart's buttons, and the IPA detail screen listing the words that hold a
 * symbol, with a speech-checked row.
 */
@RunWith(RobolectricTestRunner.class)
public class IpaChartTest {

    @Test
    public void chartRowPlaysSymbolOpensDetailAndShowsProToast() throws Exception {
        HomeActivity home = TestSupport.launchHome();
        TestSupport.selectDrawerItem(home, R.id.nav_dictionary);
        // After switching to the dictionary page, the toolbar's IPA action opens the chart; idle
        // then runs pending main-looper work so the grid exists before findViewById.
        home.onOptionsItemSelected(home.toolbar.getMenu().findItem(R.id.acction_ipa));
        idle();
        RecyclerView grid = home.findViewById(R.id.recycle_view_ipa);
        // Without a layout pass the RecyclerView has no view holders, and
        // findViewHolderForAdapterPosition would return null.
        layOut(grid);
        // One cell per table entry, 44 in all; entry 10 is labelled with its symbol between
        // slashes.
        assertEquals(44, grid.getAdapter().getItemCount());
        View row = grid.findViewHolderForAdapterPosition(10).itemView;
        assertEquals("/θ/", text(row, R.id.txtLetter));

        // No mp3 is shipped, so text-to-speech reads the listen file name.
        row.performClick();
        assertEquals("think", shadowOf(home.getTextToSppech()).getLastSpokenText());
        // Both a click on the whole row and a click on a row's listen icon (here row 0) speak.
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ivListen).performClick();
        assertEquals("pea", shadowOf(home.getTextToSppech()).getLastSpokenText());

        row.findViewById(R.id.ivDetail).performClick();
        // The detail screen is only recorded, not created; its extra carries the IPAItem, whose
        // letter is the bare symbol while the grid label adds slashes.
        Intent detail = shadowOf(home).getNextStartedActivity();
        assertEquals(IPADetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("θ", ((IPAItem) detail.getSerializableExtra("ipa_item")).getLetter());

        row.findViewById(R.id.ivYoutube).performClick();
        // ShadowToast keeps the text of the last toast, which must be the pro-only message.
        assertEquals(home.getString(R.string.this_feature_available_in_pro_version), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void detailListsTheSymbolsWordsAndRatesARowBySpeech() throws Exception {
        TestSupport.launchHome();
        // Entry 6 of the table is /tʃ/, and its detail lists six words.
        IPADetailActivity detail = openDetail(6);
        assertEquals("/tʃ/", ((TextView) detail.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals(Arrays.asList("child", "teacher", "chair", "church", "watch", "kitchen"), rowWords(detail));

        View teacher = row(detail, "teacher");
        // The row's flow layout holds one chip per symbol of the pronunciation; chip 2 is /tʃ/,
        // and clicking it speaks the chart's sample for that symbol, not the row's word.
        assertEquals(Arrays.asList("/t/", "/iː/", "/tʃ/", "/ə/"), chips(teacher));
        ((ViewGroup) teacher.findViewById(R.id.flowLayout)).getChildAt(2).performClick();
        assertEquals("cheese", shadowOf(detail.getTextToSppech()).getLastSpokenText());
        teacher.findViewById(R.id.btnMicrophone).performClick();
        // The microphone starts a speech-recognition activity for a result; the recorded request
        // is kept so the answer can be routed back to it.
        Intent ask = shadowOf(detail).getNextStartedActivityForResult().intent;
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, ask.getAction());
        answer(detail, ask, Activity.RESULT_OK, "teacher");
        // A spoken match of the row's word gives 5 stars, shown on the row's RatingBar and also
        // stored per word through SharedPreference.
        assertEquals(5f, ((RatingBar) teacher.findViewById(R.id.ratingBar)).getRating(), 0.01f);
        assertEquals(5f, SharedPreference.getStarPronunciation(detail, "teacher"), 0.01f);
    }

    @Test
    public void detailKeepsOnlyWordsWhereTheSymbolIsAWholeChip() throws Exception {
        TestSupport.launchHome();
        // "t" is in the text of child, chair, church, watch and kitchen only inside "tʃ".
        assertEquals(Arrays.asList("night", "what", "that", "teacher", "sister", "eat", "water", "cat",
                "white", "two", "eight", "ten", "time", "write", "want", "hot", "table", "toy", "tour",
                "television", "vegetable", "about", "city", "country"), rowWords(openDetail(2)));
        // "ɪ" is in the text of eɪ, aɪ, ɔɪ and ɪə, which must not count.
        List<String> shortI = rowWords(openDetail(25));
        // 23 words hold /ɪ/ as a chip of its own.
        assertEquals(23, shortI.size());
        // video holds lone ɪ chips, while night and here hold ɪ only inside a two-letter symbol.
        assertTrue(shortI.contains("video") && !shortI.contains("night") && !shortI.contains("here"));
        // Entry 7's list holds exactly these four words.
        assertEquals(Arrays.asList("job", "juice", "orange", "vegetable"), rowWords(openDetail(7)));
    }

    @Test
    public void detailWithoutLoadedListsFinishesWithToast() {
        // The static table is saved here and restored in finally, so later tests see it again even
        // if an assertion fails.
        ArrayList<IPAItem> ipa = BaseActivity.ipaItemArrayList;
        BaseActivity.ipaItemArrayList = null;
        try {
            // create() alone runs onCreate; with the table null the activity finishes itself and
            // shows the error toast.
            IPADetailActivity detail = Robolectric.buildActivity(IPADetailActivity.class,
                    new Intent().putExtra("ipa_item", new IPAItem(3, "t", "tea"))).create().get();
            assertTrue(detail.isFinishing());
            assertEquals(detail.getString(R.string.something_went_wrong), ShadowToast.getTextOfLatestToast());
        } finally {
            BaseActivity.ipaItemArrayList = ipa;
        }
    }

    /** Opens the detail screen for the table entry at the index and waits for its word list. */
    private static IPADetailActivity openDetail(int index) throws Exception {
        // The item comes from the loaded table, so launchHome must have run first.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IPADetailActivity.class)
                .putExtra("ipa_item", BaseActivity.ipaItemArrayList.get(index));
        // setup() takes the activity through create, start, resume and becoming visible.
        final IPADetailActivity detail = Robolectric.buildActivity(IPADetailActivity.class, intent).setup().get();
        // The word list is filled after startup; the progress frame turning GONE is the sign it is
        // done, and only then is it laid out.
        TestSupport.waitUntil(() -> detail.findViewById(R.id.flProgressBar).getVisibility() == View.GONE);
        layOut(detail.findViewById(R.id.rvWords));
        return detail;
    }

    private static void answer(Activity activity, Intent ask, int resultCode, String speech) {
        // The recognized text goes as a one-element list under EXTRA_RESULTS, the shape a
        // recognizer returns.
        Intent data = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS,
                new ArrayList<>(Arrays.asList(speech)));
        // receiveResult delivers the result to onActivityResult for the matching request; idle
        // then runs any UI work that was posted.
        shadowOf(activity).receiveResult(ask, resultCode, data);
        idle();
    }

    /**
     * Reads only attached children, so every row appears only after layOut has given the list room
     * for all of them.
     */
    private static List<String> rowWords(IPADetailActivity detail) {
        ViewGroup list = detail.findViewById(R.id.rvWords);
        List<String> words = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            words.add(text(list.getChildAt(i), R.id.txtWord));
        }
        return words;
    }

    private static View row(IPADetailActivity detail, String word) {
        ViewGroup list = detail.findViewById(R.id.rvWords);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (text(list.getChildAt(i), R.id.txtWord).equals(word)) {
                return list.getChildAt(i);
            }
        }
        // Fails the test when no row shows the word.
        throw new AssertionError("no row for " + word);
    }

    /**
     * Returns each chip's text from the row's flow layout, in child order.
     */
    static List<String> chips(View parent) {
        ViewGroup flow = parent.findViewById(R.id.flowLayout);
        List<String> chips = new ArrayList<>();
        for (int i = 0; i < flow.getChildCount(); i++) {
            chips.add(((TextView) flow.getChildAt(i)).getText().toString());
        }
        return chips;
    }

    /** Lays the list out tall enough to hold every row. */
    private static void layOut(View list) {
        // EXACTLY specs force 1000 by 100000 pixels whatever a parent would allow; layout then
        // places the children in that space.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 100000);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static void idle() {
        // Runs every task queued on the paused main looper, such as posted UI updates.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
