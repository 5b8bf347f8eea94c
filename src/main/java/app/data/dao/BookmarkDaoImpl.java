/*
 * Carries out each BookmarkDao operation against one RoomDatabase. The constructor builds the
 * reusable pieces: an insert-or-replace adapter that binds the five Bookmark fields, a delete
 * adapter keyed on bookmarkId, and shared delete statements for bookmarkId and url. Each read
 * acquires a pooled query, binds its argument, maps cursor rows column by column into Bookmark
 * objects, and then closes the cursor and releases the query in a finally block. Each write wraps
 * its statement in a transaction that is marked successful only after the statement returns, so a
 * thrown error rolls the change back.
 */
package app.data.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import app.model.Bookmark;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

@SuppressWarnings("unchecked")
public final class BookmarkDaoImpl implements BookmarkDao {
  /**
   * All queries, transactions, adapters and shared statements in this class run on this database.
   */
  private final RoomDatabase __db;

  /**
   * Used by insert and insertAll. Its statement writes all five columns and replaces any row that
   * clashes on a unique key.
   */
  private final EntityInsertionAdapter<Bookmark> __insertionAdapterOfBookmark;

  /**
   * Used by delete. Each Bookmark is matched only by its bookmarkId; its other fields play no
   * part.
   */
  private final EntityDeletionOrUpdateAdapter<Bookmark> __deletionAdapterOfBookmark;

  /**
   * These are shared delete statements, compiled once and reused. Each caller acquires one, binds
   * it and executes it, then releases it in finally so the next call can reuse it.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByUrl;

  public BookmarkDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBookmark = new EntityInsertionAdapter<Bookmark>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `Bookmark` (`bookmarkId`,`url`,`host`,`createTime`,`sort`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Bookmark value) {
        // Each value binds to the placeholder that matches its column position: 1 bookmarkId, 2
        // url, 3 host (filled from getRawHost), 4 createTime, 5 sort. A null getter result binds
        // SQL NULL rather than failing.
        if (value.getBookmarkId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getBookmarkId());
        }
        if (value.getUrl() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUrl());
        }
        if (value.getRawHost() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getRawHost());
        }
        if (value.getCreateTime() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCreateTime());
        }
        if (value.getSort() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getSort());
        }
      }
    };
    this.__deletionAdapterOfBookmark = new EntityDeletionOrUpdateAdapter<Bookmark>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `Bookmark` WHERE `bookmarkId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Bookmark value) {
        // If bookmarkId is null, the WHERE clause compares to NULL, which matches no row, so that
        // Bookmark stays stored.
        if (value.getBookmarkId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getBookmarkId());
        }
      }
    };
    new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from bookmark";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from bookmark where bookmarkId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByUrl = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from bookmark where url = ?";
        return _query;
      }
    };
  }

  /**
   * Reports that no type converter is needed, since every Bookmark column is bound and read as a
   * plain string.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  /**
   * Returns the first row whose url equals the argument, or null if there is none. A null url also
   * returns null, because url = NULL is never true in SQL. With several matches and no ORDER BY,
   * SQLite decides which row comes first.
   */
  @Override
  public Bookmark findByUrl(final String url) {
    final String _sql = "select * from bookmark where url = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (url == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, url);
    }
    // Room throws here if this blocking call is made from inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    // Passing false uses the cursor directly instead of copying it into memory. Passing null means
    // there is no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name before any row is read, so the mapping does not
      // depend on the column order of select *. A missing column throws IllegalArgumentException.
      final int _cursorIndexOfBookmarkId = CursorUtil.getColumnIndexOrThrow(_cursor, "bookmarkId");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfHost = CursorUtil.getColumnIndexOrThrow(_cursor, "host");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final int _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort");
      final Bookmark _result;
      if(_cursor.moveToFirst()) {
        final String _tmpBookmarkId;
        if (_cursor.isNull(_cursorIndexOfBookmarkId)) {
          _tmpBookmarkId = null;
        } else {
          _tmpBookmarkId = _cursor.getString(_cursorIndexOfBookmarkId);
        }
        final String _tmpUrl;
        if (_cursor.isNull(_cursorIndexOfUrl)) {
          _tmpUrl = null;
        } else {
          _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        }
        final String _tmpHost;
        if (_cursor.isNull(_cursorIndexOfHost)) {
          _tmpHost = null;
        } else {
          _tmpHost = _cursor.getString(_cursorIndexOfHost);
        }
        final String _tmpCreateTime;
        if (_cursor.isNull(_cursorIndexOfCreateTime)) {
          _tmpCreateTime = null;
        } else {
          _tmpCreateTime = _cursor.getString(_cursorIndexOfCreateTime);
        }
        final String _tmpSort;
        if (_cursor.isNull(_cursorIndexOfSort)) {
          _tmpSort = null;
        } else {
          _tmpSort = _cursor.getString(_cursorIndexOfSort);
        }
        _result = new Bookmark(_tmpBookmarkId,_tmpUrl,_tmpHost,_tmpCreateTime,_tmpSort);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Both calls sit in finally so the cursor is closed and the pooled query returned even if
      // mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns every bookmark in cursor order. An empty table gives an empty list, never null.
   */
  @Override
  public List<Bookmark> getAll() {
    final String _sql = "select * from Bookmark";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfBookmarkId = CursorUtil.getColumnIndexOrThrow(_cursor, "bookmarkId");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfHost = CursorUtil.getColumnIndexOrThrow(_cursor, "host");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final int _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort");
      // The capacity is set to the row count so the list does not have to grow while rows are
      // added.
      final List<Bookmark> _result = new ArrayList<Bookmark>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Bookmark _item;
        final String _tmpBookmarkId;
        if (_cursor.isNull(_cursorIndexOfBookmarkId)) {
          _tmpBookmarkId = null;
        } else {
          _tmpBookmarkId = _cursor.getString(_cursorIndexOfBookmarkId);
        }
        final String _tmpUrl;
        if (_cursor.isNull(_cursorIndexOfUrl)) {
          _tmpUrl = null;
        } else {
          _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        }
        final String _tmpHost;
        if (_cursor.isNull(_cursorIndexOfHost)) {
          _tmpHost = null;
        } else {
          _tmpHost = _cursor.getString(_cursorIndexOfHost);
        }
        final String _tmpCreateTime;
        if (_cursor.isNull(_cursorIndexOfCreateTime)) {
          _tmpCreateTime = null;
        } else {
          _tmpCreateTime = _cursor.getString(_cursorIndexOfCreateTime);
        }
        final String _tmpSort;
        if (_cursor.isNull(_cursorIndexOfSort)) {
          _tmpSort = null;
        } else {
          _tmpSort = _cursor.getString(_cursorIndexOfSort);
        }
        _item = new Bookmark(_tmpBookmarkId,_tmpUrl,_tmpHost,_tmpCreateTime,_tmpSort);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * The LIKE pattern is built in SQL as '%' || url || '%'. It therefore tests for a substring, is
   * case-insensitive for ASCII under SQLite's default LIKE, and treats any '%' or '_' inside url
   * as a wildcard. A null url makes the pattern NULL, so nothing matches and the result is false.
   */
  @Override
  public boolean existsByUrl(final String url) {
    final String _sql = "select exists(select * from bookmark where url like '%' || ? || '%')";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (url == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, url);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final boolean _result;
      // EXISTS yields one row holding 1 or 0, which becomes true or false. If no row comes back,
      // the result is false.
      if(_cursor.moveToFirst()) {
        final int _tmp;
        _tmp = _cursor.getInt(0);
        _result = _tmp != 0;
      } else {
        _result = false;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the rowid that SQLite reports for the written row.
   */
  @Override
  public long insert(final Bookmark bookmark) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfBookmark.insertAndReturnId(bookmark);
      // Only this mark makes endTransaction commit. If insertAndReturnId throws, this line is
      // skipped and the insert is rolled back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * All bookmarks are written in one transaction. If the third of three fails, the first two are
   * rolled back as well.
   */
  @Override
  public void insertAll(final Bookmark... bookmarks) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfBookmark.insert(bookmarks);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Unlike existsByUrl, this needs an exact url match. A null url deletes nothing.
   */
  @Override
  public void deleteByUrl(final String url) {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired and bound before the transaction opens. It is released in
    // finally after the transaction ends, so the next call can reuse it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByUrl.acquire();
    int _argIndex = 1;
    if (url == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, url);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByUrl.release(_stmt);
    }
  }

  /**
   * Removes each given Bookmark by bookmarkId inside one transaction. The number of rows removed
   * is not passed back to the caller.
   */
  @Override
  public void delete(final Bookmark... bookmarks) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfBookmark.handleMultiple(bookmarks);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Follows the same steps as deleteByUrl but is keyed on bookmarkId. An id that matches no row
   * changes nothing and does not throw.
   */
  @Override
  public void deleteById(final String bookmarkId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
    int _argIndex = 1;
    if (bookmarkId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, bookmarkId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteById.release(_stmt);
    }
  }
}
