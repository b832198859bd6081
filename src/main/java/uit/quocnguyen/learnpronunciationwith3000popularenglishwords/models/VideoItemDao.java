package uit.quocnguyen.learnpronunciationwith3000popularenglishwords.models;

import android.database.Cursor;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

/**
 * Room data-access interface for VideoItem; each call runs synchronously on the caller's thread.
 */
@Dao
public interface VideoItemDao {


    @Insert
    void insert(VideoItem... videoItems);

    @Insert
    void insert(VideoItem videoItems);

    @Insert
    void insert(List<VideoItem> videoItems);


    @Delete
    void delete(VideoItem... videoItems);

    @Delete
    void delete(List<VideoItem> videoItems);


    @Update
    void update(VideoItem... videoItems);

    @Query("DELETE FROM VideoItem")
    void deleteAll();


    @Query("SELECT * FROM VideoItem")
    List<VideoItem> getAllVideoItems();


    /**
     * The id column holds text but this lookup takes an int, so the number is bound as a long and
     * compared against the stored string.
     */
    @Query("SELECT * FROM VideoItem WHERE id=:id")
    VideoItem getVideoItem(int id);


    /**
     * With several names the placeholders are joined into one expression after "id=", not an IN
     * list.
     */
    @Query("SELECT * FROM VideoItem WHERE id=:name LIMIT :max")
    List<VideoItem> getVideoItemByName(int max, String... name);


    @Query("SELECT * FROM VideoItem WHERE mTopicsName=:topicName")
    List<VideoItem> getVideoItemByTopicName(String... topicName);

    @Query("SELECT * FROM VideoItem")
    Cursor getRepoCursor();

}
