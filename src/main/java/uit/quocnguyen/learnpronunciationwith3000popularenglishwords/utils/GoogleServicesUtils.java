package uit.quocnguyen.learnpronunciationwith3000popularenglishwords.utils;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import java.util.List;

/**
 * Opens the store pages of the maker's other apps, the same way Utils.openAppRating opens this
 * one.
 */
public class GoogleServicesUtils {
    // Placeholders: the real store ids of these two apps are not known here.
    private static final String IQ_TEST_APP_ID = "uit.quocnguyen.iqtest";
    private static final String PRO_VERSION_APP_ID = "uit.quocnguyen.learnpronunciationpro";

    public static void openIQTestAppInGooglePlay(Activity activity) {
        openAppInGooglePlay(activity, IQ_TEST_APP_ID);
    }

    public static void openLearnEnglishPronunciationPro(Activity activity) {
        openAppInGooglePlay(activity, PRO_VERSION_APP_ID);
    }

    /**
     * Opens appId's store page in the Play app when found, else in a browser.
     */
    private static void openAppInGooglePlay(Context context, String appId) {
        Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appId));
        final List<ResolveInfo> otherApps = context.getPackageManager().queryIntentActivities(marketIntent, 0);
        for (ResolveInfo otherApp : otherApps) {
            if (otherApp.activityInfo.applicationInfo.packageName
                    .equals("com.android.vending")) {
                ActivityInfo otherAppActivity = otherApp.activityInfo;
                // Only the Play app may take the intent, in its own task, on the requested page.
                marketIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                marketIntent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                marketIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                marketIntent.setComponent(new ComponentName(
                        otherAppActivity.applicationInfo.packageName,
                        otherAppActivity.name
                ));
                context.startActivity(marketIntent);
                return;
            }
        }

        // Throws if nothing can open web links either.
        context.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=" + appId)));
    }
}
