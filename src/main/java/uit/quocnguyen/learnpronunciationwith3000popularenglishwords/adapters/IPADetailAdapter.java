/*
 * Binds a list of words into RecyclerView rows built from a caller-chosen layout. Each bind
 * rebuilds a row of IPA chips from the word's pronunciation, using the shared
 * BaseActivity.ipaItemArrayList. It then creates a WordManager over the row, whose audio and
 * speech callbacks are passed to this adapter's own play3000WordsAudio and speechingThisWord,
 * which a subclass provides. Tapping a chip plays that letter's audio through the abstract
 * playIPALetterAudio, or opens a video list when the letter has no audio file.
 */
package uit.quocnguyen.learnpronunciationwith3000popularenglishwords.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.nex3z.flowlayout.FlowLayout;

import java.util.List;

import uit.quocnguyen.learnpronunciationwith3000popularenglishwords.R;
import uit.quocnguyen.learnpronunciationwith3000popularenglishwords.activities.BaseActivity;
import uit.quocnguyen.learnpronunciationwith3000popularenglishwords.commons.TYPE_SEARCH;
import uit.quocnguyen.learnpronunciationwith3000popularenglishwords.managers.WordManager;
import uit.quocnguyen.learnpronunciationwith3000popularenglishwords.managers.WordManagerFunction;
import uit.quocnguyen.learnpronunciationwith3000popularenglishwords.models.IPAItem;
import uit.quocnguyen.learnpronunciationwith3000popularenglishwords.models.Word;
import uit.quocnguyen.learnpronunciationwith3000popularenglishwords.utils.Utils;
import uit.quocnguyen.learnpronunciationwith3000popularenglishwords.utils.VideoUtils;

abstract public class IPADetailAdapter extends RecyclerView.Adapter<IPADetailAdapter.IPADetailViewHolder> implements WordManagerFunction {

    private List<Word> mWords;
    private Activity mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * Layout inflated for every row in onCreateViewHolder.
     */
    private int mResourceId;

    public IPADetailAdapter(List<Word> words, Activity context, int resourceId) {
        mWords = words;
        mContext = context;
        mResourceId = resourceId;
        mLayoutInflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public IPADetailViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View rowView = mLayoutInflater.inflate(mResourceId, parent, false);
        return new IPADetailViewHolder(rowView);
    }

    @Override
    public void onBindViewHolder(@NonNull final IPADetailViewHolder holder, final int position) {
        FlowLayout flowLayout = holder.itemView.findViewById(R.id.flowLayout);
        // Recycled rows still hold the previous word's chips. Without this, chips from earlier
        // binds would pile up.
        flowLayout.removeAllViews();
        // A null or empty shared IPA list hides the whole chip row instead of showing an empty
        // one.
        if (BaseActivity.ipaItemArrayList != null && BaseActivity.ipaItemArrayList.size() > 0) {
            flowLayout.setVisibility(View.VISIBLE);
            // The items returned for this word's pronunciation become chips in the order returned.
            List<IPAItem> ipaItems = Utils.getListCharacterIpa(BaseActivity.ipaItemArrayList, mWords.get(position).getmPronunciation());
            for (IPAItem ipaItem : ipaItems) {
                flowLayout.addView(buildLabel(ipaItem));
            }
        } else {
            flowLayout.setVisibility(View.GONE);
        }
        // A new manager is built on each bind and given the row view and the word. No reference to
        // it is kept here.
        new WordManager(mContext, (ViewGroup) holder.itemView, mWords.get(position)) {
            @Override
            public void play3000WordsAudio(String s) {
                IPADetailAdapter.this.play3000WordsAudio(s);
            }

            @Override
            public void speechingThisWord(Word word) {
                IPADetailAdapter.this.speechingThisWord(word);
            }
        };
    }

    class IPADetailViewHolder extends RecyclerView.ViewHolder {
        TextView tvWord;

        public IPADetailViewHolder(View itemView) {
            super(itemView);
            tvWord = itemView.findViewById(R.id.txtWord);
        }

    }

    private TextView buildLabel(final IPAItem ipaItem) {

        // Inflated without a parent, so the chip takes its layout params from the FlowLayout when
        // it is added.
        TextView chip = (TextView) LayoutInflater.from(mContext).inflate(R.layout.chip_ipa_item, null, false);
        chip.setText("/" + ipaItem.getLetter() + "/");
        chip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null listen file sends the tap to the video list for that letter instead of to
                // audio.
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
    public int getItemCount() {
        return mWords.size();
    }

    public abstract void playIPALetterAudio(String fileName, String content);
}
