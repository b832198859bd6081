/*
 * Shows one word passed in by the caller: a row of tappable IPA chips for its pronunciation, the
 * word's learning panel built by a WordManager inside linParent, a bottom banner ad, and sometimes
 * a full-screen video ad. onCreate does all the setup. Chip taps either play a sound or open a
 * video list. Speech recognition results that come back to this activity are passed on as a local
 * broadcast. The Unity banner listener methods attach the banner view and count ad clicks, and
 * onDestroy removes the banner.
 */
package uit.quocnguyen.learnpronunciationwith3000popularenglishwords.activities;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.speech.tts.TextToSpeech;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.nex3z.flowlayout.FlowLayout;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.banners.IUnityBannerListener;
import com.unity3d.services.banners.UnityBanners;
import com.unity3d.services.banners.view.BannerPosition;
import com.unity3d.services.core.misc.Utilities;

import java.util.ArrayList;
import java.util.List;

import uit.quocnguyen.learnpronunciationwith3000popularenglishwords.R;
import uit.quocnguyen.learnpronunciationwith3000popularenglishwords.commons.Constant;
import uit.quocnguyen.learnpronunciationwith3000popularenglishwords.commons.TYPE_SEARCH;
import uit.quocnguyen.learnpronunciationwith3000popularenglishwords.managers.WordManager;
import uit.quocnguyen.learnpronunciationwith3000popularenglishwords.models.IPAItem;
import uit.quocnguyen.learnpronunciationwith3000popularenglishwords.models.Word;
import uit.quocnguyen.learnpronunciationwith3000popularenglishwords.utils.SharedPreference;
import uit.quocnguyen.learnpronunciationwith3000popularenglishwords.utils.Utils;
import uit.quocnguyen.learnpronunciationwith3000popularenglishwords.utils.VideoUtils;

public class SearchResultActivity extends BaseActivity implements IUnityBannerListener {

    /**
     * Intent extra key under which the caller must put the Word as a Serializable; onCreate reads
     * it back with getSerializableExtra.
     */
    public static final String KEY_WORD = "key word";
    Word word;
    private LinearLayout linParent;
    private LinearLayout linPracticeNow;

    //Ads
    private String interstitialPlacementID = "video";
    /**
     * Banner placement loaded at the bottom of the screen; the interstitial placement above is
     * "video", the same string onUnityAdsFinish compares against.
     */
    private String placementID = "EnglishPronunciationBanner";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_result);

        // The banner is requested only when the SDK reports it is supported, initialized and
        // ready. UnityBanners is driven through static calls, so any banner left by an earlier
        // screen is destroyed before this activity registers itself as listener and loads its own.
        if (isCanShowAds()) {
            Utilities.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (UnityAds.isSupported() && UnityAds.isInitialized() && UnityAds.isReady()) {
                        try {
                            UnityBanners.destroy();
                            UnityBanners.setBannerListener(SearchResultActivity.this);
                            UnityBanners.setBannerPosition(BannerPosition.BOTTOM_CENTER);
                            UnityBanners.loadBanner(SearchResultActivity.this, placementID);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });


        }

        // Only on API level 26 is the orientation left unspecified; on every other level the
        // screen is locked to portrait.
        if(Build.VERSION.SDK_INT == Build.VERSION_CODES.O){
            setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // A stored counter paces the interstitial. Every opening below the threshold adds one, and
        // an opening at or above it resets the counter to 0 and tries to show the ad. If
        // TIME_TO_OPEN_ADS were 3, a count starting at 0 goes 1, 2, 3, and the fourth opening
        // shows the ad. The reset happens even when isCanShowAds is false or the ad is not ready,
        // so the cycle restarts either way.
        if (SharedPreference.getTimeToOpenAdsFullScreen(this) >= Constant.TIME_TO_OPEN_ADS) {
            SharedPreference.saveTimeToOpenAdsFullScreen(this, 0);
            if (isCanShowAds()) {
                Utilities.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (UnityAds.isReady(interstitialPlacementID)) {
                                UnityAds.show(SearchResultActivity.this, interstitialPlacementID);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });

            }
        } else {
            SharedPreference.saveTimeToOpenAdsFullScreen(this, SharedPreference.getTimeToOpenAdsFullScreen(this) + 1);

        }

        word = (Word) getIntent().getSerializableExtra(KEY_WORD);
        linParent = findViewById(R.id.linParent);
        FlowLayout lWords = findViewById(R.id.flowLayout);
        linPracticeNow = findViewById(R.id.linPracticeNow);
        // The practice section is always hidden on this screen.
        linPracticeNow.setVisibility(View.GONE);

        // The chip row appears only when the inherited ipaItemArrayList has entries. The IPA items
        // that Utils returns for the word's pronunciation each become one chip.
        if (ipaItemArrayList != null && ipaItemArrayList.size() > 0) {
            lWords.setVisibility(View.VISIBLE);
            List<IPAItem> mIPAItems = Utils.getListCharacterIpa(ipaItemArrayList, word.getmPronunciation());
            for (IPAItem wordTemp : mIPAItems
            ) {
                lWords.addView(buildLabel(wordTemp));
            }
        } else {
            lWords.setVisibility(View.GONE);
        }
        // The WordManager is built for linParent and this word and is not kept in a field. Its
        // speech hook does nothing here, and audio playback goes back to this activity's
        // play3000WordsAudio.
        new WordManager(this, linParent, word) {
            @Override
            public void speechingThisWord(Word wordToLearn) {

            }

            @Override
            public void play3000WordsAudio(String audioFile) {
                SearchResultActivity.this.play3000WordsAudio(audioFile);
            }
        };


        onAddListeners();
    }

    /**
     * Inflates one chip with no parent, so it takes no layout params until FlowLayout adds it, and
     * shows the letter between slashes, such as "/æ/".
     */
    private TextView buildLabel(final IPAItem wordTemp) {
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        TextView label = (TextView) layoutInflater.inflate(R.layout.chip_ipa_item, null, false);
        label.setText("/" + wordTemp.getLetter() + "/");

        label.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {

                    // A chip that has a listen file plays it, trimmed, through the shared media
                    // player, or speaks it when the clip fails. A chip without one opens the
                    // YouTube list for that letter as an IPA pronunciation search. Any other
                    // failure is only printed.
                    if (wordTemp.getListenFile() != null) {
                        try {
                            Utils.playIPALetter(getMediaPlayer(), getApplicationContext(), wordTemp.getListenFile().trim());
                        } catch (Exception e) {
                            getTextToSppech().speak(wordTemp.getListenFile().trim(), TextToSpeech.QUEUE_FLUSH, null);
                        }
                    } else {
                        VideoUtils.onOpenYouTubeListDetail(SearchResultActivity.this, wordTemp.getLetter(), TYPE_SEARCH.PRONUNCIATION_IPA);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        return label;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results whose request code equals the current word's id are handled; others, or a
        // missing word, end the method here.
        if (word == null || requestCode != word.getId()) {
            return;
        }
        // The first recognizer result is sent as a local broadcast with action
        // "speech_word_result_intent" and extra "speech_word_data", so receivers in this process
        // get the spoken text.
        if (resultCode == RESULT_OK && null != data) {
            ArrayList<String> result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
            String speechData = result.get(0);
            Intent intent = new Intent(WordManager.SPEECH_WORD_RESULT_INTENT);
            intent.putExtra(WordManager.SPEECH_WORD_DATA, speechData);
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);

        }
    }

    //////////////////////////////////// Unity Ads ///////////////////////////////////////////
    @Override
    public void onUnityBannerLoaded(String placementId, View view) {
        try {
            ViewGroup viewGroup = findViewById(R.id.unityads_layout_root);
            // A banner view can only be added once, because adding a view that already has a
            // parent throws. The parent check keeps repeated load callbacks from re-adding it, and
            // any other failure is swallowed.
            if (view.getParent() == null) {
                viewGroup.addView(view);
            }
        } catch (Exception ex) {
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
        // A banner click and a finished "video" interstitial both call the same SharedPreference
        // counter.
        SharedPreference.onSaveNumberClickAds(getApplicationContext());
    }

    @Override
    public void onUnityBannerHide(String placementId) {

    }

    @Override
    public void onUnityBannerError(String message) {
    }

    @Override
    public void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState) {
        super.onUnityAdsFinish(placementId, finishState);
        // The base class handles the finish first; this activity then counts it only for the
        // interstitial placement, ignoring case and ignoring null ids.
        if (placementId != null && placementId.equalsIgnoreCase(interstitialPlacementID)) {
            SharedPreference.onSaveNumberClickAds(getApplicationContext());
        }
    }

    @Override
    protected void onDestroy() {
        // The banner is destroyed before the base teardown, so the static banner state does not
        // keep this activity as its listener.
        UnityBanners.destroy();
        super.onDestroy();
    }
}
