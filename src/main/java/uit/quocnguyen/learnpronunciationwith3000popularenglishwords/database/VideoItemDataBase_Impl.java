/*
 * Gives Room the VideoItem table's definition, creates it on first open and checks it on every
 * open after that. createOpenHelper wraps a RoomOpenHelper whose delegate creates, drops and
 * validates the table. The identity hash lets Room spot a file written with a different schema.
 * createInvalidationTracker watches the same table. clearAllTables and the cached DAO both work
 * through the open helper that this method builds.
 */
package uit.quocnguyen.learnpronunciationwith3000popularenglishwords.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomMasterTable;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import uit.quocnguyen.learnpronunciationwith3000popularenglishwords.models.VideoItemDao;
import uit.quocnguyen.learnpronunciationwith3000popularenglishwords.models.VideoItemDao_Impl;

/**
 * Written by hand in the shape of Room 2.2's generated code, since no annotation processor runs;
 * Room.databaseBuilder loads it by name. The table must match VideoItem and VideoItemDao_Impl.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class VideoItemDataBase_Impl extends VideoItemDataBase {
  // Stored in room_master_table; a database written with another schema hash fails to open.
  private static final String IDENTITY_HASH = "074457a67c43dcfcdef3d4061cc33e36";

  // volatile is needed so the unlocked check in getVideoDao sees a DAO that another thread has
  // fully built.
  private volatile VideoItemDao _videoItemDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The version passed to Delegate must match the version in @Database on VideoItemDataBase,
    // which is 1. If they differ, Room treats the file as needing a migration.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Column names and types must match the check in onValidateSchema exactly. Booleans are
        // stored as INTEGER NOT NULL, and id alone is the primary key.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `VideoItem` (`id` TEXT NOT NULL, `mThumb` TEXT, `mTitle` TEXT, `description` TEXT, `duration` TEXT, `isVideoEmbeddable` INTEGER NOT NULL, `mTopicsName` TEXT, `isPlaying` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL(RoomMasterTable.CREATE_QUERY);
        // The hash is written into room_master_table when the database is created. On later opens,
        // Room compares the stored hash with IDENTITY_HASH.
        _db.execSQL(RoomMasterTable.createInsertQuery(IDENTITY_HASH));
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `VideoItem`");
        // Every callback registered on the builder is told when the table is dropped, in the order
        // it was added.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is set before the invalidation tracker is started, since the tracker's setup
        // runs on this open connection.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // This is the expected table: 8 columns. id has primary-key position 1 and the others have
        // 0, which means they are not part of the key. The notNull flags follow the NOT NULL marks
        // in createAllTables.
        final HashMap<String, TableInfo.Column> _columnsVideoItem = new HashMap<String, TableInfo.Column>(8);
        _columnsVideoItem.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoItem.put("mThumb", new TableInfo.Column("mThumb", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoItem.put("mTitle", new TableInfo.Column("mTitle", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoItem.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoItem.put("duration", new TableInfo.Column("duration", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoItem.put("isVideoEmbeddable", new TableInfo.Column("isVideoEmbeddable", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoItem.put("mTopicsName", new TableInfo.Column("mTopicsName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoItem.put("isPlaying", new TableInfo.Column("isPlaying", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysVideoItem = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesVideoItem = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoVideoItem = new TableInfo("VideoItem", _columnsVideoItem, _foreignKeysVideoItem, _indicesVideoItem);
        final TableInfo _existingVideoItem = TableInfo.read(_db, "VideoItem");
        // Any difference from the table read from the file, such as an extra, missing or retyped
        // column, fails validation. Room then refuses to open the database and includes both
        // tables in its message.
        if (! _infoVideoItem.equals(_existingVideoItem)) {
          return new RoomOpenHelper.ValidationResult(false, "VideoItem(uit.quocnguyen.learnpronunciationwith3000popularenglishwords.models.VideoItem).\n"
                  + " Expected:\n" + _infoVideoItem + "\n"
                  + " Found:\n" + _existingVideoItem);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, IDENTITY_HASH, IDENTITY_HASH);
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The helper comes from the factory set in the configuration, with Room's callback attached.
    // Room calls createOpenHelper once, when the database is built.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // There are no FTS shadow tables and no views, so only VideoItem is tracked for changes.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "VideoItem");
  }

  @Override
  public void clearAllTables() {
    // This throws on the main thread unless main-thread queries are allowed. VideoItemDataBase's
    // builder allows them, so the check passes there.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `VideoItem`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The WAL checkpoint moves logged pages into the main file before VACUUM shrinks it. SQLite
      // cannot VACUUM inside a transaction, so that step is skipped whenever an outer transaction
      // is still open.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public VideoItemDao getVideoDao() {
    // After the first call, the DAO is returned without taking the lock. The second null check
    // inside the lock stops two threads from both building one.
    if (_videoItemDao != null) {
      return _videoItemDao;
    } else {
      synchronized(this) {
        if(_videoItemDao == null) {
          _videoItemDao = new VideoItemDao_Impl(this);
        }
        return _videoItemDao;
      }
    }
  }
}
