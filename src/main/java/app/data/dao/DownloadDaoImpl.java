/*
 * Implements DownloadDao on top of a RoomDatabase. The constructor prepares an insert-or-replace
 * adapter that binds nine DownloadTask fields, a delete adapter keyed on taskId, and a shared
 * delete-by-taskId statement. The four readers (findByUrl, getAll, findTaskById and getQueued) all
 * work the same way: acquire a pooled query, bind any argument, resolve column positions by name,
 * build one DownloadTask per row, then close the cursor and release the query in finally. save,
 * delete and deleteById each run inside their own transaction, which commits only if the statement
 * completes.
 */
package app.data.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import app.model.DownloadTask;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

@SuppressWarnings("unchecked")
public final class DownloadDaoImpl implements DownloadDao {
  /**
   * All queries, transactions, adapters and shared statements in this class run on this database.
   */
  private final RoomDatabase __db;

  /**
   * Used by save. Its statement writes all nine columns and replaces any row that clashes on a
   * unique key.
   */
  private final EntityInsertionAdapter<DownloadTask> __insertionAdapterOfDownloadTask;

  /**
   * Used by delete. Only taskId is bound, so a task's other fields do not affect which row is
   * removed.
   */
  private final EntityDeletionOrUpdateAdapter<DownloadTask> __deletionAdapterOfDownloadTask;

  /**
   * This shared statement is reused across deleteById calls. It must be acquired before each use
   * and released afterwards so later calls can reuse it.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  public DownloadDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDownloadTask = new EntityInsertionAdapter<DownloadTask>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `DownloadTask` (`taskId`,`name`,`path`,`url`,`size`,`taskTime`,`state`,`offset`,`speed`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DownloadTask value) {
        // Positions 1 to 4 are taskId, name, path and url. Each binds NULL when its getter returns
        // null.
        if (value.getTaskId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getTaskId());
        }
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getPath() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getPath());
        }
        if (value.getUrl() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getUrl());
        }
        // The five numeric fields are bound with bindLong and have no null branch. getTime fills
        // the taskTime column and getStateCode fills state. For example, a task with size 2048 and
        // offset 512 stores 2048 at position 5 and 512 at position 8.
        stmt.bindLong(5, value.getSize());
        stmt.bindLong(6, value.getTime());
        stmt.bindLong(7, value.getStateCode());
        stmt.bindLong(8, value.getOffset());
        stmt.bindLong(9, value.getSpeed());
      }
    };
    this.__deletionAdapterOfDownloadTask = new EntityDeletionOrUpdateAdapter<DownloadTask>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `DownloadTask` WHERE `taskId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DownloadTask value) {
        // If taskId is null, the comparison matches no row, so that task stays stored.
        if (value.getTaskId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getTaskId());
        }
      }
    };
    new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from DownloadTask";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from DownloadTask where taskId = ?";
        return _query;
      }
    };
    new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from DownloadTask where url = ?";
        return _query;
      }
    };
  }

  /**
   * Reports that no type converter is needed, since every column is bound and read as a string,
   * long or int.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  /**
   * Returns the first task whose url equals the argument, or null if there is none. A null url
   * also returns null, because url = NULL is never true. If several tasks share a url, the row
   * SQLite returns first wins.
   */
  @Override
  public DownloadTask findByUrl(final String url) {
    final String _sql = "select * from DownloadTask where url = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (url == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, url);
    }
    // Room throws here if this blocking call is made from inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    // Passing false reads the cursor directly without copying it. Passing null means there is no
    // cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Positions are looked up by column name before any row is read, so the order of select *
      // does not matter. A missing column throws IllegalArgumentException.
      final int _cursorIndexOfTaskId = CursorUtil.getColumnIndexOrThrow(_cursor, "taskId");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "taskTime");
      final int _cursorIndexOfStateCode = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "offset");
      final int _cursorIndexOfSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "speed");
      final DownloadTask _result;
      if(_cursor.moveToFirst()) {
        final String _tmpTaskId;
        if (_cursor.isNull(_cursorIndexOfTaskId)) {
          _tmpTaskId = null;
        } else {
          _tmpTaskId = _cursor.getString(_cursorIndexOfTaskId);
        }
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final String _tmpPath;
        if (_cursor.isNull(_cursorIndexOfPath)) {
          _tmpPath = null;
        } else {
          _tmpPath = _cursor.getString(_cursorIndexOfPath);
        }
        final String _tmpUrl;
        if (_cursor.isNull(_cursorIndexOfUrl)) {
          _tmpUrl = null;
        } else {
          _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        }
        // Numeric columns are read with getLong or getInt and passed straight on. Only the four
        // text columns go through an isNull check.
        final long _tmpSize;
        _tmpSize = _cursor.getLong(_cursorIndexOfSize);
        final long _tmpTime;
        _tmpTime = _cursor.getLong(_cursorIndexOfTime);
        final int _tmpStateCode;
        _tmpStateCode = _cursor.getInt(_cursorIndexOfStateCode);
        final long _tmpOffset;
        _tmpOffset = _cursor.getLong(_cursorIndexOfOffset);
        final long _tmpSpeed;
        _tmpSpeed = _cursor.getLong(_cursorIndexOfSpeed);
        // The arguments must follow the constructor's order (taskId, name, path, url, size,
        // taskTime, state, offset, speed). Swapping two longs such as size and offset would
        // compile but store the values in the wrong fields.
        _result = new DownloadTask(_tmpTaskId,_tmpName,_tmpPath,_tmpUrl,_tmpSize,_tmpTime,_tmpStateCode,_tmpOffset,_tmpSpeed);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the query in finally returns the pooled statement even if
      // mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns every task in cursor order. An empty table gives an empty list, never null.
   */
  @Override
  public List<DownloadTask> getAll() {
    final String _sql = "select * from DownloadTask";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfTaskId = CursorUtil.getColumnIndexOrThrow(_cursor, "taskId");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "taskTime");
      final int _cursorIndexOfStateCode = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "offset");
      final int _cursorIndexOfSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "speed");
      // The capacity is set to the row count so the list does not grow while rows are added.
      final List<DownloadTask> _result = new ArrayList<DownloadTask>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DownloadTask _item;
        final String _tmpTaskId;
        if (_cursor.isNull(_cursorIndexOfTaskId)) {
          _tmpTaskId = null;
        } else {
          _tmpTaskId = _cursor.getString(_cursorIndexOfTaskId);
        }
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final String _tmpPath;
        if (_cursor.isNull(_cursorIndexOfPath)) {
          _tmpPath = null;
        } else {
          _tmpPath = _cursor.getString(_cursorIndexOfPath);
        }
        final String _tmpUrl;
        if (_cursor.isNull(_cursorIndexOfUrl)) {
          _tmpUrl = null;
        } else {
          _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        }
        final long _tmpSize;
        _tmpSize = _cursor.getLong(_cursorIndexOfSize);
        final long _tmpTime;
        _tmpTime = _cursor.getLong(_cursorIndexOfTime);
        final int _tmpStateCode;
        _tmpStateCode = _cursor.getInt(_cursorIndexOfStateCode);
        final long _tmpOffset;
        _tmpOffset = _cursor.getLong(_cursorIndexOfOffset);
        final long _tmpSpeed;
        _tmpSpeed = _cursor.getLong(_cursorIndexOfSpeed);
        _item = new DownloadTask(_tmpTaskId,_tmpName,_tmpPath,_tmpUrl,_tmpSize,_tmpTime,_tmpStateCode,_tmpOffset,_tmpSpeed);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Inserts the task, or replaces a row that clashes on a unique key, and returns the rowid SQLite
   * reports. The transaction is marked successful only after the insert returns. If the insert
   * throws, endTransaction rolls it back.
   */
  @Override
  public long save(final DownloadTask download) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfDownloadTask.insertAndReturnId(download);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns the task whose taskId equals the argument, or null if there is none. A null taskId
   * also returns null, because equality with NULL never holds.
   */
  @Override
  public DownloadTask findTaskById(final String taskId) {
    final String _sql = "select * from DownloadTask where taskId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (taskId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, taskId);
    }
    // Room throws here if this blocking call is made from inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfTaskId = CursorUtil.getColumnIndexOrThrow(_cursor, "taskId");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "taskTime");
      final int _cursorIndexOfStateCode = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "offset");
      final int _cursorIndexOfSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "speed");
      final DownloadTask _result;
      // Only the first row is mapped. Any further matching rows are ignored.
      if(_cursor.moveToFirst()) {
        final String _tmpTaskId;
        if (_cursor.isNull(_cursorIndexOfTaskId)) {
          _tmpTaskId = null;
        } else {
          _tmpTaskId = _cursor.getString(_cursorIndexOfTaskId);
        }
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final String _tmpPath;
        if (_cursor.isNull(_cursorIndexOfPath)) {
          _tmpPath = null;
        } else {
          _tmpPath = _cursor.getString(_cursorIndexOfPath);
        }
        final String _tmpUrl;
        if (_cursor.isNull(_cursorIndexOfUrl)) {
          _tmpUrl = null;
        } else {
          _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        }
        final long _tmpSize;
        _tmpSize = _cursor.getLong(_cursorIndexOfSize);
        final long _tmpTime;
        _tmpTime = _cursor.getLong(_cursorIndexOfTime);
        final int _tmpStateCode;
        _tmpStateCode = _cursor.getInt(_cursorIndexOfStateCode);
        final long _tmpOffset;
        _tmpOffset = _cursor.getLong(_cursorIndexOfOffset);
        final long _tmpSpeed;
        _tmpSpeed = _cursor.getLong(_cursorIndexOfSpeed);
        // The argument order must match the constructor's parameters, as in findByUrl.
        _result = new DownloadTask(_tmpTaskId,_tmpName,_tmpPath,_tmpUrl,_tmpSize,_tmpTime,_tmpStateCode,_tmpOffset,_tmpSpeed);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Removes each given task by taskId inside one transaction. If any removal throws, none of them
   * is kept. The number of rows removed is not returned.
   */
  @Override
  public void delete(final DownloadTask... downloads) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfDownloadTask.handleMultiple(downloads);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Acquires the shared statement, binds taskId and executes it inside a transaction. It releases
   * the statement in finally after endTransaction, so the next call can reuse it. A taskId that
   * matches no row changes nothing and does not throw.
   */
  @Override
  public void deleteById(final String taskId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
    int _argIndex = 1;
    if (taskId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, taskId);
    }
    __db.beginTransaction();
    try {
      // The number of affected rows returned here is not passed back to the caller.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteById.release(_stmt);
    }
  }

  /**
   * Returns the tasks whose state is 10, with the highest taskTime first. For example, tasks with
   * taskTime 100, 300 and 200 come back in the order 300, 200, 100. Tasks with equal taskTime have
   * no defined order among themselves.
   */
  @Override
  public List<DownloadTask> getQueued() {
    final String _sql = "select * from DownloadTask where state = 10 order by taskTime desc";
    // The state value is fixed in the SQL text, so the query is acquired with zero arguments and
    // nothing is bound.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfTaskId = CursorUtil.getColumnIndexOrThrow(_cursor, "taskId");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "taskTime");
      final int _cursorIndexOfStateCode = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "offset");
      final int _cursorIndexOfSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "speed");
      // The capacity is set to the row count. If no task has state 10, the result is an empty
      // list.
      final List<DownloadTask> _result = new ArrayList<DownloadTask>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DownloadTask _item;
        final String _tmpTaskId;
        if (_cursor.isNull(_cursorIndexOfTaskId)) {
          _tmpTaskId = null;
        } else {
          _tmpTaskId = _cursor.getString(_cursorIndexOfTaskId);
        }
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final String _tmpPath;
        if (_cursor.isNull(_cursorIndexOfPath)) {
          _tmpPath = null;
        } else {
          _tmpPath = _cursor.getString(_cursorIndexOfPath);
        }
        final String _tmpUrl;
        if (_cursor.isNull(_cursorIndexOfUrl)) {
          _tmpUrl = null;
        } else {
          _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        }
        final long _tmpSize;
        _tmpSize = _cursor.getLong(_cursorIndexOfSize);
        final long _tmpTime;
        _tmpTime = _cursor.getLong(_cursorIndexOfTime);
        final int _tmpStateCode;
        _tmpStateCode = _cursor.getInt(_cursorIndexOfStateCode);
        final long _tmpOffset;
        _tmpOffset = _cursor.getLong(_cursorIndexOfOffset);
        final long _tmpSpeed;
        _tmpSpeed = _cursor.getLong(_cursorIndexOfSpeed);
        // Each row goes through the same nine-column mapping as getAll, in the same constructor
        // order.
        _item = new DownloadTask(_tmpTaskId,_tmpName,_tmpPath,_tmpUrl,_tmpSize,_tmpTime,_tmpStateCode,_tmpOffset,_tmpSpeed);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Releasing in finally returns the pooled query even when a column lookup or read throws.
      _cursor.close();
      _statement.release();
    }
  }
}
