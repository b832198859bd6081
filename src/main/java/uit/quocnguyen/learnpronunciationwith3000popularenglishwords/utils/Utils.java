/*
 * Groups stateless helpers used across the app: it splits an IPA transcription into known symbols,
 * plays bundled mp3 assets through a caller-owned MediaPlayer, starts speech recognition, scores
 * how closely two words match, and opens mail, share and store-page intents. getCurrentDate also
 * supplies the per-day key suffix for the ad click counter in SharedPreference. openAppRating is
 * the first route the rate dialog tries. Each method works only on its arguments and the given
 * Context.
 */
package uit.quocnguyen.learnpronunciationwith3000popularenglishwords.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.speech.RecognizerIntent;
import android.widget.Toast;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.math.NumberUtils;

import uit.quocnguyen.learnpronunciationwith3000popularenglishwords.R;
import uit.quocnguyen.learnpronunciationwith3000popularenglishwords.models.IPAItem;

public class Utils {

    /**
     * Formats today in the default time zone and locale as day, abbreviated month and year. If
     * formatting throws, the millisecond clock is returned instead, so a key built from it differs
     * on every call.
     */
    public static String getCurrentDate() {
        try {
            Date date = Calendar.getInstance().getTime();
            DateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy");
            return dateFormat.format(date);
        } catch (Exception e) {
            return System.currentTimeMillis() + "";
        }
    }

    /**
     * Splits an IPA string into IPAItem entries taken from listMainIPACharacter. Multi-character
     * symbols are first swapped for one-character placeholders so they survive the split into
     * single characters, then restored. Example: if the first multi-character letter is eɪ, "peɪ"
     * becomes "p0", splits into p and 0, and the 0 is restored to eɪ; each piece is then matched
     * to its IPAItem, and pieces with no match are dropped.
     */
    public static List<IPAItem> getListCharacterIpa(List<IPAItem> listMainIPACharacter, String mCurrentIpa) {
        List<String> mListIPA = new ArrayList<>();
        for (int i = 0; i < listMainIPACharacter.size(); i++) {
            // Only letters longer than one character after trimming need placeholders;
            // single-character letters are matched directly at the end.
            if (listMainIPACharacter.get(i).getLetter().trim().length() > 1) {
                mListIPA.add(listMainIPACharacter.get(i).getLetter().toLowerCase().trim());
            }
        }
        // Replace each multi-character symbol with a single placeholder character
        String mIpa = mCurrentIpa;
        // Symbols are replaced in list order, so once a symbol is replaced, a later symbol sharing
        // its characters can no longer match them. replaceAll reads each symbol as a regular
        // expression. Only the first fifteen multi-character symbols get a placeholder.
        for (int j = 0; j < mListIPA.size(); j++) {
            if (mIpa.trim().contains(mListIPA.get(j).trim())) {
                if (j < 10) {
                    mIpa = mIpa.replaceAll(mListIPA.get(j).trim(), j + "");
                } else if (j == 10) {
                    mIpa = mIpa.replaceAll(mListIPA.get(j).trim(), "Q");
                } else if (j == 11) {
                    mIpa = mIpa.replaceAll(mListIPA.get(j).trim(), "C");
                } else if (j == 12) {
                    mIpa = mIpa.replaceAll(mListIPA.get(j).trim(), "Y");
                } else if (j == 13) {
                    mIpa = mIpa.replaceAll(mListIPA.get(j).trim(), ".");
                } else if (j == 14) {
                    mIpa = mIpa.replaceAll(mListIPA.get(j).trim(), ":");
                }
            }
        }
        char[] mListCharacterIPA = mIpa.toCharArray();
        List<String> mListTest = new ArrayList<>();
        for (int i = 0; i < mListCharacterIPA.length; i++) {
            mListTest.add(String.valueOf(mListCharacterIPA[i]));
        }
        // Turn the placeholders back into their symbols
        try {
            // If a placeholder index has no matching symbol, the lookup throws, and the catch
            // below leaves that piece and every later one unchanged.
            for (int i = 0; i < mListTest.size(); i++) {
                if (NumberUtils.isDigits(mListTest.get(i).trim())) {
                    mListTest.set(i, mListIPA.get(Integer.parseInt(mListTest.get(i))));

                } else if ("Q".equalsIgnoreCase(mListTest.get(i).trim())) {
                    mListTest.set(i, mListIPA.get(10));
                } else if ("C".equalsIgnoreCase(mListTest.get(i).trim())) {
                    mListTest.set(i, mListIPA.get(11));
                } else if ("Y".equalsIgnoreCase(mListTest.get(i).trim())) {
                    mListTest.set(i, mListIPA.get(12));
                } else if (".".equalsIgnoreCase(mListTest.get(i).trim())) {
                    mListTest.set(i, mListIPA.get(13));
                } else if (":".equalsIgnoreCase(mListTest.get(i).trim())) {
                    mListTest.set(i, mListIPA.get(14));
                }
            }
        } catch (Exception e) {

        }

        // Each piece is compared case-insensitively with the letters, and the first match is kept,
        // so the result follows the order of the transcription.
        List<IPAItem> mResultList = new ArrayList<>();
        for (int i = 0; i < mListTest.size(); i++) {
            for (int j = 0; j < listMainIPACharacter.size(); j++) {
                if (mListTest.get(i).trim().equalsIgnoreCase(listMainIPACharacter.get(j).getLetter().trim())) {
                    mResultList.add(listMainIPACharacter.get(j));
                    break;
                }
            }
        }
        return mResultList;
    }

    /**
     * Probes for sound/<name>.mp3 in the assets by opening and closing its descriptor; any
     * exception, such as a missing file, yields false. play3000Words reads from the same folder.
     */
    public static boolean isCheckExistFileListen(Context mContext, String mNameMp3) {
        try {
            mContext.getAssets().openFd("sound/".concat(mNameMp3).concat(".mp3")).close();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Stops and resets the player to the idle state before giving it a new source, so one player
     * can be reused for each sound. Preparation is synchronous, and any failure, including a
     * missing asset, is thrown to the caller.
     */
    public static void playIPALetter(MediaPlayer mediaPlayer, Context mContext, String mFileName) throws Exception {
        mediaPlayer.stop();
        mediaPlayer.reset();
        AssetFileDescriptor afd = mContext.getAssets().openFd("mp3/".concat(mFileName.trim()).concat(".mp3"));
        mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(),
                afd.getLength());
        afd.close();
        mediaPlayer.prepare();
        mediaPlayer.setVolume(1.0f, 1.0f);
        mediaPlayer.setLooping(false);
        mediaPlayer.start();
    }

    /**
     * Same sequence as playIPALetter, but for word recordings in the sound asset folder.
     */
    public static void play3000Words(MediaPlayer mMediaPlayer, Context mContext, String mSound) throws Exception {
        mMediaPlayer.stop();
        mMediaPlayer.reset();
        AssetFileDescriptor afd = mContext.getAssets().openFd("sound/".concat(mSound.trim()).concat(".mp3"));
        mMediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(),
                afd.getLength());
        afd.close();
        mMediaPlayer.prepare();
        mMediaPlayer.setVolume(1.0f, 1.0f);
        mMediaPlayer.setLooping(false);
        mMediaPlayer.start();
    }

    /**
     * Starts the system speech recognizer for US English, shows the word as the prompt and asks
     * for at most one result, which comes back to the activity's onActivityResult under
     * VR_REQUEST. If no recognizer is installed, a short toast is shown instead.
     */
    public static void promptSpeechInput(Activity mContext, String mCurrentWord, int VR_REQUEST) {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_PREFERENCE,
                "en");
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT,
                mCurrentWord);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "en-US");
        intent.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE, mContext.getPackageName());
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_WEB_SEARCH);

        intent.putExtra(
                RecognizerIntent.EXTRA_MAX_RESULTS, 1);

        try {
            mContext.startActivityForResult(intent, VR_REQUEST);
        } catch (ActivityNotFoundException ignore) {
            Toast.makeText(mContext,
                    mContext.getString(R.string.speech_not_supported),
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Scores word2 against word1 from 0 to 100 by counting equal characters at the same positions,
     * up to the shorter length, with word1's length as the divisor. A shorter word2 is scored on
     * matches alone. An equal or longer one also loses a whole-number percentage for the length
     * difference. Example: "cat" against "cats" gives 100 minus 33, so 67; "cats" against "cat"
     * gives 3 of 4, so 75.
     */
    public static float getPercentTheSameBetweenTwoWords(final String word1, final String word2) {
        float mPercent;
        char[] mListCharacter1 = word1.toCharArray();
        char[] mListCharacter2 = word2.toCharArray();
        int mCommonNumbers = 0;
        int mNumberOfCaseComparing;
        mNumberOfCaseComparing = mListCharacter1.length > mListCharacter2.length ? mListCharacter2.length : mListCharacter1.length;
        for (int mIndex = 0; mIndex < mListCharacter1.length; mIndex++) {
            if (mIndex == mNumberOfCaseComparing)
                break;
            if (mListCharacter1[mIndex] == mListCharacter2[mIndex]) {
                mCommonNumbers++;
                continue;
            }
        }
        if (mListCharacter2.length < mListCharacter1.length) {
            mPercent = (float) (mCommonNumbers * 100) / mListCharacter1.length;
        } else {
            mPercent = (float) (mCommonNumbers * 100) / mListCharacter1.length;
            mPercent -= Math.abs(word2.length() - word1.length()) * 100 / mListCharacter1.length;
        }
        // Clamping keeps the result within 0 to 100 when the length penalty exceeds the matches.
        if (mPercent < 0) {
            mPercent = 0;
        }
        if (mPercent > 100) {
            mPercent = 100;
        }
        return mPercent;
    }

    /**
     * Builds a plain-text send intent with a fixed recipient, a subject from the app name and a
     * starter body, shown through a chooser; if nothing can handle it, nothing happens.
     */
    public static void onSendMailToMe(Context mContext) {
        String mMailMatqt = "feedback@mail.example";
        String[] email = {mMailMatqt};
        String[] mailCC = {""};
        Intent mEmailIntent = new Intent(Intent.ACTION_SEND);
        mEmailIntent.setData(Uri.parse("mailto:"));
        mEmailIntent.setType("text/plain");
        mEmailIntent.putExtra(Intent.EXTRA_EMAIL, email);
        mEmailIntent.putExtra(Intent.EXTRA_CC, mailCC);
        String subject = "Feedback for ".concat(mContext.getResources().getString(R.string.app_name)).concat(" App");
        mEmailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
        String body = "Content feedback:";
        mEmailIntent.putExtra(Intent.EXTRA_TEXT, body);
        try {
            mContext.startActivity(Intent.createChooser(mEmailIntent, "Send mail..."));
        } catch (android.content.ActivityNotFoundException ex) {
        }
    }

    /**
     * Targets the store app by package, so the start throws ActivityNotFoundException when that
     * app is absent; unlike openAppRating, it has no browser fallback.
     */
    public static void onOpenRateThisApp(Context mContext) {
        Intent mIntent = new Intent(Intent.ACTION_VIEW);
        mIntent.setData(Uri.parse("https://play.google.com/store/apps/details?id=uit.quocnguyen.learnpronunciationwith3000popularenglishwords"));
        mIntent.setPackage("com.android.vending");
        mContext.startActivity(mIntent);
    }

    /**
     * Uses the running app's package name as the store id.
     */
    public static void openAppRating(Context context) {
        // you can also use BuildConfig.APPLICATION_ID
        openAppRating(context, context.getPackageName());
    }

    /**
     * Opens appId's store page in the Play app when found, else in a browser.
     */
    public static void openAppRating(Context context, String appId) {
        Intent rateIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appId));
        boolean marketFound = false;
        // find all applications able to handle our rateIntent
        final List<ResolveInfo> otherApps = context.getPackageManager().queryIntentActivities(rateIntent, 0);
        for (ResolveInfo otherApp : otherApps) {
            // look for Google Play application
            if (otherApp.activityInfo.applicationInfo.packageName
                    .equals("com.android.vending")) {

                ActivityInfo otherAppActivity = otherApp.activityInfo;
                ComponentName componentName = new ComponentName(
                        otherAppActivity.applicationInfo.packageName,
                        otherAppActivity.name
                );
                // make sure it does NOT open in the stack of your activity
                rateIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // task reparenting if needed
                rateIntent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                // if the Google Play was already open in a search result
                //  this make sure it still go to the app page you requested
                rateIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // this make sure only the Google Play app is allowed to
                // intercept the intent
                rateIntent.setComponent(componentName);
                context.startActivity(rateIntent);
                marketFound = true;
                break;

            }
        }

        // if GP not present on device, open web browser
        if (!marketFound) {
            // Also reached when the query returns no handlers at all.
            Intent webIntent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + appId));
            context.startActivity(webIntent);
        }
    }

    /**
     * Opens another app's store page through the store app, with no fallback if the store app is
     * missing.
     */
    public static void onOpenMemoryGame(Context mContext) {
        Intent mIntent = new Intent(Intent.ACTION_VIEW);
        mIntent.setData(Uri.parse("https://play.google.com/store/apps/details?id=uit.quocnguyen.supermemoryenglishwordsgame"));
        mIntent.setPackage("com.android.vending");
        mContext.startActivity(mIntent);
    }

    /**
     * Shares the store web link as plain text through a chooser, with the app name as the subject.
     */
    public static void onShareThisApp(Context mContext) {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, mContext.getResources().getString(R.string.app_name));
        sendIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=uit.quocnguyen.learnpronunciationwith3000popularenglishwords");
        mContext.startActivity(Intent.createChooser(sendIntent, "Share app via"));
    }


}
