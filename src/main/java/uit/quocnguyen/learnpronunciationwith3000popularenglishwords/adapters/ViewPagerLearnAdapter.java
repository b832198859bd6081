/*
 * Pages through words in a ViewPager, one page per word, with the word as the page title.
 * instantiateItem inflates a fresh page, adds it to the container and wires its "practice now"
 * area to a local broadcast. It then builds IPA chips from the word's pronunciation and hands the
 * page to a WordManager, whose callbacks go to this adapter's play3000WordsAudio and
 * speechingThisWord. The inflated page itself is the key object: isViewFromObject compares by
 * identity, and destroyItem removes that same view. The context must be an Activity because of the
 * cast made for WordManager.
 */
package uit.quocnguyen.learnpronunciationwith3000popularenglishwords.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.PagerAdapter;

import com.nex3z.flowlayout.FlowLayout;

import java.util.List;

import uit.quocnguyen.learnpronunciationwith3000popularenglishwords.HomeActivity;
import uit.quocnguyen.learnpronunciationwith3000popularenglishwords.R;
import uit.quocnguyen.learnpronunciationwith3000popularenglishwords.activities.BaseActivity;
import uit.quocnguyen.learnpronunciationwith3000popularenglishwords.commons.TYPE_SEARCH;
import uit.quocnguyen.learnpronunciationwith3000popularenglishwords.managers.WordManager;
import uit.quocnguyen.learnpronunciationwith3000popularenglishwords.managers.WordManagerFunction;
import uit.quocnguyen.learnpronunciationwith3000popularenglishwords.models.IPAItem;
import uit.quocnguyen.learnpronunciationwith3000popularenglishwords.models.Word;
import uit.quocnguyen.learnpronunciationwith3000popularenglishwords.utils.Utils;
import uit.quocnguyen.learnpronunciationwith3000popularenglishwords.utils.VideoUtils;

abstract public class ViewPagerLearnAdapter extends PagerAdapter implements WordManagerFunction {
    private List<Word> mWords;
    private Context mContext;

    public ViewPagerLearnAdapter(Context context, List<Word> words) {
        mContext = context;
        mWords = words;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        ViewGroup layout = (ViewGroup) inflater.inflate(R.layout.view_pager_learn_item, container, false);
        // PagerAdapter requires the page to be added here and returned. isViewFromObject then
        // matches it to this exact object.
        container.addView(layout);
        LinearLayout linPracticeNow = layout.findViewById(R.id.linPracticeNow);
        linPracticeNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sent with the PRACTICE_NOW_INTENT action, so only receivers registered with
                // LocalBroadcastManager in this process get it.
                LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent(HomeActivity.PRACTICE_NOW_INTENT));
            }
        });

        FlowLayout flowLayout = layout.findViewById(R.id.flowLayout);
        flowLayout.removeAllViews();
        // A null or empty shared IPA list hides the chip row for this page.
        if (BaseActivity.ipaItemArrayList != null && BaseActivity.ipaItemArrayList.size() > 0) {
            flowLayout.setVisibility(View.VISIBLE);
            List<IPAItem> ipaItems = Utils.getListCharacterIpa(BaseActivity.ipaItemArrayList, mWords.get(position).getmPronunciation());
            for (IPAItem ipaItem : ipaItems) {
                flowLayout.addView(buildLabel(ipaItem));
            }
        } else {
            flowLayout.setVisibility(View.GONE);
        }

        // The cast throws ClassCastException if the adapter was built with a context that is not
        // an Activity. The manager is not kept after construction.
        new WordManager((Activity) mContext, layout, mWords.get(position)) {
            @Override
            public void play3000WordsAudio(String s) {
                ViewPagerLearnAdapter.this.play3000WordsAudio(s);

            }

            @Override
            public void speechingThisWord(Word word) {
                ViewPagerLearnAdapter.this.speechingThisWord(word);
            }
        };
        return layout;
    }

    private TextView buildLabel(final IPAItem ipaItem) {
        // Inflated without a parent, so the FlowLayout supplies its layout params when the chip is
        // added.
        TextView chip = (TextView) LayoutInflater.from(mContext).inflate(R.layout.chip_ipa_item, null, false);
        chip.setText("/" + ipaItem.getLetter() + "/");
        chip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A letter without an audio file opens its video list instead.
                if (ipaItem.getListenFile() != null) {
                    playIPALetterAudio(ipaItem.getListenFile().trim(), ipaItem.getLetter());
                } else {
                    VideoUtils.onOpenYouTubeListDetail(mContext, ipaItem.getLetter(), TYPE_SEARCH.PRONUNCIATION_IPA);
                }
            }
        });
        return chip;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the layout returned by instantiateItem, so removing it detaches exactly
        // that page.
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return mWords.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mWords.get(position).getmWord();
    }

    public abstract void playIPALetterAudio(String fileName, String content);

}
