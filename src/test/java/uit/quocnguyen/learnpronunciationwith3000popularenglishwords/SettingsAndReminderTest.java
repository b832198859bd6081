/*
 * Checks the settings page reached from HomeActivity's drawer: each spinner and switch starts from
 * the value in the default SharedPreferences and writes its new value back when changed. Word
 * counts are stored as numbers but shown as spinner positions, 5 at position 0 up to 30 at
 * position 5. The remind switch stores its flag and starts or stops TimerService. The test then
 * runs that service through Robolectric and advances the main-looper clock to count the daily
 * notifications.
 */
package uit.quocnguyen.learnpronunciationwith3000popularenglishwords;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Spinner;
import android.widget.Switch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNotificationManager;

import java.time.Duration;

import uit.quocnguyen.learnpronunciationwith3000popularenglishwords.commons.TimerService;

/** The settings page restores and saves each control; the reminder service. */
@RunWith(RobolectricTestRunner.class)
public class SettingsAndReminderTest {

    /**
     * Both fields are made for each test instance from that test's application context.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);

    /** Opens the home screen and its settings page from the drawer. */
    private static View openSettings() throws Exception {
        HomeActivity home = TestSupport.launchHome();
        return TestSupport.selectDrawerItem(home, R.id.nav_settings).getView();
    }

    private static int selected(View page, int spinnerId) {
        return ((Spinner) page.findViewById(spinnerId)).getSelectedItemPosition();
    }

    private static boolean checked(View page, int switchId) {
        return ((Switch) page.findViewById(switchId)).isChecked();
    }

    @Test
    public void settingsPageRestoresEachControlAndSavesChanges() throws Exception {
        // Keys are written exactly as the page reads them, inner spaces and a trailing space
        // included.
        prefs.edit().putInt("number_word_setting", 15).putInt("word_number_for_test_all", 20)
                .putInt("method test", 0).putInt("method test all", 1)
                .putInt("custom item search index of spinner", 1)
                .putBoolean("state setting type search vietnamese ", true)
                .putBoolean("turn_on_off_sound_game_setting", false).commit();
        View page = openSettings();
        // The stored counts 15 and 20 show as positions 2 and 3.
        assertEquals(2, selected(page, R.id.spinNumberWord));
        assertEquals(3, selected(page, R.id.spinNumberWordForTestAll));
        assertEquals(0, selected(page, R.id.spinRypeTest));
        assertEquals(1, selected(page, R.id.spinTypeTestAll));
        assertEquals(1, selected(page, R.id.spinSettingItemSearch));
        assertTrue(checked(page, R.id.spinTypeSearchWithVietnamese));
        // Remind is off because its key was never written.
        assertFalse(checked(page, R.id.spinRemind));
        assertFalse(checked(page, R.id.spinTurnOnSoundGame));

        ((Spinner) page.findViewById(R.id.spinNumberWord)).setSelection(4);
        ((Spinner) page.findViewById(R.id.spinNumberWordForTestAll)).setSelection(0);
        ((Spinner) page.findViewById(R.id.spinRypeTest)).setSelection(1);
        ((Spinner) page.findViewById(R.id.spinTypeTestAll)).setSelection(2);
        ((Spinner) page.findViewById(R.id.spinSettingItemSearch)).setSelection(0);
        // Switches are toggled by click, flipping the restored true and false.
        page.findViewById(R.id.spinTypeSearchWithVietnamese).performClick();
        page.findViewById(R.id.spinTurnOnSoundGame).performClick();
        // idle delivers the posted spinner selection callbacks before the saved values are read.
        shadowOf(Looper.getMainLooper()).idle();
        // Position 4 saves 25 and position 0 saves 5, while the test-type and search spinners save
        // their positions as they are.
        assertEquals(25, prefs.getInt("number_word_setting", -1));
        assertEquals(5, prefs.getInt("word_number_for_test_all", -1));
        assertEquals(1, prefs.getInt("method test", -1));
        assertEquals(2, prefs.getInt("method test all", -1));
        assertEquals(0, prefs.getInt("custom item search index of spinner", -1));
        assertFalse(prefs.getBoolean("state setting type search vietnamese ", true));
        assertTrue(prefs.getBoolean("turn_on_off_sound_game_setting", false));
    }

    @Test
    public void savedCountsAndTestAllMethodMapToSpinnerPositions() throws Exception {
        // {stored count, its position, stored test-all method, its position}
        int[][] cases = {{5, 0, 0, 0}, {10, 1, 1, 1}, {15, 2, 2, 2}, {20, 3, 7, 2}, {25, 4, -1, 2},
                {30, 5, 0, 0}, {7, 5, 1, 1}};
        // A test-all method other than 0 or 1, such as 7 or -1, shows position 2, and a count not
        // on the list, such as 7, shows position 5.
        for (int[] c : cases) {
            prefs.edit().putInt("number_word_setting", c[0]).putInt("word_number_for_test_all", c[0])
                    .putInt("method test all", c[2]).commit();
            // Each case is a fresh start of the app, as the page keeps its view state while it runs.
            View page = openSettings();
            // The stored value is in the message, so a failing case names itself.
            assertEquals("count " + c[0], c[1], selected(page, R.id.spinNumberWord));
            assertEquals("count " + c[0], c[1], selected(page, R.id.spinNumberWordForTestAll));
            assertEquals("method " + c[2], c[3], selected(page, R.id.spinTypeTestAll));
        }
    }

    @Test
    public void remindSwitchRunsTheTimerServiceThatRemindsOnceADay() throws Exception {
        View page = openSettings();
        page.findViewById(R.id.spinRemind).performClick();
        assertTrue(prefs.getBoolean("notify_remind_learn_setting", false));
        // The start is only recorded; building the service with the same intent and calling
        // startCommand is what runs it.
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(TimerService.class.getName(), start.getComponent().getClassName());
        ServiceController<TimerService> service = Robolectric.buildService(TimerService.class, start)
                .create().startCommand(0, 1);

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        ShadowNotificationManager notifications = shadowOf(manager);
        // No reminder after 23 hours, exactly one once the 24th hour has passed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(23));
        assertEquals(0, notifications.size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(1));
        assertEquals(1, notifications.size());
        Notification reminder = notifications.getAllNotifications().get(0);
        assertEquals(app.getString(R.string.remind_learn_message),
                shadowOf(reminder).getContentText().toString());
        manager.cancelAll();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofDays(1));
        // After the first reminder is cancelled, one more day brings a new one, so the timer
        // repeats daily.
        assertEquals(1, notifications.size());

        page.findViewById(R.id.spinRemind).performClick();
        assertFalse(prefs.getBoolean("notify_remind_learn_setting", true));
        // Turning the switch off stores false, stops the service and starts no other.
        Intent stop = shadowOf(app).getNextStoppedService();
        assertEquals(TimerService.class.getName(), stop.getComponent().getClassName());
        assertNull(shadowOf(app).getNextStartedService());
        // After destroy and with the old reminder cancelled, two more days bring none, so
        // destroying the service ends its timer.
        service.destroy();
        manager.cancelAll();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofDays(2));
        assertEquals(0, notifications.size());
    }
}
