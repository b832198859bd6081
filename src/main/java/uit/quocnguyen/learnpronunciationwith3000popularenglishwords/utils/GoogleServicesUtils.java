package uit.quocnguyen.learnpronunciationwith3000popularenglishwords.utils;

import android.app.Activity;

/**
 * Opens the store pages of the maker's other apps, the same way Utils.openAppRating opens this
 * one.
 */
public class GoogleServicesUtils {
    // Placeholders: the real store ids of these two apps are not known here.
    private static final String IQ_TEST_APP_ID = "uit.quocnguyen.iqtest";
    private static final String PRO_VERSION_APP_ID = "uit.quocnguyen.learnpronunciationpro";

    public static void openIQTestAppInGooglePlay(Activity activity) {
        Utils.openAppRating(activity, IQ_TEST_APP_ID);
    }

    public static void openLearnEnglishPronunciationPro(Activity activity) {
        Utils.openAppRating(activity, PRO_VERSION_APP_ID);
    }
}
