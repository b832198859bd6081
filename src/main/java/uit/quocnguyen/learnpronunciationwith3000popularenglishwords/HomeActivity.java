/*
 * Main screen: a navigation drawer swaps fragments into one container, a toolbar search suggests
 * words from the full list, and banner ads are added at the bottom. onCreate resets the fragment
 * singletons, wires the drawer and the two local broadcast receivers, and picks the first
 * fragment. It then starts a background thread that loads IPA data and then word data from the
 * database. When loading ends, any fragment that reported waiting is notified and the search
 * adapter is attached on the UI thread. The menu callback also tries to attach that adapter, and
 * whichever of the two runs last succeeds. Back first collapses an open search, then may show the
 * rate prompt, then needs two presses within two seconds to exit.
 */
package uit.quocnguyen.learnpronunciationwith3000popularenglishwords;

import android.app.SearchManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.view.MenuItemCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.material.navigation.NavigationView;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.banners.IUnityBannerListener;
import com.unity3d.services.banners.UnityBanners;
import com.unity3d.services.banners.view.BannerPosition;
import com.unity3d.services.core.misc.Utilities;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;

import uit.quocnguyen.learnpronunciationwith3000popularenglishwords.activities.BaseActivity;
import uit.quocnguyen.learnpronunciationwith3000popularenglishwords.activities.SearchResultActivity;
import uit.quocnguyen.learnpronunciationwith3000popularenglishwords.adapters.AutoCompleteTextViewSearchAdapter;
import uit.quocnguyen.learnpronunciationwith3000popularenglishwords.database.EnglishDatabaseHelper;
import uit.quocnguyen.learnpronunciationwith3000popularenglishwords.fragments.BaseFragment;
import uit.quocnguyen.learnpronunciationwith3000popularenglishwords.fragments.DictionaryFragment;
import uit.quocnguyen.learnpronunciationwith3000popularenglishwords.fragments.IPAfragment;
import uit.quocnguyen.learnpronunciationwith3000popularenglishwords.fragments.IntroduceFragment;
import uit.quocnguyen.learnpronunciationwith3000popularenglishwords.fragments.LearnFragment;
import uit.quocnguyen.learnpronunciationwith3000popularenglishwords.fragments.PractiseFragment;
import uit.quocnguyen.learnpronunciationwith3000popularenglishwords.fragments.PrivacyPolicyFragment;
import uit.quocnguyen.learnpronunciationwith3000popularenglishwords.fragments.SettingFragment;
import uit.quocnguyen.learnpronunciationwith3000popularenglishwords.models.Word;
import uit.quocnguyen.learnpronunciationwith3000popularenglishwords.utils.AppRate;
import uit.quocnguyen.learnpronunciationwith3000popularenglishwords.utils.GoogleServicesUtils;
import uit.quocnguyen.learnpronunciationwith3000popularenglishwords.utils.SharedPreference;
import uit.quocnguyen.learnpronunciationwith3000popularenglishwords.utils.Utils;
import uit.quocnguyen.learnpronunciationwith3000popularenglishwords.utils.VideoUtils;

public class HomeActivity extends BaseActivity
        implements NavigationView.OnNavigationItemSelectedListener,IUnityBannerListener {

    /**
     * Filled by syncDataFromDatabase: wordArrayListFull holds every word, wordArrayList today's
     * batch cut from it. Both stay null until the load starts.
     */
    public static ArrayList<Word> wordArrayList;
    public static ArrayList<Word> wordArrayListFull;
    /**
     * Created once in onCreate and used by the search adapter's listenWord as the fallback when
     * the bundled audio cannot be played.
     */
    TextToSpeech textToSpeech;
    /**
     * Kept so onClearSearch can pass it to setItemsVisibility, since that call happens outside
     * onCreateOptionsMenu.
     */
    Menu menu;
    //-----------------------------------------------------
    public static final String LEARN_NOW_INTENT = "LEARN_NOW_INTENT";
    /**
     * Action string that other screens send through LocalBroadcastManager to make this activity
     * switch to the practise fragment; LEARN_NOW_INTENT does the same for the learn fragment.
     */
    public static final String PRACTICE_NOW_INTENT = "PRACTICE_NOW_INTENT";
    private static final int REQ_CODE_SPEECH_INPUT = 232;

    /**
     * Bundle key read in onCreate for the drawer item to restore; a missing or unreadable value
     * falls back to the IPA item.
     */
    private static final String KEEP_MAIN_MENU_STATE = "keep main menu state";
    /**
     * Placement id passed to UnityBanners.loadBanner in onUnityAdsReady.
     */
    private String placementID = "EnglishPronunciationBanner";
    Toolbar toolbar;
    //-------------------------------------------------------
    private NavigationView navigationView;
    /**
     * Holds the last title given to setTitle, which also pushes it to the support action bar.
     */
    private CharSequence mTitle;
    //-------------------------------------------------------
    TextView tvAppName;
    /**
     * True while syncDataFromDatabase is running; onInitAdapterForAutoCompleteSearch returns early
     * while it is set, so the search never gets a half-built list.
     */
    private boolean isWaitingLoadData = false;

    /**
     * Dictionary Search
     */
    MenuItem searchItem;
    private SearchView searchView;
    AutoCompleteTextView searchPlate;
    /**
     * Exit App
     */
    boolean doubleBackToExitPressedOnce = false;
    /**
     * Set by onSwitchFragment when both commit attempts throw; onResume then clears it and retries
     * with the IPA fragment.
     */
    private boolean isError = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_home);

        VideoUtils.onCheckTimeToDataVideosForTopics(this);

        /*
         * Leave orientation unspecified on Android 8.0, lock to portrait otherwise
         * */
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        /*
         * Reset fragment singletons
         */
        DictionaryFragment.getInstance().setDictionaryFragment(null);
        IntroduceFragment.getInstance().setInstance(null);
        IPAfragment.getInstance().setIpAfragment(null);
        LearnFragment.getInstance().setInstance(null);
        PractiseFragment.getInstance().setInstance(null);
        PrivacyPolicyFragment.getInstance().setInstance(null);
        SettingFragment.getInstance().setInstance(null);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        onInitToolbar(toolbar, null);

        DrawerLayout drawer = findViewById(R.id.drawer_layout);

        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close) {
            @Override
            public void onDrawerOpened(View drawerView) {
                // Opening the drawer collapses any open search, empties its text and hides the
                // keyboard before the drawer animation continues.
                if (searchView.findViewById(R.id.search_src_text) != null) {
                    onClearSearch(searchView.findViewById(R.id.search_src_text));
                }
                super.onDrawerOpened(drawerView);

            }

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
            }
        };
        drawer.addDrawerListener(toggle);
        // Makes the toolbar's drawer icon match the drawer's current open or closed state.
        toggle.syncState();

        navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // Matches the checked drawer item to the IPA fragment that is shown by default below.
        navigationView.setCheckedItem(R.id.nav_api);

        // Both receivers are registered here and removed in onDestroy; the pairing keeps
        // LocalBroadcastManager from holding this activity after it is destroyed.
        onRegisterPracticeNow();
        onRegisterLearnNow();

        if (savedInstanceState != null) {
            try {
                // Restores the drawer item saved under KEEP_MAIN_MENU_STATE; any exception while
                // reading or switching falls back to the IPA item.
                onSwitchFragment(savedInstanceState.getInt(KEEP_MAIN_MENU_STATE));
            } catch (Exception e) {
                onSwitchFragment(R.id.nav_api);
            }
        } else {
            onSwitchFragment(R.id.nav_api);
        }

        /*
         * Sync data in new thread
         */
        if (ipaItemArrayList == null || ipaItemArrayList.size() == 0) {
            // The database is copied and queried off the UI thread. The load is skipped when the
            // shared IPA list, which this class does not declare, already has items. IPA data
            // loads first, then the words.
            new Thread(
                    new Runnable() {
                        @Override
                        public void run() {
                            syncIPADataFromDatabase();
                            syncDataFromDatabase();
                        }
                    }
            ).start();
        }
        /*
         * Init TextToSpeech
        * */
        if (textToSpeech == null) {
            // The listener sets English only when initialization did not report ERROR; until then,
            // or on failure, speak uses the engine's default language.
            textToSpeech = new TextToSpeech(this, new TextToSpeech.OnInitListener() {
                @Override
                public void onInit(int status) {
                    if (status != TextToSpeech.ERROR) {
                        textToSpeech.setLanguage(Locale.ENGLISH);
                    }
                }
            });
        }
        // Header view 0 of the drawer shows the app name followed by " v" and the package
        // versionName; if the package lookup fails, only a stack trace is printed and the header
        // text is left as it is.
        tvAppName = navigationView.getHeaderView(0).findViewById(R.id.tvAppName);
        if (tvAppName != null) {
            try {
                String version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
                tvAppName.setText(getResources().getString(R.string.app_name) + " v" + version);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Receivers are removed before super.onDestroy so no broadcast reaches a destroyed
        // activity.
        onUnregisterPracticeNow();
        onUnregisterLearnNow();
        if (textToSpeech != null) {
            textToSpeech.shutdown();
        }
        super.onDestroy();

    }
    /*-------------------------------------------------------------------------------------------*/

    /**
     * Loads all words from the database and notifies waiting fragments.
     */
    private void syncDataFromDatabase() {
        // Set before any work so a menu created during loading cannot attach the adapter. Both
        // failure paths below reset it before ending the thread with an exception.
        isWaitingLoadData = true;
        EnglishDatabaseHelper mydb = new EnglishDatabaseHelper(this);

        try {
            Log.d("nvquoc", "2");
            mydb.createDatabase();
        } catch (IOException e) {
            isWaitingLoadData = false;
            // A failed copy or create ends the loader thread with an Error, so the word lists are
            // never filled and no fragment is notified.
            throw new Error("Unable to create database");
        }
        try {
            mydb.openDatabase();
        } catch (SQLException sqle) {
            isWaitingLoadData = false;
            throw sqle;
        }

        // Go with the query
        try {
            SQLiteDatabase db = mydb.getReadableDatabase();
            // Columns are read by position: 0 is an int id, 1 to 10 are strings passed to Word in
            // that order, and 2 holds the IPA text, so the English table's column order must
            // match.
            Cursor data = db.rawQuery("SELECT * FROM English", null);
            // Both lists get new instances here on the background thread; wordArrayList is filled
            // only after the loop.
            wordArrayList = new ArrayList<>();
            wordArrayListFull = new ArrayList<>();
            if (data.moveToFirst()) {
                while (!data.isAfterLast()) {
                    //------------------
                    String stringIPA = data.getString(2);
                    // Order matters: ":" becomes "ː" first, then every "i" becomes "ɪ", then "ɪː"
                    // is turned back to "iː". So "i:" goes to "iː" while a bare "i" ends as "ɪ".
                    // The two "u" steps work the same way, giving "uː" for long and "ʊ" for short.
                    stringIPA = stringIPA.replaceAll(":", "ː");
                    stringIPA = stringIPA.replaceAll("i", "ɪ");
                    stringIPA = stringIPA.replaceAll("ɪː", "iː");
                    stringIPA = stringIPA.replaceAll("u", "ʊ");
                    stringIPA = stringIPA.replaceAll("ʊː", "uː");

                    // Turns the IPA script g into the plain Latin letter g.
                    stringIPA = stringIPA.replace("ɡ", "g");

                    Word word = new Word(
                            data.getInt(0),
                            data.getString(1),
                            stringIPA,
                            data.getString(3),
                            data.getString(4),
                            data.getString(5),
                            data.getString(6),
                            data.getString(7),
                            data.getString(8),
                            data.getString(9),
                            data.getString(10)
                    );

                    // Only the full list is filled row by row; it is the source for search, and
                    // the shown window is cut from it below.
                    wordArrayListFull.add(word);
                    data.moveToNext();
                }
            }
            // Any exception in this block is logged and swallowed, which can leave
            // wordArrayListFull partly filled.
            data.close();
            mydb.closeDataBase();
        } catch (Exception ex) {
            mydb.closeDataBase();
            Log.d("nvquoc", "sync data error");
        }

        /*
         * Update flag'isWaiting....'
         */
        isWaitingLoadData = false;

        /*
         * Define wordNumber is number of records displaying .
         */
        int wordNumber = SharedPreference.getWordNumber(this);

        /*
         * get number of word in setting
         */
        int numberSetting = SharedPreference.getNumberWordSetting(this);
        // Copies numberSetting words starting at index wordNumber. With wordNumber 20 and
        // numberSetting 10, indices 20 to 29 are copied. Past the last loaded word the batch goes
        // on from the first, as the learn and practise pages do; nothing is copied if none loaded.
        for (int i = wordNumber; i < wordNumber + numberSetting && !wordArrayListFull.isEmpty(); i++) {
            wordArrayList.add(wordArrayListFull.get(i % wordArrayListFull.size()));
        }

        /*
         * wordArrayListFull will be used to search
         * */

        /*
         * Notify 'DictionaryFragment' base on its state
         */
        if (DictionaryFragment.getInstance().isWaitingLoadData()) {
            // A fragment is notified only if it reported waiting, meaning it was opened before the
            // data arrived; fragments opened later read the filled lists themselves.
            DictionaryFragment.getInstance().updateUIAfterLoadDataSucces();
        }
        /*
         * Notify 'LearnFragment' base on its state
         */
        if (LearnFragment.getInstance().isWaitingLoadData()) {
            LearnFragment.getInstance().updateUIAfterLoadDataSucces();
        }
        /*
         * Notify 'PractiseFragment' base on its state
         */
        if (PractiseFragment.getInstance().isWaitingLoadData()) {
            PractiseFragment.getInstance().onUpdateUI();
        }
        /*
         * Ininialize adapter for autocompletetextview
         */
        onInitAdapterForAutoCompleteSearch();
    }
    /*-------------------------------------------------------------------------------------------*/
    /**
     * adapter
     */
    private ArrayAdapter<Word> autoCompleteTextViewSearchAdapter;

    /**
     * Attaches the word adapter to the search plate once the data is loaded.
     */
    private void onInitAdapterForAutoCompleteSearch() {
        // Runs on the UI thread because it is called from the loader thread and from
        // onCreateOptionsMenu. The guard returns until the search plate exists and the data is
        // fully loaded, so whichever call comes second attaches the adapter.
        this.runOnUiThread(
                new Runnable() {
                    @Override
                    public void run() {
                        if (searchPlate == null
                                || isWaitingLoadData == true
                                || wordArrayListFull == null
                                || wordArrayListFull.size() == 0) return;

                        // The adapter gets its own list, so any change it makes to that list
                        // leaves wordArrayListFull untouched.
                        ArrayList<Word> tempList = new ArrayList<>();
                        tempList.addAll(wordArrayListFull);
                        autoCompleteTextViewSearchAdapter =
                                new AutoCompleteTextViewSearchAdapter(HomeActivity.this, R.layout.auto_complete_text_search_item, tempList) {
                                    @Override
                                    public void jumpToSearchResultFragment(Word word) {
                                /*
                                 * Bundle data to search result fragment
                                 * */

                                        Intent intent = new Intent(HomeActivity.this, SearchResultActivity.class);
                                        // The selected Word goes to SearchResultActivity under the
                                        // "key word" extra, so Word must be Serializable or
                                        // Parcelable; the search is cleared right after.
                                        intent.putExtra(SearchResultActivity.KEY_WORD, word);
                                        startActivity(intent);
                                /*
                                 * clear search plate after handled event
                                 * */
                                        onClearSearch(searchPlate);

                                    }

                                    @Override
                                    public void listenWord(Word word, Context context) {
                                        try {
                                            // Tries the bundled recording for the trimmed word
                                            // first; any exception falls back to text-to-speech of
                                            // the untrimmed word, which drops anything already
                                            // queued.
                                            Utils.play3000Words(new MediaPlayer(), context, word.getmWord().trim());
                                        } catch (Exception ex) {
                                            textToSpeech.speak(word.getmWord(), TextToSpeech.QUEUE_FLUSH, null);
                                        }
                                    }
                                };
                        // Suggestions appear only after two characters have been typed.
                        searchPlate.setThreshold(2);
                        searchPlate.setAdapter(autoCompleteTextViewSearchAdapter);
                    }
                }
        );
    }
    /*-------------------------------------------------------------------------------------------*/

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.

        getMenuInflater().inflate(R.menu.menu, menu);
        /**
         * Search on diccitionary.
         */
        searchItem = menu.findItem(R.id.action_search);
        // Stored for onClearSearch, which runs later from click and drawer callbacks.
        this.menu = menu;

        if (searchItem != null) {
            SearchManager searchManager = (SearchManager) getSystemService(SEARCH_SERVICE);

            // When the menu item has no action view, the method returns early, so searchPlate
            // stays null and the adapter is never attached.
            searchView = (SearchView) MenuItemCompat.getActionView(searchItem);
            if (searchView == null) {
                return true;
            }

            //-------------------

            searchPlate = searchView
                    .findViewById(R.id.search_src_text);
            /*
             * Define when search view is closed.
             * */
            searchView.setOnCloseListener(
                    new SearchView.OnCloseListener() {
                        @Override
                        public boolean onClose() {
                            // Restores the other menu items and hides the keyboard; returning
                            // false lets the search view collapse itself.
                            setItemsVisibility(menu, searchItem, true);
                            hideKeyBorad(searchPlate);
                            return false;
                        }
                    }
            );
            /*
             * Define when search view open.
             * */
            searchView.setOnSearchClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            setItemsVisibility(menu, searchItem, false);
                        }
                    }
            );

            /*
             * Define action when click 'x' in search plate
             * */

            searchView.findViewById(R.id.search_close_btn).setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The clear button empties the text, collapses the search view and
                            // hides the keyboard through onClearSearch.
                            onClearSearch(searchPlate);
                        }
                    }
            );

            /*
             * Define for auto complete
             * */
            searchPlate.setHint("Search");
            searchPlate.setTextColor(getResources().getColor(R.color.white));

            // Second place where the adapter can be attached; it succeeds here only if the words
            // finished loading before the menu was created.
            onInitAdapterForAutoCompleteSearch();

            /*---------------- change color bottom auto complete text view -----------------*/
            View ll_plate = searchView
                    .findViewById(R.id.search_plate);
            // A transparent background removes the search plate's default underline.
            ll_plate.setBackgroundColor(ContextCompat.getColor(this, android.R.color.transparent));

            searchView.setOnQueryTextListener(
                    new SearchView.OnQueryTextListener() {
                        @Override
                        public boolean onQueryTextSubmit(String s) {
                            // Submitting only hides the keyboard; returning true marks the query
                            // as handled, so SearchView does not launch its search intent.
                            // Suggestions come from the autocomplete adapter, not from text
                            // changes.
                            hideKeyBorad(searchPlate);
                            return true;
                        }

                        @Override
                        public boolean onQueryTextChange(String s) {
                            return true;
                        }
                    }
            );
            // Binds the search view to the searchable configuration that the manifest gives this
            // activity.
            searchView.setSearchableInfo(
                    searchManager.getSearchableInfo(getComponentName()));
        }

        return true;
    }

    private void setItemsVisibility(Menu menu, MenuItem exception, boolean visible) {
        // Shows or hides every toolbar item except the given one (the search item).
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            if (item != exception) {
                item.setVisible(visible);
            }
        }
    }

    /**
     * Clear current things on Search view.
     */
    private void onClearSearch(AutoCompleteTextView searchPlate) {
        // searchPlate is null until the menu is built, so clearing before then does nothing; once
        // it is set, searchView is set too.
        if (searchPlate == null) {
            return;
        }
        searchPlate.clearFocus();

        searchView.clearFocus();

        searchPlate.setText("");

        // Collapses the search view back to its icon after the text is cleared.
        searchView.onActionViewCollapsed();

        setItemsVisibility(menu, searchItem, true);

        hideKeyBorad(searchPlate);
    }

    @Override
    public void onBackPressed() {
        // First back press only collapses an expanded search; otherwise the rate prompt and exit
        // logic run.
        if (!searchView.isIconified()) {
            searchView.setIconified(true);
        } else {
            onBackPressedAction();
        }
    }

    public void onBackPressedAction() {
        // When AppRate.app_launched returns true, this back press ends here and the double-press
        // timer is not started.
        if (AppRate.app_launched(this)) {
            return;
        }

        // A second press within the two-second window below finishes the activity through the
        // default back handling.
        if (doubleBackToExitPressedOnce) {
            super.onBackPressed();
            return;
        }

        this.doubleBackToExitPressedOnce = true;

        Toast.makeText(
                this,
                getResources().getString(R.string.tap_twice_to_exit),
                Toast.LENGTH_SHORT
        ).show();

        // After 2000 ms the flag resets, so the next press needs a second tap again.
        new Handler().postDelayed(
                new Runnable() {

                    @Override
                    public void run() {
                        doubleBackToExitPressedOnce = false;
                    }
                },
                2000
        );
    }


    private void hideKeyBorad(AutoCompleteTextView searchPlate) {
        InputMethodManager imm = (InputMethodManager) getSystemService(
                Context.INPUT_METHOD_SERVICE
        );
        // Uses the search plate's window token, so it only hides a keyboard opened for this
        // window.
        imm.hideSoftInputFromWindow(searchPlate.getWindowToken(), 0);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        // Toolbar shortcuts check the matching drawer item and switch fragments; every item still
        // goes on to the default handling.
        switch (id) {
            case R.id.acction_ipa: {
                navigationView.setCheckedItem(R.id.nav_api);
                onSwitchFragment(R.id.nav_api);
                break;
            }
            case R.id.acction_learn: {
                navigationView.setCheckedItem(R.id.nav_learn);
                onSwitchFragment(R.id.nav_learn);
                break;
            }
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void setTitle(CharSequence title) {
        // Relies on setSupportActionBar having run in onCreate, which gives getSupportActionBar a
        // value.
        this.mTitle = title;
        getSupportActionBar().setTitle(mTitle);
    }
    /*-------------------------------------------------------------------------------------------*/
    /*----------------------------------------------------------------------------------- menu */

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Returning true shows the tapped drawer item as selected.
        int id = item.getItemId();
        onSwitchFragment(id);
        return true;
    }

    /**
     * Maps a drawer id to a fragment singleton. Some ids open outside screens or send mail
     * instead, leaving fragment null so only the drawer closes. Unknown ids also leave fragment
     * null.
     */
    private void onSwitchFragment(int id) {
        BaseFragment fragment = null;

        switch (id) {
            case R.id.nav_api: {
                // IPA and Learn stay on the current fragment and show a toast while their
                // singleton still reports waiting for data.
                if (IPAfragment.getInstance().isWaitingLoadData() == false) {
                    fragment = IPAfragment.getInstance();
                } else {
                    Toast.makeText(getApplicationContext(),
                            getResources().getString(R.string.please_wait_for_loading_data),
                            Toast.LENGTH_SHORT).show();
                }
                break;
            }
            case R.id.nav_dictionary: {
                fragment = DictionaryFragment.getInstance();
                break;
            }
            case R.id.nav_game: {
                GoogleServicesUtils.openIQTestAppInGooglePlay(this);
                break;
            }
            case R.id.nav_introduce: {
                fragment = IntroduceFragment.getInstance();
                break;
            }
            case R.id.nav_learn: {
                if (LearnFragment.getInstance().isWaitingLoadData() == false) {
                    fragment = LearnFragment.getInstance();
                } else {
                    Toast.makeText(getApplicationContext(),
                            getResources().getString(R.string.please_wait_for_loading_data),
                            Toast.LENGTH_SHORT).show();
                }
                break;
            }
            case R.id.nav_mail_us: {
                Utils.onSendMailToMe(this);
                break;
            }
            case R.id.nav_practise: {
                fragment = PractiseFragment.getInstance();
                break;
            }
            case R.id.nav_privacy_policy: {
                fragment = PrivacyPolicyFragment.getInstance();
                break;
            }
            case R.id.nav_rate_this_app: {
                try {
                    // Any exception from openAppRating falls back to onOpenRateThisApp.
                    Utils.openAppRating(this);
                } catch (Exception ex) {
                    Utils.onOpenRateThisApp(this);
                }

                break;
            }
            case R.id.nav_settings: {
                fragment = SettingFragment.getInstance();
                break;
            }
            case R.id.nav_share_this_app: {
                Utils.onShareThisApp(this);
                break;
            }
            case R.id.nav_pro_version:{
                GoogleServicesUtils.openLearnEnglishPronunciationPro(this);
                break;
            }
        }

        // Cleared on every switch, so only the latest failed commit triggers a retry in onResume.
        isError = false;
        if (fragment != null) {
            FragmentTransaction tx = getSupportFragmentManager().beginTransaction();
            tx.replace(R.id.flContainer, fragment);
            try {
                // commit throws once the activity's state is saved; the fallback commits anyway,
                // and only if that also fails is isError set.
                tx.commit();
            } catch (Exception ex) {
                try {
                    tx.commitAllowingStateLoss();
                } catch (Exception e2) {
                    isError = true;
                }
            }
        }

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // The drawer closes for every id, including those that open other screens.
        drawer.closeDrawer(Gravity.START);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Retries the default IPA fragment once after a switch whose commit failed.
        if (isError) {
            isError = false;
            onSwitchFragment(R.id.nav_api);
        }
    }

    /*------------------------------------------------------------- intent broadcast manager ---*/
    private BroadcastReceiver mPracticeNowReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Checks the drawer item first so the highlight matches the fragment being switched
            // to.
            navigationView.setCheckedItem(R.id.nav_practise);
            onSwitchFragment(R.id.nav_practise);
        }
    };

    private void onRegisterPracticeNow() {
        LocalBroadcastManager.getInstance(this).registerReceiver(mPracticeNowReceiver,
                new IntentFilter(PRACTICE_NOW_INTENT));
    }

    private void onUnregisterPracticeNow() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mPracticeNowReceiver);
    }

    /*----------------------------------------------------------------------------*/
    private BroadcastReceiver mLearnNowReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Same flow as the practise receiver, triggered by LEARN_NOW_INTENT.
            navigationView.setCheckedItem(R.id.nav_learn);
            onSwitchFragment(R.id.nav_learn);
        }
    };

    private void onRegisterLearnNow() {
        LocalBroadcastManager.getInstance(this).registerReceiver(mLearnNowReceiver,
                new IntentFilter(LEARN_NOW_INTENT));
    }

    private void onUnregisterLearnNow() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mLearnNowReceiver);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result goes to the LearnFragment singleton, whatever its request code, before the
        // default handling.
        LearnFragment.getInstance().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    /*----------------------------------------- UnityAds banner ads handle ------------------*/

    @Override
    public void onUnityAdsReady(String s) {
        // Nothing is loaded when isCanShowAds returns false. Otherwise, on the UI thread, any
        // current banner is destroyed before the listener and bottom-center position are set and
        // the placement is loaded; exceptions are only printed.
        if (isCanShowAds() == true) {
            Utilities.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        UnityBanners.destroy();
                        UnityBanners.setBannerListener(HomeActivity.this);
                        UnityBanners.setBannerPosition(BannerPosition.BOTTOM_CENTER);
                        UnityBanners.loadBanner(HomeActivity.this, placementID);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });

        }
    }
    /*
    * UnityBanner Handle
    * */
    @Override
    public void onUnityBannerLoaded(String s, View view) {
        try {
            // The banner view is added only when it has no parent, because ViewGroup.addView
            // rejects a child that already has one; any exception, such as a missing root layout,
            // is ignored.
            if (view.getParent() == null) {
                ViewGroup ll = findViewById(R.id.unityads_layout_root);
                ll.addView(view);
            }
        } catch (Exception ex) {

        }
    }

    @Override
    public void onUnityBannerClick(String s) {
        // Each banner click is recorded through SharedPreference with the application context.
        SharedPreference.onSaveNumberClickAds(getApplicationContext());
    }

    @Override
    public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {

    }

    @Override
    public void onUnityAdsStart(String s) {

    }

    @Override
    public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {

    }

    @Override
    public void onUnityBannerUnloaded(String s) {

    }

    @Override
    public void onUnityBannerError(String s) {

    }

    @Override
    public void onUnityBannerHide(String s) {

    }

    @Override
    public void onUnityBannerShow(String s) {

    }
    /*----------------------------------------- UnityAds banner ads handle ------------------*/
}
