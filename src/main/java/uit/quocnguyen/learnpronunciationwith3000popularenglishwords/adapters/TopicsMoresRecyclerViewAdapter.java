/*
 * Shows video items with a thumbnail, a title and an optional duration. The row whose
 * VideoItem.isPlaying flag is set gets a highlight. Those flags, kept on the shared item objects,
 * are the adapter's only selection state. A tap is ignored in remove mode. Otherwise it goes to
 * the OnSwitchVideoListener when one is set, and the highlight moves to that row. With no
 * listener, the tap goes to the abstract onOpenPlayer along with the whole list. Both setters can
 * be called at any time, because each click reads their current values.
 */
package uit.quocnguyen.learnpronunciationwith3000popularenglishwords.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import uit.quocnguyen.learnpronunciationwith3000popularenglishwords.R;
import uit.quocnguyen.learnpronunciationwith3000popularenglishwords.listeners.OnSwitchVideoListener;
import uit.quocnguyen.learnpronunciationwith3000popularenglishwords.models.VideoItem;
import uit.quocnguyen.learnpronunciationwith3000popularenglishwords.utils.ThumbUtils;
import uit.quocnguyen.learnpronunciationwith3000popularenglishwords.utils.ViewUtils;

public abstract class TopicsMoresRecyclerViewAdapter extends RecyclerView.Adapter<TopicsMoresRecyclerViewAdapter.VideoDetailViewHolder> {


    private Context mContext;
    private List<VideoItem> mVideoItems;
    private LayoutInflater mLayoutInflater;
    private int mResourceId;
    private OnSwitchVideoListener onSwitchVideoListener;
    /**
     * While true, row taps do nothing. Set through setRemove.
     */
    private boolean isRemove = false;

    public void setRemove(boolean remove) {
        isRemove = remove;
    }

    public void setOnSwitchVideoListener(OnSwitchVideoListener onSwitchVideoListener) {
        this.onSwitchVideoListener = onSwitchVideoListener;
    }

    public TopicsMoresRecyclerViewAdapter(Context context, int resourceId, List<VideoItem> videoItems) {
        mContext = context;
        mResourceId = resourceId;
        mVideoItems = videoItems;
        mLayoutInflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public VideoDetailViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View rowView = mLayoutInflater.inflate(mResourceId, parent, false);
        return new VideoDetailViewHolder(rowView);
    }

    @Override
    public void onBindViewHolder(@NonNull final VideoDetailViewHolder holder, final int position) {
        final VideoItem videoItem = mVideoItems.get(position);
        // Both branches set a color, so a recycled row never keeps another item's highlight.
        if (videoItem.isPlaying) {
            holder.flHighlight.setBackgroundColor(mContext.getResources().getColor(R.color.colorPrimary_40));
        } else {
            holder.flHighlight.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isRemove) {
                    return;
                }
                ViewUtils.onAddDelayTimeForClick(v);
                if (onSwitchVideoListener != null) {
                    onSwitchVideoListener.onSwitchToAVideo(videoItem, position);
                    // The listener is told about the switch first, then the flags and rows are
                    // updated for the new highlight.
                    onHighLightPlayingVideo(position);


                } else {
                    // With no switch listener, the full list goes along so the player can use the
                    // other videos too.
                    onOpenPlayer(videoItem, mVideoItems);
                }

            }
        });

        ThumbUtils.onShowThumb(mContext, holder.ivThumb, videoItem.mThumb);
        holder.tvTitle.setText(videoItem.mTitle);
        // The description text view is always hidden.
        if (holder.tvDescription != null) {
            holder.tvDescription.setVisibility(View.GONE);
        }

        // Null checks are needed because the row layout comes from mResourceId and may lack these
        // views.
        if (holder.tvDuration != null) {
            // A null or empty duration hides the field, so a recycled row never shows an old
            // value.
            if (videoItem.duration != null && !videoItem.duration.equalsIgnoreCase("")) {
                holder.tvDuration.setVisibility(View.VISIBLE);
                holder.tvDuration.setText(videoItem.duration);
            } else {
                holder.tvDuration.setVisibility(View.GONE);
            }
        }
    }

    public abstract void onOpenPlayer(VideoItem videoItem, List<VideoItem> mVideoItems);

    @Override
    public int getItemCount() {
        return mVideoItems.size();
    }

    /**
     * Afterwards only the chosen item is marked as playing, provided the position is within the
     * list. Example: with [A playing, B, C] and position 2, A is cleared (selectedPos = 0) and C
     * is set, then rows 2 and 0 are redrawn. If no other item was playing, selectedPos stays 0 and
     * row 0 is simply redrawn.
     */
    public void onHighLightPlayingVideo(int position) {
        int selectedPos = 0;
        if (mVideoItems != null && mVideoItems.size() > position) {
            for (int i = 0; i < mVideoItems.size(); i++) {
                if (position != i && mVideoItems.get(i).isPlaying) {
                    mVideoItems.get(i).isPlaying = false;
                    selectedPos = i;
                } else if (position == i) {
                    mVideoItems.get(i).isPlaying = true;
                }
            }
        }
        notifyItemChanged(position);
        // Redraws the row that lost the highlight, so its overlay turns transparent again.
        notifyItemChanged(selectedPos);
    }

    /**
     * A view holder for a video detail view.
     */
    class VideoDetailViewHolder extends RecyclerView.ViewHolder {


        ImageView ivThumb;
        TextView tvTitle;
        TextView tvDescription;
        ImageView ivRemove;
        TextView tvDuration;
        FrameLayout flHighlight;

        public VideoDetailViewHolder(View itemView) {
            super(itemView);
            ivThumb = itemView.findViewById(R.id.ivThumb);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            tvDescription = itemView.findViewById(R.id.tvDescription);
            ivRemove = itemView.findViewById(R.id.ivRemove);
            tvDuration = itemView.findViewById(R.id.tvDuration);
            // The highlight field is bound to the overlay view with the flOverlay id.
            flHighlight = itemView.findViewById(R.id.flOverlay);
        }


    }

}
