package uit.quocnguyen.learnpronunciationwith3000popularenglishwords.database;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import uit.quocnguyen.learnpronunciationwith3000popularenglishwords.models.VideoItem;
import uit.quocnguyen.learnpronunciationwith3000popularenglishwords.models.VideoItemDao;

/**
 * Local cache of the videos found per search. Queries run on the caller's thread, the main thread
 * included (HomeActivity clears the cache in onCreate).
 */
@Database(entities = {VideoItem.class}, version = 1, exportSchema = false)
public abstract class VideoItemDataBase extends RoomDatabase {
    private static final String DATABASE_NAME = "video_items.db";
    private static VideoItemDataBase instance;

    public static synchronized VideoItemDataBase getInstance(Context context) {
        if (instance == null) {
            instance = Room.databaseBuilder(context.getApplicationContext(), VideoItemDataBase.class, DATABASE_NAME)
                    .allowMainThreadQueries()
                    .build();
        }
        return instance;
    }

    public abstract VideoItemDao getVideoDao();
}
