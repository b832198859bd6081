package uit.quocnguyen.learnpronunciationwith3000popularenglishwords;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.material.navigation.NavigationView;

import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.Callable;

/**
 * Launches screens as the app does and waits for the work its background threads post back.
 */
public class TestSupport {

    /** Runs the main looper until the condition holds; fails after about ten seconds. */
    public static void waitUntil(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(50);
        }
        assertTrue("timed out", condition.call());
    }

    /** Opens HomeActivity and waits until the IPA table and the words are loaded. */
    public static HomeActivity launchHome(Intent intent) throws Exception {
        // LocalBroadcastManager keeps one instance, bound to the first test's application.
        ReflectionHelpers.setStaticField(LocalBroadcastManager.class, "mInstance", null);
        final HomeActivity home = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return HomeActivity.wordArrayList != null && !HomeActivity.wordArrayList.isEmpty()
                        && HomeActivity.ipaItemArrayList != null && !HomeActivity.ipaItemArrayList.isEmpty();
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    public static HomeActivity launchHome() throws Exception {
        return launchHome(null);
    }

    /** Selects the drawer item and returns the fragment then shown in flContainer. */
    public static Fragment selectDrawerItem(HomeActivity home, int navId) {
        NavigationView nav = home.findViewById(R.id.nav_view);
        home.onNavigationItemSelected(nav.getMenu().findItem(navId));
        shadowOf(Looper.getMainLooper()).idle();
        return home.getSupportFragmentManager().findFragmentById(R.id.flContainer);
    }
}
