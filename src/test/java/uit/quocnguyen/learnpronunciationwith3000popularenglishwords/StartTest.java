/*
 * Follows the app's launch path in Robolectric, from the splash screen to HomeActivity. The intent
 * the splash screen started is reused to launch the home screen, and the chart and drawer header
 * are read only after TestSupport has waited for the background load.
 */
package uit.quocnguyen.learnpronunciationwith3000popularenglishwords;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import uit.quocnguyen.learnpronunciationwith3000popularenglishwords.activities.SplashScreenActivity;

/**
 * The launcher intent opens the splash screen, which hands over to HomeActivity; once the
 * database is loaded the IPA chart and the drawer header show. Prints what the home screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherIntentEndsOnHomeWithTheIpaChart() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The package manager's launch intent carries the launcher action and category, so the
        // splash screen receives the intent a home-screen tap would send.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class, launch).setup().get();
        // Robolectric only records the intent passed to startActivity and does not start the
        // target, so the test launches HomeActivity itself with that same intent.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());

        // launchHome returns only when the static word and IPA lists are non-empty, so the adapter
        // count read below reflects the loaded table and not an empty grid.
        HomeActivity home = TestSupport.launchHome(next);
        RecyclerView grid = home.findViewById(R.id.recycle_view_ipa);
        String header = ((TextView) home.findViewById(R.id.tvAppName)).getText().toString();
        System.out.println("Home screen: drawer header \"" + header + "\", "
                + grid.getAdapter().getItemCount() + " IPA symbols in the chart");
        assertEquals(44, grid.getAdapter().getItemCount());
        // The header is the app_name string followed by " v1.0".
        assertEquals(app.getString(R.string.app_name) + " v1.0", header);
    }
}
