/*
 * Room entity describing one video row: each public field, isPlaying included, is stored as a
 * column of the VideoItem table, and the same object can also be passed around through
 * serialization.
 */
package uit.quocnguyen.learnpronunciationwith3000popularenglishwords.models;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.io.Serializable;

@Entity
public class VideoItem implements Serializable {

    @PrimaryKey
    @NonNull
    public String id;
    public String mThumb;
    public String mTitle;
    public String description;
    public String duration;
    public boolean isVideoEmbeddable;
    public String mTopicsName;
    public boolean isPlaying = false;


    /**
     * Duration comes before description here, and isPlaying is not a parameter, so it stays false
     * until it is assigned.
     */
    public VideoItem(@NonNull String videoId, String Thumb, String title,
                     String duration,String description,boolean isEmbeddable, String topicsName) {
        this.id = videoId;
        mThumb = Thumb;
        mTitle = title;
        this.description = description;
        this.duration = duration;
        this.isVideoEmbeddable = isEmbeddable;
        this.mTopicsName = topicsName;
    }


}
