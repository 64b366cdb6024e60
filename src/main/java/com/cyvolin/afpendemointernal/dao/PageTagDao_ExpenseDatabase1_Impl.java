/*
 * Stores and reads tag rows in the pagetag table through Room. The constructor builds one
 * statement adapter for each kind of write, all around the shared database handle: insert, delete
 * by Id, update by Id, and delete everything. Each write method wraps its adapter call in a
 * transaction that commits only once setTransactionSuccessful is reached. Reads either count rows
 * on the calling thread or return LiveData that re-runs a newest-first query whenever the table
 * changes.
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
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings("unchecked")
public final class PageTagDao_ExpenseDatabase1_Impl implements PageTagDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<EntityPageTag> __insertionAdapterOfEntityPageTag;

  private final EntityDeletionOrUpdateAdapter<EntityPageTag> __deletionAdapterOfEntityPageTag;

  private final EntityDeletionOrUpdateAdapter<EntityPageTag> __updateAdapterOfEntityPageTag;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public PageTagDao_ExpenseDatabase1_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfEntityPageTag = new EntityInsertionAdapter<EntityPageTag>(__db) {
      @Override
      public String createQuery() {
        // nullif turns an Id of 0 into NULL, leaving the key for SQLite to choose; for example, Id
        // 0 is inserted as NULL while Id 7 is inserted as 7. OR ABORT makes an insert with a
        // clashing Id fail.
        return "INSERT OR ABORT INTO `pagetag` (`Id`,`tag`,`timestamp`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EntityPageTag value) {
        // The placeholder order must match the column list in createQuery: 1 Id, 2 tag, 3
        // timestamp. A null tag is bound as SQL NULL rather than passed to bindString.
        stmt.bindLong(1, value.Id);
        if (value.tag == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.tag);
        }
        stmt.bindLong(3, value.timestamp);
      }
    };
    this.__deletionAdapterOfEntityPageTag = new EntityDeletionOrUpdateAdapter<EntityPageTag>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `pagetag` WHERE `Id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EntityPageTag value) {
        // Only the Id is bound, so rows are matched by key alone and the entity's other fields are
        // ignored.
        stmt.bindLong(1, value.Id);
      }
    };
    this.__updateAdapterOfEntityPageTag = new EntityDeletionOrUpdateAdapter<EntityPageTag>(__db) {
      @Override
      public String createQuery() {
        // SET and WHERE both take the Id from the same entity, so the key itself never changes. OR
        // REPLACE deletes any other row that a new value would collide with, instead of failing.
        return "UPDATE OR REPLACE `pagetag` SET `Id` = ?,`tag` = ?,`timestamp` = ? WHERE `Id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EntityPageTag value) {
        stmt.bindLong(1, value.Id);
        if (value.tag == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.tag);
        }
        stmt.bindLong(3, value.timestamp);
        stmt.bindLong(4, value.Id);
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM pagetag";
        return _query;
      }
    };
  }

  /**
   * The entity fields bind as plain long and String values, so no type converters are listed.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void delete(final EntityPageTag... words) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All entities are deleted in one transaction, so a failure part way through rolls back
      // every delete. An empty array runs no delete but still commits.
      __deletionAdapterOfEntityPageTag.handleMultiple(words);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is taken before the transaction and returned in finally, so it goes back for
    // reuse even when the delete throws.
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
  public LiveData<List<EntityPageTag>> getAll() {
    final String _sql = "SELECT * from pagetag ORDER BY timestamp DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The LiveData watches the pagetag table. Each change re-runs call() and posts a fresh list,
    // ordered from the newest timestamp to the oldest. The false argument runs the query outside a
    // transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"pagetag"}, false, new Callable<List<EntityPageTag>>() {
      @Override
      public List<EntityPageTag> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "Id");
          final int _cursorIndexOfTag = CursorUtil.getColumnIndexOrThrow(_cursor, "tag");
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
          final List<EntityPageTag> _result = new ArrayList<EntityPageTag>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final EntityPageTag _item;
            _item = new EntityPageTag();
            _item.Id = _cursor.getLong(_cursorIndexOfId);
            if (_cursor.isNull(_cursorIndexOfTag)) {
              _item.tag = null;
            } else {
              _item.tag = _cursor.getString(_cursorIndexOfTag);
            }
            _item.timestamp = _cursor.getLong(_cursorIndexOfTimestamp);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The same query object serves every re-run of call(), so it is released only when this
      // callable is finalized rather than after each read.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public int getNumberOfRows() {
    final String _sql = "SELECT COUNT(*) from pagetag";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // COUNT(*) yields one row even for an empty table, which reads as 0. The else branch only
      // covers a cursor with no rows.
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
  public Long insert(final EntityPageTag datas) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // This returns the new row's id. If OR ABORT rejects the row, the exception passes through
      // finally, which ends the transaction without committing.
      long _result = __insertionAdapterOfEntityPageTag.insertAndReturnId(datas);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> insertAll(final List<EntityPageTag> datas) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The ids come back in input order. One failing row aborts the whole batch, so none of the
      // rows are kept.
      List<Long> _result = __insertionAdapterOfEntityPageTag.insertAndReturnIdsList(datas);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final EntityPageTag data) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfEntityPageTag.handle(data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
