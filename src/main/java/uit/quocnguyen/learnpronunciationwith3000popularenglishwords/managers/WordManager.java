/*
 * Binds one Word to a word-detail layout: it fills whichever text views the layout contains,
 * styles the star rating and restores the saved rating, and wires the buttons. A microphone tap
 * calls the subclass hook speechingThisWord, opens the speech prompt through Utils and registers a
 * local broadcast receiver. When the result broadcast arrives, the receiver compares the
 * normalized spoken text with the word, turns the similarity into 0–5 stars, shows and saves them,
 * then unregisters itself. The listen button delegates to play3000WordsAudio. Every view lookup is
 * null-checked, so a layout may leave out any of these views.
 */
package uit.quocnguyen.learnpronunciationwith3000popularenglishwords.managers;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.LayerDrawable;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.graphics.drawable.DrawableCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import uit.quocnguyen.learnpronunciationwith3000popularenglishwords.R;
import uit.quocnguyen.learnpronunciationwith3000popularenglishwords.models.Word;
import uit.quocnguyen.learnpronunciationwith3000popularenglishwords.utils.SharedPreference;
import uit.quocnguyen.learnpronunciationwith3000popularenglishwords.utils.Utils;

/**
 * Subclasses supply the audio playback and the microphone hook declared in WordManagerFunction.
 */
public abstract class WordManager implements WordManagerFunction {
    /**
     * Intent extra key that carries the recognized text in the result broadcast.
     */
    public static final String SPEECH_WORD_DATA = "speech_word_data";
    /**
     * Action the receiver filters on; the result must be sent through LocalBroadcastManager with
     * this action to reach it.
     */
    public static final String SPEECH_WORD_RESULT_INTENT = "speech_word_result_intent";
    ViewGroup layout;
    Activity activity;
    RatingBar ratingBar;
    Word word;
    /**
     * Registered on each microphone tap and unregistered after it handles one result, so each tap
     * produces at most one rating update.
     */
    private BroadcastReceiver speechWordResultReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (context != null && intent != null) {
                if (ratingBar != null) {
                    String data = intent.getStringExtra(SPEECH_WORD_DATA);

                    // Both strings are normalized the same way by removing spaces and the U+2019
                    // right single quote, then trimming and lowercasing. For example, "Don’t Know"
                    // becomes "dontknow"; a plain ASCII apostrophe is kept.
                    String word_google = word.getmWord()
                            .replaceAll(" ", "")
                            .replaceAll("\u2019", "")
                            .trim()
                            .toLowerCase()
                            ;
                    String data_speech = data
                            .replaceAll(" ", "")
                            .replaceAll("\u2019", "")
                            .trim()
                            .toLowerCase();
                    float percent_the_same = Utils.getPercentTheSameBetweenTwoWords(word_google, data_speech);
                    // Scales the percentage to the five-star range: a similarity of 80 gives 80 *
                    // 5 / 100 = 4.0 stars.
                    float star = percent_the_same * 5 / 100;
                    ratingBar.setRating(star);
                    // The key is the original, unnormalized word, the same key the constructor
                    // uses to restore the rating.
                    SharedPreference.saveStarPronunciation(context, word.getmWord(), star);
                    Toast.makeText(activity, data, Toast.LENGTH_SHORT).show();

                    // Unregistering here stops later broadcasts from re-rating this word until the
                    // microphone is tapped again.
                    onUnregisterSpeechWordResultReceiver();
                }
            }
        }
    };

    /**
     * Keeps activity, layout and word in fields because the receiver and the click listeners read
     * them after construction.
     */
    public WordManager(final Activity activity, ViewGroup layout, final Word word) {
        this.layout = layout;
        this.activity = activity;
        this.word = word;

        TextView txtWord = layout.findViewById(R.id.txtWord);
        TextView txtMean = layout.findViewById(R.id.txtMean);
        TextView txtSentence1 = layout.findViewById(R.id.txtSentence1);
        TextView txtSentence2 = layout.findViewById(R.id.txtSentence2);
        TextView txtSentence3 = layout.findViewById(R.id.txtSentence3);
        TextView txtMeanSentence1 = layout.findViewById(R.id.txtMeanSentence1);
        TextView txtMeanSentence2 = layout.findViewById(R.id.txtMeanSentence2);
        TextView txtMeanSentence3 = layout.findViewById(R.id.txtMeanSentence3);
        ImageView ivSentence1 = layout.findViewById(R.id.ivSenTence1);
        ImageView ivSentence2 = layout.findViewById(R.id.ivSenTence2);
        ImageView ivSentence3 = layout.findViewById(R.id.ivSenTence3);
        TextView txtPronunciation = layout.findViewById(R.id.txtPronunciation);
        TextView txtType = layout.findViewById(R.id.txtType);
        RelativeLayout relSentence1 = layout.findViewById(R.id.relSentence1);
        RelativeLayout relSentence2 = layout.findViewById(R.id.relSentence2);
        RelativeLayout relSentence3 = layout.findViewById(R.id.relSentence3);
        LinearLayout linUsingWord = layout.findViewById(R.id.linUsingWord);
        ratingBar = layout.findViewById(R.id.ratingBar);
        if (ratingBar != null) {
            // The cast assumes the rating bar's progress drawable is a LayerDrawable with at least
            // three layers, indexed 0 to 2 below.
            LayerDrawable stars = (LayerDrawable) ratingBar.getProgressDrawable();
            // Unchecked stars
            DrawableCompat.setTint(stars.getDrawable(0), 0x33000000);
            // Secondary progress
            DrawableCompat.setTint(stars.getDrawable(1), Color.TRANSPARENT);
            // Progress
            DrawableCompat.setTint(stars.getDrawable(2), 0xFFFED80A);
            // Restores the star value last saved for this word by the receiver.
            ratingBar.setRating(SharedPreference.getStarPronunciation(activity, word.getmWord()));
        }

        final ImageButton btnMicrophone = layout.findViewById(R.id.btnMicrophone);
        if (btnMicrophone != null) {
            btnMicrophone.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View clickedView) {
                    // The subclass hook runs first, then the speech prompt opens, then the
                    // receiver is registered to catch the result.
                    speechingThisWord(word);
                    Utils.promptSpeechInput(activity, word.getmWord(), word.getId());
                    onRegisterSpeechWordResultReceiver();
                }
            });
        }

        ImageButton ivListen = layout.findViewById(R.id.ivListen);
        if (ivListen != null) {
            ivListen.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    // The word is trimmed before it is passed to the subclass playback.
                    play3000WordsAudio(word.getmWord().trim());
                }
            });
        }

        if (relSentence1 != null) {
            relSentence1.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                }
            });
        }

        if (relSentence2 != null) {
            relSentence2.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                }
            });
        }

        if (relSentence3 != null) {
            relSentence3.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                }
            });
        }

        if (ivSentence3 != null) {
            ivSentence3.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                }
            });
        }

        ImageButton ivPronounFromYoutube = layout.findViewById(R.id.ivPronounFromYoutube);
        if (ivPronounFromYoutube != null) {
            ivPronounFromYoutube.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    // This button only shows the pro-version toast.
                    Toast.makeText(view.getContext(),
                                    view.getContext().getResources().getString(R.string.this_feature_available_in_pro_version),
                                    Toast.LENGTH_LONG)
                            .show();
                }
            });
        }

        ImageButton ivMeanFromYoutube = layout.findViewById(R.id.ivMeanFromYoutube);
        if (ivMeanFromYoutube != null) {
            ivMeanFromYoutube.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    Toast.makeText(view.getContext(),
                                    view.getContext().getResources().getString(R.string.this_feature_available_in_pro_version),
                                    Toast.LENGTH_LONG)
                            .show();
                }
            });
        }

        if (txtWord != null) {
            txtWord.setText(word.getmWord());
        }
        if (txtMean != null) {
            // Builds the text as the go_to_discover_mean_of string, the word in quotes, then the
            // in_youtube string; tapping it only shows the pro-version toast.
            txtMean.setText(activity.getResources().getString(R.string.go_to_discover_mean_of) + " \""
                    + word.getmWord()
                    + "\" "
                    + activity.getResources().getString(R.string.in_youtube));
            txtMean.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    Toast.makeText(view.getContext(),
                                    view.getContext().getResources().getString(R.string.this_feature_available_in_pro_version),
                                    Toast.LENGTH_LONG)
                            .show();
                }
            });
        }

        if (txtSentence1 != null) {
            txtSentence1.setText(word.getmSentence1());
        }

        if (txtSentence2 != null) {
            txtSentence2.setText(word.getmSentence2());
        }

        if (txtSentence3 != null) {
            txtSentence3.setText(word.getmSentence3());
        }

        if (txtMeanSentence1 != null) {
            txtMeanSentence1.setText(word.getmMeanSentence1());
        }
        if (txtMeanSentence2 != null) {
            txtMeanSentence2.setText(word.getmMeanSentence2());
        }
        if (txtMeanSentence3 != null) {
            txtMeanSentence3.setText(word.getmMeanSentence3());
        }
        if (txtType != null) {
            txtType.setText(word.getmWordType());
        }

        if (txtPronunciation != null) {
            txtPronunciation.setText(word.getmPronunciation());
        }

        // The usage section is hidden only when all three sentences are null; empty strings leave
        // it visible.
        if (word.getmSentence1() == null && word.getmSentence2() == null && word.getmSentence3() == null) {
            if (linUsingWord != null)
                linUsingWord.setVisibility(View.GONE);
        }
    }

    /**
     * Registers with the activity's LocalBroadcastManager, so only broadcasts sent through that
     * same manager reach the receiver.
     */
    private void onRegisterSpeechWordResultReceiver() {
        LocalBroadcastManager
                .getInstance(activity)
                .registerReceiver(speechWordResultReceiver,
                        new IntentFilter(SPEECH_WORD_RESULT_INTENT));
    }

    private void onUnregisterSpeechWordResultReceiver() {
        LocalBroadcastManager
                .getInstance(activity)
                .unregisterReceiver(speechWordResultReceiver);
    }
}
