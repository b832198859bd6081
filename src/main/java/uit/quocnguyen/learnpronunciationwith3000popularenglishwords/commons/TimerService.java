/*
 * Keeps a once-a-day reminder running while the service is alive. One Runnable on a main-thread
 * Handler posts the notification and then schedules itself again a day later. onStartCommand
 * resets that chain, and onDestroy cancels it. Each reminder uses one fixed notification id, so a
 * new one replaces the last.
 */
package uit.quocnguyen.learnpronunciationwith3000popularenglishwords.commons;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import androidx.core.app.NotificationCompat;

import uit.quocnguyen.learnpronunciationwith3000popularenglishwords.R;
import uit.quocnguyen.learnpronunciationwith3000popularenglishwords.activities.SplashScreenActivity;

/**
 * Started and stopped by the remind switch in SettingFragment. While it runs it posts a reminder to
 * learn once a day, the first one a day after it starts.
 */
public class TimerService extends Service {
    private static final String CHANNEL_ID = "remind_learn";
    private static final int NOTIFICATION_ID = 1;
    /**
     * 24 * 60 * 60 * 1000 = 86,400,000 ms. The L on the last factor makes the product a long.
     */
    private static final long ONE_DAY = 24 * 60 * 60 * 1000L;

    /**
     * Scheduling and cancelling must go through this same Handler with the same Runnable, or
     * removeCallbacks would find nothing to remove.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    private final Runnable remindRunnable = new Runnable() {
        @Override
        public void run() {
            onShowRemindNotification();
            // The chain continues because each run schedules the next one. The gap is measured
            // from when the notification was posted, not from a fixed time of day.
            handler.postDelayed(this, ONE_DAY);
        }
    };

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A second start replaces the schedule instead of adding another one.
        handler.removeCallbacks(remindRunnable);
        handler.postDelayed(remindRunnable, ONE_DAY);
        // START_STICKY asks the system to recreate the service if it is killed. The recreated
        // service goes through onStartCommand again, so the first reminder then comes a full day
        // after the restart.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        // Without this, the posted Runnable would still fire after the service has stopped.
        handler.removeCallbacks(remindRunnable);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private void onShowRemindNotification() {
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from API 26. Creating a channel that already exists with the same
        // values does nothing, so it is safe to do this on every reminder.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
        // A tap opens the app from its splash screen.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,
                new Intent(this, SplashScreenActivity.class), PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(getString(R.string.remind_learn_message))
                .setContentIntent(pendingIntent)
                .setAutoCancel(true);
        // With the same NOTIFICATION_ID each time, an unread reminder is replaced rather than
        // stacked. setAutoCancel removes it once it is tapped.
        notificationManager.notify(NOTIFICATION_ID, builder.build());
    }
}
