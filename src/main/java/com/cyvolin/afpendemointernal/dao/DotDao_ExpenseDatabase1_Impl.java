/*
 * Implements DotDao over the dot table, with SQL bound to EntityDot's eight columns. Writes go
 * through Room adapters and a shared delete statement, each inside its own transaction, while
 * reads map cursor rows back to EntityDot field by field. The constructor builds every adapter
 * once from the RoomDatabase, and each method reuses them. getAllWords returns a LiveData that
 * re-runs its query whenever Room reports the dot table changed; findByWIds and getNumberOfRows
 * query synchronously on the calling thread.
 */
package com.cyvolin.afpendemointernal.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation", "ALL"})
public final class DotDao_ExpenseDatabase1_Impl implements DotDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<EntityDot> __insertionAdapterOfEntityDot;

  private final EntityDeletionOrUpdateAdapter<EntityDot> __updateAdapterOfEntityDot;

  // Compiled once and reused across deleteAll calls through acquire and release.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public DotDao_ExpenseDatabase1_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfEntityDot = new EntityInsertionAdapter<EntityDot>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an Id of 0 into NULL so SQLite assigns a fresh rowid, while any other
        // Id is inserted as given. OR ABORT makes a constraint violation throw and undo that
        // statement. For example, Id 0 receives the next generated id and Id 42 is stored as 42.
        return "INSERT OR ABORT INTO `dot` (`Id`,`wId`,`X`,`Y`,`type`,`page`,`timestamp`,`pr`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EntityDot value) {
        // Parameter positions must match the column list in createQuery: 1 to 8 are Id, wId, X, Y,
        // type, page, timestamp and pr.
        stmt.bindLong(1, value.Id);
        stmt.bindLong(2, value.wId);
        stmt.bindLong(3, value.X);
        stmt.bindLong(4, value.Y);
        stmt.bindLong(5, value.type);
        stmt.bindLong(6, value.page);
        stmt.bindLong(7, value.timestamp);
        stmt.bindLong(8, value.pr);
      }
    };
    this.__updateAdapterOfEntityDot = new EntityDeletionOrUpdateAdapter<EntityDot>(__db) {
      @Override
      public String createQuery() {
        // With OR REPLACE, if the new values break a uniqueness constraint, the conflicting row is
        // deleted instead of the update failing.
        return "UPDATE OR REPLACE `dot` SET `Id` = ?,`wId` = ?,`X` = ?,`Y` = ?,`type` = ?,`page` = ?,`timestamp` = ?,`pr` = ? WHERE `Id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EntityDot value) {
        stmt.bindLong(1, value.Id);
        stmt.bindLong(2, value.wId);
        stmt.bindLong(3, value.X);
        stmt.bindLong(4, value.Y);
        stmt.bindLong(5, value.type);
        stmt.bindLong(6, value.page);
        stmt.bindLong(7, value.timestamp);
        stmt.bindLong(8, value.pr);
        // The ninth parameter is the WHERE key, so the row is found by its Id; Id is also set to
        // that same value, so an update never moves a row to another Id.
        stmt.bindLong(9, value.Id);
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM dot";
        return _query;
      }
    };
  }

  // No type converters are needed, because every column binds as a long.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insert(final EntityDot word) {
    // This is Room's guard, which throws if this blocking call is made from inside a
    // coroutine-based transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfEntityDot.insert(word);
      // Marking success lets endTransaction commit; if insert throws, this line is skipped and
      // endTransaction rolls the insert back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> insertAll(final List<EntityDot> datas) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns one rowid per entity, in input order, and an entity with Id 0 gets its newly
      // generated id. Either every row is committed or, if one insert throws, none is.
      List<Long> _result = __insertionAdapterOfEntityDot.insertAndReturnIdsList(datas);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final EntityDot word) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the count of changed rows, which is dropped here; an entity whose Id
      // matches no row changes nothing and raises no error.
      __updateAdapterOfEntityDot.handle(word);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired before the transaction and released in finally after
    // endTransaction, so it is returned for reuse even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public LiveData<List<EntityDot>> getAllWords() {
    final String _sql = "SELECT * from dot ORDER BY Id ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Room re-runs the callable each time the dot table is invalidated; false means the callable
    // does not run inside a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"dot"}, false, new Callable<List<EntityDot>>() {
      @Override
      public List<EntityDot> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "Id");
          final int _cursorIndexOfWId = CursorUtil.getColumnIndexOrThrow(_cursor, "wId");
          final int _cursorIndexOfX = CursorUtil.getColumnIndexOrThrow(_cursor, "X");
          final int _cursorIndexOfY = CursorUtil.getColumnIndexOrThrow(_cursor, "Y");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfPage = CursorUtil.getColumnIndexOrThrow(_cursor, "page");
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
          final int _cursorIndexOfPr = CursorUtil.getColumnIndexOrThrow(_cursor, "pr");
          // Column indexes are resolved once per run, and getColumnIndexOrThrow throws if a column
          // is missing; an empty table yields an empty list, never null.
          final List<EntityDot> _result = new ArrayList<EntityDot>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final EntityDot _item;
            _item = new EntityDot();
            _item.Id = _cursor.getLong(_cursorIndexOfId);
            _item.wId = _cursor.getLong(_cursorIndexOfWId);
            _item.X = _cursor.getInt(_cursorIndexOfX);
            _item.Y = _cursor.getInt(_cursorIndexOfY);
            _item.type = _cursor.getInt(_cursorIndexOfType);
            _item.page = _cursor.getInt(_cursorIndexOfPage);
            _item.timestamp = _cursor.getLong(_cursorIndexOfTimestamp);
            _item.pr = _cursor.getInt(_cursorIndexOfPr);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The same acquired statement serves every re-run, so it is released only when the callable
      // is garbage-collected, not after each query.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public List<EntityDot> findByWIds(final List<Long> wIds) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM dot WHERE wId IN(");
    // Builds one placeholder per id: for wIds [3, 7] the SQL becomes SELECT * FROM dot WHERE wId
    // IN(?,?), with 3 bound at position 1 and 7 at position 2. A null list throws at size(); an
    // empty one gives IN(), which SQLite accepts and which matches nothing.
    final int _inputSize = wIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (Long _item : wIds) {
      // A null element binds SQL NULL, and wId IN (NULL) is never true, so that slot matches no
      // row.
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "Id");
      final int _cursorIndexOfWId = CursorUtil.getColumnIndexOrThrow(_cursor, "wId");
      final int _cursorIndexOfX = CursorUtil.getColumnIndexOrThrow(_cursor, "X");
      final int _cursorIndexOfY = CursorUtil.getColumnIndexOrThrow(_cursor, "Y");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfPage = CursorUtil.getColumnIndexOrThrow(_cursor, "page");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final int _cursorIndexOfPr = CursorUtil.getColumnIndexOrThrow(_cursor, "pr");
      final List<EntityDot> _result = new ArrayList<EntityDot>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final EntityDot _item_1;
        _item_1 = new EntityDot();
        _item_1.Id = _cursor.getLong(_cursorIndexOfId);
        _item_1.wId = _cursor.getLong(_cursorIndexOfWId);
        _item_1.X = _cursor.getInt(_cursorIndexOfX);
        _item_1.Y = _cursor.getInt(_cursorIndexOfY);
        _item_1.type = _cursor.getInt(_cursorIndexOfType);
        _item_1.page = _cursor.getInt(_cursorIndexOfPage);
        _item_1.timestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        _item_1.pr = _cursor.getInt(_cursorIndexOfPr);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      // Unlike in getAllWords, the statement is released right after the cursor closes, since this
      // query runs only once.
      _statement.release();
    }
  }

  @Override
  public int getNumberOfRows() {
    final String _sql = "SELECT COUNT(*) from dot";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // COUNT(*) yields exactly one row, so the 0 branch only guards against an empty cursor.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
