/*
 * Lists IPA letters, one row per item, each shown as "/letter/" with listen, detail and video
 * buttons. Tapping the listen button or the row plays the letter through the abstract
 * playIPALetterAudio with the trimmed file name. The detail button opens IPADetailActivity with
 * the item, but only after HomeActivity.wordArrayListFull holds words. The video button only shows
 * a pro-version message. The row count is fixed at 44, so the given list must hold at least 44
 * items.
 */
package uit.quocnguyen.learnpronunciationwith3000popularenglishwords.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import uit.quocnguyen.learnpronunciationwith3000popularenglishwords.HomeActivity;
import uit.quocnguyen.learnpronunciationwith3000popularenglishwords.R;
import uit.quocnguyen.learnpronunciationwith3000popularenglishwords.activities.IPADetailActivity;
import uit.quocnguyen.learnpronunciationwith3000popularenglishwords.models.IPAItem;
import uit.quocnguyen.learnpronunciationwith3000popularenglishwords.utils.ViewUtils;

abstract public class IPARecycleViewAdapter extends RecyclerView.Adapter<IPARecycleViewAdapter.ViewHolder> {
    Context context;
    ArrayList<IPAItem> ipaItemArrayList;

    public IPARecycleViewAdapter(ArrayList<IPAItem> ipaItemArrayList) {
        this.ipaItemArrayList = ipaItemArrayList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Stored here because the click handlers set in onBindViewHolder need it to start the
        // detail activity. RecyclerView always creates a holder before binding it.
        context = viewGroup.getContext();
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        View view = inflater.inflate(R.layout.recycle_view_ipa_item, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
        viewHolder.txtLetter.setText("/" + ipaItemArrayList.get(position).getLetter() + "/");
        viewHolder.ivListen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is captured when the row is bound. The click reads the item at that
                // index from the list as it is at click time.
                playIPALetterAudio(ipaItemArrayList.get(position).getListenFile().trim(), ipaItemArrayList.get(position).getLetter());
            }
        });
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewUtils.onAddDelayTimeForClick(v);
                playIPALetterAudio(ipaItemArrayList.get(position).getListenFile().trim(), ipaItemArrayList.get(position).getLetter());
            }
        });
        viewHolder.ivDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns quietly until the full word list is loaded and not empty.
                if (HomeActivity.wordArrayListFull == null || HomeActivity.wordArrayListFull.size() == 0) {
                    return;
                }
                ViewUtils.onAddDelayTimeForClick(v);
                Intent intent = new Intent(context, IPADetailActivity.class);
                // This overload of putExtra needs IPAItem to be Serializable or Parcelable. The
                // item is passed under the key "ipa_item".
                intent.putExtra("ipa_item", ipaItemArrayList.get(position));
                context.startActivity(intent);
            }
        });
        viewHolder.ivYouTube.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewUtils.onAddDelayTimeForClick(v);
                Toast.makeText(v.getContext(), v.getContext().getResources().getString(R.string.this_feature_available_in_pro_version), Toast.LENGTH_LONG).show();
            }
        });
    }

    public abstract void play3000WordsAudio(String fileName);

    @Override
    public int getItemCount() {
        // Fixed rather than taken from the list. Binding positions 0 to 43 index into
        // ipaItemArrayList, so a shorter list throws IndexOutOfBoundsException.
        return 44;
    }

    public abstract void playIPALetterAudio(String fileName, String content);

    /**
     * Looks up the letter text and the three buttons once per row, so binding does not search the
     * view tree again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView txtLetter;
        public ImageButton ivListen;
        public ImageButton ivDetail;
        public ImageButton ivYouTube;

        public ViewHolder(View itemView) {
            super(itemView);
            txtLetter = itemView.findViewById(R.id.txtLetter);
            ivListen = itemView.findViewById(R.id.ivListen);
            ivDetail = itemView.findViewById(R.id.ivDetail);
            ivYouTube = itemView.findViewById(R.id.ivYoutube);
        }
    }
}
