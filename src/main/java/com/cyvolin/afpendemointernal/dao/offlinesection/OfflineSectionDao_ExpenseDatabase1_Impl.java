/*
 * Implements the offline-section data access on a Room database, storing rows that carry an
 * Identifier, a start and end offset, a colour value and a width level. The constructor builds one
 * insertion adapter, two delete/update adapters and two shared statements; each later call reuses
 * one of them instead of compiling new SQL. Each write runs in its own transaction, and the
 * finally block ends it so a thrown error rolls the change back. Reads bind arguments to a pooled
 * RoomSQLiteQuery, walk the cursor and copy each row into a new EntityOfflineSection.
 * findByIdentifierL instead returns LiveData that reruns the same query whenever the
 * offlinesection table is reported changed.
 */
package com.cyvolin.afpendemointernal.dao.offlinesection;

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

@SuppressWarnings({"unchecked", "deprecation"})
public final class OfflineSectionDao_ExpenseDatabase1_Impl implements OfflineSectionDao {
  // Database handle shared by every method for transactions, queries and the invalidation tracker
  // that feeds findByIdentifierL.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<EntityOfflineSection> __insertionAdapterOfEntityOfflineSection;

  private final EntityDeletionOrUpdateAdapter<EntityOfflineSection> __deletionAdapterOfEntityOfflineSection;

  private final EntityDeletionOrUpdateAdapter<EntityOfflineSection> __updateAdapterOfEntityOfflineSection;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByIdentifier;

  public OfflineSectionDao_ExpenseDatabase1_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfEntityOfflineSection = new EntityInsertionAdapter<EntityOfflineSection>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) binds NULL instead of an Id of 0, so a new entity with Id 0 is stored with
        // a NULL Id while Id 7 is stored as 7; OR ABORT makes a constraint clash fail the
        // statement rather than overwrite a row.
        return "INSERT OR ABORT INTO `offlinesection` (`Id`,`Identifier`,`startOffset`,`endOffset`,`hexColor`,`widthLevel`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EntityOfflineSection value) {
        stmt.bindLong(1, value.Id);
        // Identifier is the only column bound here that can be null; the four int fields and Id
        // always bind as longs.
        if (value.Identifier == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.Identifier);
        }
        stmt.bindLong(3, value.startOffset);
        stmt.bindLong(4, value.endOffset);
        stmt.bindLong(5, value.hexColor);
        stmt.bindLong(6, value.widthLevel);
      }
    };
    this.__deletionAdapterOfEntityOfflineSection = new EntityDeletionOrUpdateAdapter<EntityOfflineSection>(__db) {
      @Override
      public String createQuery() {
        // Only the Id is matched, so the other fields of the entity passed to delete play no part.
        return "DELETE FROM `offlinesection` WHERE `Id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EntityOfflineSection value) {
        stmt.bindLong(1, value.Id);
      }
    };
    this.__updateAdapterOfEntityOfflineSection = new EntityDeletionOrUpdateAdapter<EntityOfflineSection>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means that if the new values clash with a uniqueness constraint held by
        // another row, that row is removed instead of the update failing.
        return "UPDATE OR REPLACE `offlinesection` SET `Id` = ?,`Identifier` = ?,`startOffset` = ?,`endOffset` = ?,`hexColor` = ?,`widthLevel` = ? WHERE `Id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EntityOfflineSection value) {
        stmt.bindLong(1, value.Id);
        if (value.Identifier == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.Identifier);
        }
        stmt.bindLong(3, value.startOffset);
        stmt.bindLong(4, value.endOffset);
        stmt.bindLong(5, value.hexColor);
        stmt.bindLong(6, value.widthLevel);
        // The seventh placeholder is the WHERE key and repeats Id, so an update never changes a
        // row's Id; an entity whose Id matches no row changes nothing.
        stmt.bindLong(7, value.Id);
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause, so every row of the table is removed.
        final String _query = "DELETE FROM offlinesection";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByIdentifier = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // With "=" a bound NULL matches no row, since NULL = NULL is not true in SQL;
        // deleteByIdentifier(null) therefore deletes nothing.
        final String _query = "DELETE FROM offlinesection where Identifier=?";
        return _query;
      }
    };
  }

  @Override
  public void insert(final EntityOfflineSection entity) {
    // Checks that the call is not made from inside a suspending transaction before opening a
    // blocking one.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfEntityOfflineSection.insert(entity);
      // Marking success before endTransaction is what commits; if the insert throws, this line is
      // skipped and endTransaction rolls back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> insertAll(final List<EntityOfflineSection> datas) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list goes in one transaction, so a failure on any item also undoes the earlier
      // inserts of this call; ids come back in input order.
      List<Long> _result = __insertionAdapterOfEntityOfflineSection.insertAndReturnIdsList(datas);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final EntityOfflineSection entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The count of deleted rows returned by handle is discarded, so deleting an entity with no
      // matching row passes silently.
      __deletionAdapterOfEntityOfflineSection.handle(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final EntityOfflineSection entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfEntityOfflineSection.handle(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired before the transaction and released in finally so it is
    // returned for reuse even when execution fails.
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
  public void deleteByIdentifier(final String identifier) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByIdentifier.acquire();
    int _argIndex = 1;
    // Same null rule as the SQL: a null identifier binds NULL and matches no row.
    if (identifier == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, identifier);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByIdentifier.release(_stmt);
    }
  }

  @Override
  public int getNumberOfRows() {
    final String _sql = "SELECT COUNT(*) from offlinesection";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // COUNT(*) always yields one row, so the 0 fallback only guards against an empty cursor.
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
  public List<EntityOfflineSection> findByIdentifier(final String identifier) {
    final String _sql = "SELECT * FROM offlinesection WHERE Identifier=?";
    // The second argument is the number of placeholders in the query, here one.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (identifier == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, identifier);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up once by name before the loop; a missing column throws here
      // rather than per row.
      final int _cursorIndexOFId = CursorUtil.getColumnIndexOrThrow(_cursor, "Id");
      final int _cursorIndexOFIdentifier = CursorUtil.getColumnIndexOrThrow(_cursor, "Identifier");
      final int _cursorIndexOFStartOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "startOffset");
      final int _cursorIndexOFEndOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "endOffset");
      final int _cursorIndexOFHexColor = CursorUtil.getColumnIndexOrThrow(_cursor, "hexColor");
      final int _cursorIndexOFWidthLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "widthLevel");
      // The list is pre-sized to the cursor's row count; an empty result gives an empty list,
      // never null.
      final List<EntityOfflineSection> _result = new ArrayList<EntityOfflineSection>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final EntityOfflineSection _item;
        _item = new EntityOfflineSection();
        _item.Id = _cursor.getLong(_cursorIndexOFId);
        // Identifier is copied as null when the column is NULL; the other columns are read as
        // primitives.
        if (_cursor.isNull(_cursorIndexOFIdentifier)) {
          _item.Identifier = null;
        } else {
          _item.Identifier = _cursor.getString(_cursorIndexOFIdentifier);
        }
        _item.startOffset = _cursor.getInt(_cursorIndexOFStartOffset);
        _item.endOffset = _cursor.getInt(_cursorIndexOFEndOffset);
        _item.hexColor = _cursor.getInt(_cursorIndexOFHexColor);
        _item.widthLevel = _cursor.getInt(_cursorIndexOFWidthLevel);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<EntityOfflineSection> findByBlock(final int startOffset, final int endOffset) {
    // Both offsets must match exactly, not overlap: findByBlock(10, 20) returns a row stored as
    // 10..20 but not one stored as 10..25.
    final String _sql = "SELECT * FROM offlinesection WHERE startOffset=? and endOffset=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, startOffset);
    _argIndex = 2;
    _statement.bindLong(_argIndex, endOffset);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOFId = CursorUtil.getColumnIndexOrThrow(_cursor, "Id");
      final int _cursorIndexOFIdentifier = CursorUtil.getColumnIndexOrThrow(_cursor, "Identifier");
      final int _cursorIndexOFStartOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "startOffset");
      final int _cursorIndexOFEndOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "endOffset");
      final int _cursorIndexOFHexColor = CursorUtil.getColumnIndexOrThrow(_cursor, "hexColor");
      final int _cursorIndexOFWidthLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "widthLevel");
      final List<EntityOfflineSection> _result = new ArrayList<EntityOfflineSection>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final EntityOfflineSection _item;
        _item = new EntityOfflineSection();
        _item.Id = _cursor.getLong(_cursorIndexOFId);
        if (_cursor.isNull(_cursorIndexOFIdentifier)) {
          _item.Identifier = null;
        } else {
          _item.Identifier = _cursor.getString(_cursorIndexOFIdentifier);
        }
        _item.startOffset = _cursor.getInt(_cursorIndexOFStartOffset);
        _item.endOffset = _cursor.getInt(_cursorIndexOFEndOffset);
        _item.hexColor = _cursor.getInt(_cursorIndexOFHexColor);
        _item.widthLevel = _cursor.getInt(_cursorIndexOFWidthLevel);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<List<EntityOfflineSection>> findByIdentifierL(final String identifier) {
    final String _sql = "SELECT * FROM offlinesection WHERE Identifier=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (identifier == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, identifier);
    }
    // The table name array tells the invalidation tracker which changes rerun the callable; false
    // means the query is not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"offlinesection"}, false, new Callable<List<EntityOfflineSection>>() {
      @Override
      public List<EntityOfflineSection> call() throws Exception {
        // The bound statement is reused on every rerun, so only the cursor is closed here.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOFId = CursorUtil.getColumnIndexOrThrow(_cursor, "Id");
          final int _cursorIndexOFIdentifier = CursorUtil.getColumnIndexOrThrow(_cursor, "Identifier");
          final int _cursorIndexOFStartOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "startOffset");
          final int _cursorIndexOFEndOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "endOffset");
          final int _cursorIndexOFHexColor = CursorUtil.getColumnIndexOrThrow(_cursor, "hexColor");
          final int _cursorIndexOFWidthLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "widthLevel");
          final List<EntityOfflineSection> _result = new ArrayList<EntityOfflineSection>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final EntityOfflineSection _item;
            _item = new EntityOfflineSection();
            _item.Id = _cursor.getLong(_cursorIndexOFId);
            if (_cursor.isNull(_cursorIndexOFIdentifier)) {
              _item.Identifier = null;
            } else {
              _item.Identifier = _cursor.getString(_cursorIndexOFIdentifier);
            }
            _item.startOffset = _cursor.getInt(_cursorIndexOFStartOffset);
            _item.endOffset = _cursor.getInt(_cursorIndexOFEndOffset);
            _item.hexColor = _cursor.getInt(_cursorIndexOFHexColor);
            _item.widthLevel = _cursor.getInt(_cursorIndexOFWidthLevel);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The pooled query is released only when this callable is garbage collected, since it must
      // outlive each individual query run.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // This DAO needs no type converters, so an empty list is returned.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
