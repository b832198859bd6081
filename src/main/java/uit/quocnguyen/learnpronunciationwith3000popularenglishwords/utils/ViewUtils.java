package uit.quocnguyen.learnpronunciationwith3000popularenglishwords.utils;

import android.view.View;

public class ViewUtils {
    private static final long DELAY_TIME_FOR_CLICK = 800;

    /**
     * Disables the tapped view for a short time so a quick second tap does nothing.
     */
    public static void onAddDelayTimeForClick(final View view) {
        view.setEnabled(false);
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                view.setEnabled(true);
            }
        }, DELAY_TIME_FOR_CLICK);
    }
}
