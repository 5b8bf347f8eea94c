/*
 * Implements WebsiteDao on top of a RoomDatabase. The constructor keeps an insert-or-replace
 * adapter for all nine Website columns and a shared delete-by-websiteId statement. existsByType,
 * getDefaultWebsites and getByType run pooled queries that are released in finally, and the two
 * list readers map each row into a Website through the same nine-column mapping. insert, insertAll
 * and deleteByWebsiteId each run inside their own transaction, which commits only if the statement
 * completes.
 */
package app.data.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import app.model.Website;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

@SuppressWarnings("unchecked")
public final class WebsiteDaoImpl implements WebsiteDao {
  /**
   * All queries, transactions, adapters and shared statements in this class run on this database.
   */
  private final RoomDatabase __db;

  /**
   * Used by insert and insertAll. Its statement writes all nine columns and replaces any row that
   * clashes on a unique key.
   */
  private final EntityInsertionAdapter<Website> __insertionAdapterOfWebsite;

  /**
   * This shared statement is reused across deleteByWebsiteId calls. It is released after each use
   * so the next call can reuse it.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteByWebsiteId;

  public WebsiteDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfWebsite = new EntityInsertionAdapter<Website>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) stores NULL when the bound id is 0, which lets SQLite choose the id when id
        // is an integer primary key. Any other id is written as given. For example, an id of 0
        // goes in as NULL, while an id of 7 goes in as 7 and can replace the row already holding
        // 7.
        return "INSERT OR REPLACE INTO `Website` (`id`,`websiteId`,`websiteType`,`name`,`icon`,`url`,`country`,`iconType`,`sort`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Website value) {
        // id, websiteType and iconType are bound with bindLong and have no null branch. The six
        // text fields bind NULL when their getter returns null.
        stmt.bindLong(1, value.getId());
        if (value.getWebsiteId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getWebsiteId());
        }
        stmt.bindLong(3, value.getWebsiteType());
        if (value.getName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getName());
        }
        if (value.getIcon() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getIcon());
        }
        if (value.getUrl() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getUrl());
        }
        if (value.getCountry() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getCountry());
        }
        stmt.bindLong(8, value.getIconType());
        if (value.getSort() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getSort());
        }
      }
    };
    new EntityDeletionOrUpdateAdapter<Website>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `Website` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Website value) {
        stmt.bindLong(1, value.getId());
      }
    };
    new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from website";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByWebsiteId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from website where websiteId = ?";
        return _query;
      }
    };
  }

  /**
   * Reports that no type converter is needed, since every column is bound and read as a string or
   * an int.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  /**
   * Returns the rowid SQLite reports. When id is an integer primary key and the Website was given
   * id 0, this is the id SQLite chose. If the insert throws, the transaction is not marked
   * successful and is rolled back.
   */
  @Override
  public long insert(final Website website) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfWebsite.insertAndReturnId(website);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Binds the type as a long and runs an EXISTS query that yields one row holding 1 or 0, which
   * becomes true or false. If no row comes back, the result is false.
   */
  @Override
  public boolean existsByType(final int type) {
    final String _sql = "select exists(select * from website where websiteType = ?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, type);
    // Room throws here if this blocking call is made from inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final boolean _result;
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
   * Gives the same rows as getByType(100), but the value is fixed in the SQL, so the query takes
   * zero arguments. The rows come back in cursor order, and an empty result is an empty list.
   */
  @Override
  public List<Website> getDefaultWebsites() {
    final String _sql = "select * from website where websiteType = 100";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Passing false reads the cursor directly without copying it. Passing null means there is no
    // cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Positions are looked up by column name before any row is read. A missing column throws
      // IllegalArgumentException.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfWebsiteId = CursorUtil.getColumnIndexOrThrow(_cursor, "websiteId");
      final int _cursorIndexOfWebsiteType = CursorUtil.getColumnIndexOrThrow(_cursor, "websiteType");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
      final int _cursorIndexOfIconType = CursorUtil.getColumnIndexOrThrow(_cursor, "iconType");
      final int _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort");
      final List<Website> _result = new ArrayList<Website>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Website _item;
        final int _tmpId;
        // The three numeric columns are read with getInt and passed straight on. Only the six text
        // columns go through an isNull check.
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpWebsiteId;
        if (_cursor.isNull(_cursorIndexOfWebsiteId)) {
          _tmpWebsiteId = null;
        } else {
          _tmpWebsiteId = _cursor.getString(_cursorIndexOfWebsiteId);
        }
        final int _tmpWebsiteType;
        _tmpWebsiteType = _cursor.getInt(_cursorIndexOfWebsiteType);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final String _tmpIcon;
        if (_cursor.isNull(_cursorIndexOfIcon)) {
          _tmpIcon = null;
        } else {
          _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
        }
        final String _tmpUrl;
        if (_cursor.isNull(_cursorIndexOfUrl)) {
          _tmpUrl = null;
        } else {
          _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        }
        final String _tmpCountry;
        if (_cursor.isNull(_cursorIndexOfCountry)) {
          _tmpCountry = null;
        } else {
          _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
        }
        final int _tmpIconType;
        _tmpIconType = _cursor.getInt(_cursorIndexOfIconType);
        final String _tmpSort;
        if (_cursor.isNull(_cursorIndexOfSort)) {
          _tmpSort = null;
        } else {
          _tmpSort = _cursor.getString(_cursorIndexOfSort);
        }
        // The arguments must follow the constructor's order: id, websiteId, websiteType, name,
        // icon, url, country, iconType, sort.
        _item = new Website(_tmpId,_tmpWebsiteId,_tmpWebsiteType,_tmpName,_tmpIcon,_tmpUrl,_tmpCountry,_tmpIconType,_tmpSort);
        _result.add(_item);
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
   * All websites are written in one transaction. If any insert throws, the ones already written
   * are rolled back with it.
   */
  @Override
  public void insertAll(final Website... websites) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfWebsite.insert(websites);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns every website whose websiteType equals the argument, in cursor order. If none matches,
   * the result is an empty list.
   */
  @Override
  public List<Website> getByType(final int websiteType) {
    final String _sql = "select * from website where websiteType = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, websiteType);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfWebsiteId = CursorUtil.getColumnIndexOrThrow(_cursor, "websiteId");
      final int _cursorIndexOfWebsiteType = CursorUtil.getColumnIndexOrThrow(_cursor, "websiteType");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
      final int _cursorIndexOfIconType = CursorUtil.getColumnIndexOrThrow(_cursor, "iconType");
      final int _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort");
      // The capacity is set to the row count so the list does not grow while rows are added.
      final List<Website> _result = new ArrayList<Website>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Website _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpWebsiteId;
        if (_cursor.isNull(_cursorIndexOfWebsiteId)) {
          _tmpWebsiteId = null;
        } else {
          _tmpWebsiteId = _cursor.getString(_cursorIndexOfWebsiteId);
        }
        final int _tmpWebsiteType;
        _tmpWebsiteType = _cursor.getInt(_cursorIndexOfWebsiteType);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final String _tmpIcon;
        if (_cursor.isNull(_cursorIndexOfIcon)) {
          _tmpIcon = null;
        } else {
          _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
        }
        final String _tmpUrl;
        if (_cursor.isNull(_cursorIndexOfUrl)) {
          _tmpUrl = null;
        } else {
          _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        }
        final String _tmpCountry;
        if (_cursor.isNull(_cursorIndexOfCountry)) {
          _tmpCountry = null;
        } else {
          _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
        }
        final int _tmpIconType;
        _tmpIconType = _cursor.getInt(_cursorIndexOfIconType);
        final String _tmpSort;
        if (_cursor.isNull(_cursorIndexOfSort)) {
          _tmpSort = null;
        } else {
          _tmpSort = _cursor.getString(_cursorIndexOfSort);
        }
        // This uses the same nine-argument constructor order as getDefaultWebsites.
        _item = new Website(_tmpId,_tmpWebsiteId,_tmpWebsiteType,_tmpName,_tmpIcon,_tmpUrl,_tmpCountry,_tmpIconType,_tmpSort);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Matches on websiteId, not on the id column used by inserts. A null websiteId deletes nothing,
   * since equality with NULL never holds. The shared statement is bound before the transaction
   * opens and released in finally after it ends.
   */
  @Override
  public void deleteByWebsiteId(final String websiteId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByWebsiteId.acquire();
    int _argIndex = 1;
    if (websiteId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, websiteId);
    }
    __db.beginTransaction();
    try {
      // The number of deleted rows returned here is not passed back to the caller.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByWebsiteId.release(_stmt);
    }
  }
}
