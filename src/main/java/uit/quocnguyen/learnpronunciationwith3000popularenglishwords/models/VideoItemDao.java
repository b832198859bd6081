/*
 * Room data-access interface for the VideoItem table. It offers batch insert, delete and update,
 * plus reads that return full rows either as VideoItem objects or as a raw Cursor.
 */
package uit.quocnguyen.learnpronunciationwith3000popularenglishwords.models;

import android.database.Cursor;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

@Dao
public interface VideoItemDao {


    /**
     * Three insert overloads take varargs, a single item or a List, so callers can pass whatever
     * collection they already hold.
     */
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


    @Query("SELECT * FROM VideoItem WHERE id=:id")
    VideoItem getVideoItem(String id);


    /**
     * Despite the parameter name, the values are matched against the id column, and max is bound
     * to LIMIT to cap the row count.
     */
    @Query("SELECT * FROM VideoItem WHERE id IN (:name) LIMIT :max")
    List<VideoItem> getVideoItemByName(int max, String... name);


    @Query("SELECT * FROM VideoItem WHERE mTopicsName IN (:topicName)")
    List<VideoItem> getVideoItemByTopicName(String... topicName);

    /**
     * Returns an open cursor over every row; the caller owns it and must close it.
     */
    @Query("SELECT * FROM VideoItem")
    Cursor getRepoCursor();

}
