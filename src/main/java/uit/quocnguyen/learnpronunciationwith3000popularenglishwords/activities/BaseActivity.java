/*
 * Shared base for the app's screens. It routes view inflation through ViewPump and registers the
 * activity with Unity Ads. For every screen other than HomeActivity it attaches swipe-to-close
 * through SwipeBackHelper in onCreate, onPostCreate and onDestroy. It loads the IPA symbol table
 * from the bundled SQLite database into a static list that other screens read, then updates the
 * IPA fragment if it is waiting for that data. Audio goes through the MediaPlayer held by
 * CoreApplication and falls back to a lazily built English TextToSpeech; the toolbar overloads all
 * lead into one method.
 */
package uit.quocnguyen.learnpronunciationwith3000popularenglishwords.activities;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.jude.swipbackhelper.SwipeBackHelper;
import com.jude.swipbackhelper.SwipeListener;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;

import uit.quocnguyen.learnpronunciationwith3000popularenglishwords.CoreApplication;
import uit.quocnguyen.learnpronunciationwith3000popularenglishwords.HomeActivity;
import uit.quocnguyen.learnpronunciationwith3000popularenglishwords.R;
import uit.quocnguyen.learnpronunciationwith3000popularenglishwords.database.EnglishDatabaseHelper;
import uit.quocnguyen.learnpronunciationwith3000popularenglishwords.fragments.IPAfragment;
import uit.quocnguyen.learnpronunciationwith3000popularenglishwords.models.IPAItem;
import uit.quocnguyen.learnpronunciationwith3000popularenglishwords.utils.SharedPreference;
import uit.quocnguyen.learnpronunciationwith3000popularenglishwords.utils.Utils;

public class BaseActivity extends AppCompatActivity implements View.OnClickListener, IUnityAdsListener {
    /**
     * Created on first use by getTextToSppech and shut down in onDestroy; stays null if the speech
     * fallback is never needed.
     */
    TextToSpeech textToSpeech;
    /**
     * Static, so every screen sees the same IPA table; null until syncIPADataFromDatabase runs,
     * which IPADetailActivity checks before building its views.
     */
    public static  ArrayList<IPAItem> ipaItemArrayList;
    private String unityGameID = "YOUR_UNITY_GAME_ID";
    private boolean testMode = false;  // Test mode should be setted to true only during development and testing.
    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context here lets ViewPump intercept every view this activity
        // inflates.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Added here and removed in onDestroy, so Unity Ads callbacks reach this activity only
        // while it exists; subclasses such as IPADetailActivity override the callbacks they need.
        UnityAds.addListener(this);
        UnityAds.initialize (this,  unityGameID,  testMode);
        // HomeActivity is excluded from swipe-back; the same check guards onPostCreate and
        // onDestroy so the helper's calls stay paired.
        if(!(this instanceof HomeActivity)){
            SwipeBackHelper.onCreate(this);
            SwipeBackHelper.getCurrentPage(this)
                    .addListener(new SwipeListener() {
                        @Override
                        public void onScroll(float percent, int px) {

                        }

                        @Override
                        public void onScrollToClose() {
                            // A completed swipe behaves exactly like the back button.
                            onBackPressed();
                        }

                        @Override
                        public void onEdgeTouch() {

                        }
                    });
        }
    }
    public boolean isCanShowAds() {
        // Ads stay allowed while the stored click count is at most 10: a count of 10 returns true
        // and 11 returns false. The count grows through SharedPreference.onSaveNumberClickAds on
        // banner clicks and finished interstitials.
        if (SharedPreference.getNumberClickAds(getApplicationContext()) <= 10) {
            return true;
        } else {
            return false;
        }
    }
    /**
     * Init data for IPA {@link IPAItem}
     */
    public void syncIPADataFromDatabase() {
        EnglishDatabaseHelper englishDatabaseHelper = new EnglishDatabaseHelper(this);
        try {
            // An IOException while preparing the database file becomes an Error, which ordinary
            // Exception handlers do not catch.
            englishDatabaseHelper.createDatabase();
        } catch (IOException e) {
            throw new Error("Unable to create database");
        }

        try {
            englishDatabaseHelper.openDatabase();
        } catch (SQLException sqle) {
            throw sqle;
        }
        SQLiteDatabase sqLiteDatabase = englishDatabaseHelper.getReadableDatabase();
        String sqlQuery = "SELECT * FROM IPA";
        Cursor cursor = sqLiteDatabase.rawQuery(sqlQuery, null);
        // A fresh list replaces the static one, so calling this again does not duplicate entries.
        ipaItemArrayList = new ArrayList<IPAItem>();
        if (cursor.moveToFirst()) {
            do {
                // Columns are read by position 0 to 5, so the IPA table's column order must match
                // the IPAItem constructor's parameters.
                IPAItem ipaItem = new IPAItem(cursor.getInt(0), cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getString(4), cursor.getString(5));
                // Row id 7 has its letter replaced with this fixed symbol after loading.
                if (ipaItem.getId() == 7) {
                    ipaItem.setLetter("tʃ");
                }
                ipaItemArrayList.add(ipaItem);
            } while (cursor.moveToNext());
        }
        // One extra item with id 999 is appended after the database rows, so the list holds one
        // more entry than the IPA table.
        ipaItemArrayList.add(new IPAItem(999, "oʊ", null));
        cursor.close();
        englishDatabaseHelper.closeDataBase();
        // runOnUiThread posts the work when called from another thread and runs it at once on the
        // UI thread; the fragment is updated only if it reports that it is waiting for this data.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(IPAfragment.getInstance().isWaitingLoadData()){
                    IPAfragment.getInstance().updateUIAfterLoadDataSucces();
                }
            }
        });
        Log.d("appdebug","1");
    }
    /**
     * Config toolbar
     * Called when activities need init toolbar.
     *
     * @param toolbar      Toolbar layout in view
     * @param title        Title for toolbar
     * @param icResId      Resources for change home button
     * @param showBackIcon Show home button
     */
    public void onInitToolbar(Toolbar toolbar, String title) {
        // The int and String overloads differ only in the title type: int titles become strings
        // through getString, and -1 means no custom navigation icon.
        onInitToolbar(toolbar, title, -1, false);

    }
    public void onInitToolbar(Toolbar toolbar, int title) {
        onInitToolbar(toolbar, title, -1, false);

    }
    public void onInitToolbar(Toolbar toolbar, int title, int icResId) {
        // Passing an icon implies showing the back button, so this overload sets showBackIcon to
        // true.
        onInitToolbar(toolbar, getString(title), icResId, true);
    }
    public void onInitToolbar(Toolbar toolbar, String title, boolean showBackIcon) {
        onInitToolbar(toolbar, title, -1, showBackIcon);
    }
    public void onInitToolbar(Toolbar toolbar, int title, boolean showBackIcon) {
        onInitToolbar(toolbar, title, -1, showBackIcon);
    }
    public void onInitToolbar(Toolbar toolbar, int title, int icResId, boolean showBackIcon) {
        onInitToolbar(toolbar, getString(title), icResId, showBackIcon);
    }
    public void onInitToolbar(Toolbar toolbar, String title, int icResId, boolean showBackIcon) {
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.setTitle(title);
                actionBar.setDisplayShowHomeEnabled(showBackIcon);
                actionBar.setDisplayHomeAsUpEnabled(showBackIcon);
                // The custom icon is applied only when the back button is shown; for example,
                // icResId -1 or showBackIcon false leaves the toolbar's icon unchanged.
                if (icResId != -1 && showBackIcon)
                    toolbar.setNavigationIcon(ContextCompat.getDrawable(this, icResId));
            }
        }
    }
    public void onChangeToolBarTitle(Toolbar toolbar, String title) {
        if (toolbar != null) {
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.setTitle(title);
            }
        }
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if(!(this instanceof HomeActivity)){
            SwipeBackHelper.onPostCreate(this);
        }
    }

    @Override
    protected void onDestroy() {
        // TextToSpeech holds an engine connection, so it is shut down before the activity goes.
        UnityAds.removeListener(this);
        if (textToSpeech != null) {
            textToSpeech.shutdown();
        }
        super.onDestroy();
        if(!(this instanceof HomeActivity)){
            SwipeBackHelper.onDestroy(this);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.relBack) {
            onBackPressed();
        }
    }
    /**
     * Does nothing for a null view; otherwise it hides the soft keyboard using that view's window
     * token.
     */
    public static void onHideKeyboardFrom(Context context, View view) {
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    protected void onAddListeners() {
        // Only layouts that contain relBack get the listener, so subclasses can call this whether
        // or not their layout has one.
        if (findViewById(R.id.relBack) != null)
            findViewById(R.id.relBack).setOnClickListener(this);
    }
    /**
     * Get Singleton MediaPlayer
     *
     * @return MediaPlayer
     */
    public MediaPlayer getMediaPlayer() {
        // Every activity gets the same MediaPlayer field from CoreApplication, so they all share
        // one player.
        return ((CoreApplication) this.getApplication()).mediaPlayer;
    }

    /**
     * Play audio from 3000 words in database
     *
     * @param stringWords Word need to play
     */
    public void play3000WordsAudio(String stringWords) {
        try {
            MediaPlayer mediaPlayer = getMediaPlayer();
            // Any exception while playing the recorded file falls back to speaking the word with
            // TextToSpeech, dropping anything already queued.
            Utils.play3000Words(mediaPlayer, BaseActivity.this, stringWords);
        } catch (Exception e) {
            getTextToSppech().speak(stringWords, TextToSpeech.QUEUE_FLUSH, null);
        }
    }
    public TextToSpeech getTextToSppech() {
        if (textToSpeech == null) {
            // Built once per activity; the engine starts asynchronously, and onInit sets English
            // only when initialization did not report ERROR.
            textToSpeech = new TextToSpeech(this, new TextToSpeech.OnInitListener() {
                @Override
                public void onInit(int status) {
                    if (status != TextToSpeech.ERROR) {
                        textToSpeech.setLanguage(Locale.ENGLISH);
                    }
                }
            });
        }
        return textToSpeech;
    }

    /**
     * The Unity Ads callbacks are empty here; subclasses override the ones they need, as
     * IPADetailActivity does with onUnityAdsFinish.
     */
    @Override
    public void onUnityAdsReady(String placementId) {

    }

    @Override
    public void onUnityAdsStart(String placementId) {

    }

    @Override
    public void onUnityAdsFinish(String placementId, UnityAds.FinishState result) {

    }

    @Override
    public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {

    }
}
