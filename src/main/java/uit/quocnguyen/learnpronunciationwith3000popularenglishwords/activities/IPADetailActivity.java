/*
 * Lists every word from HomeActivity's full word list whose pronunciation contains the IPA symbol
 * passed in the "ipa_item" extra. onCreate first checks that both static lists are loaded and
 * otherwise finishes. It then sets the adapter on an empty list and starts a worker thread that
 * filters the words, handing the matches to the UI thread to fill the list and hide the progress
 * overlay. Unity banner and interstitial ads depend on isCanShowAds and a stored open counter, and
 * ad clicks or finished interstitials raise the click count that caps them. Speech recognition
 * results for the word picked in the adapter are rebroadcast locally under WordManager's action.
 */
package uit.quocnguyen.learnpronunciationwith3000popularenglishwords.activities;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.unity3d.ads.UnityAds;
import com.unity3d.services.banners.IUnityBannerListener;
import com.unity3d.services.banners.UnityBanners;
import com.unity3d.services.banners.view.BannerPosition;
import com.unity3d.services.core.misc.Utilities;

import java.util.ArrayList;
import java.util.List;

import uit.quocnguyen.learnpronunciationwith3000popularenglishwords.HomeActivity;
import uit.quocnguyen.learnpronunciationwith3000popularenglishwords.R;
import uit.quocnguyen.learnpronunciationwith3000popularenglishwords.adapters.IPADetailAdapter;
import uit.quocnguyen.learnpronunciationwith3000popularenglishwords.commons.Constant;
import uit.quocnguyen.learnpronunciationwith3000popularenglishwords.managers.WordManager;
import uit.quocnguyen.learnpronunciationwith3000popularenglishwords.models.IPAItem;
import uit.quocnguyen.learnpronunciationwith3000popularenglishwords.models.Word;
import uit.quocnguyen.learnpronunciationwith3000popularenglishwords.utils.SharedPreference;
import uit.quocnguyen.learnpronunciationwith3000popularenglishwords.utils.Utils;

public class IPADetailActivity extends BaseActivity implements IUnityBannerListener {

    IPAItem ipaItem;
    List<Word> mWord;
    TextView tvTitle;
    RecyclerView rvWords;
    IPADetailAdapter mIpaDetailAdapter;
    FrameLayout flProgressBar;
    /**
     * Used for speech word;
     */
    private Word mSpeechingWord;
    LinearLayoutManager linearLayoutManager;
    /**
     * Used for unity ads
     */
    private String interstitialPlacementID ="video";
    /**
     * Banner placement loaded in onCreate; clicks on it are counted in onUnityBannerClick.
     */
    private String placementID = "EnglishPronunciationBanner";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ipa_detail);

        if (isCanShowAds()) {
            Utilities.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // No banner is requested unless Unity Ads is supported, initialized and ready;
                    // the empty branch simply skips.
                    if (!UnityAds.isSupported() || !UnityAds.isInitialized() || !UnityAds.isReady()) {
                    } else {
                        try {
                            // Any existing banner is destroyed before this activity becomes the
                            // listener and loads its own; onDestroy destroys it again.
                            UnityBanners.destroy();
                            UnityBanners.setBannerListener(IPADetailActivity.this);
                            UnityBanners.setBannerPosition(BannerPosition.BOTTOM_CENTER);
                            UnityBanners.loadBanner(IPADetailActivity.this, placementID);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }
            });
        }
        // Only API level 26 leaves the orientation unspecified; every other version is locked to
        // portrait.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // If either static list is still null, the screen shows an error and finishes without
        // building its views.
        if (HomeActivity.wordArrayListFull == null || BaseActivity.ipaItemArrayList == null) {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show();
            finish();
        }
        else{
            int mTimeClickToOpenAdsFullScreen = SharedPreference.getTimeToOpenAdsFullScreen(IPADetailActivity.this);
            // Counter trace: each open below the threshold adds 1. The open that finds the stored
            // value at or above Constant.TIME_TO_OPEN_ADS resets it to 0 and tries the
            // interstitial, so starting from 0 the ad is tried once every threshold-plus-one
            // opens.
            if (mTimeClickToOpenAdsFullScreen >= Constant.TIME_TO_OPEN_ADS) {
                SharedPreference.saveTimeToOpenAdsFullScreen(IPADetailActivity.this, 0);
                // The counter is reset even when ads are capped and nothing is shown.
                if (isCanShowAds()) {
                    Utilities.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (UnityAds.isReady(interstitialPlacementID)) {
                                    UnityAds.show(IPADetailActivity.this, interstitialPlacementID);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    });
                }
            } else {
                SharedPreference.saveTimeToOpenAdsFullScreen(IPADetailActivity.this, mTimeClickToOpenAdsFullScreen + 1);
            }
            flProgressBar = findViewById(R.id.flProgressBar);
            // The extra must hold a serialized IPAItem; its letter titles the screen as /letter/
            // and drives the filter.
            ipaItem = (IPAItem) getIntent().getSerializableExtra("ipa_item");
            tvTitle = findViewById(R.id.tvTitle);
            rvWords = findViewById(R.id.rvWords);
            tvTitle.setText("/" + ipaItem.getLetter() + "/");
            mWord = new ArrayList<>();
            // The adapter holds mWord itself; the worker thread collects the words apart and they
            // are added to mWord on the UI thread just before notifyDataSetChanged.
            mIpaDetailAdapter = new IPADetailAdapter(mWord,IPADetailActivity.this,R.layout.ipa_detail_item) {
                @Override
                public void playIPALetterAudio(String fileName, String content) {
                    try {
                        MediaPlayer mediaPlayer = getMediaPlayer();
                        Utils.playIPALetter(mediaPlayer, IPADetailActivity.this, fileName);
                    } catch (Exception e) {
                        getTextToSppech().speak(fileName, TextToSpeech.QUEUE_FLUSH, null);
                    }
                }

                @Override
                public void play3000WordsAudio(String stringWords) {
                    IPADetailActivity.this.play3000WordsAudio(stringWords);
                }

                @Override
                public void speechingThisWord(Word word) {
                    // Stored so onActivityResult can match the recognizer's request code against
                    // this word's id.
                    mSpeechingWord = word;
                }


            };
            linearLayoutManager = new LinearLayoutManager(this);
            rvWords.setLayoutManager(linearLayoutManager);
            rvWords.setAdapter(mIpaDetailAdapter);
            // Connects the relBack view, if present, to BaseActivity.onClick, which goes back.
            onAddListeners();
            // The filter walks the whole word list on this thread; only the collected result
            // touches the adapter.
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        final List<Word> found = new ArrayList<>();

                        for (int i = 0; i < HomeActivity.wordArrayListFull.size(); i++) {
                            // The substring test is a quick prefilter; a word is kept only if one
                            // symbol returned by Utils.getListCharacterIpa for its pronunciation
                            // equals the letter, ignoring case and surrounding spaces.
                            if(HomeActivity.wordArrayListFull.get(i).getmPronunciation() != null &&
                                    ipaItem.getLetter() != null &&
                                    HomeActivity.wordArrayListFull.get(i).getmPronunciation().trim().contains(ipaItem.getLetter().trim())) {
                                List<IPAItem> ipaItemList = Utils.getListCharacterIpa(BaseActivity.ipaItemArrayList, HomeActivity.wordArrayListFull.get(i).getmPronunciation());
                                for (int j = 0; j < ipaItemList.size(); j++) {
                                    if (ipaItemList.get(j).getLetter().trim().equalsIgnoreCase(ipaItem.getLetter().trim())) {
                                        found.add(HomeActivity.wordArrayListFull.get(i));
                                        // The loop stops at the first matching symbol, so a word
                                        // containing the sound twice is added once.
                                        break;
                                    }
                                }
                            }
                        }
                        if (IPADetailActivity.this != null) {
                            IPADetailActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The adapter's own list is changed only here on the UI
                                    // thread, and then the progress overlay is hidden.
                                    mWord.addAll(found);
                                    mIpaDetailAdapter.notifyDataSetChanged();
                                    flProgressBar.setVisibility(View.GONE);
                                }
                            });
                        }
                    } catch (Exception error) {
                        // Any failure while filtering ends with a short error toast; the inner
                        // catch discards any error from showing it, so the worker ends quietly.
                        try {
                            Toast.makeText(IPADetailActivity.this.getApplicationContext(), IPADetailActivity.this.getResources().getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                        } catch (Exception e) {
                        }
                    }

                }
            });
            thread.start();
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result counts only for the word stored by speechingThisWord, using its id as the
        // request code, with RESULT_OK and non-null data.
        if (mSpeechingWord != null && requestCode == mSpeechingWord.getId() && resultCode == RESULT_OK && null != data) {
            ArrayList<String> result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
            // The first entry of EXTRA_RESULTS is taken as the recognized text.
            String stringSpeech = result.get(0);
            Intent intent = new Intent(WordManager.SPEECH_WORD_RESULT_INTENT);
            intent.putExtra(WordManager.SPEECH_WORD_DATA, stringSpeech);
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
            // Cleared so a later result with the same request code is ignored until another word
            // is chosen.
            mSpeechingWord = null;
        }
    }
    @Override
    public void onUnityBannerLoaded(String placementId, View view) {
        try {
            // A view that already has a parent cannot be added again, so a repeated load is
            // ignored; any other failure, such as a missing root layout, is swallowed.
            if (view.getParent() == null) {
                final ViewGroup imageLayout = findViewById(R.id.unityads_layout_root);
                imageLayout.addView(view);
            }
        } catch (Exception e) {

        }

    }

    @Override
    public void onUnityBannerUnloaded(String placementId) {

    }

    @Override
    public void onUnityBannerShow(String placementId) {

    }

    @Override
    public void onUnityBannerClick(String placementId) {
        // Each banner click raises the stored count that isCanShowAds caps at 10.
        SharedPreference.onSaveNumberClickAds(getApplicationContext());
    }


    @Override
    public void onUnityAdsFinish(String placementId, UnityAds.FinishState result) {
        super.onUnityAdsFinish(placementId, result);
        // Only the interstitial placement counts, compared ignoring case, so a finished
        // full-screen ad is counted like a click.
        if (placementId != null && placementId.equalsIgnoreCase(interstitialPlacementID)) {
            SharedPreference.onSaveNumberClickAds(getApplicationContext());
        }
    }

    @Override
    public void onUnityBannerHide(String placementId) {

    }

    @Override
    public void onUnityBannerError(String message) {

    }

    @Override
    protected void onDestroy() {
        // The banner is destroyed before super.onDestroy, which removes the Unity Ads listener and
        // shuts down TextToSpeech.
        UnityBanners.destroy();
        super.onDestroy();
    }
}
