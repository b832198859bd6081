/*
 * Reads and writes the app's small persistent values through Android SharedPreferences, each
 * exposed as a static save/get pair keyed by a fixed string. Three stores are used: a private file
 * for the database-deletion start time, the default preferences file for learning settings, scores
 * and per-word ratings, and a file named "Preferences" for a per-day ad click counter. The first
 * and third are written with commit, which blocks until the write finishes, while the default-file
 * setters use apply, which writes in the background. Each getter returns a fixed default when its
 * key was never saved.
 */
package uit.quocnguyen.learnpronunciationwith3000popularenglishwords.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class SharedPreference {
    /**
     * Name of the private file that holds only the deletion start time, kept apart from the
     * default preferences.
     */
    public static final String START_TIME_TO_DELETE_DATABASE_PREFERENCE = "ENGLISH_PRONUNCIATION_START_TIME_TO_DELETE_DATABASE_PREFERENCE";
    /**
     * The key text includes its leading space; reads and writes must use this same constant, and
     * changing it leaves saved values unreachable.
     */
    public static final String START_TIME_TO_DELETE = " START_TIME_TO_DELETE";
    private static final String ENGLISH_PRONUNCIATION_NUMBER_CLICK_ADS = "ENGLISH_PRONUNCIATION_NUMBER_CLICK_ADS";
    private static final String TIME_TO_OPEN_ADS_FULL_SCREEN = "screen_recorder_time_to_open_ads_full_screen";

    public static void onSaveStartTimeToDeleteDatabase(Context mContext, long startTimeToDeleteDatabase) {
        SharedPreferences pref = mContext.getSharedPreferences(START_TIME_TO_DELETE_DATABASE_PREFERENCE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putLong(START_TIME_TO_DELETE, startTimeToDeleteDatabase);
        editor.commit();
    }

    /**
     * Returns 0 until onSaveStartTimeToDeleteDatabase has run once.
     */
    public static long getStartTimeToDeleteDatabase(Context mContext) {
        SharedPreferences pref = mContext.getSharedPreferences(START_TIME_TO_DELETE_DATABASE_PREFERENCE, Context.MODE_PRIVATE);
        return pref.getLong(START_TIME_TO_DELETE, 0);
    }

    /**
     * The key is the word text itself, stored in the same default file as the named setting keys
     * below, so each distinct word gets its own float entry.
     */
    public static void saveStarPronunciation(Context context, String word, float star) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putFloat(word, star);
        editor.apply();
    }

    /**
     * Yields 0 for a word that has never been rated.
     */
    public static float getStarPronunciation(Context context, String word) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        return sharedPreferences.getFloat(word, 0);
    }

    /**
     * Overwrites the single word_number value; getWordNumber returns 0 until it is saved.
     */
    public static void saveWordNumber(Context context, int number) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("word_number", number);
        editor.apply();
    }

    public static int getWordNumber(Context context) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        return sharedPreferences.getInt("word_number", 0);
    }

    /**
     * Points are replaced, not added to: a caller that keeps a running total reads getPoints first
     * and saves the sum.
     */
    public static void savePoints(Context context, int number) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("points", number);
        editor.apply();
    }

    public static int getPoints(Context context) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        return sharedPreferences.getInt("points", 0);
    }

    /**
     * Stored as a long, unlike the float star values kept per word.
     */
    public static void saveRateExpert(Context context, long star) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putLong("rate_expert", star);
        editor.apply();
    }

    public static long getRateExpert(Context context) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        return sharedPreferences.getLong("rate_expert", 0);
    }

    public static void saveNumberWordSetting(Context context, int number) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("number_word_setting", number);
        editor.apply();
    }

    /**
     * Defaults to 10 when never set, while most int settings here default to 0.
     */
    public static int getNumberWordSetting(Context context) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        return sharedPreferences.getInt("number_word_setting", 10);
    }

    public static void saveStatePractice(Context context, boolean state) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("state_practice", state);
        editor.apply();
    }

    /**
     * Reads the same state_practice key that saveStatePractice writes, although the method names
     * are spelled differently; false until saved.
     */
    public static boolean getStatePractise(Context context) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        return sharedPreferences.getBoolean("state_practice", false);
    }

    public static void saveSettingCustomItemSearchOfSpinner(Context context, int customSearchSpinner) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("custom item search index of spinner", customSearchSpinner);
        editor.apply();
    }

    public static int getSettingCustomItemSearchOfSpinner(Context context) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        return sharedPreferences.getInt("custom item search index of spinner", 0);
    }

    public static void saveSettingMethodTest(Context context, int methodTest) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("method test", methodTest);
        editor.apply();
    }

    /**
     * Default is 1, while the method test all setting defaults to 0.
     */
    public static int getSettingMethodTest(Context context) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        return sharedPreferences.getInt("method test", 1);
    }

    public static void saveSettingMethodTestAll(Context context, int methodTest) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("method test all", methodTest);
        editor.apply();
    }

    public static int getSettingMethodTestAll(Context context) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        return sharedPreferences.getInt("method test all", 0);
    }

    public static void saveSettingTypeSearchVietnamese(Context context, boolean value) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // The key ends with a space; the getter uses the identical literal, so both must change
        // together.
        editor.putBoolean("state setting type search vietnamese ", value);
        editor.apply();
    }

    public static boolean getSettingTypeSearchVietnamese(Context context) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        return sharedPreferences.getBoolean("state setting type search vietnamese ", false);
    }

    public static void saveSettingNotifyRemindLearn(Context context, boolean value) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("notify_remind_learn_setting", value);
        editor.apply();
    }

    public static boolean getSettingNotifyRemindLearn(Context context) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        return sharedPreferences.getBoolean("notify_remind_learn_setting", false);
    }

    public static void saveSettingTurnOnSoundGame(Context context, boolean value) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("turn_on_off_sound_game_setting", value);
        editor.apply();
    }

    /**
     * Defaults to true, so sound is on until the user turns it off.
     */
    public static boolean getSettingTurnOnSoundGame(Context context) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        return sharedPreferences.getBoolean("turn_on_off_sound_game_setting", true);
    }

    public static void saveWordNumberForTestAllSetting(Context context, int number) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("word_number_for_test_all", number);
        editor.apply();
    }

    /**
     * Like the per-lesson word count, this defaults to 10.
     */
    public static int getWordNumberForTestAllSetting(Context context) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        return sharedPreferences.getInt("word_number_for_test_all", 10);
    }

    public static void saveTimeToOpenAdsFullScreen(Context context, int number) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(TIME_TO_OPEN_ADS_FULL_SCREEN, number);
        editor.apply();
    }

    /**
     * Returns 0 until saveTimeToOpenAdsFullScreen stores a value.
     */
    public static int getTimeToOpenAdsFullScreen(Context context) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        return sharedPreferences.getInt(TIME_TO_OPEN_ADS_FULL_SCREEN, 0);
    }

    /**
     * Increments today's count. The key is the prefix followed by Utils.getCurrentDate(), so a new
     * day starts a fresh counter at 0 and earlier days' entries stay in the file. Example: two
     * calls on the same day leave that day's key at 2.
     */
    public static void onSaveNumberClickAds(Context mContext) {
        // MODE_MULTI_PROCESS asks the platform to check the file for changes made by other
        // processes each time it is obtained.
        SharedPreferences pref = mContext.getSharedPreferences("Preferences", Context.MODE_MULTI_PROCESS);
        // Creating an Editor object to edit(write to the file)
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt(ENGLISH_PRONUNCIATION_NUMBER_CLICK_ADS + Utils.getCurrentDate(), getNumberClickAds(mContext) + 1);
        editor.commit();
    }

    /**
     * Returns 0 for a day with no recorded clicks. The key must be built the same way as in
     * onSaveNumberClickAds, or the counts will not line up.
     */
    public static int getNumberClickAds(Context mContext) {
        SharedPreferences pref = mContext.getSharedPreferences("Preferences", Context.MODE_MULTI_PROCESS);
        return pref.getInt(ENGLISH_PRONUNCIATION_NUMBER_CLICK_ADS + Utils.getCurrentDate(), 0);
    }
}
