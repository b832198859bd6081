/*
 * Decides on each app start whether to ask the user to rate the app, and shows that request as a
 * dialog. app_launched keeps a launch counter and a first-launch time in its own private
 * preferences file. Once both thresholds are met, it hands its uncommitted editor to
 * showRateDialog. The rate and cancel buttons store a flag that makes every later app_launched
 * call return false at once.
 */
package uit.quocnguyen.learnpronunciationwith3000popularenglishwords.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import uit.quocnguyen.learnpronunciationwith3000popularenglishwords.R;

public class AppRate {
    /**
     * Launch number at which the prompt first appears: with 2, the first launch only records state
     * and the second can show the dialog.
     */
    private final static int LAUNCHES_UNTIL_PROMPT = 2;
    private final static int DAYS_UNTIL_PROMPT = 0;//Min number of days
    private static final String APP_TITLE = "Learn Pronunciation";
    private static final String APP_PNAME = "uit.quocnguyen.learnpronunciationwith3000popularenglishwords";

    /**
     * Returns true only when it opened the dialog. Example: a fresh install reads launch_count 0,
     * stores 1 and the current time, and returns false; the next call stores 2, passes both checks
     * and shows the dialog.
     */
    public static boolean app_launched(Context mContext) {
        SharedPreferences prefs = mContext.getSharedPreferences("learn3000popularenglishwordsapprater", Context.MODE_PRIVATE);
        if (prefs.getBoolean("dontshowagain", false)) {
            return false;
        } else {
            SharedPreferences.Editor editor = prefs.edit();
            // Increment launch counter
            long launch_count = prefs.getLong("launch_count", 0) + 1;
            editor.putLong("launch_count", launch_count);

            // Get date of first launch
            Long date_firstLaunch = prefs.getLong("date_firstlaunch", 0);
            // A stored 0 means no first launch has been recorded yet, so the current time becomes
            // the reference for the day check.
            if (date_firstLaunch == 0) {
                date_firstLaunch = System.currentTimeMillis();
                editor.putLong("date_firstlaunch", date_firstLaunch);
            }
            // Wait at least n days before opening
            if (launch_count >= LAUNCHES_UNTIL_PROMPT) {
                if (System.currentTimeMillis() >= date_firstLaunch +
                        (DAYS_UNTIL_PROMPT * 24 * 60 * 60 * 1000)) {
                    // The dialog's buttons commit the editor
                    showRateDialog(mContext, editor);
                    return true;
                }
            }
            // Reached on every path that shows no dialog, so the counter and first-launch time are
            // saved here.
            editor.commit();
            return false;
        }
    }

    /**
     * A null editor is allowed; then rate and cancel only close the dialog and store nothing.
     */
    public static void showRateDialog(final Context mContext, final SharedPreferences.Editor editor) {

        final Dialog dialog = new Dialog(mContext);
        dialog.setTitle("Rate " + APP_TITLE);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_rate_promote, null, false);
        dialog.setContentView(view);
        TextView tvRate = view.findViewById(R.id.tvRateUs);
        TextView tvCancel = view.findViewById(R.id.tvCancel);
        TextView tvExit = view.findViewById(R.id.tvExit);
        tvRate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Two fallbacks follow: a market: link, then the store's web page, each tried only
                // if the start before it threw.
                try {
                    Utils.openAppRating(mContext);
                } catch (Exception e) {
                    try {
                        mContext.startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=" + APP_PNAME)));
                    } catch (Exception ex) {
                        mContext.startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("http://play.google.com/store/apps/details?id=" + APP_PNAME)));
                    }
                }
                // Setting the flag also commits any launch_count and first-launch values still
                // pending from app_launched.
                if (editor != null) {
                    editor.putBoolean("dontshowagain", true);
                    editor.commit();
                }
                dialog.dismiss();
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (editor != null) {
                    editor.putBoolean("dontshowagain", true);
                    editor.commit();
                }
                dialog.dismiss();
            }
        });
        tvExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Exit neither dismisses the dialog nor writes to the editor.
                if (mContext instanceof Activity) {
                    ((Activity) mContext).finish();
                }
            }
        });
        dialog.show();
    }
}
