package uit.quocnguyen.learnpronunciationwith3000popularenglishwords.database;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Gives access to the prepacked word database: createDatabase copies assets/english.db to the
 * app's database path on first use, and the helper then reads that copy.
 */
public class EnglishDatabaseHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "english.db";
    // The shipped file has user_version 1, so the helper never creates or upgrades it.
    private static final int DATABASE_VERSION = 1;

    private final Context mContext;
    private SQLiteDatabase mDataBase;

    public EnglishDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.mContext = context;
    }

    /**
     * Copies the bundled database unless a copy is already there.
     */
    public void createDatabase() throws IOException {
        File dbFile = mContext.getDatabasePath(DATABASE_NAME);
        if (dbFile.exists()) {
            return;
        }
        dbFile.getParentFile().mkdirs();
        InputStream input = mContext.getAssets().open(DATABASE_NAME);
        OutputStream output = new FileOutputStream(dbFile);
        try {
            byte[] buffer = new byte[8192];
            int length;
            while ((length = input.read(buffer)) > 0) {
                output.write(buffer, 0, length);
            }
        } finally {
            output.close();
            input.close();
        }
    }

    public void openDatabase() throws SQLException {
        mDataBase = SQLiteDatabase.openDatabase(mContext.getDatabasePath(DATABASE_NAME).getPath(),
                null, SQLiteDatabase.OPEN_READWRITE);
    }

    /**
     * Closes the database from openDatabase and the one the helper opened.
     */
    public synchronized void closeDataBase() {
        if (mDataBase != null) {
            mDataBase.close();
        }
        super.close();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
