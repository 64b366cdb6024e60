/*
 * Implements the pagetag DAO on top of Room. Four prepared statements are built once in the
 * constructor and reused by the write methods: insert, delete by key, update by key, and clear
 * table. Each write runs inside a begin/commit/end transaction, so an exception skips
 * setTransactionSuccessful and rolls back. getAll hands back LiveData that re-queries when pagetag
 * changes, while getNumberOfRows queries once on the calling thread.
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
public final class PageTagDao_Impl implements PageTagDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<EntityPageTag> __insertionAdapterOfEntityPageTag;

  private final EntityDeletionOrUpdateAdapter<EntityPageTag> __deletionAdapterOfEntityPageTag;

  private final EntityDeletionOrUpdateAdapter<EntityPageTag> __updateAdapterOfEntityPageTag;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public PageTagDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfEntityPageTag = new EntityInsertionAdapter<EntityPageTag>(__db) {
      @Override
      public String createQuery() {
        // An Id of 0 becomes NULL through nullif, so new entities left at 0 get a key from SQLite,
        // while nonzero Ids are inserted as given. A duplicate key aborts the insert.
        return "INSERT OR ABORT INTO `pagetag` (`Id`,`tag`,`timestamp`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EntityPageTag value) {
        // The bind order follows the createQuery columns. tag is the only nullable field and is
        // bound as SQL NULL when absent.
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
        // Deletion matches on Id only; tag and timestamp on the entity play no part.
        stmt.bindLong(1, value.Id);
      }
    };
    this.__updateAdapterOfEntityPageTag = new EntityDeletionOrUpdateAdapter<EntityPageTag>(__db) {
      @Override
      public String createQuery() {
        // The fourth placeholder is the WHERE key and repeats the Id, so an entity whose Id
        // matches no row changes nothing. A conflict on another constraint replaces that other
        // row.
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
    // This single compiled DELETE is shared across deleteAll calls and must be released after each
    // acquire.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM pagetag";
        return _query;
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void delete(final EntityPageTag... words) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Each entity becomes its own DELETE inside one shared transaction, so either all of them
      // are applied or none are.
      __deletionAdapterOfEntityPageTag.handleMultiple(words);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired outside the try but released in finally, so it is returned to the
    // shared statement even if executeUpdateDelete throws.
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
    // Room re-runs call() after any write to pagetag and posts a list sorted by descending
    // timestamp. Observers see an update after each insert, update or delete.
    return __db.getInvalidationTracker().createLiveData(new String[]{"pagetag"}, false, new Callable<List<EntityPageTag>>() {
      @Override
      public List<EntityPageTag> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "Id");
          final int _cursorIndexOfTag = CursorUtil.getColumnIndexOrThrow(_cursor, "tag");
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
          // The capacity is taken from the cursor count so the list needs no resizing while rows
          // are copied.
          final List<EntityPageTag> _result = new ArrayList<EntityPageTag>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final EntityPageTag _item;
            _item = new EntityPageTag();
            _item.Id = _cursor.getLong(_cursorIndexOfId);
            // A NULL tag column is kept as a null field rather than an empty string.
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

      // The query is reused for every refresh, so its release waits until this callable is
      // finalized.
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
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      // This query runs only once, so it is released right after its cursor is closed.
      _statement.release();
    }
  }

  @Override
  public Long insert(final EntityPageTag datas) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The adapter returns the rowid of the new row. On failure, finally ends the transaction
      // uncommitted and the exception reaches the caller.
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
      // The returned list holds one id per input entity, in the same order. A single rejected row
      // rolls back the whole list.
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
      // The row is updated in place by its Id. A missing Id is not an error; the commit simply
      // changes no rows.
      __updateAdapterOfEntityPageTag.handle(data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
