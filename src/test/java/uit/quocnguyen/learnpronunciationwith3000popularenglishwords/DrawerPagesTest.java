/*
 * Drives HomeActivity's navigation drawer under Robolectric and checks two kinds of item. The
 * introduce and privacy-policy items swap in a fragment whose first child TextView shows a fixed
 * string resource. The mail, share, rate, game and pro items instead start outside intents, which
 * the activity shadow records. Each test launches a fresh home screen with TestSupport.launchHome
 * and picks items with TestSupport.selectDrawerItem, which returns the fragment shown afterwards.
 * Store links are checked as https web pages by default, and as market URIs aimed at the Play
 * app's activity once the shadow package manager is told that app resolves them.
 */
package uit.quocnguyen.learnpronunciationwith3000popularenglishwords;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import uit.quocnguyen.learnpronunciationwith3000popularenglishwords.fragments.IPAfragment;
import uit.quocnguyen.learnpronunciationwith3000popularenglishwords.fragments.IntroduceFragment;
import uit.quocnguyen.learnpronunciationwith3000popularenglishwords.fragments.PrivacyPolicyFragment;

/** The static info pages and the drawer items that leave the app. */
@RunWith(RobolectricTestRunner.class)
public class DrawerPagesTest {

    /**
     * Prefix of each web store link; tests append a package name, e.g. STORE plus
     * home.getPackageName() for the share and rate items.
     */
    private static final String STORE = "https://play.google.com/store/apps/details?id=";

    /**
     * Assumes the fragment's root view is a ViewGroup whose child 0 is a TextView; another layout
     * makes a cast throw ClassCastException instead of failing an assertion.
     */
    private static String pageText(Fragment page) {
        return ((TextView) ((ViewGroup) page.getView()).getChildAt(0)).getText().toString();
    }

    @Test
    public void introduceAndPrivacyPolicyShowTheirStaticPages() throws Exception {
        HomeActivity home = TestSupport.launchHome();
        Fragment introduce = TestSupport.selectDrawerItem(home, R.id.nav_introduce);
        assertTrue(introduce instanceof IntroduceFragment);
        // The expected text is read from the resource through the activity, so the check follows
        // the resource rather than a copy of its words.
        assertEquals(home.getString(R.string.introduce_text), pageText(introduce));

        Fragment privacy = TestSupport.selectDrawerItem(home, R.id.nav_privacy_policy);
        assertTrue(privacy instanceof PrivacyPolicyFragment);
        assertEquals(home.getString(R.string.privacy_policy_text), pageText(privacy));
        // isShown also requires every ancestor to be visible, so this proves the privacy page
        // really replaced the introduce page on screen.
        assertTrue(privacy.getView().isShown());
    }

    @Test
    public void outsideActionsStartTheirIntentsAndKeepTheCurrentPage() throws Exception {
        HomeActivity home = TestSupport.launchHome();

        // Mail us starts an intent while the page shown stays the IPA chart, the page the launch
        // opened.
        assertTrue(TestSupport.selectDrawerItem(home, R.id.nav_mail_us) instanceof IPAfragment);
        // getNextStartedActivity pops the oldest recorded start, so each item's intent must be
        // read right after its click, in click order.
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The send intent travels inside the chooser as its EXTRA_INTENT.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertArrayEquals(new String[]{"feedback@mail.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));

        TestSupport.selectDrawerItem(home, R.id.nav_share_this_app);
        chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        // The shared text is the web store link of this app's own package.
        assertEquals(STORE + home.getPackageName(), share.getStringExtra(Intent.EXTRA_TEXT));

        // No Play app on this device: the store pages open as web pages.
        TestSupport.selectDrawerItem(home, R.id.nav_rate_this_app);
        assertView(STORE + home.getPackageName(), shadowOf(home).getNextStartedActivity());
        TestSupport.selectDrawerItem(home, R.id.nav_game);
        assertView(STORE + "uit.quocnguyen.iqtest", shadowOf(home).getNextStartedActivity());
        // The pro item also leaves the IPA page in place.
        assertTrue(TestSupport.selectDrawerItem(home, R.id.nav_pro_version) instanceof IPAfragment);
        assertView(STORE + "uit.quocnguyen.learnpronunciationpro", shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void withThePlayAppInstalledStorePagesOpenInIt() throws Exception {
        HomeActivity home = TestSupport.launchHome();
        // Builds a ResolveInfo for the Play app's activity and registers it for exactly the two
        // market URIs tested here; the game item's URI gets no resolver and is not checked in this
        // test.
        ResolveInfo play = new ResolveInfo();
        play.activityInfo = new ActivityInfo();
        play.activityInfo.name = "com.android.vending.AssetBrowserActivity";
        play.activityInfo.packageName = "com.android.vending";
        play.activityInfo.applicationInfo = new ApplicationInfo();
        play.activityInfo.applicationInfo.packageName = "com.android.vending";
        // The shadow package manager matches on the registered intent, so the action and URI must
        // equal what the activity queries.
        shadowOf(home.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + home.getPackageName())), play);
        shadowOf(home.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=uit.quocnguyen.learnpronunciationpro")), play);

        TestSupport.selectDrawerItem(home, R.id.nav_rate_this_app);
        assertMarket("market://details?id=" + home.getPackageName(), shadowOf(home).getNextStartedActivity());
        TestSupport.selectDrawerItem(home, R.id.nav_pro_version);
        assertMarket("market://details?id=uit.quocnguyen.learnpronunciationpro", shadowOf(home).getNextStartedActivity());
    }

    /**
     * Checks only the action and data string, so it holds for both the web form and the market
     * form.
     */
    private static void assertView(String url, Intent intent) {
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(url, intent.getDataString());
    }

    /**
     * Adds the explicit Play component and the new-task flag on top of assertView; the bitwise AND
     * is needed because other flags may be set as well.
     */
    private static void assertMarket(String url, Intent intent) {
        assertView(url, intent);
        assertEquals(new ComponentName("com.android.vending", "com.android.vending.AssetBrowserActivity"),
                intent.getComponent());
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }
}
