/*
 * Robolectric tests for the Back button. On home, they cover the search collapse, the two-second
 * double-press exit and the rate prompt, which is shown once. On the word detail screen, they
 * cover the back button and the left-edge swipe. Each test starts a fresh home through
 * TestSupport.launchHome and drives back presses directly. They then read the latest toast, dialog
 * and finishing state.
 */
package uit.quocnguyen.learnpronunciationwith3000popularenglishwords;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import uit.quocnguyen.learnpronunciationwith3000popularenglishwords.activities.SearchResultActivity;

/** Back on home (search, rate prompt, double press) and on the other screens. */
@RunWith(RobolectricTestRunner.class)
public class BackTest {

    /**
     * The order of Back presses is checked step by step. The first press collapses the open
     * search. The second warns. The third shows the rate prompt instead of exiting. After the
     * prompt is cancelled, the next press finishes the activity.
     */
    @Test
    public void homeBackCollapsesSearchThenAsksForRatingThenExitsOnADoublePress() throws Exception {
        HomeActivity home = TestSupport.launchHome();
        Menu menu = ((Toolbar) home.findViewById(R.id.toolbar)).getMenu();
        SearchView search = (SearchView) menu.findItem(R.id.action_search).getActionView();
        // Opening the search hides the learn action, so its visibility shows whether the search is
        // open.
        search.findViewById(R.id.search_button).performClick();
        assertFalse(search.isIconified());
        assertFalse(menu.findItem(R.id.acction_learn).isVisible());

        home.onBackPressed();
        assertTrue(search.isIconified());
        assertTrue(menu.findItem(R.id.acction_learn).isVisible());
        // Collapsing the search takes this press. No exit warning appears, so the double-press
        // count has not started yet.
        assertNull(ShadowToast.getTextOfLatestToast());

        home.onBackPressed();
        assertEquals(home.getString(R.string.tap_twice_to_exit), ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());

        // The second counted press shows the rate prompt instead of exiting.
        home.onBackPressed();
        Dialog rate = ShadowDialog.getLatestDialog();
        assertTrue(rate.isShowing());
        assertFalse(home.isFinishing());
        // Cancel dismisses the prompt without finishing home.
        rate.findViewById(R.id.tvCancel).performClick();
        assertFalse(rate.isShowing());

        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void rateCancelledNeverShowsAgainAndTheDoublePressWindowLastsTwoSeconds() throws Exception {
        HomeActivity home = TestSupport.launchHome();
        home.onBackPressed();
        // Idling the main looper for 2 s moves the shadow clock past the double-press window
        // before the second press.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        home.onBackPressed();
        // The prompt still appears on this press even though the window ran out.
        Dialog rate = ShadowDialog.getLatestDialog();
        rate.findViewById(R.id.tvCancel).performClick();

        // The first press's window has run out, so this press only warns again.
        ShadowToast.reset();
        home.onBackPressed();
        assertEquals(home.getString(R.string.tap_twice_to_exit), ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        // This press comes 1.9 s after the warning, inside the two-second window, so home
        // finishes. assertSame then shows that no second rate dialog was created.
        home.onBackPressed();
        assertTrue(home.isFinishing());
        assertSame(rate, ShadowDialog.getLatestDialog());
    }

    private static SearchResultActivity openWordDetail() throws Exception {
        TestSupport.launchHome();
        // launchHome runs first because it fills HomeActivity.wordArrayListFull. The detail screen
        // reads its word from the "key word" extra.
        Intent intent = new Intent().putExtra("key word", HomeActivity.wordArrayListFull.get(0));
        return Robolectric.buildActivity(SearchResultActivity.class, intent).setup().get();
    }

    @Test
    public void otherScreensCloseOnTheirBackButton() throws Exception {
        SearchResultActivity detail = openWordDetail();
        detail.findViewById(R.id.relBack).performClick();
        assertTrue(detail.isFinishing());
    }

    @Test
    public void aSwipeFromTheLeftEdgeClosesTheScreenOnlyPastAThirdOfItsWidth() throws Exception {
        SearchResultActivity shortSwipe = openWordDetail();
        View decor = shortSwipe.getWindow().getDecorView();
        // A quarter of the width is under the one-third threshold, so the screen stays open. Half
        // the width is over it.
        swipe(decor, decor.getWidth() / 4);
        assertFalse(shortSwipe.isFinishing());

        SearchResultActivity longSwipe = openWordDetail();
        decor = longSwipe.getWindow().getDecorView();
        swipe(decor, decor.getWidth() / 2);
        assertTrue(longSwipe.isFinishing());
    }

    /** Drags from x = 2 to x = 2 + distance across the middle of the screen, then lets go. */
    private static void swipe(View decor, int distance) {
        // All events share one down time. The moves are 10 ms apart and the release comes at 60
        // ms. Starting at x = 2 keeps the touch on the left edge. For a distance of 120, the moves
        // reach x = 26, 50, 74, 98 and 122.
        long down = SystemClock.uptimeMillis();
        float y = decor.getHeight() / 2f;
        decor.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 2, y, 0));
        for (int step = 1; step <= 5; step++) {
            decor.dispatchTouchEvent(MotionEvent.obtain(down, down + step * 10,
                    MotionEvent.ACTION_MOVE, 2 + distance * step / 5f, y, 0));
        }
        decor.dispatchTouchEvent(MotionEvent.obtain(down, down + 60, MotionEvent.ACTION_UP,
                2 + distance, y, 0));
        // Idling runs any work that the release posted, such as finishing, before the caller
        // checks isFinishing.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
