/*
 * Covers the learn pager and the dictation quiz over today's batch, HomeActivity.wordArrayList,
 * which HomeActivity cuts from wordArrayListFull. Two default preferences drive the cut:
 * word_number, how many words are done, and number_word_setting, the batch size. The quiz shows a
 * pronunciation and speaks the word, then accepts an answer regardless of case and outer spaces.
 * After the last right answer it adds the batch size to word_number and moves on to the next
 * batch. Batches wrap past the last word to the first, and each page links to the other.
 */
package uit.quocnguyen.learnpronunciationwith3000popularenglishwords;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import uit.quocnguyen.learnpronunciationwith3000popularenglishwords.activities.BaseActivity;
import uit.quocnguyen.learnpronunciationwith3000popularenglishwords.fragments.LearnFragment;
import uit.quocnguyen.learnpronunciationwith3000popularenglishwords.fragments.PractiseFragment;
import uit.quocnguyen.learnpronunciationwith3000popularenglishwords.models.Word;

/** The learn pager of today's batch and the dictation quiz over the same batch. */
@RunWith(RobolectricTestRunner.class)
public class LearnAndPractiseTest {

    /**
     * Ids are 1-based: word(n) is element n - 1 of the full list.
     */
    private static Word word(int id) {
        return HomeActivity.wordArrayListFull.get(id - 1);
    }

    /**
     * Typing into the answer box and pressing submit is one quiz attempt.
     */
    private static void answer(View practise, String text) {
        ((TextView) practise.findViewById(R.id.edtYourAnswer)).setText(text);
        practise.findViewById(R.id.btnSubmit).performClick();
    }

    private static String shown(View practise, int id) {
        return ((TextView) practise.findViewById(id)).getText().toString();
    }

    @Test
    public void learnShowsTodaysBatchAndPractiseNowSwitchesToPractise() throws Exception {
        HomeActivity home = TestSupport.launchHome();
        // clickMenuItem goes through the activity's options-menu handling; idle runs the queued
        // fragment transaction before the container is read.
        shadowOf(home).clickMenuItem(R.id.acction_learn);
        shadowOf(Looper.getMainLooper()).idle();
        Fragment learn = home.getSupportFragmentManager().findFragmentById(R.id.flContainer);
        assertTrue(learn instanceof LearnFragment);
        ViewPager pager = learn.getView().findViewById(R.id.viewPagerLearn);
        // With no saved progress the batch is the default ten words starting at word 1.
        assertEquals(10, pager.getAdapter().getCount());
        assertEquals(word(1).getmWord(), pager.getAdapter().getPageTitle(0).toString());
        View page = pager.getChildAt(0);
        assertEquals(word(1).getmWord(), ((TextView) page.findViewById(R.id.txtWord)).getText().toString());
        // No mp3 is shipped, so the /h/ chip of "hello" speaks what the chart's /h/ speaks.
        ((ViewGroup) page.findViewById(R.id.flowLayout)).getChildAt(0).performClick();
        assertEquals("hat", shadowOf(home.getTextToSppech()).getLastSpokenText());

        page.findViewById(R.id.linPracticeNow).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.flContainer) instanceof PractiseFragment);
        NavigationView nav = home.findViewById(R.id.nav_view);
        // Switching from learn to practise also moves the drawer's checked item to practise.
        assertEquals(R.id.nav_practise, nav.getCheckedItem().getItemId());
    }

    @Test
    public void practisePlaysTheWordChecksTheAnswerAndLinksBackToLearn() throws Exception {
        HomeActivity home = TestSupport.launchHome();
        View practise = TestSupport.selectDrawerItem(home, R.id.nav_practise).getView();
        // The prompt is the pronunciation, and the word is spoken at once, so the user writes what
        // they hear.
        assertEquals(word(1).getmPronunciation(), shown(practise, R.id.txtInput));
        assertEquals("1/10", shown(practise, R.id.txtWordNumber));
        assertEquals(word(1).getmWord(), shadowOf(home.getTextToSppech()).getLastSpokenText());

        answer(practise, word(1).getmWord());
        // A right answer moves the counter and speaks the next word.
        assertEquals("2/10", shown(practise, R.id.txtWordNumber));
        assertEquals(word(2).getmWord(), shadowOf(home.getTextToSppech()).getLastSpokenText());
        // Clearing first proves the listen icon speaks again, rather than leaving the text from
        // the advance.
        shadowOf(home.getTextToSppech()).clearLastSpokenText();
        practise.findViewById(R.id.ivListen).performClick();
        assertEquals(word(2).getmWord(), shadowOf(home.getTextToSppech()).getLastSpokenText());

        practise.findViewById(R.id.linLearnNewWords).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.flContainer) instanceof LearnFragment);
    }

    @Test
    public void todaysBatchStartsAtTheSavedProgressAndHoldsTheSetCount() throws Exception {
        // commit writes synchronously, so the launch reads these values: 10 words done with a
        // batch of 5 gives words 11 to 15.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putInt("word_number", 10).putInt("number_word_setting", 5).commit();
        HomeActivity home = TestSupport.launchHome();
        ViewPager pager = TestSupport.selectDrawerItem(home, R.id.nav_learn).getView().findViewById(R.id.viewPagerLearn);
        assertEquals(5, pager.getAdapter().getCount());
        for (int i = 0; i < 5; i++) {
            assertEquals(word(11 + i).getmWord(), pager.getAdapter().getPageTitle(i).toString());
        }
        View practise = TestSupport.selectDrawerItem(home, R.id.nav_practise).getView();
        assertEquals(word(11).getmPronunciation(), shown(practise, R.id.txtInput));
        assertEquals("1/5", shown(practise, R.id.txtWordNumber));
    }

    @Test
    public void pastTheLastWordTheBatchGoesOnFromTheFirst() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putInt("word_number", 134).putInt("number_word_setting", 5).commit();
        // A fresh start, so that home loads the words and cuts today's batch again
        BaseActivity.ipaItemArrayList = null;
        HomeActivity.wordArrayList = null;
        HomeActivity home = TestSupport.launchHome();
        // 136 words in all, so word_number 134 with a batch of 5 takes 135 and 136, then wraps to
        // 1, 2 and 3.
        assertEquals(136, HomeActivity.wordArrayListFull.size());
        ViewPager pager = TestSupport.selectDrawerItem(home, R.id.nav_learn).getView().findViewById(R.id.viewPagerLearn);
        int[] batch = {135, 136, 1, 2, 3};
        assertEquals(5, HomeActivity.wordArrayList.size());
        for (int i = 0; i < 5; i++) {
            assertEquals(word(batch[i]).getmWord(), pager.getAdapter().getPageTitle(i).toString());
            // The static batch itself is checked, not only the page titles.
            assertEquals(word(batch[i]), HomeActivity.wordArrayList.get(i));
        }
        View practise = TestSupport.selectDrawerItem(home, R.id.nav_practise).getView();
        for (int id : batch) {
            assertEquals(word(id).getmPronunciation(), shown(practise, R.id.txtInput));
            answer(practise, word(id).getmWord());
        }
        // Progress is 134 + 5 = 139, saved unwrapped, yet the next prompt is word 4, as 139 passes
        // the end by 3.
        assertEquals(139, PreferenceManager.getDefaultSharedPreferences(home).getInt("word_number", 0));
        assertEquals(word(4).getmPronunciation(), shown(practise, R.id.txtInput));
    }

    @Test
    public void wrongAnswerStaysRightAnswersAdvanceAndTheLastSavesTheProgress() throws Exception {
        HomeActivity home = TestSupport.launchHome();
        // The batch size is changed on the settings page after the words were loaded.
        Spinner count = TestSupport.selectDrawerItem(home, R.id.nav_settings).getView().findViewById(R.id.spinNumberWord);
        // Position 0 is a batch of 5; the quiz then counts 1/5, so it uses the new size rather
        // than the ten-word batch cut at launch.
        count.setSelection(0);
        shadowOf(Looper.getMainLooper()).idle();
        View practise = TestSupport.selectDrawerItem(home, R.id.nav_practise).getView();

        // A wrong answer shows the toast and keeps the counter at the same word.
        answer(practise, "not the word");
        assertEquals(home.getString(R.string.your_answer_is_incorrect), ShadowToast.getTextOfLatestToast());
        assertEquals("1/5", shown(practise, R.id.txtWordNumber));

        for (int id = 1; id <= 5; id++) {
            assertEquals(word(id).getmPronunciation(), shown(practise, R.id.txtInput));
            // Case and surrounding spaces do not matter.
            answer(practise, "  " + word(id).getmWord().toUpperCase() + " ");
        }
        // From 0, five right answers save 5 and restart the counter at 1/5 with word 6.
        assertEquals(5, PreferenceManager.getDefaultSharedPreferences(home).getInt("word_number", 0));
        assertEquals("1/5", shown(practise, R.id.txtWordNumber));
        assertEquals(word(6).getmPronunciation(), shown(practise, R.id.txtInput));
    }

    @Test
    public void swipingPastTheLastPageTwiceShowsTheReminder() throws Exception {
        HomeActivity home = TestSupport.launchHome();
        ViewPager pager = TestSupport.selectDrawerItem(home, R.id.nav_learn).getView().findViewById(R.id.viewPagerLearn);
        // The pager is laid out during launch, so a drag of its width is a whole page.
        int width = pager.getWidth();
        assertTrue(width > 0);
        // The user swipes page by page to the last word, then twice more against the end.
        for (int page = 1; page < 10; page++) {
            swipeLeft(pager, width);
            assertEquals(page, pager.getCurrentItem());
        }
        assertNull(ShadowToast.getTextOfLatestToast());
        // Neither reaching the last page nor the first swipe past it shows a toast; only the
        // second swipe shows the reminder.
        swipeLeft(pager, width);
        assertNull(ShadowToast.getTextOfLatestToast());
        swipeLeft(pager, width);
        assertEquals(home.getString(R.string.please_practice_the_old_words_before_learning_new_words),
                ShadowToast.getTextOfLatestToast());
    }

    private static void swipeLeft(ViewPager pager, int width) {
        // A fake drag of a full width to the left moves one page; idle lets the scroll settle and
        // the page listeners run.
        pager.beginFakeDrag();
        pager.fakeDragBy(-width);
        pager.endFakeDrag();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
