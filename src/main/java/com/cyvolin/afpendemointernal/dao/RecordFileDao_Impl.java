/*
 * Maps the record-file DAO calls onto SQL over Room's helpers. The constructor builds three entity
 * adapters and three shared delete statements once. After that, each write method runs one
 * statement inside its own transaction, and each query method binds its arguments, runs the query
 * and hands the cursor to one shared row reader. Page deletes and lookups only touch rows of type
 * 1. The board variants fix the page to two constant values and filter on subpage. The list
 * variants build their SQL per call with one placeholder per list element.
 */
package com.cyvolin.afpendemointernal.dao;

import android.database.Cursor;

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

/**
 * Room implementation of RecordFileDao over the recordfile table. Each write runs in its own
 * transaction; list queries return an empty list, never null, when nothing matches.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class RecordFileDao_Impl implements RecordFileDao {
  // The database that every adapter and statement is bound to; it supplies the transactions and
  // compiles the SQL.
  private final RoomDatabase __db;

  // Binds all twelve columns of an entity into the INSERT OR ABORT statement.
  private final EntityInsertionAdapter<EntityRecordFile> __insertionAdapterOfEntityRecordFile;

  // Binds only the Id, so a delete removes the row by key whatever the other fields hold.
  private final EntityDeletionOrUpdateAdapter<EntityRecordFile> __deletionAdapterOfEntityRecordFile;

  // Rewrites every column of the row whose Id matches the entity's Id.
  private final EntityDeletionOrUpdateAdapter<EntityRecordFile> __updateAdapterOfEntityRecordFile;

  // These three are compiled once and reused through acquire and release; each method releases its
  // statement in finally so the next call can take it again.
  private final SharedSQLiteStatement __preparedStmtOfDeleteByPageNum;

  private final SharedSQLiteStatement __preparedStmtOfDeleteBoardByPageNum;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // No SQL runs here; each createQuery text is compiled when its statement is first acquired.
  public RecordFileDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfEntityRecordFile = new EntityInsertionAdapter<EntityRecordFile>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an Id of 0 into NULL, so SQLite assigns the row key.
        return "INSERT OR ABORT INTO `recordfile` (`Id`,`groupId`,`page`,`subpage`,`index`,`starttimestamp`,`duration`,`name`,`path`,`bRecordDone`,`type`,`jsonIntervals`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Positions follow the column list of createQuery, Id at 1 through jsonIntervals at 12. Null
      // strings bind NULL, and the boolean binds as 1 or 0.
      @Override
      public void bind(SupportSQLiteStatement stmt, EntityRecordFile value) {
        stmt.bindLong(1, value.Id);
        stmt.bindLong(2, value.groupId);
        stmt.bindLong(3, value.page);
        stmt.bindLong(4, value.subpage);
        stmt.bindLong(5, value.index);
        stmt.bindLong(6, value.starttimestamp);
        // The float widens to double for binding; the reader narrows it back with getFloat.
        stmt.bindDouble(7, value.duration);
        if (value.name == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.name);
        }
        if (value.path == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.path);
        }
        final int _tmp;
        _tmp = value.bRecordDone ? 1 : 0;
        stmt.bindLong(10, _tmp);
        stmt.bindLong(11, value.type);
        if (value.jsonIntervals == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.jsonIntervals);
        }
      }
    };
    this.__deletionAdapterOfEntityRecordFile = new EntityDeletionOrUpdateAdapter<EntityRecordFile>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `recordfile` WHERE `Id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EntityRecordFile value) {
        stmt.bindLong(1, value.Id);
      }
    };
    // A missing Id updates no row and raises no error.
    this.__updateAdapterOfEntityRecordFile = new EntityDeletionOrUpdateAdapter<EntityRecordFile>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR REPLACE `recordfile` SET `Id` = ?,`groupId` = ?,`page` = ?,`subpage` = ?,`index` = ?,`starttimestamp` = ?,`duration` = ?,`name` = ?,`path` = ?,`bRecordDone` = ?,`type` = ?,`jsonIntervals` = ? WHERE `Id` = ?";
      }

      // Same twelve bindings as the insert, plus the key for the WHERE clause at position 13.
      @Override
      public void bind(SupportSQLiteStatement stmt, EntityRecordFile value) {
        stmt.bindLong(1, value.Id);
        stmt.bindLong(2, value.groupId);
        stmt.bindLong(3, value.page);
        stmt.bindLong(4, value.subpage);
        stmt.bindLong(5, value.index);
        stmt.bindLong(6, value.starttimestamp);
        stmt.bindDouble(7, value.duration);
        if (value.name == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.name);
        }
        if (value.path == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.path);
        }
        final int _tmp;
        _tmp = value.bRecordDone ? 1 : 0;
        stmt.bindLong(10, _tmp);
        stmt.bindLong(11, value.type);
        if (value.jsonIntervals == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.jsonIntervals);
        }
        // The WHERE key is the same Id as the SET, so the row keeps its key.
        stmt.bindLong(13, value.Id);
      }
    };
    // Deletes the type-1 files of one page, whatever their subpage.
    this.__preparedStmtOfDeleteByPageNum = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM recordfile  WHERE page=? and type=1";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteBoardByPageNum = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The board pages are fixed in the SQL text; only subpage is bound.
        final String _query = "DELETE FROM recordfile  WHERE page in (65511,65523)  and subpage=? and type=1";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM recordfile";
        return _query;
      }
    };
  }

  // Empty because every column is a primitive, a boolean or a string, so no type converter is
  // needed.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Returns the new row id, which is the key SQLite assigned when Id was 0. A conflicting Id makes
  // the insert throw; endTransaction then runs without setTransactionSuccessful, so the
  // transaction rolls back.
  @Override
  public long insert(final EntityRecordFile data) {
    // Room's check that this blocking call is not made from inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfEntityRecordFile.insertAndReturnId(data);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // All rows go in one transaction. Ids come back in list order, and one conflicting row rolls
  // back the whole batch.
  @Override
  public List<Long> insertAll(final List<EntityRecordFile> datas) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      List<Long> _result = __insertionAdapterOfEntityRecordFile.insertAndReturnIdsList(datas);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Matches on Id, and the passed entity's fields overwrite every column of that row.
  @Override
  public void update(final EntityRecordFile data) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfEntityRecordFile.handle(data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Only the entity's Id is used to pick the row.
  @Override
  public void delete(final EntityRecordFile data) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfEntityRecordFile.handle(data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // COUNT(*) always yields one row, even on an empty table, where it holds 0. The moveToFirst
  // fallback only covers a cursor with no rows at all.
  @Override
  public int getNumberOfRows() {
    final String _sql = "SELECT COUNT(*) from recordfile";
    // acquire takes a pooled query object sized for 0 arguments; release in finally returns it to
    // the pool after the cursor is closed.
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
      _statement.release();
    }
  }

  // Returns whole rows of type 1 on the page across all its subpages; an empty list when none
  // match.
  @Override
  public List<EntityRecordFile> findPathsByPage(final int page) {
    final String _sql = "SELECT * from recordfile where page=? and type=1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, page);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      return __readEntityRecordFileList(_cursor);
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public EntityRecordFile findById(final long Id) {
    final String _sql = "SELECT * from recordfile where Id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, Id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // null when no row has this Id.
      final List<EntityRecordFile> _list = __readEntityRecordFileList(_cursor);
      final EntityRecordFile _result;
      if (_list.isEmpty()) {
        _result = null;
      } else {
        _result = _list.get(0);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Every file of the group, of any type, in whatever order SQLite returns them, since there is no
  // ORDER BY.
  @Override
  public List<EntityRecordFile> findByGroupId(final long groupId) {
    final String _sql = "SELECT * from recordfile where groupId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, groupId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      return __readEntityRecordFileList(_cursor);
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // The shared statement is acquired and bound before the transaction opens, and released only
  // after the transaction ends, so it never goes back to the pool while still in use.
  @Override
  public void deleteByPageNum(final int pageNum) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByPageNum.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, pageNum);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByPageNum.release(_stmt);
    }
  }

  // Deletes each type-1 row whose page is in pages and whose subpage is in subpages. The two lists
  // are matched independently, so pages [1, 2] with subpages [5, 6] also removes page 1 subpage 6
  // and page 2 subpage 5.
  @Override
  public void deletePagesAndSubpages(final List<Integer> pages, final List<Integer> subpages) {
    __db.assertNotSuspendingTransaction();
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM recordfile where page IN (");
    final int _inputSize = pages.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")  and subpage IN (");
    final int _inputSize_1 = subpages.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize_1);
    _stringBuilder.append(") and type=1");
    final String _sql = _stringBuilder.toString();
    // Compiled per call, because the number of placeholders depends on the list sizes.
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    // Pages take the first placeholders, subpages the ones after them.
    int _argIndex = 1;
    for (Integer _item : pages) {
      // A null element binds NULL, which never equals anything in an IN list, so that slot matches
      // no row.
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    // Jumps to the first subpage slot: with 2 pages, subpages start at placeholder 3.
    _argIndex = 1 + _inputSize;
    for (Integer _item_1 : subpages) {
      if (_item_1 == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item_1);
      }
      _argIndex ++;
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Same filter as deletePagesAndSubpages, but it returns the matching rows instead of deleting
  // them.
  @Override
  public List<EntityRecordFile> findPagesAndSubpages(final List<Integer> pages,
      final List<Integer> subpages) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM recordfile where page IN (");
    final int _inputSize = pages.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")  and subpage IN (");
    final int _inputSize_1 = subpages.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize_1);
    _stringBuilder.append(") and type=1");
    final String _sql = _stringBuilder.toString();
    // One argument per list element: 2 pages and 3 subpages give 5 slots, with pages in 1 and 2
    // and subpages in 3 to 5.
    final int _argCount = 0 + _inputSize + _inputSize_1;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (Integer _item : pages) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    _argIndex = 1 + _inputSize;
    for (Integer _item_1 : subpages) {
      if (_item_1 == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item_1);
      }
      _argIndex ++;
    }
    // Here the check runs after binding, but still before any database access.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      return __readEntityRecordFileList(_cursor);
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Removes the type-1 files on either of the two fixed board pages that have the given subpage.
  @Override
  public void deleteBoardByPageNum(final int subpage) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteBoardByPageNum.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, subpage);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteBoardByPageNum.release(_stmt);
    }
  }

  // Returns the same rows that deleteBoardByPageNum would remove for this subpage.
  @Override
  public List<EntityRecordFile> findBoardRecordBySubpage(final int subpage) {
    final String _sql = "SELECT * from recordfile  WHERE page in (65511,65523)  and subpage=? and type=1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, subpage);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      return __readEntityRecordFileList(_cursor);
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // List form of deleteBoardByPageNum, with one placeholder per subpage. An empty list gives IN
  // (), which SQLite accepts and which matches no row.
  @Override
  public void deleteBoardPages(final List<Integer> subpages) {
    __db.assertNotSuspendingTransaction();
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM recordfile where page in (65511,65523)  and subpage IN (");
    final int _inputSize = subpages.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") and type=1");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    for (Integer _item : subpages) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Removes every row, of any type.
  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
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

  /**
   * Reads every row of a SELECT * from recordfile cursor, column positions looked up by name.
   */
  private List<EntityRecordFile> __readEntityRecordFileList(final Cursor _cursor) {
    // Columns are looked up by name, so their order in the result does not matter; a column
    // missing from the cursor throws.
    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "Id");
    final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupId");
    final int _cursorIndexOfPage = CursorUtil.getColumnIndexOrThrow(_cursor, "page");
    final int _cursorIndexOfSubpage = CursorUtil.getColumnIndexOrThrow(_cursor, "subpage");
    final int _cursorIndexOfIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "index");
    final int _cursorIndexOfStarttimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "starttimestamp");
    final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
    final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
    final int _cursorIndexOfBRecordDone = CursorUtil.getColumnIndexOrThrow(_cursor, "bRecordDone");
    final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
    final int _cursorIndexOfJsonIntervals = CursorUtil.getColumnIndexOrThrow(_cursor, "jsonIntervals");
    // The list is presized to the row count. moveToNext starts from the position before the first
    // row and visits each row once.
    final List<EntityRecordFile> _result = new ArrayList<EntityRecordFile>(_cursor.getCount());
    while(_cursor.moveToNext()) {
      final EntityRecordFile _item;
      _item = new EntityRecordFile();
      _item.Id = _cursor.getLong(_cursorIndexOfId);
      _item.groupId = _cursor.getLong(_cursorIndexOfGroupId);
      _item.page = _cursor.getInt(_cursorIndexOfPage);
      _item.subpage = _cursor.getInt(_cursorIndexOfSubpage);
      _item.index = _cursor.getInt(_cursorIndexOfIndex);
      _item.starttimestamp = _cursor.getLong(_cursorIndexOfStarttimestamp);
      _item.duration = _cursor.getFloat(_cursorIndexOfDuration);
      // Nullable text columns are checked first, so a NULL in the table stays null in the entity.
      if (_cursor.isNull(_cursorIndexOfName)) {
        _item.name = null;
      } else {
        _item.name = _cursor.getString(_cursorIndexOfName);
      }
      if (_cursor.isNull(_cursorIndexOfPath)) {
        _item.path = null;
      } else {
        _item.path = _cursor.getString(_cursorIndexOfPath);
      }
      final int _tmp;
      _tmp = _cursor.getInt(_cursorIndexOfBRecordDone);
      // Any non-zero stored value reads as true, for example 1 or 2.
      _item.bRecordDone = _tmp != 0;
      _item.type = _cursor.getInt(_cursorIndexOfType);
      if (_cursor.isNull(_cursorIndexOfJsonIntervals)) {
        _item.jsonIntervals = null;
      } else {
        _item.jsonIntervals = _cursor.getString(_cursorIndexOfJsonIntervals);
      }
      _result.add(_item);
    }
    return _result;
  }
}
