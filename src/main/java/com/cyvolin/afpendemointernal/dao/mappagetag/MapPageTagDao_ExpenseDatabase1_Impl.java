/*
 * Implements MapPageTagDao on a RoomDatabase for the mappagetag table, whose rows tie a pageRawId
 * to a tagRawId under an Id key. The constructor builds reusable insert, delete, update and
 * delete-all statements on the one database. Each write runs inside a transaction that is marked
 * successful only after its statement finishes, so an exception leaves the transaction to roll
 * back when endTransaction runs. Synchronous reads bind arguments to a pooled RoomSQLiteQuery,
 * copy each cursor row into a new EntityMapPageTag, then close the cursor and release the query.
 * getAll returns LiveData that re-reads the table when the invalidation tracker reports a change
 * to mappagetag.
 */
package com.cyvolin.afpendemointernal.dao.mappagetag;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings("unchecked")
public final class MapPageTagDao_ExpenseDatabase1_Impl implements MapPageTagDao {
  /**
   * Every adapter, prepared statement and query below runs against this database, and every
   * transaction begins and ends on it.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<EntityMapPageTag> __insertionAdapterOfEntityMapPageTag;

  private final EntityDeletionOrUpdateAdapter<EntityMapPageTag> __deletionAdapterOfEntityMapPageTag;

  private final EntityDeletionOrUpdateAdapter<EntityMapPageTag> __updateAdapterOfEntityMapPageTag;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public MapPageTagDao_ExpenseDatabase1_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfEntityMapPageTag = new EntityInsertionAdapter<EntityMapPageTag>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) binds NULL when the entity's Id is 0, so Id 0 is written as NULL while Id 7
        // is written as 7; OR ABORT makes a constraint conflict throw instead of inserting.
        return "INSERT OR ABORT INTO `mappagetag` (`Id`,`pageRawId`,`tagRawId`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EntityMapPageTag value) {
        // Bind positions follow the column list: 1 is Id, 2 is pageRawId, 3 is tagRawId.
        stmt.bindLong(1, value.Id);
        stmt.bindLong(2, value.pageRawId);
        stmt.bindLong(3, value.tagRawId);
      }
    };
    this.__deletionAdapterOfEntityMapPageTag = new EntityDeletionOrUpdateAdapter<EntityMapPageTag>(__db) {
      @Override
      public String createQuery() {
        // Rows are matched by Id alone, so the page and tag values of the passed entity play no
        // part in a delete.
        return "DELETE FROM `mappagetag` WHERE `Id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EntityMapPageTag value) {
        stmt.bindLong(1, value.Id);
      }
    };
    this.__updateAdapterOfEntityMapPageTag = new EntityDeletionOrUpdateAdapter<EntityMapPageTag>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE removes rows that would break a uniqueness constraint rather than failing the
        // update.
        return "UPDATE OR REPLACE `mappagetag` SET `Id` = ?,`pageRawId` = ?,`tagRawId` = ? WHERE `Id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EntityMapPageTag value) {
        stmt.bindLong(1, value.Id);
        stmt.bindLong(2, value.pageRawId);
        stmt.bindLong(3, value.tagRawId);
        // Id is bound twice: position 1 is the new value and position 4 picks the row, so the key
        // itself never changes through this adapter.
        stmt.bindLong(4, value.Id);
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // With no WHERE clause this clears every row of the table.
        final String _query = "DELETE FROM mappagetag";
        return _query;
      }
    };
  }

  @Override
  public void delete(final EntityMapPageTag... mapPages) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The delete runs once per entity inside one transaction, so a failure part way keeps none
      // of the deletes; an entity whose Id has no row removes nothing.
      __deletionAdapterOfEntityMapPageTag.handleMultiple(mapPages);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired before the transaction and handed back in the finally
    // block, so it returns to the pool even when execution throws.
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
  public List<EntityMapPageTag> find(final long pageId, final long tagId) {
    final String _sql = "SELECT * from mappagetag where pageRawId= ? and tagRawId=? ";
    // The query object holds 2 bind slots and comes from a pool; the finally block releases it
    // after the cursor closes.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // pageId goes to the first placeholder and tagId to the second; swapping them would match the
    // reversed pair.
    _statement.bindLong(_argIndex, pageId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, tagId);
    __db.assertNotSuspendingTransaction();
    // This reads synchronously on the calling thread.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the row loop, and a missing column
      // throws.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "Id");
      final int _cursorIndexOfPageId = CursorUtil.getColumnIndexOrThrow(_cursor, "pageRawId");
      final int _cursorIndexOfTagId = CursorUtil.getColumnIndexOrThrow(_cursor, "tagRawId");
      // When nothing matches, the loop never runs and an empty list is returned, not null.
      final List<EntityMapPageTag> _result = new ArrayList<EntityMapPageTag>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final EntityMapPageTag _item;
        _item = new EntityMapPageTag();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.Id = _tmpId;
        final long _tmpPageId;
        _tmpPageId = _cursor.getLong(_cursorIndexOfPageId);
        _item.pageRawId = _tmpPageId;
        final long _tmpTagId;
        _tmpTagId = _cursor.getLong(_cursorIndexOfTagId);
        _item.tagRawId = _tmpTagId;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<List<EntityMapPageTag>> getAll() {
    final String _sql = "SELECT * from mappagetag";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The tracker watches the named table; the Callable below runs again whenever that table
    // changes while the LiveData is observed.
    return __db.getInvalidationTracker().createLiveData(new String[]{"mappagetag"}, false, new Callable<List<EntityMapPageTag>>() {
      @Override
      public List<EntityMapPageTag> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "Id");
          final int _cursorIndexOfPageId = CursorUtil.getColumnIndexOrThrow(_cursor, "pageRawId");
          final int _cursorIndexOfTagId = CursorUtil.getColumnIndexOrThrow(_cursor, "tagRawId");
          final List<EntityMapPageTag> _result = new ArrayList<EntityMapPageTag>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final EntityMapPageTag _item;
            _item = new EntityMapPageTag();
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _item.Id = _tmpId;
            final long _tmpPageId;
            _tmpPageId = _cursor.getLong(_cursorIndexOfPageId);
            _item.pageRawId = _tmpPageId;
            final long _tmpTagId;
            _tmpTagId = _cursor.getLong(_cursorIndexOfTagId);
            _item.tagRawId = _tmpTagId;
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed here, because the same query object is reused on every
          // re-run.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The pooled query is released only when this Callable is finalized, after the LiveData
        // stops using it.
        _statement.release();
      }
    });
  }

  @Override
  public int getNumberOfRows() {
    final String _sql = "SELECT COUNT(*) from mappagetag";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // COUNT(*) yields one row; the else branch returns 0 if the cursor comes back empty.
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

  @Override
  public Long insert(final EntityMapPageTag mapPage) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // insertAndReturnId returns the rowid that SQLite assigned, which the method boxes into a
      // Long.
      long _result = __insertionAdapterOfEntityMapPageTag.insertAndReturnId(mapPage);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> insertAll(final List<EntityMapPageTag> mapPage) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All inserts share one transaction, so an aborted row rolls back the earlier rows; the
      // returned ids follow the input order.
      List<Long> _result = __insertionAdapterOfEntityMapPageTag.insertAndReturnIdsList(mapPage);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final EntityMapPageTag mapPageTag) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The count of changed rows is discarded, so an Id that matches no row changes nothing and
      // reports no error.
      __updateAdapterOfEntityMapPageTag.handle(mapPageTag);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    // Every column is a long, so no type converters are needed.
    return Collections.emptyList();
  }
}
