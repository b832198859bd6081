/*
 * Robolectric tests of the ad banner and interstitial on HomeActivity and SearchResultActivity,
 * observed through two SharedPreference counters. One counts ad clicks and finished interstitials;
 * the other counts detail-screen opens toward the next interstitial. A loaded banner appears as
 * one child of unityads_layout_root. Opens 1 to 3 raise the second counter to 3, and the fourth
 * resets it to 0 and shows the interstitial. Once more than ten are counted, no banner or
 * interstitial loads.
 */
package uit.quocnguyen.learnpronunciationwith3000popularenglishwords.ads;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import uit.quocnguyen.learnpronunciationwith3000popularenglishwords.HomeActivity;
import uit.quocnguyen.learnpronunciationwith3000popularenglishwords.R;
import uit.quocnguyen.learnpronunciationwith3000popularenglishwords.TestSupport;
import uit.quocnguyen.learnpronunciationwith3000popularenglishwords.activities.SearchResultActivity;
import uit.quocnguyen.learnpronunciationwith3000popularenglishwords.utils.SharedPreference;

/**
 * The Unity Ads stand-in's banner on the screens, the interstitial every fourth detail
 * screen, and the daily limit of counted clicks and finished interstitials.
 */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    /**
     * Robolectric clears the application's SharedPreferences between tests, so each test starts
     * both counters at 0.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void homeShowsTheBannerAndATapCountsOnce() throws Exception {
        HomeActivity home = TestSupport.launchHome();
        ViewGroup banner = home.findViewById(R.id.unityads_layout_root);
        assertEquals(1, banner.getChildCount());

        // A tap on the loaded banner view adds exactly one to the click count.
        banner.getChildAt(0).performClick();
        assertEquals(1, SharedPreference.getNumberClickAds(app));
    }

    @Test
    public void theFourthDetailScreenShowsTheInterstitial() throws Exception {
        HomeActivity home = TestSupport.launchHome();
        for (int open = 1; open <= 3; open++) {
            // Each detail screen goes through pause, stop and destroy before the next opens, so
            // the counter reads 1, 2 and then 3.
            openWordDetail(home).pause().stop().destroy();
        }
        assertEquals(3, SharedPreference.getTimeToOpenAdsFullScreen(app));
        assertEquals(0, SharedPreference.getNumberClickAds(app));

        ActivityController<SearchResultActivity> fourth = openWordDetail(home);
        // On the fourth open the counter, which read 3, goes back to 0.
        assertEquals(0, SharedPreference.getTimeToOpenAdsFullScreen(app));
        // The finished interstitial is counted once
        assertEquals(1, SharedPreference.getNumberClickAds(app));
        // The detail screen carries its own banner as well.
        assertEquals(1, ((ViewGroup) fourth.get().findViewById(R.id.unityads_layout_root)).getChildCount());
        fourth.pause().stop().destroy();
    }

    @Test
    public void pastTenCountedTodayNoAdLoads() throws Exception {
        for (int i = 0; i < 10; i++) {
            SharedPreference.onSaveNumberClickAds(app);
        }
        HomeActivity home = TestSupport.launchHome();
        // With exactly ten counted, the banner still loads, so the limit cuts in only above ten.
        assertEquals(1, ((ViewGroup) home.findViewById(R.id.unityads_layout_root)).getChildCount());

        SharedPreference.onSaveNumberClickAds(app);
        // The eleventh count passes the limit. Setting the counter to 3 makes the next detail open
        // the interstitial turn.
        SharedPreference.saveTimeToOpenAdsFullScreen(app, 3);
        ActivityController<SearchResultActivity> detail = openWordDetail(home);
        assertEquals(0, ((ViewGroup) detail.get().findViewById(R.id.unityads_layout_root)).getChildCount());
        // Its turn for the interstitial passes without one
        assertEquals(0, SharedPreference.getTimeToOpenAdsFullScreen(app));
        // No interstitial ran, so the count stays at 11.
        assertEquals(11, SharedPreference.getNumberClickAds(app));
        detail.pause().stop().destroy();
    }

    /** Opens the detail screen of "think" (id 20). */
    private static ActivityController<SearchResultActivity> openWordDetail(HomeActivity home) {
        Intent intent = new Intent(home, SearchResultActivity.class)
                .putExtra(SearchResultActivity.KEY_WORD, HomeActivity.wordArrayListFull.get(19));
        ActivityController<SearchResultActivity> detail = Robolectric.buildActivity(SearchResultActivity.class, intent).setup();
        // Ad callbacks are posted to the main looper, so it is drained before the caller reads the
        // counters. The controller is returned so the caller can destroy the screen.
        shadowOf(Looper.getMainLooper()).idle();
        return detail;
    }
}
