/*
 * Implements VideoItemDao on top of a RoomDatabase by pairing each write with a reusable statement
 * adapter and each read with a SQL query and a cursor mapping. The constructor builds the insert,
 * delete, update and delete-all statements once. Each write method wraps its adapter call in a
 * transaction. Each read method binds its arguments, walks the cursor column by column and
 * rebuilds VideoItem objects. Booleans travel as the integers 1 and 0, and the bind positions in
 * every binder must follow the placeholder order of its SQL string.
 */
package uit.quocnguyen.learnpronunciationwith3000popularenglishwords.models;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class VideoItemDao_Impl implements VideoItemDao {
  // Database shared by every adapter and query; all transactions and cursors come from it.
  private final RoomDatabase __db;

  // Builds and binds the INSERT statement for one VideoItem per row, and serves all three insert
  // overloads.
  private final EntityInsertionAdapter __insertionAdapterOfVideoItem;

  // Deletes rows by primary key only, ignoring every other field of the items passed in.
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfVideoItem;

  // Rewrites every column of the row whose id matches the item's id.
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfVideoItem;

  // Single shared statement for deleteAll; it is acquired and released on each call so it can be
  // reused.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public VideoItemDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Each anonymous adapter states its SQL and binding once, and the compiled statement is reused
    // across calls instead of being parsed each time.
    this.__insertionAdapterOfVideoItem = new EntityInsertionAdapter<VideoItem>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT means an id already in the table makes the insert fail with a constraint error
        // instead of replacing the existing row.
        return "INSERT OR ABORT INTO `VideoItem`(`id`,`mThumb`,`mTitle`,`description`,`duration`,`isVideoEmbeddable`,`mTopicsName`,`isPlaying`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, VideoItem value) {
        // Bind indices are 1-based and follow the column list above: 1 id, 2 mThumb, 3 mTitle, 4
        // description, 5 duration, 6 isVideoEmbeddable, 7 mTopicsName, 8 isPlaying. Null strings
        // become SQL NULL.
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.id);
        }
        if (value.mThumb == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.mThumb);
        }
        if (value.mTitle == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.mTitle);
        }
        if (value.description == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.description);
        }
        if (value.duration == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.duration);
        }
        final int _tmp;
        // SQLite has no boolean type, so true is stored as 1 and false as 0; the readers below
        // turn any nonzero value back into true.
        _tmp = value.isVideoEmbeddable ? 1 : 0;
        stmt.bindLong(6, _tmp);
        if (value.mTopicsName == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.mTopicsName);
        }
        final int _tmp_1;
        // isPlaying is persisted as well, so a row read back keeps whatever playing flag was saved
        // with it.
        _tmp_1 = value.isPlaying ? 1 : 0;
        stmt.bindLong(8, _tmp_1);
      }
    };
    this.__deletionAdapterOfVideoItem = new EntityDeletionOrUpdateAdapter<VideoItem>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `VideoItem` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, VideoItem value) {
        // Only the key is bound, for the WHERE clause; deleting an item whose id is not in the
        // table changes nothing.
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.id);
        }
      }
    };
    this.__updateAdapterOfVideoItem = new EntityDeletionOrUpdateAdapter<VideoItem>(__db) {
      @Override
      public String createQuery() {
        // Nine placeholders: eight for the new values and a ninth for WHERE id. Both id positions
        // come from the same field, so update rewrites id with its own value and can never move a
        // row to a new key.
        return "UPDATE OR ABORT `VideoItem` SET `id` = ?,`mThumb` = ?,`mTitle` = ?,`description` = ?,`duration` = ?,`isVideoEmbeddable` = ?,`mTopicsName` = ?,`isPlaying` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, VideoItem value) {
        // Positions 1 through 8 mirror the insert binder, so a new column must be added to both
        // binders, in the same position.
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.id);
        }
        if (value.mThumb == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.mThumb);
        }
        if (value.mTitle == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.mTitle);
        }
        if (value.description == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.description);
        }
        if (value.duration == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.duration);
        }
        final int _tmp;
        _tmp = value.isVideoEmbeddable ? 1 : 0;
        stmt.bindLong(6, _tmp);
        if (value.mTopicsName == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.mTopicsName);
        }
        final int _tmp_1;
        _tmp_1 = value.isPlaying ? 1 : 0;
        stmt.bindLong(8, _tmp_1);
        // Position 9 feeds WHERE `id` = ?, so an item whose id has no row updates nothing.
        if (value.id == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.id);
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM VideoItem";
        return _query;
      }
    };
  }

  @Override
  public void insert(VideoItem... videoItems) {
    // The transaction makes the batch all-or-nothing. If any insert throws,
    // setTransactionSuccessful is skipped and endTransaction in the finally block rolls every row
    // back. For example, inserting three items whose second id already exists leaves the table
    // unchanged, and the exception reaches the caller.
    __db.beginTransaction();
    try {
      __insertionAdapterOfVideoItem.insert(videoItems);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(VideoItem videoItems) {
    __db.beginTransaction();
    try {
      // Uses the same begin, mark and end pattern as the varargs overload; a duplicate id still
      // throws out to the caller after the rollback.
      __insertionAdapterOfVideoItem.insert(videoItems);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(List<VideoItem> videoItems) {
    __db.beginTransaction();
    try {
      // Inserts the list in iteration order inside one transaction; an empty list commits without
      // touching the table.
      __insertionAdapterOfVideoItem.insert(videoItems);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(VideoItem... videoItems) {
    __db.beginTransaction();
    try {
      // handleMultiple runs the delete statement once per item inside this transaction, so the
      // whole batch commits or rolls back together.
      __deletionAdapterOfVideoItem.handleMultiple(videoItems);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(List<VideoItem> videoItems) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfVideoItem.handleMultiple(videoItems);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(VideoItem... videoItems) {
    __db.beginTransaction();
    try {
      // Each item is updated through its own id, and items with no matching row are skipped
      // without error. Any exception skips the success mark, so the whole batch is rolled back.
      __updateAdapterOfVideoItem.handleMultiple(videoItems);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    // The statement is acquired before the transaction and released only after endTransaction.
    // This returns the shared statement to reuse whether the delete succeeds or throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // Removes every row with one statement; on an empty table it simply affects zero rows.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public List<VideoItem> getAllVideoItems() {
    final String _sql = "SELECT * FROM VideoItem";
    // The query has zero bind arguments. The statement comes from a pool and must be released,
    // which the finally block does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are resolved by name once, before the loop; getColumnIndexOrThrow throws
      // IllegalArgumentException if the result lacks a column.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfMThumb = _cursor.getColumnIndexOrThrow("mThumb");
      final int _cursorIndexOfMTitle = _cursor.getColumnIndexOrThrow("mTitle");
      final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
      final int _cursorIndexOfDuration = _cursor.getColumnIndexOrThrow("duration");
      final int _cursorIndexOfIsVideoEmbeddable = _cursor.getColumnIndexOrThrow("isVideoEmbeddable");
      final int _cursorIndexOfMTopicsName = _cursor.getColumnIndexOrThrow("mTopicsName");
      final int _cursorIndexOfIsPlaying = _cursor.getColumnIndexOrThrow("isPlaying");
      // getCount presizes the list to the row count, so an empty table yields an empty list, never
      // null.
      final List<VideoItem> _result = new ArrayList<VideoItem>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final VideoItem _item;
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        final String _tmpMThumb;
        _tmpMThumb = _cursor.getString(_cursorIndexOfMThumb);
        final String _tmpMTitle;
        _tmpMTitle = _cursor.getString(_cursorIndexOfMTitle);
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        final String _tmpDuration;
        _tmpDuration = _cursor.getString(_cursorIndexOfDuration);
        final boolean _tmpIsVideoEmbeddable;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsVideoEmbeddable);
        // Any nonzero stored value reads as true, matching the 1 and 0 encoding used when binding.
        _tmpIsVideoEmbeddable = _tmp != 0;
        final String _tmpMTopicsName;
        _tmpMTopicsName = _cursor.getString(_cursorIndexOfMTopicsName);
        // The argument order must match the constructor: duration is passed before description,
        // the reverse of their column order.
        _item = new VideoItem(_tmpId,_tmpMThumb,_tmpMTitle,_tmpDuration,_tmpDescription,_tmpIsVideoEmbeddable,_tmpMTopicsName);
        final boolean _tmpIsPlaying;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsPlaying);
        _tmpIsPlaying = _tmp_1 != 0;
        // isPlaying is not a constructor parameter, so it is copied from the row after
        // construction.
        _item.isPlaying = _tmpIsPlaying;
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the statement released even if mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public VideoItem getVideoItem(String id) {
    final String _sql = "SELECT * FROM VideoItem WHERE id=?";
    // One bind argument, for the single id placeholder.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id binds SQL NULL, and the comparison id = NULL is never true, so no row comes back
    // and the method returns null.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfMThumb = _cursor.getColumnIndexOrThrow("mThumb");
      final int _cursorIndexOfMTitle = _cursor.getColumnIndexOrThrow("mTitle");
      final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
      final int _cursorIndexOfDuration = _cursor.getColumnIndexOrThrow("duration");
      final int _cursorIndexOfIsVideoEmbeddable = _cursor.getColumnIndexOrThrow("isVideoEmbeddable");
      final int _cursorIndexOfMTopicsName = _cursor.getColumnIndexOrThrow("mTopicsName");
      final int _cursorIndexOfIsPlaying = _cursor.getColumnIndexOrThrow("isPlaying");
      final VideoItem _result;
      // id is the primary key, so at most one row matches, and only the first row is read.
      if(_cursor.moveToFirst()) {
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        final String _tmpMThumb;
        _tmpMThumb = _cursor.getString(_cursorIndexOfMThumb);
        final String _tmpMTitle;
        _tmpMTitle = _cursor.getString(_cursorIndexOfMTitle);
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        final String _tmpDuration;
        _tmpDuration = _cursor.getString(_cursorIndexOfDuration);
        final boolean _tmpIsVideoEmbeddable;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsVideoEmbeddable);
        _tmpIsVideoEmbeddable = _tmp != 0;
        final String _tmpMTopicsName;
        _tmpMTopicsName = _cursor.getString(_cursorIndexOfMTopicsName);
        _result = new VideoItem(_tmpId,_tmpMThumb,_tmpMTitle,_tmpDuration,_tmpDescription,_tmpIsVideoEmbeddable,_tmpMTopicsName);
        final boolean _tmpIsPlaying;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsPlaying);
        _tmpIsPlaying = _tmp_1 != 0;
        _result.isPlaying = _tmpIsPlaying;
      } else {
        // No matching row yields null rather than an exception, so callers must check the result.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Cursor getRepoCursor() {
    // The cursor is returned open and unmapped; no finally block here closes it, so closing it
    // falls to the caller.
    final String _sql = "SELECT * FROM VideoItem";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    return _cursor;
  }

  @Override
  public List<VideoItem> getVideoItemByName(int max, String... name) {
    // The size of the IN list is known only at call time, so the SQL is built on each call with
    // one placeholder per name and a final one for LIMIT. For example, three names give IN (?,?,?)
    // LIMIT ? with four arguments.
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM VideoItem WHERE id IN (");
    // name itself must not be null, since reading its length would throw NullPointerException.
    final int _inputSize = name.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") LIMIT ");
    _stringBuilder.append("?");
    final String _sql = _stringBuilder.toString();
    // Names fill positions 1 through n, and max takes position n+1.
    final int _argCount = _inputSize + 1;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : name) {
      // A null name is bound as SQL NULL, which never matches any row.
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    // Resetting to one past the last name keeps max at position n+1 regardless of how the loop
    // advanced the index.
    _argIndex = 1 + _inputSize;
    // SQLite treats a negative LIMIT as no limit and a LIMIT of 0 as returning no rows.
    _statement.bindLong(_argIndex, max);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfMThumb = _cursor.getColumnIndexOrThrow("mThumb");
      final int _cursorIndexOfMTitle = _cursor.getColumnIndexOrThrow("mTitle");
      final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
      final int _cursorIndexOfDuration = _cursor.getColumnIndexOrThrow("duration");
      final int _cursorIndexOfIsVideoEmbeddable = _cursor.getColumnIndexOrThrow("isVideoEmbeddable");
      final int _cursorIndexOfMTopicsName = _cursor.getColumnIndexOrThrow("mTopicsName");
      final int _cursorIndexOfIsPlaying = _cursor.getColumnIndexOrThrow("isPlaying");
      final List<VideoItem> _result = new ArrayList<VideoItem>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final VideoItem _item_1;
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        final String _tmpMThumb;
        _tmpMThumb = _cursor.getString(_cursorIndexOfMThumb);
        final String _tmpMTitle;
        _tmpMTitle = _cursor.getString(_cursorIndexOfMTitle);
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        final String _tmpDuration;
        _tmpDuration = _cursor.getString(_cursorIndexOfDuration);
        final boolean _tmpIsVideoEmbeddable;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsVideoEmbeddable);
        _tmpIsVideoEmbeddable = _tmp != 0;
        final String _tmpMTopicsName;
        _tmpMTopicsName = _cursor.getString(_cursorIndexOfMTopicsName);
        _item_1 = new VideoItem(_tmpId,_tmpMThumb,_tmpMTitle,_tmpDuration,_tmpDescription,_tmpIsVideoEmbeddable,_tmpMTopicsName);
        final boolean _tmpIsPlaying;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsPlaying);
        _tmpIsPlaying = _tmp_1 != 0;
        _item_1.isPlaying = _tmpIsPlaying;
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<VideoItem> getVideoItemByTopicName(String... topicName) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Matches rows whose mTopicsName equals any of the given topics. The statement is rebuilt on
    // each call because the placeholder count follows the number of topics; for example, two
    // topics give IN (?,?) with two arguments.
    _stringBuilder.append("SELECT * FROM VideoItem WHERE mTopicsName IN (");
    // topicName must not be null, since reading its length would throw NullPointerException.
    final int _inputSize = topicName.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // There are no arguments beyond the topics, unlike getVideoItemByName, which adds one for
    // LIMIT.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : topicName) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfMThumb = _cursor.getColumnIndexOrThrow("mThumb");
      final int _cursorIndexOfMTitle = _cursor.getColumnIndexOrThrow("mTitle");
      final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
      final int _cursorIndexOfDuration = _cursor.getColumnIndexOrThrow("duration");
      final int _cursorIndexOfIsVideoEmbeddable = _cursor.getColumnIndexOrThrow("isVideoEmbeddable");
      final int _cursorIndexOfMTopicsName = _cursor.getColumnIndexOrThrow("mTopicsName");
      final int _cursorIndexOfIsPlaying = _cursor.getColumnIndexOrThrow("isPlaying");
      // The query has no ORDER BY, so rows come back in whatever order SQLite returns them.
      final List<VideoItem> _result = new ArrayList<VideoItem>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final VideoItem _item_1;
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        final String _tmpMThumb;
        _tmpMThumb = _cursor.getString(_cursorIndexOfMThumb);
        final String _tmpMTitle;
        _tmpMTitle = _cursor.getString(_cursorIndexOfMTitle);
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        final String _tmpDuration;
        _tmpDuration = _cursor.getString(_cursorIndexOfDuration);
        final boolean _tmpIsVideoEmbeddable;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsVideoEmbeddable);
        _tmpIsVideoEmbeddable = _tmp != 0;
        final String _tmpMTopicsName;
        _tmpMTopicsName = _cursor.getString(_cursorIndexOfMTopicsName);
        _item_1 = new VideoItem(_tmpId,_tmpMThumb,_tmpMTitle,_tmpDuration,_tmpDescription,_tmpIsVideoEmbeddable,_tmpMTopicsName);
        final boolean _tmpIsPlaying;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsPlaying);
        _tmpIsPlaying = _tmp_1 != 0;
        _item_1.isPlaying = _tmpIsPlaying;
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
