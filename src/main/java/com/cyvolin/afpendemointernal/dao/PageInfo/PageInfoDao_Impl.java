/*
 * Implements PageInfoDao on a Room database. Writes go through one reused insert adapter, one
 * update adapter and two shared statements. Deletes build IN lists sized to the caller's lists.
 * Reads return plain EntityPageInfo rows, or PageInfoWithRecord and PageDetail objects with
 * related rows attached. Those relation reads walk their cursor twice: a first pass gathers keys
 * into LongSparseArray maps, the private fetch helpers fill the maps with one extra query per
 * related table, and a second pass assembles the objects. Every write and every PageInfoWithRecord
 * read runs inside a beginTransaction/endTransaction pair, and the LiveData variants rerun their
 * query whenever Room reports a change to a table they read.
 */
package com.cyvolin.afpendemointernal.dao.PageInfo;

import android.database.Cursor;

import androidx.collection.LongSparseArray;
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

import com.cyvolin.afpendemointernal.dao.Book.EntityBook;
import com.cyvolin.afpendemointernal.dao.EntityPageTag;
import com.cyvolin.afpendemointernal.dao.EntityRecordFile;
import com.cyvolin.afpendemointernal.dao.EntityWritePath;
import com.cyvolin.afpendemointernal.dao.mappagetag.EntityMapPageTag;
import com.cyvolin.afpendemointernal.dao.recordgroup.EntityRecordGroup;
import com.cyvolin.afpendemointernal.dao.recordgroup.RecordGroupAndAllRecords;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Holds one RoomDatabase and the statement holders built from it in the constructor. The adapters
 * and shared statements are reused on every call. Methods that take list parameters build fresh
 * SQL on each call instead, because the number of placeholders depends on the list size and a
 * single prepared text cannot cover every size.
 */
@SuppressWarnings("unchecked")
public final class PageInfoDao_Impl implements PageInfoDao {
  /**
   * Database every method runs against. Besides queries it supplies the transactions that wrap
   * writes and relation reads, the invalidation tracker behind the LiveData methods, and the
   * compiled statements for the list-based deletes.
   */
  private final RoomDatabase __db;

  /**
   * Reusable INSERT statement shared by insert and insertAll. Its createQuery text and its bind
   * method define the insert column layout in one place, so a column added to pageinfo has to be
   * added to both, in the same position.
   */
  private final EntityInsertionAdapter<EntityPageInfo> __insertionAdapterOfEntityPageInfo;

  /**
   * Reusable full-row UPDATE statement used only by update. It rewrites all twelve columns and
   * locates the row by the Id bound into the extra thirteenth placeholder.
   */
  private final EntityDeletionOrUpdateAdapter<EntityPageInfo> __updateAdapterOfEntityPageInfo;

  /**
   * Shared statement for updateById. It is acquired, bound, executed and released on each call, so
   * one compiled statement serves repeated timestamp updates.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateById;

  /**
   * Shared statement for deleteAll. It has no parameters, so it is acquired and executed without
   * binding.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Creates only the statement holders and runs no SQL. Each holder compiles its createQuery text
   * the first time a statement is acquired from it, so an error in the SQL text surfaces on the
   * first call that uses it, not here.
   */
  public PageInfoDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfEntityPageInfo = new EntityInsertionAdapter<EntityPageInfo>(__db) {
      @Override
      public String createQuery() {
        // The twelve columns are listed in the same order as the bind calls below, so position 1
        // is Id and position 12 is startupdate_timestamp. nullif(?, 0) turns an Id of 0 into NULL:
        // an object built with Id 0 is inserted without a fixed key, and the table's own key rules
        // choose one. Any nonzero Id is stored as given. OR ABORT makes a constraint violation
        // fail the statement with an exception instead of touching the existing row.
        return "INSERT OR ABORT INTO `pageinfo` (`Id`,`bookId`,`page`,`subpage`,`title`,`lastupdate_timestamp`,`create_timestamp`,`recogkeyword`,`lspecid`,`cacheCntWritePath`,`tagtitle`,`startupdate_timestamp`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EntityPageInfo value) {
        stmt.bindLong(1, value.Id);
        stmt.bindLong(2, value.bookId);
        stmt.bindLong(3, value.page);
        stmt.bindLong(4, value.subpage);
        // bindString does not accept null, so a null title has to be bound with bindNull
        // explicitly; tagtitle below follows the same rule.
        if (value.title == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.title);
        }
        stmt.bindLong(6, value.lastupdate_timestamp);
        stmt.bindLong(7, value.create_timestamp);
        // The keyword list is stored as a single string produced by
        // EntityPageInfo.ListStringConverter.fromList. Every read in this class turns it back with
        // the same converter's fromString, so the two directions must stay matched or stored
        // keywords will not round-trip.
        final String _tmp;
        _tmp = EntityPageInfo.ListStringConverter.fromList(value.recogkeyword);
        // Whatever fromList returns for the list, a null result is stored as SQL NULL, and reads
        // hand that NULL back to fromString as a Java null.
        if (_tmp == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmp);
        }
        stmt.bindLong(9, value.lspecid);
        stmt.bindLong(10, value.cacheCntWritePath);
        if (value.tagtitle == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.tagtitle);
        }
        stmt.bindLong(12, value.startupdate_timestamp);
      }
    };
    this.__updateAdapterOfEntityPageInfo = new EntityDeletionOrUpdateAdapter<EntityPageInfo>(__db) {
      @Override
      public String createQuery() {
        // Rewrites every column of the row whose Id matches, including Id itself, which is set to
        // the value it already has. OR REPLACE means that if the new values collide with another
        // row on a uniqueness constraint, SQLite deletes that other row instead of failing the
        // update, so an update can remove a different row.
        return "UPDATE OR REPLACE `pageinfo` SET `Id` = ?,`bookId` = ?,`page` = ?,`subpage` = ?,`title` = ?,`lastupdate_timestamp` = ?,`create_timestamp` = ?,`recogkeyword` = ?,`lspecid` = ?,`cacheCntWritePath` = ?,`tagtitle` = ?,`startupdate_timestamp` = ? WHERE `Id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EntityPageInfo value) {
        stmt.bindLong(1, value.Id);
        stmt.bindLong(2, value.bookId);
        stmt.bindLong(3, value.page);
        stmt.bindLong(4, value.subpage);
        if (value.title == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.title);
        }
        stmt.bindLong(6, value.lastupdate_timestamp);
        stmt.bindLong(7, value.create_timestamp);
        final String _tmp;
        _tmp = EntityPageInfo.ListStringConverter.fromList(value.recogkeyword);
        if (_tmp == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmp);
        }
        stmt.bindLong(9, value.lspecid);
        stmt.bindLong(10, value.cacheCntWritePath);
        // tagtitle is nullable like title, so it gets the same explicit bindNull branch.
        if (value.tagtitle == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.tagtitle);
        }
        stmt.bindLong(12, value.startupdate_timestamp);
        // Placeholder 13 is the WHERE key and takes the object's current Id. An object whose Id
        // matches no row updates nothing and raises no error.
        stmt.bindLong(13, value.Id);
      }
    };
    this.__preparedStmtOfUpdateById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Changes only lastupdate_timestamp. Placeholder 1 is the timestamp and placeholder 2 is
        // the row Id, the reverse of the order of the parameters in updateById, which binds them
        // accordingly.
        final String _query = "UPDATE pageinfo SET lastupdate_timestamp = ? WHERE Id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Empties pageinfo with no WHERE clause. Rows in other tables that point at these pages
        // are not touched by this statement.
        final String _query = "DELETE FROM pageinfo";
        return _query;
      }
    };
  }

  @Override
  public long insert(final EntityPageInfo notePage) {
    // Room's guard that throws if this blocking call is made while the thread is inside one of
    // Room's suspending transactions. Every synchronous method here calls it before touching the
    // database.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfEntityPageInfo.insertAndReturnId(notePage);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> insertAll(final List<EntityPageInfo> notePages) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final List<Long> _result = __insertionAdapterOfEntityPageInfo.insertAndReturnIdsList(notePages);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final EntityPageInfo notePage) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfEntityPageInfo.handle(notePage);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateById(final long itemId, final long lastupdate_timestamp) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateById.acquire();
    _stmt.bindLong(1, lastupdate_timestamp);
    _stmt.bindLong(2, itemId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // The release comes after endTransaction inside the finally block, so the shared statement
      // is handed back even when executeUpdateDelete throws; a later call can then acquire it
      // again.
      __preparedStmtOfUpdateById.release(_stmt);
    }
  }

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

  @Override
  public void deleteBoardPages(final List<Integer> boardsubpages) {
    __db.assertNotSuspendingTransaction();
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM pageinfo where page in (65511,65523) and subpage IN (");
    final int _inputSize = boardsubpages.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The SQL text depends on the list size, so the statement is compiled per call through
    // compileStatement rather than taken from a shared holder.
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    // Placeholders are numbered from 1 in list order. A null element binds NULL, and a NULL inside
    // an IN list never matches a row, so null entries delete nothing.
    for (Integer _item : boardsubpages) {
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

  @Override
  public void deleteByPagesAndSubpages(final List<Integer> pages, final List<Integer> subpages,
      final long bookid) {
    __db.assertNotSuspendingTransaction();
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM pageinfo where page IN (");
    final int _inputSize = pages.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") and subpage IN (");
    final int _inputSize_1 = subpages.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize_1);
    // bookId is compared with its own placeholder, appended after both lists so that it takes the
    // last bind position.
    _stringBuilder.append(") and bookId = ");
    _stringBuilder.append("?");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    for (Integer _item : pages) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    // Placeholders are numbered across the whole statement. With 2 pages and 3 subpages, the pages
    // take 1 and 2, this line sets the next index to 3 so the subpages take 3 to 5, and the bookid
    // index computed below is 1 + 2 + 3 = 6.
    _argIndex = 1 + _inputSize;
    for (Integer _item_1 : subpages) {
      if (_item_1 == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item_1);
      }
      _argIndex ++;
    }
    _argIndex = 1 + _inputSize + _inputSize_1;
    // The book id always occupies the final placeholder, so it is bound last, at the index just
    // computed.
    _stmt.bindLong(_argIndex, bookid);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteNotePages(final List<Integer> notepages) {
    __db.assertNotSuspendingTransaction();
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM pageinfo where page IN (");
    final int _inputSize = notepages.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") and subpage =0");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    for (Integer _item : notepages) {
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

  @Override
  public int getNumberOfRows() {
    final String _sql = "SELECT COUNT(*) from pageinfo";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // The false argument asks DBUtil.query for the plain cursor without any copying; a single
    // forward pass is enough here, and the cursor is closed in the finally block.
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
      // Closes the cursor, then hands the RoomSQLiteQuery back to Room's pool with release. The
      // statement must not be used afterwards, which is why the release sits in finally, after the
      // result has been read.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<EntityPageInfo> findBoardPages() {
    final String _sql = "SELECT * FROM pageinfo WHERE page in (65511,65523) ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once per query instead of once per row.
      // getColumnIndexOrThrow throws if a name is missing, so a renamed column fails loudly here
      // instead of filling a field from the wrong column.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "Id");
      final int _cursorIndexOfBookId = CursorUtil.getColumnIndexOrThrow(_cursor, "bookId");
      final int _cursorIndexOfPage = CursorUtil.getColumnIndexOrThrow(_cursor, "page");
      final int _cursorIndexOfSubpage = CursorUtil.getColumnIndexOrThrow(_cursor, "subpage");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfLastupdateTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "lastupdate_timestamp");
      final int _cursorIndexOfCreateTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "create_timestamp");
      final int _cursorIndexOfRecogkeyword = CursorUtil.getColumnIndexOrThrow(_cursor, "recogkeyword");
      final int _cursorIndexOfLspecid = CursorUtil.getColumnIndexOrThrow(_cursor, "lspecid");
      final int _cursorIndexOfCacheCntWritePath = CursorUtil.getColumnIndexOrThrow(_cursor, "cacheCntWritePath");
      final int _cursorIndexOfTagtitle = CursorUtil.getColumnIndexOrThrow(_cursor, "tagtitle");
      final int _cursorIndexOfStartupdateTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "startupdate_timestamp");
      // The list is pre-sized to the cursor's row count, so adding every row never needs a resize.
      final List<EntityPageInfo> _result = new ArrayList<EntityPageInfo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final EntityPageInfo _item;
        _item = new EntityPageInfo();
        _item.Id = _cursor.getLong(_cursorIndexOfId);
        _item.bookId = _cursor.getLong(_cursorIndexOfBookId);
        _item.page = _cursor.getInt(_cursorIndexOfPage);
        _item.subpage = _cursor.getInt(_cursorIndexOfSubpage);
        // Text columns are checked with isNull so a SQL NULL becomes a Java null field. Numeric
        // columns are read straight into primitive fields, which cannot hold null.
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _item.title = null;
        } else {
          _item.title = _cursor.getString(_cursorIndexOfTitle);
        }
        _item.lastupdate_timestamp = _cursor.getLong(_cursorIndexOfLastupdateTimestamp);
        _item.create_timestamp = _cursor.getLong(_cursorIndexOfCreateTimestamp);
        final List<String> _tmpRecogkeyword;
        final String _tmp;
        // A NULL keyword column reaches fromString as a Java null; what list that produces is
        // decided by the converter, not here.
        if (_cursor.isNull(_cursorIndexOfRecogkeyword)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfRecogkeyword);
        }
        _tmpRecogkeyword = EntityPageInfo.ListStringConverter.fromString(_tmp);
        _item.recogkeyword = _tmpRecogkeyword;
        _item.lspecid = _cursor.getInt(_cursorIndexOfLspecid);
        _item.cacheCntWritePath = _cursor.getInt(_cursorIndexOfCacheCntWritePath);
        if (_cursor.isNull(_cursorIndexOfTagtitle)) {
          _item.tagtitle = null;
        } else {
          _item.tagtitle = _cursor.getString(_cursorIndexOfTagtitle);
        }
        _item.startupdate_timestamp = _cursor.getLong(_cursorIndexOfStartupdateTimestamp);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<EntityPageInfo> findBoardPageLstCreate(final List<Integer> boardpages) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM pageinfo WHERE page IN (");
    final int _inputSize = boardpages.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") ORDER BY create_timestamp DESC LIMIT 1 ");
    final String _sql = _stringBuilder.toString();
    // _argCount reserves the bind slots in the pooled RoomSQLiteQuery and must equal the number of
    // placeholders appended. Here there are no fixed parameters, so it is just the list size.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Each page binds into its own slot, starting at 1. Null elements bind NULL and match nothing.
    for (Integer _item : boardpages) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    // The check comes after building and binding the statement but before the query runs, so
    // nothing touches the database if it throws. The statement is not released on that path,
    // though.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "Id");
      final int _cursorIndexOfBookId = CursorUtil.getColumnIndexOrThrow(_cursor, "bookId");
      final int _cursorIndexOfPage = CursorUtil.getColumnIndexOrThrow(_cursor, "page");
      final int _cursorIndexOfSubpage = CursorUtil.getColumnIndexOrThrow(_cursor, "subpage");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfLastupdateTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "lastupdate_timestamp");
      final int _cursorIndexOfCreateTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "create_timestamp");
      final int _cursorIndexOfRecogkeyword = CursorUtil.getColumnIndexOrThrow(_cursor, "recogkeyword");
      final int _cursorIndexOfLspecid = CursorUtil.getColumnIndexOrThrow(_cursor, "lspecid");
      final int _cursorIndexOfCacheCntWritePath = CursorUtil.getColumnIndexOrThrow(_cursor, "cacheCntWritePath");
      final int _cursorIndexOfTagtitle = CursorUtil.getColumnIndexOrThrow(_cursor, "tagtitle");
      final int _cursorIndexOfStartupdateTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "startupdate_timestamp");
      final List<EntityPageInfo> _result = new ArrayList<EntityPageInfo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final EntityPageInfo _item_1;
        _item_1 = new EntityPageInfo();
        _item_1.Id = _cursor.getLong(_cursorIndexOfId);
        _item_1.bookId = _cursor.getLong(_cursorIndexOfBookId);
        _item_1.page = _cursor.getInt(_cursorIndexOfPage);
        _item_1.subpage = _cursor.getInt(_cursorIndexOfSubpage);
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _item_1.title = null;
        } else {
          _item_1.title = _cursor.getString(_cursorIndexOfTitle);
        }
        _item_1.lastupdate_timestamp = _cursor.getLong(_cursorIndexOfLastupdateTimestamp);
        _item_1.create_timestamp = _cursor.getLong(_cursorIndexOfCreateTimestamp);
        final List<String> _tmpRecogkeyword;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfRecogkeyword)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfRecogkeyword);
        }
        _tmpRecogkeyword = EntityPageInfo.ListStringConverter.fromString(_tmp);
        _item_1.recogkeyword = _tmpRecogkeyword;
        _item_1.lspecid = _cursor.getInt(_cursorIndexOfLspecid);
        _item_1.cacheCntWritePath = _cursor.getInt(_cursorIndexOfCacheCntWritePath);
        if (_cursor.isNull(_cursorIndexOfTagtitle)) {
          _item_1.tagtitle = null;
        } else {
          _item_1.tagtitle = _cursor.getString(_cursorIndexOfTagtitle);
        }
        _item_1.startupdate_timestamp = _cursor.getLong(_cursorIndexOfStartupdateTimestamp);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<EntityPageInfo> findBoardPagesByTimeinterval(final List<Integer> boardpages,
      final long timestamp_from, final long timestamp_to) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM pageinfo WHERE page IN (");
    final int _inputSize = boardpages.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") and create_timestamp>=");
    _stringBuilder.append("?");
    _stringBuilder.append(" and create_timestamp<=");
    _stringBuilder.append("?");
    final String _sql = _stringBuilder.toString();
    // The two timestamp bounds follow the page list, so the statement needs the list size plus 2
    // slots.
    final int _argCount = 2 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (Integer _item : boardpages) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    // With three pages in the list, the pages fill slots 1 to 3, timestamp_from goes to slot 4 and
    // timestamp_to to slot 5.
    _argIndex = 1 + _inputSize;
    _statement.bindLong(_argIndex, timestamp_from);
    _argIndex = 2 + _inputSize;
    _statement.bindLong(_argIndex, timestamp_to);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "Id");
      final int _cursorIndexOfBookId = CursorUtil.getColumnIndexOrThrow(_cursor, "bookId");
      final int _cursorIndexOfPage = CursorUtil.getColumnIndexOrThrow(_cursor, "page");
      final int _cursorIndexOfSubpage = CursorUtil.getColumnIndexOrThrow(_cursor, "subpage");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfLastupdateTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "lastupdate_timestamp");
      final int _cursorIndexOfCreateTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "create_timestamp");
      final int _cursorIndexOfRecogkeyword = CursorUtil.getColumnIndexOrThrow(_cursor, "recogkeyword");
      final int _cursorIndexOfLspecid = CursorUtil.getColumnIndexOrThrow(_cursor, "lspecid");
      final int _cursorIndexOfCacheCntWritePath = CursorUtil.getColumnIndexOrThrow(_cursor, "cacheCntWritePath");
      final int _cursorIndexOfTagtitle = CursorUtil.getColumnIndexOrThrow(_cursor, "tagtitle");
      final int _cursorIndexOfStartupdateTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "startupdate_timestamp");
      final List<EntityPageInfo> _result = new ArrayList<EntityPageInfo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final EntityPageInfo _item_1;
        _item_1 = new EntityPageInfo();
        _item_1.Id = _cursor.getLong(_cursorIndexOfId);
        _item_1.bookId = _cursor.getLong(_cursorIndexOfBookId);
        _item_1.page = _cursor.getInt(_cursorIndexOfPage);
        _item_1.subpage = _cursor.getInt(_cursorIndexOfSubpage);
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _item_1.title = null;
        } else {
          _item_1.title = _cursor.getString(_cursorIndexOfTitle);
        }
        _item_1.lastupdate_timestamp = _cursor.getLong(_cursorIndexOfLastupdateTimestamp);
        _item_1.create_timestamp = _cursor.getLong(_cursorIndexOfCreateTimestamp);
        final List<String> _tmpRecogkeyword;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfRecogkeyword)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfRecogkeyword);
        }
        _tmpRecogkeyword = EntityPageInfo.ListStringConverter.fromString(_tmp);
        _item_1.recogkeyword = _tmpRecogkeyword;
        _item_1.lspecid = _cursor.getInt(_cursorIndexOfLspecid);
        _item_1.cacheCntWritePath = _cursor.getInt(_cursorIndexOfCacheCntWritePath);
        if (_cursor.isNull(_cursorIndexOfTagtitle)) {
          _item_1.tagtitle = null;
        } else {
          _item_1.tagtitle = _cursor.getString(_cursorIndexOfTagtitle);
        }
        _item_1.startupdate_timestamp = _cursor.getLong(_cursorIndexOfStartupdateTimestamp);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<PageInfoWithRecord> findBoardsByPages(List<Integer> pages) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // recordExists is a correlated subquery: for each pageinfo row, it looks at recordfile rows
    // with the same subpage whose page is in the list. Because of GROUP BY, zero matching rows
    // give zero groups and EXISTS is 0; one or more matches give one group with COUNT above 0 and
    // EXISTS is 1. Unqualified page and subpage inside the subquery refer to recordfile's columns.
    _stringBuilder.append("SELECT *,EXISTS(SELECT COUNT(*) FROM recordfile WHERE pageinfo.subpage=subpage AND page IN (");
    final int _inputSize = pages.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") GROUP BY subpage "
            + " HAVING COUNT(*)>0) recordExists FROM pageinfo "
            + " WHERE page IN (");
    // The same list is appended a second time, for the outer WHERE clause, so one list fills two
    // separate IN lists.
    final int _inputSize_1 = pages.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize_1);
    _stringBuilder.append(")"
            + "   ORDER BY create_timestamp DESC");
    final String _sql = _stringBuilder.toString();
    // With pages [7, 9], the statement has four slots: 1 and 2 for the subquery's IN list and 3
    // and 4 for the outer one. Both loops below bind the same values.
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
    for (Integer _item_1 : pages) {
      if (_item_1 == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item_1);
      }
      _argIndex ++;
    }
    __db.assertNotSuspendingTransaction();
    // The transaction lets the main query and the relation queries see the same data. The work is
    // read-only, but endTransaction must still run, which the outer finally ensures even if the
    // mapping throws.
    __db.beginTransaction();
    try {
      // Passing true lets DBUtil.query copy the result into memory when the cursor would not hold
      // all rows at once. This method walks the cursor twice and runs other queries between the
      // two passes.
      final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
      try {
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "Id");
        final int _cursorIndexOfBookId = CursorUtil.getColumnIndexOrThrow(_cursor, "bookId");
        final int _cursorIndexOfPage = CursorUtil.getColumnIndexOrThrow(_cursor, "page");
        final int _cursorIndexOfSubpage = CursorUtil.getColumnIndexOrThrow(_cursor, "subpage");
        final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
        final int _cursorIndexOfLastupdateTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "lastupdate_timestamp");
        final int _cursorIndexOfCreateTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "create_timestamp");
        final int _cursorIndexOfRecogkeyword = CursorUtil.getColumnIndexOrThrow(_cursor, "recogkeyword");
        final int _cursorIndexOfLspecid = CursorUtil.getColumnIndexOrThrow(_cursor, "lspecid");
        final int _cursorIndexOfCacheCntWritePath = CursorUtil.getColumnIndexOrThrow(_cursor, "cacheCntWritePath");
        final int _cursorIndexOfTagtitle = CursorUtil.getColumnIndexOrThrow(_cursor, "tagtitle");
        final int _cursorIndexOfStartupdateTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "startupdate_timestamp");
        final int _cursorIndexOfRecordExists = CursorUtil.getColumnIndexOrThrow(_cursor, "recordExists");
        // Three key maps for the relation lookups. Books are keyed by the row's bookId; tag
        // mappings and record groups are keyed by the pageinfo Id.
        final LongSparseArray<ArrayList<EntityBook>> _collectionBookEntityBook = new LongSparseArray<ArrayList<EntityBook>>();
        final LongSparseArray<ArrayList<MapPageTagWithTag>> _collectionMaptags = new LongSparseArray<ArrayList<MapPageTagWithTag>>();
        final LongSparseArray<ArrayList<EntityRecordGroup>> _collectionRecordgroups = new LongSparseArray<ArrayList<EntityRecordGroup>>();
        // First pass: every distinct key gets one empty list, and rows with the same key reuse it.
        // Two pages in the same book therefore end up holding the same ArrayList of books.
        while (_cursor.moveToNext()) {
          if (!_cursor.isNull(_cursorIndexOfBookId)) {
            final long _tmpKey = _cursor.getLong(_cursorIndexOfBookId);
            ArrayList<EntityBook> _tmpBsCollection = _collectionBookEntityBook.get(_tmpKey);
            if (_tmpBsCollection == null) {
              _tmpBsCollection = new ArrayList<EntityBook>();
              _collectionBookEntityBook.put(_tmpKey, _tmpBsCollection);
            }
          }
          if (!_cursor.isNull(_cursorIndexOfId)) {
            final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfId);
            ArrayList<MapPageTagWithTag> _tmpMaptagsCollection = _collectionMaptags.get(_tmpKey_1);
            if (_tmpMaptagsCollection == null) {
              _tmpMaptagsCollection = new ArrayList<MapPageTagWithTag>();
              _collectionMaptags.put(_tmpKey_1, _tmpMaptagsCollection);
            }
          }
          if (!_cursor.isNull(_cursorIndexOfId)) {
            final long _tmpKey_2 = _cursor.getLong(_cursorIndexOfId);
            ArrayList<EntityRecordGroup> _tmpRecordgroupsCollection = _collectionRecordgroups.get(_tmpKey_2);
            if (_tmpRecordgroupsCollection == null) {
              _tmpRecordgroupsCollection = new ArrayList<EntityRecordGroup>();
              _collectionRecordgroups.put(_tmpKey_2, _tmpRecordgroupsCollection);
            }
          }
        }
        // Rewinds to before the first row so the second loop's moveToNext starts again at row 0.
        _cursor.moveToPosition(-1);
        // Each helper issues one IN query per chunk of keys and appends the matching related rows
        // into the lists already stored in the maps. They must run before the second pass reads
        // those lists.
        __fetchRelationshipbookAscomCyvolinAfpendemointernalDaoBookEntityBook(_collectionBookEntityBook);
        __fetchRelationshipmappagetagAscomCyvolinAfpendemointernalDaoPageInfoMapPageTagWithTag(_collectionMaptags);
        __fetchRelationshiprecordgroupAscomCyvolinAfpendemointernalDaoRecordgroupEntityRecordGroup(_collectionRecordgroups);
        final List<PageInfoWithRecord> _result = new ArrayList<PageInfoWithRecord>(_cursor.getCount());
        while(_cursor.moveToNext()) {
          final PageInfoWithRecord _item_2;
          final EntityPageInfo _tmpInfo;
          // info is left null only when every pageinfo column of the row is NULL. Any stored row
          // has at least its Id, so in practice info is always built.
          if (! (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfBookId) && _cursor.isNull(_cursorIndexOfPage) && _cursor.isNull(_cursorIndexOfSubpage) && _cursor.isNull(_cursorIndexOfTitle) && _cursor.isNull(_cursorIndexOfLastupdateTimestamp) && _cursor.isNull(_cursorIndexOfCreateTimestamp) && _cursor.isNull(_cursorIndexOfRecogkeyword) && _cursor.isNull(_cursorIndexOfLspecid) && _cursor.isNull(_cursorIndexOfCacheCntWritePath) && _cursor.isNull(_cursorIndexOfTagtitle) && _cursor.isNull(_cursorIndexOfStartupdateTimestamp))) {
            _tmpInfo = new EntityPageInfo();
            _tmpInfo.Id = _cursor.getLong(_cursorIndexOfId);
            _tmpInfo.bookId = _cursor.getLong(_cursorIndexOfBookId);
            _tmpInfo.page = _cursor.getInt(_cursorIndexOfPage);
            _tmpInfo.subpage = _cursor.getInt(_cursorIndexOfSubpage);
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpInfo.title = null;
            } else {
              _tmpInfo.title = _cursor.getString(_cursorIndexOfTitle);
            }
            _tmpInfo.lastupdate_timestamp = _cursor.getLong(_cursorIndexOfLastupdateTimestamp);
            _tmpInfo.create_timestamp = _cursor.getLong(_cursorIndexOfCreateTimestamp);
            final List<String> _tmpRecogkeyword;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfRecogkeyword)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfRecogkeyword);
            }
            _tmpRecogkeyword = EntityPageInfo.ListStringConverter.fromString(_tmp);
            _tmpInfo.recogkeyword = _tmpRecogkeyword;
            _tmpInfo.lspecid = _cursor.getInt(_cursorIndexOfLspecid);
            _tmpInfo.cacheCntWritePath = _cursor.getInt(_cursorIndexOfCacheCntWritePath);
            if (_cursor.isNull(_cursorIndexOfTagtitle)) {
              _tmpInfo.tagtitle = null;
            } else {
              _tmpInfo.tagtitle = _cursor.getString(_cursorIndexOfTagtitle);
            }
            _tmpInfo.startupdate_timestamp = _cursor.getLong(_cursorIndexOfStartupdateTimestamp);
          }  else  {
            _tmpInfo = null;
          }
          // A row whose bookId is NULL, or whose key has no list, gets a fresh empty list, so bs,
          // maptags and recordgroups are never null in the results.
          ArrayList<EntityBook> _tmpBsCollection_1 = null;
          if (!_cursor.isNull(_cursorIndexOfBookId)) {
            final long _tmpKey_3 = _cursor.getLong(_cursorIndexOfBookId);
            _tmpBsCollection_1 = _collectionBookEntityBook.get(_tmpKey_3);
          }
          if (_tmpBsCollection_1 == null) {
            _tmpBsCollection_1 = new ArrayList<EntityBook>();
          }
          ArrayList<MapPageTagWithTag> _tmpMaptagsCollection_1 = null;
          if (!_cursor.isNull(_cursorIndexOfId)) {
            final long _tmpKey_4 = _cursor.getLong(_cursorIndexOfId);
            _tmpMaptagsCollection_1 = _collectionMaptags.get(_tmpKey_4);
          }
          if (_tmpMaptagsCollection_1 == null) {
            _tmpMaptagsCollection_1 = new ArrayList<MapPageTagWithTag>();
          }
          ArrayList<EntityRecordGroup> _tmpRecordgroupsCollection_1 = null;
          if (!_cursor.isNull(_cursorIndexOfId)) {
            final long _tmpKey_5 = _cursor.getLong(_cursorIndexOfId);
            _tmpRecordgroupsCollection_1 = _collectionRecordgroups.get(_tmpKey_5);
          }
          if (_tmpRecordgroupsCollection_1 == null) {
            _tmpRecordgroupsCollection_1 = new ArrayList<EntityRecordGroup>();
          }
          _item_2 = new PageInfoWithRecord();
          final boolean _tmpRecordExists;
          // recordExists comes back as an integer, and any nonzero value is read as true. It is
          // not part of the all-null check above, so it is read on every row.
          _tmpRecordExists = _cursor.getInt(_cursorIndexOfRecordExists) != 0;
          _item_2.recordExists = _tmpRecordExists;
          _item_2.info = _tmpInfo;
          _item_2.bs = _tmpBsCollection_1;
          _item_2.maptags = _tmpMaptagsCollection_1;
          _item_2.recordgroups = _tmpRecordgroupsCollection_1;
          _result.add(_item_2);
        }
        // Marking the transaction successful just before returning means any exception during
        // mapping ends it without that flag. Nothing was written either way.
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<List<PageInfoWithRecord>> findBoardsByPagesL(List<Integer> pages) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT *,EXISTS(SELECT COUNT(*) FROM recordfile WHERE pageinfo.subpage=subpage AND page IN (");
    final int _inputSize = pages.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") GROUP BY subpage "
            + " HAVING COUNT(*)>0) recordExists FROM pageinfo "
            + " WHERE page IN (");
    final int _inputSize_1 = pages.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize_1);
    _stringBuilder.append(") AND subpage>-1 "
            + "  ORDER BY create_timestamp DESC");
    final String _sql = _stringBuilder.toString();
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
    for (Integer _item_1 : pages) {
      if (_item_1 == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item_1);
      }
      _argIndex ++;
    }
    // The LiveData runs the callable when it gains an active observer and again whenever the
    // invalidation tracker reports writes to any of the six listed tables. A change to book or
    // pagetag therefore refreshes the result as well. true selects Room's transaction executor for
    // running the callable.
    return __db.getInvalidationTracker().createLiveData(new String[]{"book","pagetag","mappagetag","recordgroup","recordfile","pageinfo"}, true, new Callable<List<PageInfoWithRecord>>() {
      @Override
      public List<PageInfoWithRecord> call() throws Exception {
        // No assertNotSuspendingTransaction here: the callable runs on Room's executor, not on the
        // caller's thread. It opens its own transaction around the main query and the relation
        // fetches.
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "Id");
            final int _cursorIndexOfBookId = CursorUtil.getColumnIndexOrThrow(_cursor, "bookId");
            final int _cursorIndexOfPage = CursorUtil.getColumnIndexOrThrow(_cursor, "page");
            final int _cursorIndexOfSubpage = CursorUtil.getColumnIndexOrThrow(_cursor, "subpage");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfLastupdateTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "lastupdate_timestamp");
            final int _cursorIndexOfCreateTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "create_timestamp");
            final int _cursorIndexOfRecogkeyword = CursorUtil.getColumnIndexOrThrow(_cursor, "recogkeyword");
            final int _cursorIndexOfLspecid = CursorUtil.getColumnIndexOrThrow(_cursor, "lspecid");
            final int _cursorIndexOfCacheCntWritePath = CursorUtil.getColumnIndexOrThrow(_cursor, "cacheCntWritePath");
            final int _cursorIndexOfTagtitle = CursorUtil.getColumnIndexOrThrow(_cursor, "tagtitle");
            final int _cursorIndexOfStartupdateTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "startupdate_timestamp");
            final int _cursorIndexOfRecordExists = CursorUtil.getColumnIndexOrThrow(_cursor, "recordExists");
            final LongSparseArray<ArrayList<EntityBook>> _collectionBookEntityBook = new LongSparseArray<ArrayList<EntityBook>>();
            final LongSparseArray<ArrayList<MapPageTagWithTag>> _collectionMaptags = new LongSparseArray<ArrayList<MapPageTagWithTag>>();
            final LongSparseArray<ArrayList<EntityRecordGroup>> _collectionRecordgroups = new LongSparseArray<ArrayList<EntityRecordGroup>>();
            while (_cursor.moveToNext()) {
              if (!_cursor.isNull(_cursorIndexOfBookId)) {
                final long _tmpKey = _cursor.getLong(_cursorIndexOfBookId);
                ArrayList<EntityBook> _tmpBsCollection = _collectionBookEntityBook.get(_tmpKey);
                if (_tmpBsCollection == null) {
                  _tmpBsCollection = new ArrayList<EntityBook>();
                  _collectionBookEntityBook.put(_tmpKey, _tmpBsCollection);
                }
              }
              if (!_cursor.isNull(_cursorIndexOfId)) {
                final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfId);
                ArrayList<MapPageTagWithTag> _tmpMaptagsCollection = _collectionMaptags.get(_tmpKey_1);
                if (_tmpMaptagsCollection == null) {
                  _tmpMaptagsCollection = new ArrayList<MapPageTagWithTag>();
                  _collectionMaptags.put(_tmpKey_1, _tmpMaptagsCollection);
                }
              }
              if (!_cursor.isNull(_cursorIndexOfId)) {
                final long _tmpKey_2 = _cursor.getLong(_cursorIndexOfId);
                ArrayList<EntityRecordGroup> _tmpRecordgroupsCollection = _collectionRecordgroups.get(_tmpKey_2);
                if (_tmpRecordgroupsCollection == null) {
                  _tmpRecordgroupsCollection = new ArrayList<EntityRecordGroup>();
                  _collectionRecordgroups.put(_tmpKey_2, _tmpRecordgroupsCollection);
                }
              }
            }
            _cursor.moveToPosition(-1);
            __fetchRelationshipbookAscomCyvolinAfpendemointernalDaoBookEntityBook(_collectionBookEntityBook);
            __fetchRelationshipmappagetagAscomCyvolinAfpendemointernalDaoPageInfoMapPageTagWithTag(_collectionMaptags);
            __fetchRelationshiprecordgroupAscomCyvolinAfpendemointernalDaoRecordgroupEntityRecordGroup(_collectionRecordgroups);
            final List<PageInfoWithRecord> _result = new ArrayList<PageInfoWithRecord>(_cursor.getCount());
            while(_cursor.moveToNext()) {
              final PageInfoWithRecord _item_2;
              final EntityPageInfo _tmpInfo;
              if (! (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfBookId) && _cursor.isNull(_cursorIndexOfPage) && _cursor.isNull(_cursorIndexOfSubpage) && _cursor.isNull(_cursorIndexOfTitle) && _cursor.isNull(_cursorIndexOfLastupdateTimestamp) && _cursor.isNull(_cursorIndexOfCreateTimestamp) && _cursor.isNull(_cursorIndexOfRecogkeyword) && _cursor.isNull(_cursorIndexOfLspecid) && _cursor.isNull(_cursorIndexOfCacheCntWritePath) && _cursor.isNull(_cursorIndexOfTagtitle) && _cursor.isNull(_cursorIndexOfStartupdateTimestamp))) {
                _tmpInfo = new EntityPageInfo();
                _tmpInfo.Id = _cursor.getLong(_cursorIndexOfId);
                _tmpInfo.bookId = _cursor.getLong(_cursorIndexOfBookId);
                _tmpInfo.page = _cursor.getInt(_cursorIndexOfPage);
                _tmpInfo.subpage = _cursor.getInt(_cursorIndexOfSubpage);
                if (_cursor.isNull(_cursorIndexOfTitle)) {
                  _tmpInfo.title = null;
                } else {
                  _tmpInfo.title = _cursor.getString(_cursorIndexOfTitle);
                }
                _tmpInfo.lastupdate_timestamp = _cursor.getLong(_cursorIndexOfLastupdateTimestamp);
                _tmpInfo.create_timestamp = _cursor.getLong(_cursorIndexOfCreateTimestamp);
                final List<String> _tmpRecogkeyword;
                final String _tmp;
                if (_cursor.isNull(_cursorIndexOfRecogkeyword)) {
                  _tmp = null;
                } else {
                  _tmp = _cursor.getString(_cursorIndexOfRecogkeyword);
                }
                _tmpRecogkeyword = EntityPageInfo.ListStringConverter.fromString(_tmp);
                _tmpInfo.recogkeyword = _tmpRecogkeyword;
                _tmpInfo.lspecid = _cursor.getInt(_cursorIndexOfLspecid);
                _tmpInfo.cacheCntWritePath = _cursor.getInt(_cursorIndexOfCacheCntWritePath);
                if (_cursor.isNull(_cursorIndexOfTagtitle)) {
                  _tmpInfo.tagtitle = null;
                } else {
                  _tmpInfo.tagtitle = _cursor.getString(_cursorIndexOfTagtitle);
                }
                _tmpInfo.startupdate_timestamp = _cursor.getLong(_cursorIndexOfStartupdateTimestamp);
              }  else  {
                _tmpInfo = null;
              }
              ArrayList<EntityBook> _tmpBsCollection_1 = null;
              if (!_cursor.isNull(_cursorIndexOfBookId)) {
                final long _tmpKey_3 = _cursor.getLong(_cursorIndexOfBookId);
                _tmpBsCollection_1 = _collectionBookEntityBook.get(_tmpKey_3);
              }
              if (_tmpBsCollection_1 == null) {
                _tmpBsCollection_1 = new ArrayList<EntityBook>();
              }
              ArrayList<MapPageTagWithTag> _tmpMaptagsCollection_1 = null;
              if (!_cursor.isNull(_cursorIndexOfId)) {
                final long _tmpKey_4 = _cursor.getLong(_cursorIndexOfId);
                _tmpMaptagsCollection_1 = _collectionMaptags.get(_tmpKey_4);
              }
              if (_tmpMaptagsCollection_1 == null) {
                _tmpMaptagsCollection_1 = new ArrayList<MapPageTagWithTag>();
              }
              ArrayList<EntityRecordGroup> _tmpRecordgroupsCollection_1 = null;
              if (!_cursor.isNull(_cursorIndexOfId)) {
                final long _tmpKey_5 = _cursor.getLong(_cursorIndexOfId);
                _tmpRecordgroupsCollection_1 = _collectionRecordgroups.get(_tmpKey_5);
              }
              if (_tmpRecordgroupsCollection_1 == null) {
                _tmpRecordgroupsCollection_1 = new ArrayList<EntityRecordGroup>();
              }
              _item_2 = new PageInfoWithRecord();
              final boolean _tmpRecordExists;
              _tmpRecordExists = _cursor.getInt(_cursorIndexOfRecordExists) != 0;
              _item_2.recordExists = _tmpRecordExists;
              _item_2.info = _tmpInfo;
              _item_2.bs = _tmpBsCollection_1;
              _item_2.maptags = _tmpMaptagsCollection_1;
              _item_2.recordgroups = _tmpRecordgroupsCollection_1;
              _result.add(_item_2);
            }
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            // Only the cursor is closed after each run. The bound statement has to survive,
            // because every invalidation reruns the same query with the same arguments.
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      // The pooled statement is handed back only when the callable itself is finalized by the
      // garbage collector, since it is needed for as long as the LiveData may rerun.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<List<PageInfoWithRecord>> findByPageSubpageL(int page, int subpage) {
    final String _sql = "SELECT *,EXISTS(SELECT COUNT(*) FROM recordfile WHERE pageinfo.subpage=subpage AND page = ? GROUP BY subpage "
            + "HAVING COUNT(*)>0) recordExists FROM pageinfo "
            + " WHERE page  = ? and subpage =?   ORDER BY create_timestamp DESC";
    // The SQL has three placeholders but only two inputs: page fills slot 1, in the subquery, and
    // slot 2, in the outer WHERE, and subpage fills slot 3. For page 5 and subpage 2 the slots
    // hold 5, 5, 2.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, page);
    _argIndex = 2;
    _statement.bindLong(_argIndex, page);
    _argIndex = 3;
    _statement.bindLong(_argIndex, subpage);
    return __db.getInvalidationTracker().createLiveData(new String[]{"book","pagetag","mappagetag","recordgroup","recordfile","pageinfo"}, true, new Callable<List<PageInfoWithRecord>>() {
      @Override
      public List<PageInfoWithRecord> call() throws Exception {
        // Same two-pass assembly as the other relation reads: the key maps are filled, the helpers
        // run, and then the rows are rebuilt, all inside one transaction per run.
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "Id");
            final int _cursorIndexOfBookId = CursorUtil.getColumnIndexOrThrow(_cursor, "bookId");
            final int _cursorIndexOfPage = CursorUtil.getColumnIndexOrThrow(_cursor, "page");
            final int _cursorIndexOfSubpage = CursorUtil.getColumnIndexOrThrow(_cursor, "subpage");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfLastupdateTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "lastupdate_timestamp");
            final int _cursorIndexOfCreateTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "create_timestamp");
            final int _cursorIndexOfRecogkeyword = CursorUtil.getColumnIndexOrThrow(_cursor, "recogkeyword");
            final int _cursorIndexOfLspecid = CursorUtil.getColumnIndexOrThrow(_cursor, "lspecid");
            final int _cursorIndexOfCacheCntWritePath = CursorUtil.getColumnIndexOrThrow(_cursor, "cacheCntWritePath");
            final int _cursorIndexOfTagtitle = CursorUtil.getColumnIndexOrThrow(_cursor, "tagtitle");
            final int _cursorIndexOfStartupdateTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "startupdate_timestamp");
            final int _cursorIndexOfRecordExists = CursorUtil.getColumnIndexOrThrow(_cursor, "recordExists");
            final LongSparseArray<ArrayList<EntityBook>> _collectionBookEntityBook = new LongSparseArray<ArrayList<EntityBook>>();
            final LongSparseArray<ArrayList<MapPageTagWithTag>> _collectionMaptags = new LongSparseArray<ArrayList<MapPageTagWithTag>>();
            final LongSparseArray<ArrayList<EntityRecordGroup>> _collectionRecordgroups = new LongSparseArray<ArrayList<EntityRecordGroup>>();
            while (_cursor.moveToNext()) {
              if (!_cursor.isNull(_cursorIndexOfBookId)) {
                final long _tmpKey = _cursor.getLong(_cursorIndexOfBookId);
                ArrayList<EntityBook> _tmpBsCollection = _collectionBookEntityBook.get(_tmpKey);
                if (_tmpBsCollection == null) {
                  _tmpBsCollection = new ArrayList<EntityBook>();
                  _collectionBookEntityBook.put(_tmpKey, _tmpBsCollection);
                }
              }
              if (!_cursor.isNull(_cursorIndexOfId)) {
                final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfId);
                ArrayList<MapPageTagWithTag> _tmpMaptagsCollection = _collectionMaptags.get(_tmpKey_1);
                if (_tmpMaptagsCollection == null) {
                  _tmpMaptagsCollection = new ArrayList<MapPageTagWithTag>();
                  _collectionMaptags.put(_tmpKey_1, _tmpMaptagsCollection);
                }
              }
              if (!_cursor.isNull(_cursorIndexOfId)) {
                final long _tmpKey_2 = _cursor.getLong(_cursorIndexOfId);
                ArrayList<EntityRecordGroup> _tmpRecordgroupsCollection = _collectionRecordgroups.get(_tmpKey_2);
                if (_tmpRecordgroupsCollection == null) {
                  _tmpRecordgroupsCollection = new ArrayList<EntityRecordGroup>();
                  _collectionRecordgroups.put(_tmpKey_2, _tmpRecordgroupsCollection);
                }
              }
            }
            _cursor.moveToPosition(-1);
            __fetchRelationshipbookAscomCyvolinAfpendemointernalDaoBookEntityBook(_collectionBookEntityBook);
            __fetchRelationshipmappagetagAscomCyvolinAfpendemointernalDaoPageInfoMapPageTagWithTag(_collectionMaptags);
            __fetchRelationshiprecordgroupAscomCyvolinAfpendemointernalDaoRecordgroupEntityRecordGroup(_collectionRecordgroups);
            final List<PageInfoWithRecord> _result = new ArrayList<PageInfoWithRecord>(_cursor.getCount());
            while(_cursor.moveToNext()) {
              final PageInfoWithRecord _item;
              final EntityPageInfo _tmpInfo;
              if (! (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfBookId) && _cursor.isNull(_cursorIndexOfPage) && _cursor.isNull(_cursorIndexOfSubpage) && _cursor.isNull(_cursorIndexOfTitle) && _cursor.isNull(_cursorIndexOfLastupdateTimestamp) && _cursor.isNull(_cursorIndexOfCreateTimestamp) && _cursor.isNull(_cursorIndexOfRecogkeyword) && _cursor.isNull(_cursorIndexOfLspecid) && _cursor.isNull(_cursorIndexOfCacheCntWritePath) && _cursor.isNull(_cursorIndexOfTagtitle) && _cursor.isNull(_cursorIndexOfStartupdateTimestamp))) {
                _tmpInfo = new EntityPageInfo();
                _tmpInfo.Id = _cursor.getLong(_cursorIndexOfId);
                _tmpInfo.bookId = _cursor.getLong(_cursorIndexOfBookId);
                _tmpInfo.page = _cursor.getInt(_cursorIndexOfPage);
                _tmpInfo.subpage = _cursor.getInt(_cursorIndexOfSubpage);
                if (_cursor.isNull(_cursorIndexOfTitle)) {
                  _tmpInfo.title = null;
                } else {
                  _tmpInfo.title = _cursor.getString(_cursorIndexOfTitle);
                }
                _tmpInfo.lastupdate_timestamp = _cursor.getLong(_cursorIndexOfLastupdateTimestamp);
                _tmpInfo.create_timestamp = _cursor.getLong(_cursorIndexOfCreateTimestamp);
                final List<String> _tmpRecogkeyword;
                final String _tmp;
                if (_cursor.isNull(_cursorIndexOfRecogkeyword)) {
                  _tmp = null;
                } else {
                  _tmp = _cursor.getString(_cursorIndexOfRecogkeyword);
                }
                _tmpRecogkeyword = EntityPageInfo.ListStringConverter.fromString(_tmp);
                _tmpInfo.recogkeyword = _tmpRecogkeyword;
                _tmpInfo.lspecid = _cursor.getInt(_cursorIndexOfLspecid);
                _tmpInfo.cacheCntWritePath = _cursor.getInt(_cursorIndexOfCacheCntWritePath);
                if (_cursor.isNull(_cursorIndexOfTagtitle)) {
                  _tmpInfo.tagtitle = null;
                } else {
                  _tmpInfo.tagtitle = _cursor.getString(_cursorIndexOfTagtitle);
                }
                _tmpInfo.startupdate_timestamp = _cursor.getLong(_cursorIndexOfStartupdateTimestamp);
              }  else  {
                _tmpInfo = null;
              }
              ArrayList<EntityBook> _tmpBsCollection_1 = null;
              if (!_cursor.isNull(_cursorIndexOfBookId)) {
                final long _tmpKey_3 = _cursor.getLong(_cursorIndexOfBookId);
                _tmpBsCollection_1 = _collectionBookEntityBook.get(_tmpKey_3);
              }
              if (_tmpBsCollection_1 == null) {
                _tmpBsCollection_1 = new ArrayList<EntityBook>();
              }
              ArrayList<MapPageTagWithTag> _tmpMaptagsCollection_1 = null;
              if (!_cursor.isNull(_cursorIndexOfId)) {
                final long _tmpKey_4 = _cursor.getLong(_cursorIndexOfId);
                _tmpMaptagsCollection_1 = _collectionMaptags.get(_tmpKey_4);
              }
              if (_tmpMaptagsCollection_1 == null) {
                _tmpMaptagsCollection_1 = new ArrayList<MapPageTagWithTag>();
              }
              ArrayList<EntityRecordGroup> _tmpRecordgroupsCollection_1 = null;
              if (!_cursor.isNull(_cursorIndexOfId)) {
                final long _tmpKey_5 = _cursor.getLong(_cursorIndexOfId);
                _tmpRecordgroupsCollection_1 = _collectionRecordgroups.get(_tmpKey_5);
              }
              if (_tmpRecordgroupsCollection_1 == null) {
                _tmpRecordgroupsCollection_1 = new ArrayList<EntityRecordGroup>();
              }
              _item = new PageInfoWithRecord();
              final boolean _tmpRecordExists;
              _tmpRecordExists = _cursor.getInt(_cursorIndexOfRecordExists) != 0;
              _item.recordExists = _tmpRecordExists;
              _item.info = _tmpInfo;
              _item.bs = _tmpBsCollection_1;
              _item.maptags = _tmpMaptagsCollection_1;
              _item.recordgroups = _tmpRecordgroupsCollection_1;
              _result.add(_item);
            }
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public List<PageInfoWithRecord> findByPageSubpage(int page, int subpage) {
    final String _sql = "SELECT *,EXISTS(SELECT COUNT(*) FROM recordfile WHERE pageinfo.subpage=subpage AND page = ? GROUP BY subpage "
            + "HAVING COUNT(*)>0) recordExists FROM pageinfo "
            + " WHERE page  = ? and subpage =?   ORDER BY create_timestamp DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, page);
    _argIndex = 2;
    _statement.bindLong(_argIndex, page);
    _argIndex = 3;
    _statement.bindLong(_argIndex, subpage);
    // The check runs after binding and before the transaction opens. If it throws, no transaction
    // is left open.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
      try {
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "Id");
        final int _cursorIndexOfBookId = CursorUtil.getColumnIndexOrThrow(_cursor, "bookId");
        final int _cursorIndexOfPage = CursorUtil.getColumnIndexOrThrow(_cursor, "page");
        final int _cursorIndexOfSubpage = CursorUtil.getColumnIndexOrThrow(_cursor, "subpage");
        final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
        final int _cursorIndexOfLastupdateTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "lastupdate_timestamp");
        final int _cursorIndexOfCreateTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "create_timestamp");
        final int _cursorIndexOfRecogkeyword = CursorUtil.getColumnIndexOrThrow(_cursor, "recogkeyword");
        final int _cursorIndexOfLspecid = CursorUtil.getColumnIndexOrThrow(_cursor, "lspecid");
        final int _cursorIndexOfCacheCntWritePath = CursorUtil.getColumnIndexOrThrow(_cursor, "cacheCntWritePath");
        final int _cursorIndexOfTagtitle = CursorUtil.getColumnIndexOrThrow(_cursor, "tagtitle");
        final int _cursorIndexOfStartupdateTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "startupdate_timestamp");
        final int _cursorIndexOfRecordExists = CursorUtil.getColumnIndexOrThrow(_cursor, "recordExists");
        final LongSparseArray<ArrayList<EntityBook>> _collectionBookEntityBook = new LongSparseArray<ArrayList<EntityBook>>();
        final LongSparseArray<ArrayList<MapPageTagWithTag>> _collectionMaptags = new LongSparseArray<ArrayList<MapPageTagWithTag>>();
        final LongSparseArray<ArrayList<EntityRecordGroup>> _collectionRecordgroups = new LongSparseArray<ArrayList<EntityRecordGroup>>();
        while (_cursor.moveToNext()) {
          if (!_cursor.isNull(_cursorIndexOfBookId)) {
            final long _tmpKey = _cursor.getLong(_cursorIndexOfBookId);
            ArrayList<EntityBook> _tmpBsCollection = _collectionBookEntityBook.get(_tmpKey);
            if (_tmpBsCollection == null) {
              _tmpBsCollection = new ArrayList<EntityBook>();
              _collectionBookEntityBook.put(_tmpKey, _tmpBsCollection);
            }
          }
          if (!_cursor.isNull(_cursorIndexOfId)) {
            final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfId);
            ArrayList<MapPageTagWithTag> _tmpMaptagsCollection = _collectionMaptags.get(_tmpKey_1);
            if (_tmpMaptagsCollection == null) {
              _tmpMaptagsCollection = new ArrayList<MapPageTagWithTag>();
              _collectionMaptags.put(_tmpKey_1, _tmpMaptagsCollection);
            }
          }
          if (!_cursor.isNull(_cursorIndexOfId)) {
            final long _tmpKey_2 = _cursor.getLong(_cursorIndexOfId);
            ArrayList<EntityRecordGroup> _tmpRecordgroupsCollection = _collectionRecordgroups.get(_tmpKey_2);
            if (_tmpRecordgroupsCollection == null) {
              _tmpRecordgroupsCollection = new ArrayList<EntityRecordGroup>();
              _collectionRecordgroups.put(_tmpKey_2, _tmpRecordgroupsCollection);
            }
          }
        }
        _cursor.moveToPosition(-1);
        __fetchRelationshipbookAscomCyvolinAfpendemointernalDaoBookEntityBook(_collectionBookEntityBook);
        __fetchRelationshipmappagetagAscomCyvolinAfpendemointernalDaoPageInfoMapPageTagWithTag(_collectionMaptags);
        __fetchRelationshiprecordgroupAscomCyvolinAfpendemointernalDaoRecordgroupEntityRecordGroup(_collectionRecordgroups);
        final List<PageInfoWithRecord> _result = new ArrayList<PageInfoWithRecord>(_cursor.getCount());
        while(_cursor.moveToNext()) {
          final PageInfoWithRecord _item;
          final EntityPageInfo _tmpInfo;
          if (! (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfBookId) && _cursor.isNull(_cursorIndexOfPage) && _cursor.isNull(_cursorIndexOfSubpage) && _cursor.isNull(_cursorIndexOfTitle) && _cursor.isNull(_cursorIndexOfLastupdateTimestamp) && _cursor.isNull(_cursorIndexOfCreateTimestamp) && _cursor.isNull(_cursorIndexOfRecogkeyword) && _cursor.isNull(_cursorIndexOfLspecid) && _cursor.isNull(_cursorIndexOfCacheCntWritePath) && _cursor.isNull(_cursorIndexOfTagtitle) && _cursor.isNull(_cursorIndexOfStartupdateTimestamp))) {
            _tmpInfo = new EntityPageInfo();
            _tmpInfo.Id = _cursor.getLong(_cursorIndexOfId);
            _tmpInfo.bookId = _cursor.getLong(_cursorIndexOfBookId);
            _tmpInfo.page = _cursor.getInt(_cursorIndexOfPage);
            _tmpInfo.subpage = _cursor.getInt(_cursorIndexOfSubpage);
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpInfo.title = null;
            } else {
              _tmpInfo.title = _cursor.getString(_cursorIndexOfTitle);
            }
            _tmpInfo.lastupdate_timestamp = _cursor.getLong(_cursorIndexOfLastupdateTimestamp);
            _tmpInfo.create_timestamp = _cursor.getLong(_cursorIndexOfCreateTimestamp);
            final List<String> _tmpRecogkeyword;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfRecogkeyword)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfRecogkeyword);
            }
            _tmpRecogkeyword = EntityPageInfo.ListStringConverter.fromString(_tmp);
            _tmpInfo.recogkeyword = _tmpRecogkeyword;
            _tmpInfo.lspecid = _cursor.getInt(_cursorIndexOfLspecid);
            _tmpInfo.cacheCntWritePath = _cursor.getInt(_cursorIndexOfCacheCntWritePath);
            if (_cursor.isNull(_cursorIndexOfTagtitle)) {
              _tmpInfo.tagtitle = null;
            } else {
              _tmpInfo.tagtitle = _cursor.getString(_cursorIndexOfTagtitle);
            }
            _tmpInfo.startupdate_timestamp = _cursor.getLong(_cursorIndexOfStartupdateTimestamp);
          }  else  {
            _tmpInfo = null;
          }
          ArrayList<EntityBook> _tmpBsCollection_1 = null;
          if (!_cursor.isNull(_cursorIndexOfBookId)) {
            final long _tmpKey_3 = _cursor.getLong(_cursorIndexOfBookId);
            _tmpBsCollection_1 = _collectionBookEntityBook.get(_tmpKey_3);
          }
          if (_tmpBsCollection_1 == null) {
            _tmpBsCollection_1 = new ArrayList<EntityBook>();
          }
          ArrayList<MapPageTagWithTag> _tmpMaptagsCollection_1 = null;
          if (!_cursor.isNull(_cursorIndexOfId)) {
            final long _tmpKey_4 = _cursor.getLong(_cursorIndexOfId);
            _tmpMaptagsCollection_1 = _collectionMaptags.get(_tmpKey_4);
          }
          if (_tmpMaptagsCollection_1 == null) {
            _tmpMaptagsCollection_1 = new ArrayList<MapPageTagWithTag>();
          }
          ArrayList<EntityRecordGroup> _tmpRecordgroupsCollection_1 = null;
          if (!_cursor.isNull(_cursorIndexOfId)) {
            final long _tmpKey_5 = _cursor.getLong(_cursorIndexOfId);
            _tmpRecordgroupsCollection_1 = _collectionRecordgroups.get(_tmpKey_5);
          }
          if (_tmpRecordgroupsCollection_1 == null) {
            _tmpRecordgroupsCollection_1 = new ArrayList<EntityRecordGroup>();
          }
          _item = new PageInfoWithRecord();
          final boolean _tmpRecordExists;
          _tmpRecordExists = _cursor.getInt(_cursorIndexOfRecordExists) != 0;
          _item.recordExists = _tmpRecordExists;
          _item.info = _tmpInfo;
          _item.bs = _tmpBsCollection_1;
          _item.maptags = _tmpMaptagsCollection_1;
          _item.recordgroups = _tmpRecordgroupsCollection_1;
          _result.add(_item);
        }
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<PageInfoWithRecord> findByPageSubpageBookId(int page, int subpage, long bookId) {
    final String _sql = "SELECT *,EXISTS(SELECT COUNT(*) FROM recordfile WHERE pageinfo.subpage=subpage AND page = ? GROUP BY subpage "
            + "HAVING COUNT(*)>0) recordExists FROM pageinfo "
            + " WHERE page  = ? and subpage =? AND bookId = ?  ORDER BY create_timestamp DESC";
    // Slots 1 and 2 both take page, slot 3 takes subpage and slot 4 takes bookId. For page 5,
    // subpage 2 and book 8, the bound values are 5, 5, 2, 8.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, page);
    _argIndex = 2;
    _statement.bindLong(_argIndex, page);
    _argIndex = 3;
    _statement.bindLong(_argIndex, subpage);
    _argIndex = 4;
    _statement.bindLong(_argIndex, bookId);
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
      try {
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "Id");
        final int _cursorIndexOfBookId = CursorUtil.getColumnIndexOrThrow(_cursor, "bookId");
        final int _cursorIndexOfPage = CursorUtil.getColumnIndexOrThrow(_cursor, "page");
        final int _cursorIndexOfSubpage = CursorUtil.getColumnIndexOrThrow(_cursor, "subpage");
        final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
        final int _cursorIndexOfLastupdateTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "lastupdate_timestamp");
        final int _cursorIndexOfCreateTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "create_timestamp");
        final int _cursorIndexOfRecogkeyword = CursorUtil.getColumnIndexOrThrow(_cursor, "recogkeyword");
        final int _cursorIndexOfLspecid = CursorUtil.getColumnIndexOrThrow(_cursor, "lspecid");
        final int _cursorIndexOfCacheCntWritePath = CursorUtil.getColumnIndexOrThrow(_cursor, "cacheCntWritePath");
        final int _cursorIndexOfTagtitle = CursorUtil.getColumnIndexOrThrow(_cursor, "tagtitle");
        final int _cursorIndexOfStartupdateTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "startupdate_timestamp");
        final int _cursorIndexOfRecordExists = CursorUtil.getColumnIndexOrThrow(_cursor, "recordExists");
        final LongSparseArray<ArrayList<EntityBook>> _collectionBookEntityBook = new LongSparseArray<ArrayList<EntityBook>>();
        final LongSparseArray<ArrayList<MapPageTagWithTag>> _collectionMaptags = new LongSparseArray<ArrayList<MapPageTagWithTag>>();
        final LongSparseArray<ArrayList<EntityRecordGroup>> _collectionRecordgroups = new LongSparseArray<ArrayList<EntityRecordGroup>>();
        while (_cursor.moveToNext()) {
          if (!_cursor.isNull(_cursorIndexOfBookId)) {
            final long _tmpKey = _cursor.getLong(_cursorIndexOfBookId);
            ArrayList<EntityBook> _tmpBsCollection = _collectionBookEntityBook.get(_tmpKey);
            if (_tmpBsCollection == null) {
              _tmpBsCollection = new ArrayList<EntityBook>();
              _collectionBookEntityBook.put(_tmpKey, _tmpBsCollection);
            }
          }
          if (!_cursor.isNull(_cursorIndexOfId)) {
            final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfId);
            ArrayList<MapPageTagWithTag> _tmpMaptagsCollection = _collectionMaptags.get(_tmpKey_1);
            if (_tmpMaptagsCollection == null) {
              _tmpMaptagsCollection = new ArrayList<MapPageTagWithTag>();
              _collectionMaptags.put(_tmpKey_1, _tmpMaptagsCollection);
            }
          }
          if (!_cursor.isNull(_cursorIndexOfId)) {
            final long _tmpKey_2 = _cursor.getLong(_cursorIndexOfId);
            ArrayList<EntityRecordGroup> _tmpRecordgroupsCollection = _collectionRecordgroups.get(_tmpKey_2);
            if (_tmpRecordgroupsCollection == null) {
              _tmpRecordgroupsCollection = new ArrayList<EntityRecordGroup>();
              _collectionRecordgroups.put(_tmpKey_2, _tmpRecordgroupsCollection);
            }
          }
        }
        _cursor.moveToPosition(-1);
        __fetchRelationshipbookAscomCyvolinAfpendemointernalDaoBookEntityBook(_collectionBookEntityBook);
        __fetchRelationshipmappagetagAscomCyvolinAfpendemointernalDaoPageInfoMapPageTagWithTag(_collectionMaptags);
        __fetchRelationshiprecordgroupAscomCyvolinAfpendemointernalDaoRecordgroupEntityRecordGroup(_collectionRecordgroups);
        final List<PageInfoWithRecord> _result = new ArrayList<PageInfoWithRecord>(_cursor.getCount());
        while(_cursor.moveToNext()) {
          final PageInfoWithRecord _item;
          final EntityPageInfo _tmpInfo;
          if (! (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfBookId) && _cursor.isNull(_cursorIndexOfPage) && _cursor.isNull(_cursorIndexOfSubpage) && _cursor.isNull(_cursorIndexOfTitle) && _cursor.isNull(_cursorIndexOfLastupdateTimestamp) && _cursor.isNull(_cursorIndexOfCreateTimestamp) && _cursor.isNull(_cursorIndexOfRecogkeyword) && _cursor.isNull(_cursorIndexOfLspecid) && _cursor.isNull(_cursorIndexOfCacheCntWritePath) && _cursor.isNull(_cursorIndexOfTagtitle) && _cursor.isNull(_cursorIndexOfStartupdateTimestamp))) {
            _tmpInfo = new EntityPageInfo();
            _tmpInfo.Id = _cursor.getLong(_cursorIndexOfId);
            _tmpInfo.bookId = _cursor.getLong(_cursorIndexOfBookId);
            _tmpInfo.page = _cursor.getInt(_cursorIndexOfPage);
            _tmpInfo.subpage = _cursor.getInt(_cursorIndexOfSubpage);
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpInfo.title = null;
            } else {
              _tmpInfo.title = _cursor.getString(_cursorIndexOfTitle);
            }
            _tmpInfo.lastupdate_timestamp = _cursor.getLong(_cursorIndexOfLastupdateTimestamp);
            _tmpInfo.create_timestamp = _cursor.getLong(_cursorIndexOfCreateTimestamp);
            final List<String> _tmpRecogkeyword;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfRecogkeyword)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfRecogkeyword);
            }
            _tmpRecogkeyword = EntityPageInfo.ListStringConverter.fromString(_tmp);
            _tmpInfo.recogkeyword = _tmpRecogkeyword;
            _tmpInfo.lspecid = _cursor.getInt(_cursorIndexOfLspecid);
            _tmpInfo.cacheCntWritePath = _cursor.getInt(_cursorIndexOfCacheCntWritePath);
            if (_cursor.isNull(_cursorIndexOfTagtitle)) {
              _tmpInfo.tagtitle = null;
            } else {
              _tmpInfo.tagtitle = _cursor.getString(_cursorIndexOfTagtitle);
            }
            _tmpInfo.startupdate_timestamp = _cursor.getLong(_cursorIndexOfStartupdateTimestamp);
          }  else  {
            _tmpInfo = null;
          }
          ArrayList<EntityBook> _tmpBsCollection_1 = null;
          if (!_cursor.isNull(_cursorIndexOfBookId)) {
            final long _tmpKey_3 = _cursor.getLong(_cursorIndexOfBookId);
            _tmpBsCollection_1 = _collectionBookEntityBook.get(_tmpKey_3);
          }
          if (_tmpBsCollection_1 == null) {
            _tmpBsCollection_1 = new ArrayList<EntityBook>();
          }
          ArrayList<MapPageTagWithTag> _tmpMaptagsCollection_1 = null;
          if (!_cursor.isNull(_cursorIndexOfId)) {
            final long _tmpKey_4 = _cursor.getLong(_cursorIndexOfId);
            _tmpMaptagsCollection_1 = _collectionMaptags.get(_tmpKey_4);
          }
          if (_tmpMaptagsCollection_1 == null) {
            _tmpMaptagsCollection_1 = new ArrayList<MapPageTagWithTag>();
          }
          ArrayList<EntityRecordGroup> _tmpRecordgroupsCollection_1 = null;
          if (!_cursor.isNull(_cursorIndexOfId)) {
            final long _tmpKey_5 = _cursor.getLong(_cursorIndexOfId);
            _tmpRecordgroupsCollection_1 = _collectionRecordgroups.get(_tmpKey_5);
          }
          if (_tmpRecordgroupsCollection_1 == null) {
            _tmpRecordgroupsCollection_1 = new ArrayList<EntityRecordGroup>();
          }
          _item = new PageInfoWithRecord();
          final boolean _tmpRecordExists;
          _tmpRecordExists = _cursor.getInt(_cursorIndexOfRecordExists) != 0;
          _item.recordExists = _tmpRecordExists;
          _item.info = _tmpInfo;
          _item.bs = _tmpBsCollection_1;
          _item.maptags = _tmpMaptagsCollection_1;
          _item.recordgroups = _tmpRecordgroupsCollection_1;
          _result.add(_item);
        }
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<EntityPageInfo> findByPagesSubpage(final List<Integer> pages, final int subpage) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM pageinfo WHERE subpage=");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND page IN (");
    final int _inputSize = pages.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")  ORDER BY create_timestamp DESC");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 1 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // subpage takes slot 1, so the page list starts at slot 2. Pages [3,4] fill slots 2 and 3.
    _statement.bindLong(_argIndex, subpage);
    _argIndex = 2;
    for (Integer _item : pages) {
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
      final int _cursorIndexOfBookId = CursorUtil.getColumnIndexOrThrow(_cursor, "bookId");
      final int _cursorIndexOfPage = CursorUtil.getColumnIndexOrThrow(_cursor, "page");
      final int _cursorIndexOfSubpage = CursorUtil.getColumnIndexOrThrow(_cursor, "subpage");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfLastupdateTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "lastupdate_timestamp");
      final int _cursorIndexOfCreateTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "create_timestamp");
      final int _cursorIndexOfRecogkeyword = CursorUtil.getColumnIndexOrThrow(_cursor, "recogkeyword");
      final int _cursorIndexOfLspecid = CursorUtil.getColumnIndexOrThrow(_cursor, "lspecid");
      final int _cursorIndexOfCacheCntWritePath = CursorUtil.getColumnIndexOrThrow(_cursor, "cacheCntWritePath");
      final int _cursorIndexOfTagtitle = CursorUtil.getColumnIndexOrThrow(_cursor, "tagtitle");
      final int _cursorIndexOfStartupdateTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "startupdate_timestamp");
      final List<EntityPageInfo> _result = new ArrayList<EntityPageInfo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final EntityPageInfo _item_1;
        _item_1 = new EntityPageInfo();
        _item_1.Id = _cursor.getLong(_cursorIndexOfId);
        _item_1.bookId = _cursor.getLong(_cursorIndexOfBookId);
        _item_1.page = _cursor.getInt(_cursorIndexOfPage);
        _item_1.subpage = _cursor.getInt(_cursorIndexOfSubpage);
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _item_1.title = null;
        } else {
          _item_1.title = _cursor.getString(_cursorIndexOfTitle);
        }
        _item_1.lastupdate_timestamp = _cursor.getLong(_cursorIndexOfLastupdateTimestamp);
        _item_1.create_timestamp = _cursor.getLong(_cursorIndexOfCreateTimestamp);
        final List<String> _tmpRecogkeyword;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfRecogkeyword)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfRecogkeyword);
        }
        _tmpRecogkeyword = EntityPageInfo.ListStringConverter.fromString(_tmp);
        _item_1.recogkeyword = _tmpRecogkeyword;
        _item_1.lspecid = _cursor.getInt(_cursorIndexOfLspecid);
        _item_1.cacheCntWritePath = _cursor.getInt(_cursorIndexOfCacheCntWritePath);
        if (_cursor.isNull(_cursorIndexOfTagtitle)) {
          _item_1.tagtitle = null;
        } else {
          _item_1.tagtitle = _cursor.getString(_cursorIndexOfTagtitle);
        }
        _item_1.startupdate_timestamp = _cursor.getLong(_cursorIndexOfStartupdateTimestamp);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<List<PageInfoWithRecord>> findByPagesSubpageL(final List<Integer> pages, final int subpage) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT *,EXISTS(SELECT COUNT(*) FROM recordfile WHERE pageinfo.subpage=subpage AND page IN (");
    final int _inputSize = pages.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") GROUP BY subpage HAVING COUNT(*)>0) recordExists FROM pageinfo  WHERE page  IN (");
    final int _inputSize_1 = pages.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize_1);
    _stringBuilder.append(") and subpage =");
    _stringBuilder.append("?");
    _stringBuilder.append("   ORDER BY page");
    final String _sql = _stringBuilder.toString();
    // One fixed parameter plus two copies of the list: the slot count is 1 + 2n.
    final int _argCount = 1 + _inputSize + _inputSize_1;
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
    for (Integer _item_1 : pages) {
      if (_item_1 == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item_1);
      }
      _argIndex ++;
    }
    _argIndex = 1 + _inputSize + _inputSize_1;
    _statement.bindLong(_argIndex, subpage);
    // Watches the same six tables as the other observable relation reads, so any write to them
    // reruns this query with the arguments bound above.
    return __db.getInvalidationTracker().createLiveData(new String[]{"book","pagetag","mappagetag","recordgroup","recordfile","pageinfo"}, true, new Callable<List<PageInfoWithRecord>>() {
      @Override
      public List<PageInfoWithRecord> call() throws Exception {
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "Id");
            final int _cursorIndexOfBookId = CursorUtil.getColumnIndexOrThrow(_cursor, "bookId");
            final int _cursorIndexOfPage = CursorUtil.getColumnIndexOrThrow(_cursor, "page");
            final int _cursorIndexOfSubpage = CursorUtil.getColumnIndexOrThrow(_cursor, "subpage");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfLastupdateTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "lastupdate_timestamp");
            final int _cursorIndexOfCreateTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "create_timestamp");
            final int _cursorIndexOfRecogkeyword = CursorUtil.getColumnIndexOrThrow(_cursor, "recogkeyword");
            final int _cursorIndexOfLspecid = CursorUtil.getColumnIndexOrThrow(_cursor, "lspecid");
            final int _cursorIndexOfCacheCntWritePath = CursorUtil.getColumnIndexOrThrow(_cursor, "cacheCntWritePath");
            final int _cursorIndexOfTagtitle = CursorUtil.getColumnIndexOrThrow(_cursor, "tagtitle");
            final int _cursorIndexOfStartupdateTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "startupdate_timestamp");
            final int _cursorIndexOfRecordExists = CursorUtil.getColumnIndexOrThrow(_cursor, "recordExists");
            final LongSparseArray<ArrayList<EntityBook>> _collectionBookEntityBook = new LongSparseArray<ArrayList<EntityBook>>();
            final LongSparseArray<ArrayList<MapPageTagWithTag>> _collectionMaptags = new LongSparseArray<ArrayList<MapPageTagWithTag>>();
            final LongSparseArray<ArrayList<EntityRecordGroup>> _collectionRecordgroups = new LongSparseArray<ArrayList<EntityRecordGroup>>();
            while (_cursor.moveToNext()) {
              if (!_cursor.isNull(_cursorIndexOfBookId)) {
                final long _tmpKey = _cursor.getLong(_cursorIndexOfBookId);
                ArrayList<EntityBook> _tmpBsCollection = _collectionBookEntityBook.get(_tmpKey);
                if (_tmpBsCollection == null) {
                  _tmpBsCollection = new ArrayList<EntityBook>();
                  _collectionBookEntityBook.put(_tmpKey, _tmpBsCollection);
                }
              }
              if (!_cursor.isNull(_cursorIndexOfId)) {
                final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfId);
                ArrayList<MapPageTagWithTag> _tmpMaptagsCollection = _collectionMaptags.get(_tmpKey_1);
                if (_tmpMaptagsCollection == null) {
                  _tmpMaptagsCollection = new ArrayList<MapPageTagWithTag>();
                  _collectionMaptags.put(_tmpKey_1, _tmpMaptagsCollection);
                }
              }
              if (!_cursor.isNull(_cursorIndexOfId)) {
                final long _tmpKey_2 = _cursor.getLong(_cursorIndexOfId);
                ArrayList<EntityRecordGroup> _tmpRecordgroupsCollection = _collectionRecordgroups.get(_tmpKey_2);
                if (_tmpRecordgroupsCollection == null) {
                  _tmpRecordgroupsCollection = new ArrayList<EntityRecordGroup>();
                  _collectionRecordgroups.put(_tmpKey_2, _tmpRecordgroupsCollection);
                }
              }
            }
            _cursor.moveToPosition(-1);
            __fetchRelationshipbookAscomCyvolinAfpendemointernalDaoBookEntityBook(_collectionBookEntityBook);
            __fetchRelationshipmappagetagAscomCyvolinAfpendemointernalDaoPageInfoMapPageTagWithTag(_collectionMaptags);
            __fetchRelationshiprecordgroupAscomCyvolinAfpendemointernalDaoRecordgroupEntityRecordGroup(_collectionRecordgroups);
            final List<PageInfoWithRecord> _result = new ArrayList<PageInfoWithRecord>(_cursor.getCount());
            while(_cursor.moveToNext()) {
              final PageInfoWithRecord _item_2;
              final EntityPageInfo _tmpInfo;
              if (! (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfBookId) && _cursor.isNull(_cursorIndexOfPage) && _cursor.isNull(_cursorIndexOfSubpage) && _cursor.isNull(_cursorIndexOfTitle) && _cursor.isNull(_cursorIndexOfLastupdateTimestamp) && _cursor.isNull(_cursorIndexOfCreateTimestamp) && _cursor.isNull(_cursorIndexOfRecogkeyword) && _cursor.isNull(_cursorIndexOfLspecid) && _cursor.isNull(_cursorIndexOfCacheCntWritePath) && _cursor.isNull(_cursorIndexOfTagtitle) && _cursor.isNull(_cursorIndexOfStartupdateTimestamp))) {
                _tmpInfo = new EntityPageInfo();
                _tmpInfo.Id = _cursor.getLong(_cursorIndexOfId);
                _tmpInfo.bookId = _cursor.getLong(_cursorIndexOfBookId);
                _tmpInfo.page = _cursor.getInt(_cursorIndexOfPage);
                _tmpInfo.subpage = _cursor.getInt(_cursorIndexOfSubpage);
                if (_cursor.isNull(_cursorIndexOfTitle)) {
                  _tmpInfo.title = null;
                } else {
                  _tmpInfo.title = _cursor.getString(_cursorIndexOfTitle);
                }
                _tmpInfo.lastupdate_timestamp = _cursor.getLong(_cursorIndexOfLastupdateTimestamp);
                _tmpInfo.create_timestamp = _cursor.getLong(_cursorIndexOfCreateTimestamp);
                final List<String> _tmpRecogkeyword;
                final String _tmp;
                if (_cursor.isNull(_cursorIndexOfRecogkeyword)) {
                  _tmp = null;
                } else {
                  _tmp = _cursor.getString(_cursorIndexOfRecogkeyword);
                }
                _tmpRecogkeyword = EntityPageInfo.ListStringConverter.fromString(_tmp);
                _tmpInfo.recogkeyword = _tmpRecogkeyword;
                _tmpInfo.lspecid = _cursor.getInt(_cursorIndexOfLspecid);
                _tmpInfo.cacheCntWritePath = _cursor.getInt(_cursorIndexOfCacheCntWritePath);
                if (_cursor.isNull(_cursorIndexOfTagtitle)) {
                  _tmpInfo.tagtitle = null;
                } else {
                  _tmpInfo.tagtitle = _cursor.getString(_cursorIndexOfTagtitle);
                }
                _tmpInfo.startupdate_timestamp = _cursor.getLong(_cursorIndexOfStartupdateTimestamp);
              }  else  {
                _tmpInfo = null;
              }
              ArrayList<EntityBook> _tmpBsCollection_1 = null;
              if (!_cursor.isNull(_cursorIndexOfBookId)) {
                final long _tmpKey_3 = _cursor.getLong(_cursorIndexOfBookId);
                _tmpBsCollection_1 = _collectionBookEntityBook.get(_tmpKey_3);
              }
              if (_tmpBsCollection_1 == null) {
                _tmpBsCollection_1 = new ArrayList<EntityBook>();
              }
              ArrayList<MapPageTagWithTag> _tmpMaptagsCollection_1 = null;
              if (!_cursor.isNull(_cursorIndexOfId)) {
                final long _tmpKey_4 = _cursor.getLong(_cursorIndexOfId);
                _tmpMaptagsCollection_1 = _collectionMaptags.get(_tmpKey_4);
              }
              if (_tmpMaptagsCollection_1 == null) {
                _tmpMaptagsCollection_1 = new ArrayList<MapPageTagWithTag>();
              }
              ArrayList<EntityRecordGroup> _tmpRecordgroupsCollection_1 = null;
              if (!_cursor.isNull(_cursorIndexOfId)) {
                final long _tmpKey_5 = _cursor.getLong(_cursorIndexOfId);
                _tmpRecordgroupsCollection_1 = _collectionRecordgroups.get(_tmpKey_5);
              }
              if (_tmpRecordgroupsCollection_1 == null) {
                _tmpRecordgroupsCollection_1 = new ArrayList<EntityRecordGroup>();
              }
              _item_2 = new PageInfoWithRecord();
              final boolean _tmpRecordExists;
              _tmpRecordExists = _cursor.getInt(_cursorIndexOfRecordExists) != 0;
              _item_2.recordExists = _tmpRecordExists;
              _item_2.info = _tmpInfo;
              _item_2.bs = _tmpBsCollection_1;
              _item_2.maptags = _tmpMaptagsCollection_1;
              _item_2.recordgroups = _tmpRecordgroupsCollection_1;
              _result.add(_item_2);
            }
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public EntityPageInfo findIdByPageSubpageBookId(int page, int subpage, long bookId) {
    final String _sql = "SELECT * FROM pageinfo WHERE page = ? AND subpage = ? AND bookId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, page);
    _argIndex = 2;
    _statement.bindLong(_argIndex, subpage);
    _argIndex = 3;
    _statement.bindLong(_argIndex, bookId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "Id");
      final int _cursorIndexOfBookId = CursorUtil.getColumnIndexOrThrow(_cursor, "bookId");
      final int _cursorIndexOfPage = CursorUtil.getColumnIndexOrThrow(_cursor, "page");
      final int _cursorIndexOfSubpage = CursorUtil.getColumnIndexOrThrow(_cursor, "subpage");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfLastupdateTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "lastupdate_timestamp");
      final int _cursorIndexOfCreateTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "create_timestamp");
      final int _cursorIndexOfRecogkeyword = CursorUtil.getColumnIndexOrThrow(_cursor, "recogkeyword");
      final int _cursorIndexOfLspecid = CursorUtil.getColumnIndexOrThrow(_cursor, "lspecid");
      final int _cursorIndexOfCacheCntWritePath = CursorUtil.getColumnIndexOrThrow(_cursor, "cacheCntWritePath");
      final int _cursorIndexOfTagtitle = CursorUtil.getColumnIndexOrThrow(_cursor, "tagtitle");
      final int _cursorIndexOfStartupdateTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "startupdate_timestamp");
      final EntityPageInfo _result;
      // moveToFirst is false for an empty result, which is the null-return branch below.
      if(_cursor.moveToFirst()) {
        _result = new EntityPageInfo();
        _result.Id = _cursor.getLong(_cursorIndexOfId);
        _result.bookId = _cursor.getLong(_cursorIndexOfBookId);
        _result.page = _cursor.getInt(_cursorIndexOfPage);
        _result.subpage = _cursor.getInt(_cursorIndexOfSubpage);
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _result.title = null;
        } else {
          _result.title = _cursor.getString(_cursorIndexOfTitle);
        }
        _result.lastupdate_timestamp = _cursor.getLong(_cursorIndexOfLastupdateTimestamp);
        _result.create_timestamp = _cursor.getLong(_cursorIndexOfCreateTimestamp);
        final List<String> _tmpRecogkeyword;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfRecogkeyword)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfRecogkeyword);
        }
        _tmpRecogkeyword = EntityPageInfo.ListStringConverter.fromString(_tmp);
        _result.recogkeyword = _tmpRecogkeyword;
        _result.lspecid = _cursor.getInt(_cursorIndexOfLspecid);
        _result.cacheCntWritePath = _cursor.getInt(_cursorIndexOfCacheCntWritePath);
        if (_cursor.isNull(_cursorIndexOfTagtitle)) {
          _result.tagtitle = null;
        } else {
          _result.tagtitle = _cursor.getString(_cursorIndexOfTagtitle);
        }
        _result.startupdate_timestamp = _cursor.getLong(_cursorIndexOfStartupdateTimestamp);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<EntityPageInfo> findBySubpage(int subpage) {
    final String _sql = "SELECT * FROM pageinfo WHERE page in (65511,65523) and subpage=? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, subpage);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "Id");
      final int _cursorIndexOfBookId = CursorUtil.getColumnIndexOrThrow(_cursor, "bookId");
      final int _cursorIndexOfPage = CursorUtil.getColumnIndexOrThrow(_cursor, "page");
      final int _cursorIndexOfSubpage = CursorUtil.getColumnIndexOrThrow(_cursor, "subpage");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfLastupdateTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "lastupdate_timestamp");
      final int _cursorIndexOfCreateTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "create_timestamp");
      final int _cursorIndexOfRecogkeyword = CursorUtil.getColumnIndexOrThrow(_cursor, "recogkeyword");
      final int _cursorIndexOfLspecid = CursorUtil.getColumnIndexOrThrow(_cursor, "lspecid");
      final int _cursorIndexOfCacheCntWritePath = CursorUtil.getColumnIndexOrThrow(_cursor, "cacheCntWritePath");
      final int _cursorIndexOfTagtitle = CursorUtil.getColumnIndexOrThrow(_cursor, "tagtitle");
      final int _cursorIndexOfStartupdateTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "startupdate_timestamp");
      final List<EntityPageInfo> _result = new ArrayList<EntityPageInfo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final EntityPageInfo _item;
        _item = new EntityPageInfo();
        _item.Id = _cursor.getLong(_cursorIndexOfId);
        _item.bookId = _cursor.getLong(_cursorIndexOfBookId);
        _item.page = _cursor.getInt(_cursorIndexOfPage);
        _item.subpage = _cursor.getInt(_cursorIndexOfSubpage);
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _item.title = null;
        } else {
          _item.title = _cursor.getString(_cursorIndexOfTitle);
        }
        _item.lastupdate_timestamp = _cursor.getLong(_cursorIndexOfLastupdateTimestamp);
        _item.create_timestamp = _cursor.getLong(_cursorIndexOfCreateTimestamp);
        final List<String> _tmpRecogkeyword;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfRecogkeyword)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfRecogkeyword);
        }
        _tmpRecogkeyword = EntityPageInfo.ListStringConverter.fromString(_tmp);
        _item.recogkeyword = _tmpRecogkeyword;
        _item.lspecid = _cursor.getInt(_cursorIndexOfLspecid);
        _item.cacheCntWritePath = _cursor.getInt(_cursorIndexOfCacheCntWritePath);
        if (_cursor.isNull(_cursorIndexOfTagtitle)) {
          _item.tagtitle = null;
        } else {
          _item.tagtitle = _cursor.getString(_cursorIndexOfTagtitle);
        }
        _item.startupdate_timestamp = _cursor.getLong(_cursorIndexOfStartupdateTimestamp);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int getMaxBoardPageNum() {
    final String _sql = "SELECT max(subpage) from pageinfo where page "
            + " in (65511,65523) ";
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

  @Override
  public int getMaxBoardPageNum(final List<Integer> boardpages) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT max(subpage)"
            + " from pageinfo where page "
            + " IN (");
    final int _inputSize = boardpages.size();
    // The list-size placeholder count applies here too; an empty list makes the IN false, so no
    // row qualifies for the maximum.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") AND subpage>-1");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (Integer _item : boardpages) {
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

  @Override
  public List<PageInfoWithRecord> findBoardsByPagesD(List<Integer> pages) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT *,EXISTS(SELECT COUNT(*) FROM recordfile WHERE pageinfo.subpage=subpage AND page IN (");
    final int _inputSize = pages.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") GROUP BY subpage HAVING COUNT(*)>0) recordExists FROM pageinfo  WHERE page IN (");
    final int _inputSize_1 = pages.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize_1);
    _stringBuilder.append(")  AND subpage>-1  ORDER BY create_timestamp DESC");
    final String _sql = _stringBuilder.toString();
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
    for (Integer _item_1 : pages) {
      if (_item_1 == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item_1);
      }
      _argIndex ++;
    }
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Copy-capable query again, because the cursor is traversed once to collect keys and once
      // more to build results.
      final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
      try {
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "Id");
        final int _cursorIndexOfBookId = CursorUtil.getColumnIndexOrThrow(_cursor, "bookId");
        final int _cursorIndexOfPage = CursorUtil.getColumnIndexOrThrow(_cursor, "page");
        final int _cursorIndexOfSubpage = CursorUtil.getColumnIndexOrThrow(_cursor, "subpage");
        final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
        final int _cursorIndexOfLastupdateTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "lastupdate_timestamp");
        final int _cursorIndexOfCreateTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "create_timestamp");
        final int _cursorIndexOfRecogkeyword = CursorUtil.getColumnIndexOrThrow(_cursor, "recogkeyword");
        final int _cursorIndexOfLspecid = CursorUtil.getColumnIndexOrThrow(_cursor, "lspecid");
        final int _cursorIndexOfCacheCntWritePath = CursorUtil.getColumnIndexOrThrow(_cursor, "cacheCntWritePath");
        final int _cursorIndexOfTagtitle = CursorUtil.getColumnIndexOrThrow(_cursor, "tagtitle");
        final int _cursorIndexOfStartupdateTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "startupdate_timestamp");
        final int _cursorIndexOfRecordExists = CursorUtil.getColumnIndexOrThrow(_cursor, "recordExists");
        final LongSparseArray<ArrayList<EntityBook>> _collectionBookEntityBook = new LongSparseArray<ArrayList<EntityBook>>();
        final LongSparseArray<ArrayList<MapPageTagWithTag>> _collectionMaptags = new LongSparseArray<ArrayList<MapPageTagWithTag>>();
        final LongSparseArray<ArrayList<EntityRecordGroup>> _collectionRecordgroups = new LongSparseArray<ArrayList<EntityRecordGroup>>();
        while (_cursor.moveToNext()) {
          if (!_cursor.isNull(_cursorIndexOfBookId)) {
            final long _tmpKey = _cursor.getLong(_cursorIndexOfBookId);
            ArrayList<EntityBook> _tmpBsCollection = _collectionBookEntityBook.get(_tmpKey);
            if (_tmpBsCollection == null) {
              _tmpBsCollection = new ArrayList<EntityBook>();
              _collectionBookEntityBook.put(_tmpKey, _tmpBsCollection);
            }
          }
          if (!_cursor.isNull(_cursorIndexOfId)) {
            final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfId);
            ArrayList<MapPageTagWithTag> _tmpMaptagsCollection = _collectionMaptags.get(_tmpKey_1);
            if (_tmpMaptagsCollection == null) {
              _tmpMaptagsCollection = new ArrayList<MapPageTagWithTag>();
              _collectionMaptags.put(_tmpKey_1, _tmpMaptagsCollection);
            }
          }
          if (!_cursor.isNull(_cursorIndexOfId)) {
            final long _tmpKey_2 = _cursor.getLong(_cursorIndexOfId);
            ArrayList<EntityRecordGroup> _tmpRecordgroupsCollection = _collectionRecordgroups.get(_tmpKey_2);
            if (_tmpRecordgroupsCollection == null) {
              _tmpRecordgroupsCollection = new ArrayList<EntityRecordGroup>();
              _collectionRecordgroups.put(_tmpKey_2, _tmpRecordgroupsCollection);
            }
          }
        }
        _cursor.moveToPosition(-1);
        __fetchRelationshipbookAscomCyvolinAfpendemointernalDaoBookEntityBook(_collectionBookEntityBook);
        __fetchRelationshipmappagetagAscomCyvolinAfpendemointernalDaoPageInfoMapPageTagWithTag(_collectionMaptags);
        __fetchRelationshiprecordgroupAscomCyvolinAfpendemointernalDaoRecordgroupEntityRecordGroup(_collectionRecordgroups);
        final List<PageInfoWithRecord> _result = new ArrayList<PageInfoWithRecord>(_cursor.getCount());
        while(_cursor.moveToNext()) {
          final PageInfoWithRecord _item_2;
          final EntityPageInfo _tmpInfo;
          if (! (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfBookId) && _cursor.isNull(_cursorIndexOfPage) && _cursor.isNull(_cursorIndexOfSubpage) && _cursor.isNull(_cursorIndexOfTitle) && _cursor.isNull(_cursorIndexOfLastupdateTimestamp) && _cursor.isNull(_cursorIndexOfCreateTimestamp) && _cursor.isNull(_cursorIndexOfRecogkeyword) && _cursor.isNull(_cursorIndexOfLspecid) && _cursor.isNull(_cursorIndexOfCacheCntWritePath) && _cursor.isNull(_cursorIndexOfTagtitle) && _cursor.isNull(_cursorIndexOfStartupdateTimestamp))) {
            _tmpInfo = new EntityPageInfo();
            _tmpInfo.Id = _cursor.getLong(_cursorIndexOfId);
            _tmpInfo.bookId = _cursor.getLong(_cursorIndexOfBookId);
            _tmpInfo.page = _cursor.getInt(_cursorIndexOfPage);
            _tmpInfo.subpage = _cursor.getInt(_cursorIndexOfSubpage);
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpInfo.title = null;
            } else {
              _tmpInfo.title = _cursor.getString(_cursorIndexOfTitle);
            }
            _tmpInfo.lastupdate_timestamp = _cursor.getLong(_cursorIndexOfLastupdateTimestamp);
            _tmpInfo.create_timestamp = _cursor.getLong(_cursorIndexOfCreateTimestamp);
            final List<String> _tmpRecogkeyword;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfRecogkeyword)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfRecogkeyword);
            }
            _tmpRecogkeyword = EntityPageInfo.ListStringConverter.fromString(_tmp);
            _tmpInfo.recogkeyword = _tmpRecogkeyword;
            _tmpInfo.lspecid = _cursor.getInt(_cursorIndexOfLspecid);
            _tmpInfo.cacheCntWritePath = _cursor.getInt(_cursorIndexOfCacheCntWritePath);
            if (_cursor.isNull(_cursorIndexOfTagtitle)) {
              _tmpInfo.tagtitle = null;
            } else {
              _tmpInfo.tagtitle = _cursor.getString(_cursorIndexOfTagtitle);
            }
            _tmpInfo.startupdate_timestamp = _cursor.getLong(_cursorIndexOfStartupdateTimestamp);
          }  else  {
            _tmpInfo = null;
          }
          ArrayList<EntityBook> _tmpBsCollection_1 = null;
          if (!_cursor.isNull(_cursorIndexOfBookId)) {
            final long _tmpKey_3 = _cursor.getLong(_cursorIndexOfBookId);
            _tmpBsCollection_1 = _collectionBookEntityBook.get(_tmpKey_3);
          }
          if (_tmpBsCollection_1 == null) {
            _tmpBsCollection_1 = new ArrayList<EntityBook>();
          }
          ArrayList<MapPageTagWithTag> _tmpMaptagsCollection_1 = null;
          if (!_cursor.isNull(_cursorIndexOfId)) {
            final long _tmpKey_4 = _cursor.getLong(_cursorIndexOfId);
            _tmpMaptagsCollection_1 = _collectionMaptags.get(_tmpKey_4);
          }
          if (_tmpMaptagsCollection_1 == null) {
            _tmpMaptagsCollection_1 = new ArrayList<MapPageTagWithTag>();
          }
          ArrayList<EntityRecordGroup> _tmpRecordgroupsCollection_1 = null;
          if (!_cursor.isNull(_cursorIndexOfId)) {
            final long _tmpKey_5 = _cursor.getLong(_cursorIndexOfId);
            _tmpRecordgroupsCollection_1 = _collectionRecordgroups.get(_tmpKey_5);
          }
          if (_tmpRecordgroupsCollection_1 == null) {
            _tmpRecordgroupsCollection_1 = new ArrayList<EntityRecordGroup>();
          }
          _item_2 = new PageInfoWithRecord();
          final boolean _tmpRecordExists;
          _tmpRecordExists = _cursor.getInt(_cursorIndexOfRecordExists) != 0;
          _item_2.recordExists = _tmpRecordExists;
          _item_2.info = _tmpInfo;
          _item_2.bs = _tmpBsCollection_1;
          _item_2.maptags = _tmpMaptagsCollection_1;
          _item_2.recordgroups = _tmpRecordgroupsCollection_1;
          _result.add(_item_2);
        }
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<EntityPageInfo> findPages(List<Integer> pages) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM pageinfo WHERE page IN (");
    final int _inputSize = pages.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") ");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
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
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "Id");
      final int _cursorIndexOfBookId = CursorUtil.getColumnIndexOrThrow(_cursor, "bookId");
      final int _cursorIndexOfPage = CursorUtil.getColumnIndexOrThrow(_cursor, "page");
      final int _cursorIndexOfSubpage = CursorUtil.getColumnIndexOrThrow(_cursor, "subpage");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfLastupdateTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "lastupdate_timestamp");
      final int _cursorIndexOfCreateTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "create_timestamp");
      final int _cursorIndexOfRecogkeyword = CursorUtil.getColumnIndexOrThrow(_cursor, "recogkeyword");
      final int _cursorIndexOfLspecid = CursorUtil.getColumnIndexOrThrow(_cursor, "lspecid");
      final int _cursorIndexOfCacheCntWritePath = CursorUtil.getColumnIndexOrThrow(_cursor, "cacheCntWritePath");
      final int _cursorIndexOfTagtitle = CursorUtil.getColumnIndexOrThrow(_cursor, "tagtitle");
      final int _cursorIndexOfStartupdateTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "startupdate_timestamp");
      final List<EntityPageInfo> _result = new ArrayList<EntityPageInfo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final EntityPageInfo _item_1;
        _item_1 = new EntityPageInfo();
        _item_1.Id = _cursor.getLong(_cursorIndexOfId);
        _item_1.bookId = _cursor.getLong(_cursorIndexOfBookId);
        _item_1.page = _cursor.getInt(_cursorIndexOfPage);
        _item_1.subpage = _cursor.getInt(_cursorIndexOfSubpage);
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _item_1.title = null;
        } else {
          _item_1.title = _cursor.getString(_cursorIndexOfTitle);
        }
        _item_1.lastupdate_timestamp = _cursor.getLong(_cursorIndexOfLastupdateTimestamp);
        _item_1.create_timestamp = _cursor.getLong(_cursorIndexOfCreateTimestamp);
        final List<String> _tmpRecogkeyword;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfRecogkeyword)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfRecogkeyword);
        }
        _tmpRecogkeyword = EntityPageInfo.ListStringConverter.fromString(_tmp);
        _item_1.recogkeyword = _tmpRecogkeyword;
        _item_1.lspecid = _cursor.getInt(_cursorIndexOfLspecid);
        _item_1.cacheCntWritePath = _cursor.getInt(_cursorIndexOfCacheCntWritePath);
        if (_cursor.isNull(_cursorIndexOfTagtitle)) {
          _item_1.tagtitle = null;
        } else {
          _item_1.tagtitle = _cursor.getString(_cursorIndexOfTagtitle);
        }
        _item_1.startupdate_timestamp = _cursor.getLong(_cursorIndexOfStartupdateTimestamp);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<List<PageInfoWithRecord>> findNoteByPages(List<Integer> pages) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT *,EXISTS(SELECT COUNT(*) FROM recordfile WHERE pageinfo.page=page GROUP BY page "
            + " HAVING COUNT(*)>0) recordExists FROM pageinfo "
            + " WHERE page IN (");
    final int _inputSize = pages.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")   ORDER BY create_timestamp DESC");
    final String _sql = _stringBuilder.toString();
    // Since the subquery binds no parameters, the list appears only once and the slot count equals
    // the list size.
    final int _argCount = 0 + _inputSize;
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
    // Runs and reruns like the other observable reads. The statement stays bound for the
    // callable's lifetime and is released in its finalize method.
    return __db.getInvalidationTracker().createLiveData(new String[]{"book","pagetag","mappagetag","recordgroup","recordfile","pageinfo"}, true, new Callable<List<PageInfoWithRecord>>() {
      @Override
      public List<PageInfoWithRecord> call() throws Exception {
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "Id");
            final int _cursorIndexOfBookId = CursorUtil.getColumnIndexOrThrow(_cursor, "bookId");
            final int _cursorIndexOfPage = CursorUtil.getColumnIndexOrThrow(_cursor, "page");
            final int _cursorIndexOfSubpage = CursorUtil.getColumnIndexOrThrow(_cursor, "subpage");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfLastupdateTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "lastupdate_timestamp");
            final int _cursorIndexOfCreateTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "create_timestamp");
            final int _cursorIndexOfRecogkeyword = CursorUtil.getColumnIndexOrThrow(_cursor, "recogkeyword");
            final int _cursorIndexOfLspecid = CursorUtil.getColumnIndexOrThrow(_cursor, "lspecid");
            final int _cursorIndexOfCacheCntWritePath = CursorUtil.getColumnIndexOrThrow(_cursor, "cacheCntWritePath");
            final int _cursorIndexOfTagtitle = CursorUtil.getColumnIndexOrThrow(_cursor, "tagtitle");
            final int _cursorIndexOfStartupdateTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "startupdate_timestamp");
            final int _cursorIndexOfRecordExists = CursorUtil.getColumnIndexOrThrow(_cursor, "recordExists");
            final LongSparseArray<ArrayList<EntityBook>> _collectionBookEntityBook = new LongSparseArray<ArrayList<EntityBook>>();
            final LongSparseArray<ArrayList<MapPageTagWithTag>> _collectionMaptags = new LongSparseArray<ArrayList<MapPageTagWithTag>>();
            final LongSparseArray<ArrayList<EntityRecordGroup>> _collectionRecordgroups = new LongSparseArray<ArrayList<EntityRecordGroup>>();
            while (_cursor.moveToNext()) {
              if (!_cursor.isNull(_cursorIndexOfBookId)) {
                final long _tmpKey = _cursor.getLong(_cursorIndexOfBookId);
                ArrayList<EntityBook> _tmpBsCollection = _collectionBookEntityBook.get(_tmpKey);
                if (_tmpBsCollection == null) {
                  _tmpBsCollection = new ArrayList<EntityBook>();
                  _collectionBookEntityBook.put(_tmpKey, _tmpBsCollection);
                }
              }
              if (!_cursor.isNull(_cursorIndexOfId)) {
                final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfId);
                ArrayList<MapPageTagWithTag> _tmpMaptagsCollection = _collectionMaptags.get(_tmpKey_1);
                if (_tmpMaptagsCollection == null) {
                  _tmpMaptagsCollection = new ArrayList<MapPageTagWithTag>();
                  _collectionMaptags.put(_tmpKey_1, _tmpMaptagsCollection);
                }
              }
              if (!_cursor.isNull(_cursorIndexOfId)) {
                final long _tmpKey_2 = _cursor.getLong(_cursorIndexOfId);
                ArrayList<EntityRecordGroup> _tmpRecordgroupsCollection = _collectionRecordgroups.get(_tmpKey_2);
                if (_tmpRecordgroupsCollection == null) {
                  _tmpRecordgroupsCollection = new ArrayList<EntityRecordGroup>();
                  _collectionRecordgroups.put(_tmpKey_2, _tmpRecordgroupsCollection);
                }
              }
            }
            _cursor.moveToPosition(-1);
            __fetchRelationshipbookAscomCyvolinAfpendemointernalDaoBookEntityBook(_collectionBookEntityBook);
            __fetchRelationshipmappagetagAscomCyvolinAfpendemointernalDaoPageInfoMapPageTagWithTag(_collectionMaptags);
            __fetchRelationshiprecordgroupAscomCyvolinAfpendemointernalDaoRecordgroupEntityRecordGroup(_collectionRecordgroups);
            final List<PageInfoWithRecord> _result = new ArrayList<PageInfoWithRecord>(_cursor.getCount());
            while(_cursor.moveToNext()) {
              final PageInfoWithRecord _item;
              final EntityPageInfo _tmpInfo;
              if (! (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfBookId) && _cursor.isNull(_cursorIndexOfPage) && _cursor.isNull(_cursorIndexOfSubpage) && _cursor.isNull(_cursorIndexOfTitle) && _cursor.isNull(_cursorIndexOfLastupdateTimestamp) && _cursor.isNull(_cursorIndexOfCreateTimestamp) && _cursor.isNull(_cursorIndexOfRecogkeyword) && _cursor.isNull(_cursorIndexOfLspecid) && _cursor.isNull(_cursorIndexOfCacheCntWritePath) && _cursor.isNull(_cursorIndexOfTagtitle) && _cursor.isNull(_cursorIndexOfStartupdateTimestamp))) {
                _tmpInfo = new EntityPageInfo();
                _tmpInfo.Id = _cursor.getLong(_cursorIndexOfId);
                _tmpInfo.bookId = _cursor.getLong(_cursorIndexOfBookId);
                _tmpInfo.page = _cursor.getInt(_cursorIndexOfPage);
                _tmpInfo.subpage = _cursor.getInt(_cursorIndexOfSubpage);
                if (_cursor.isNull(_cursorIndexOfTitle)) {
                  _tmpInfo.title = null;
                } else {
                  _tmpInfo.title = _cursor.getString(_cursorIndexOfTitle);
                }
                _tmpInfo.lastupdate_timestamp = _cursor.getLong(_cursorIndexOfLastupdateTimestamp);
                _tmpInfo.create_timestamp = _cursor.getLong(_cursorIndexOfCreateTimestamp);
                final List<String> _tmpRecogkeyword;
                final String _tmp;
                if (_cursor.isNull(_cursorIndexOfRecogkeyword)) {
                  _tmp = null;
                } else {
                  _tmp = _cursor.getString(_cursorIndexOfRecogkeyword);
                }
                _tmpRecogkeyword = EntityPageInfo.ListStringConverter.fromString(_tmp);
                _tmpInfo.recogkeyword = _tmpRecogkeyword;
                _tmpInfo.lspecid = _cursor.getInt(_cursorIndexOfLspecid);
                _tmpInfo.cacheCntWritePath = _cursor.getInt(_cursorIndexOfCacheCntWritePath);
                if (_cursor.isNull(_cursorIndexOfTagtitle)) {
                  _tmpInfo.tagtitle = null;
                } else {
                  _tmpInfo.tagtitle = _cursor.getString(_cursorIndexOfTagtitle);
                }
                _tmpInfo.startupdate_timestamp = _cursor.getLong(_cursorIndexOfStartupdateTimestamp);
              }  else  {
                _tmpInfo = null;
              }
              ArrayList<EntityBook> _tmpBsCollection_1 = null;
              if (!_cursor.isNull(_cursorIndexOfBookId)) {
                final long _tmpKey_3 = _cursor.getLong(_cursorIndexOfBookId);
                _tmpBsCollection_1 = _collectionBookEntityBook.get(_tmpKey_3);
              }
              if (_tmpBsCollection_1 == null) {
                _tmpBsCollection_1 = new ArrayList<EntityBook>();
              }
              ArrayList<MapPageTagWithTag> _tmpMaptagsCollection_1 = null;
              if (!_cursor.isNull(_cursorIndexOfId)) {
                final long _tmpKey_4 = _cursor.getLong(_cursorIndexOfId);
                _tmpMaptagsCollection_1 = _collectionMaptags.get(_tmpKey_4);
              }
              if (_tmpMaptagsCollection_1 == null) {
                _tmpMaptagsCollection_1 = new ArrayList<MapPageTagWithTag>();
              }
              ArrayList<EntityRecordGroup> _tmpRecordgroupsCollection_1 = null;
              if (!_cursor.isNull(_cursorIndexOfId)) {
                final long _tmpKey_5 = _cursor.getLong(_cursorIndexOfId);
                _tmpRecordgroupsCollection_1 = _collectionRecordgroups.get(_tmpKey_5);
              }
              if (_tmpRecordgroupsCollection_1 == null) {
                _tmpRecordgroupsCollection_1 = new ArrayList<EntityRecordGroup>();
              }
              _item = new PageInfoWithRecord();
              final boolean _tmpRecordExists;
              _tmpRecordExists = _cursor.getInt(_cursorIndexOfRecordExists) != 0;
              _item.recordExists = _tmpRecordExists;
              _item.info = _tmpInfo;
              _item.bs = _tmpBsCollection_1;
              _item.maptags = _tmpMaptagsCollection_1;
              _item.recordgroups = _tmpRecordgroupsCollection_1;
              _result.add(_item);
            }
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public List<PageInfoWithRecord> findNoteByPagesD(List<Integer> pages) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT *,EXISTS(SELECT COUNT(*) FROM recordfile WHERE pageinfo.page=page GROUP BY page "
            + " HAVING COUNT(*)>0) recordExists FROM pageinfo "
            + " WHERE page IN (");
    final int _inputSize = pages.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")   ORDER BY create_timestamp DESC");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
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
    // The same thread check as the other blocking reads, placed before the transaction opens.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
      try {
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "Id");
        final int _cursorIndexOfBookId = CursorUtil.getColumnIndexOrThrow(_cursor, "bookId");
        final int _cursorIndexOfPage = CursorUtil.getColumnIndexOrThrow(_cursor, "page");
        final int _cursorIndexOfSubpage = CursorUtil.getColumnIndexOrThrow(_cursor, "subpage");
        final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
        final int _cursorIndexOfLastupdateTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "lastupdate_timestamp");
        final int _cursorIndexOfCreateTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "create_timestamp");
        final int _cursorIndexOfRecogkeyword = CursorUtil.getColumnIndexOrThrow(_cursor, "recogkeyword");
        final int _cursorIndexOfLspecid = CursorUtil.getColumnIndexOrThrow(_cursor, "lspecid");
        final int _cursorIndexOfCacheCntWritePath = CursorUtil.getColumnIndexOrThrow(_cursor, "cacheCntWritePath");
        final int _cursorIndexOfTagtitle = CursorUtil.getColumnIndexOrThrow(_cursor, "tagtitle");
        final int _cursorIndexOfStartupdateTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "startupdate_timestamp");
        final int _cursorIndexOfRecordExists = CursorUtil.getColumnIndexOrThrow(_cursor, "recordExists");
        final LongSparseArray<ArrayList<EntityBook>> _collectionBookEntityBook = new LongSparseArray<ArrayList<EntityBook>>();
        final LongSparseArray<ArrayList<MapPageTagWithTag>> _collectionMaptags = new LongSparseArray<ArrayList<MapPageTagWithTag>>();
        final LongSparseArray<ArrayList<EntityRecordGroup>> _collectionRecordgroups = new LongSparseArray<ArrayList<EntityRecordGroup>>();
        while (_cursor.moveToNext()) {
          if (!_cursor.isNull(_cursorIndexOfBookId)) {
            final long _tmpKey = _cursor.getLong(_cursorIndexOfBookId);
            ArrayList<EntityBook> _tmpBsCollection = _collectionBookEntityBook.get(_tmpKey);
            if (_tmpBsCollection == null) {
              _tmpBsCollection = new ArrayList<EntityBook>();
              _collectionBookEntityBook.put(_tmpKey, _tmpBsCollection);
            }
          }
          if (!_cursor.isNull(_cursorIndexOfId)) {
            final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfId);
            ArrayList<MapPageTagWithTag> _tmpMaptagsCollection = _collectionMaptags.get(_tmpKey_1);
            if (_tmpMaptagsCollection == null) {
              _tmpMaptagsCollection = new ArrayList<MapPageTagWithTag>();
              _collectionMaptags.put(_tmpKey_1, _tmpMaptagsCollection);
            }
          }
          if (!_cursor.isNull(_cursorIndexOfId)) {
            final long _tmpKey_2 = _cursor.getLong(_cursorIndexOfId);
            ArrayList<EntityRecordGroup> _tmpRecordgroupsCollection = _collectionRecordgroups.get(_tmpKey_2);
            if (_tmpRecordgroupsCollection == null) {
              _tmpRecordgroupsCollection = new ArrayList<EntityRecordGroup>();
              _collectionRecordgroups.put(_tmpKey_2, _tmpRecordgroupsCollection);
            }
          }
        }
        _cursor.moveToPosition(-1);
        __fetchRelationshipbookAscomCyvolinAfpendemointernalDaoBookEntityBook(_collectionBookEntityBook);
        __fetchRelationshipmappagetagAscomCyvolinAfpendemointernalDaoPageInfoMapPageTagWithTag(_collectionMaptags);
        __fetchRelationshiprecordgroupAscomCyvolinAfpendemointernalDaoRecordgroupEntityRecordGroup(_collectionRecordgroups);
        final List<PageInfoWithRecord> _result = new ArrayList<PageInfoWithRecord>(_cursor.getCount());
        while(_cursor.moveToNext()) {
          final PageInfoWithRecord _item_1;
          final EntityPageInfo _tmpInfo;
          if (! (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfBookId) && _cursor.isNull(_cursorIndexOfPage) && _cursor.isNull(_cursorIndexOfSubpage) && _cursor.isNull(_cursorIndexOfTitle) && _cursor.isNull(_cursorIndexOfLastupdateTimestamp) && _cursor.isNull(_cursorIndexOfCreateTimestamp) && _cursor.isNull(_cursorIndexOfRecogkeyword) && _cursor.isNull(_cursorIndexOfLspecid) && _cursor.isNull(_cursorIndexOfCacheCntWritePath) && _cursor.isNull(_cursorIndexOfTagtitle) && _cursor.isNull(_cursorIndexOfStartupdateTimestamp))) {
            _tmpInfo = new EntityPageInfo();
            _tmpInfo.Id = _cursor.getLong(_cursorIndexOfId);
            _tmpInfo.bookId = _cursor.getLong(_cursorIndexOfBookId);
            _tmpInfo.page = _cursor.getInt(_cursorIndexOfPage);
            _tmpInfo.subpage = _cursor.getInt(_cursorIndexOfSubpage);
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpInfo.title = null;
            } else {
              _tmpInfo.title = _cursor.getString(_cursorIndexOfTitle);
            }
            _tmpInfo.lastupdate_timestamp = _cursor.getLong(_cursorIndexOfLastupdateTimestamp);
            _tmpInfo.create_timestamp = _cursor.getLong(_cursorIndexOfCreateTimestamp);
            final List<String> _tmpRecogkeyword;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfRecogkeyword)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfRecogkeyword);
            }
            _tmpRecogkeyword = EntityPageInfo.ListStringConverter.fromString(_tmp);
            _tmpInfo.recogkeyword = _tmpRecogkeyword;
            _tmpInfo.lspecid = _cursor.getInt(_cursorIndexOfLspecid);
            _tmpInfo.cacheCntWritePath = _cursor.getInt(_cursorIndexOfCacheCntWritePath);
            if (_cursor.isNull(_cursorIndexOfTagtitle)) {
              _tmpInfo.tagtitle = null;
            } else {
              _tmpInfo.tagtitle = _cursor.getString(_cursorIndexOfTagtitle);
            }
            _tmpInfo.startupdate_timestamp = _cursor.getLong(_cursorIndexOfStartupdateTimestamp);
          }  else  {
            _tmpInfo = null;
          }
          ArrayList<EntityBook> _tmpBsCollection_1 = null;
          if (!_cursor.isNull(_cursorIndexOfBookId)) {
            final long _tmpKey_3 = _cursor.getLong(_cursorIndexOfBookId);
            _tmpBsCollection_1 = _collectionBookEntityBook.get(_tmpKey_3);
          }
          if (_tmpBsCollection_1 == null) {
            _tmpBsCollection_1 = new ArrayList<EntityBook>();
          }
          ArrayList<MapPageTagWithTag> _tmpMaptagsCollection_1 = null;
          if (!_cursor.isNull(_cursorIndexOfId)) {
            final long _tmpKey_4 = _cursor.getLong(_cursorIndexOfId);
            _tmpMaptagsCollection_1 = _collectionMaptags.get(_tmpKey_4);
          }
          if (_tmpMaptagsCollection_1 == null) {
            _tmpMaptagsCollection_1 = new ArrayList<MapPageTagWithTag>();
          }
          ArrayList<EntityRecordGroup> _tmpRecordgroupsCollection_1 = null;
          if (!_cursor.isNull(_cursorIndexOfId)) {
            final long _tmpKey_5 = _cursor.getLong(_cursorIndexOfId);
            _tmpRecordgroupsCollection_1 = _collectionRecordgroups.get(_tmpKey_5);
          }
          if (_tmpRecordgroupsCollection_1 == null) {
            _tmpRecordgroupsCollection_1 = new ArrayList<EntityRecordGroup>();
          }
          _item_1 = new PageInfoWithRecord();
          final boolean _tmpRecordExists;
          _tmpRecordExists = _cursor.getInt(_cursorIndexOfRecordExists) != 0;
          _item_1.recordExists = _tmpRecordExists;
          _item_1.info = _tmpInfo;
          _item_1.bs = _tmpBsCollection_1;
          _item_1.maptags = _tmpMaptagsCollection_1;
          _item_1.recordgroups = _tmpRecordgroupsCollection_1;
          _result.add(_item_1);
        }
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public PageDetail findPageDetailByPageRawId(long pageRawId) {
    final String _sql = "SELECT * from pageinfo where Id = ? limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, pageRawId);
    __db.assertNotSuspendingTransaction();
    // true again because the cursor is walked twice: once to collect keys, then again through
    // moveToFirst.
    final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "Id");
      final int _cursorIndexOfBookId = CursorUtil.getColumnIndexOrThrow(_cursor, "bookId");
      final int _cursorIndexOfPage = CursorUtil.getColumnIndexOrThrow(_cursor, "page");
      final int _cursorIndexOfSubpage = CursorUtil.getColumnIndexOrThrow(_cursor, "subpage");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfLastupdateTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "lastupdate_timestamp");
      final int _cursorIndexOfCreateTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "create_timestamp");
      final int _cursorIndexOfRecogkeyword = CursorUtil.getColumnIndexOrThrow(_cursor, "recogkeyword");
      final int _cursorIndexOfLspecid = CursorUtil.getColumnIndexOrThrow(_cursor, "lspecid");
      final int _cursorIndexOfCacheCntWritePath = CursorUtil.getColumnIndexOrThrow(_cursor, "cacheCntWritePath");
      final int _cursorIndexOfTagtitle = CursorUtil.getColumnIndexOrThrow(_cursor, "tagtitle");
      final int _cursorIndexOfStartupdateTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "startupdate_timestamp");
      // Both relations are keyed by the page's Id: write paths match writepath.pageId, and record
      // groups match recordgroup.pageRawId.
      final LongSparseArray<ArrayList<EntityWritePath>> _collectionPaths = new LongSparseArray<ArrayList<EntityWritePath>>();
      final LongSparseArray<ArrayList<RecordGroupAndAllRecords>> _collectionRecordgroups = new LongSparseArray<ArrayList<RecordGroupAndAllRecords>>();
      while (_cursor.moveToNext()) {
        if (!_cursor.isNull(_cursorIndexOfId)) {
          final long _tmpKey = _cursor.getLong(_cursorIndexOfId);
          ArrayList<EntityWritePath> _tmpPathsCollection = _collectionPaths.get(_tmpKey);
          if (_tmpPathsCollection == null) {
            _tmpPathsCollection = new ArrayList<EntityWritePath>();
            _collectionPaths.put(_tmpKey, _tmpPathsCollection);
          }
        }
        if (!_cursor.isNull(_cursorIndexOfId)) {
          final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfId);
          ArrayList<RecordGroupAndAllRecords> _tmpRecordgroupsCollection = _collectionRecordgroups.get(_tmpKey_1);
          if (_tmpRecordgroupsCollection == null) {
            _tmpRecordgroupsCollection = new ArrayList<RecordGroupAndAllRecords>();
            _collectionRecordgroups.put(_tmpKey_1, _tmpRecordgroupsCollection);
          }
        }
      }
      // The cursor is rewound after the key pass. moveToFirst below would reposition it anyway,
      // but the helpers then run with the cursor in a known state.
      _cursor.moveToPosition(-1);
      __fetchRelationshipwritepathAscomCyvolinAfpendemointernalDaoEntityWritePath(_collectionPaths);
      __fetchRelationshiprecordgroupAscomCyvolinAfpendemointernalDaoRecordgroupRecordGroupAndAllRecords(_collectionRecordgroups);
      final PageDetail _result;
      // With LIMIT 1 there is at most one row, so a single moveToFirst decides between building
      // the detail and returning null.
      if(_cursor.moveToFirst()) {
        final EntityPageInfo _tmpInfo;
        if (! (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfBookId) && _cursor.isNull(_cursorIndexOfPage) && _cursor.isNull(_cursorIndexOfSubpage) && _cursor.isNull(_cursorIndexOfTitle) && _cursor.isNull(_cursorIndexOfLastupdateTimestamp) && _cursor.isNull(_cursorIndexOfCreateTimestamp) && _cursor.isNull(_cursorIndexOfRecogkeyword) && _cursor.isNull(_cursorIndexOfLspecid) && _cursor.isNull(_cursorIndexOfCacheCntWritePath) && _cursor.isNull(_cursorIndexOfTagtitle) && _cursor.isNull(_cursorIndexOfStartupdateTimestamp))) {
          _tmpInfo = new EntityPageInfo();
          _tmpInfo.Id = _cursor.getLong(_cursorIndexOfId);
          _tmpInfo.bookId = _cursor.getLong(_cursorIndexOfBookId);
          _tmpInfo.page = _cursor.getInt(_cursorIndexOfPage);
          _tmpInfo.subpage = _cursor.getInt(_cursorIndexOfSubpage);
          if (_cursor.isNull(_cursorIndexOfTitle)) {
            _tmpInfo.title = null;
          } else {
            _tmpInfo.title = _cursor.getString(_cursorIndexOfTitle);
          }
          _tmpInfo.lastupdate_timestamp = _cursor.getLong(_cursorIndexOfLastupdateTimestamp);
          _tmpInfo.create_timestamp = _cursor.getLong(_cursorIndexOfCreateTimestamp);
          final List<String> _tmpRecogkeyword;
          final String _tmp;
          if (_cursor.isNull(_cursorIndexOfRecogkeyword)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getString(_cursorIndexOfRecogkeyword);
          }
          _tmpRecogkeyword = EntityPageInfo.ListStringConverter.fromString(_tmp);
          _tmpInfo.recogkeyword = _tmpRecogkeyword;
          _tmpInfo.lspecid = _cursor.getInt(_cursorIndexOfLspecid);
          _tmpInfo.cacheCntWritePath = _cursor.getInt(_cursorIndexOfCacheCntWritePath);
          if (_cursor.isNull(_cursorIndexOfTagtitle)) {
            _tmpInfo.tagtitle = null;
          } else {
            _tmpInfo.tagtitle = _cursor.getString(_cursorIndexOfTagtitle);
          }
          _tmpInfo.startupdate_timestamp = _cursor.getLong(_cursorIndexOfStartupdateTimestamp);
        }  else  {
          _tmpInfo = null;
        }
        ArrayList<EntityWritePath> _tmpPathsCollection_1 = null;
        if (!_cursor.isNull(_cursorIndexOfId)) {
          final long _tmpKey_2 = _cursor.getLong(_cursorIndexOfId);
          _tmpPathsCollection_1 = _collectionPaths.get(_tmpKey_2);
        }
        // An Id with no write paths or no record groups still yields empty lists rather than null,
        // because the maps were seeded for every Id seen.
        if (_tmpPathsCollection_1 == null) {
          _tmpPathsCollection_1 = new ArrayList<EntityWritePath>();
        }
        ArrayList<RecordGroupAndAllRecords> _tmpRecordgroupsCollection_1 = null;
        if (!_cursor.isNull(_cursorIndexOfId)) {
          final long _tmpKey_3 = _cursor.getLong(_cursorIndexOfId);
          _tmpRecordgroupsCollection_1 = _collectionRecordgroups.get(_tmpKey_3);
        }
        if (_tmpRecordgroupsCollection_1 == null) {
          _tmpRecordgroupsCollection_1 = new ArrayList<RecordGroupAndAllRecords>();
        }
        _result = new PageDetail();
        _result.info = _tmpInfo;
        _result.paths = _tmpPathsCollection_1;
        _result.recordgroups = _tmpRecordgroupsCollection_1;
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  private void __fetchRelationshipwritepathAscomCyvolinAfpendemointernalDaoEntityWritePath(
      final LongSparseArray<ArrayList<EntityWritePath>> _map) {
    if (_map.isEmpty()) {
      return;
    }
    // split oversized key sets into chunks that fit the bind parameter limit
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      // Keys are copied in ascending order into chunks of at most the bind limit. With a limit of
      // L and 2L+5 keys, the recursive calls see L, L and 5 keys. Each chunk holds the caller's
      // own list objects, taken through valueAt, so rows found in a chunk land directly in _map's
      // lists and nothing is copied back.
      LongSparseArray<ArrayList<EntityWritePath>> _tmpInnerMap = new LongSparseArray<ArrayList<EntityWritePath>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while(_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if(_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshipwritepathAscomCyvolinAfpendemointernalDaoEntityWritePath(_tmpInnerMap);
          _tmpInnerMap = new LongSparseArray<ArrayList<EntityWritePath>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      // After the loop, a partially filled chunk is still pending unless the key count was an
      // exact multiple of the limit; it is fetched here.
      if(_tmpIndex > 0) {
        __fetchRelationshipwritepathAscomCyvolinAfpendemointernalDaoEntityWritePath(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `pageId`,`Id`,`recordId`,`page`,`subpage`,`index`,`lineWidth`,`lineColor`,`xStart`,`yStart`,`xEnd`,`yEnd`,`pv`,`pathType`,`dots` FROM `writepath` WHERE `pageId` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount =  _inputSize;
    // Each chunk has at most the bind limit of keys, so the number of placeholders stays within
    // what the statement accepts.
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int i = 0; i < _map.size(); i++) {
      long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // The key column is looked up by name, and the method simply returns if it is absent,
      // leaving the lists empty.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "pageId");
      if (_itemKeyIndex == -1) {
        return;
      }
      // The remaining columns use fixed positions 0 to 14, which match the order of the SELECT
      // list above. Changing that list means renumbering these.
      final int _cursorIndexOfPageId = 0;
      final int _cursorIndexOfId = 1;
      final int _cursorIndexOfRecordId = 2;
      final int _cursorIndexOfPage = 3;
      final int _cursorIndexOfSubpage = 4;
      final int _cursorIndexOfIndex = 5;
      final int _cursorIndexOfLineWidth = 6;
      final int _cursorIndexOfLineColor = 7;
      final int _cursorIndexOfXStart = 8;
      final int _cursorIndexOfYStart = 9;
      final int _cursorIndexOfXEnd = 10;
      final int _cursorIndexOfYEnd = 11;
      final int _cursorIndexOfPv = 12;
      final int _cursorIndexOfPathType = 13;
      final int _cursorIndexOfDots = 14;
      while(_cursor.moveToNext()) {
        if (!_cursor.isNull(_itemKeyIndex)) {
          final long _tmpKey = _cursor.getLong(_itemKeyIndex);
          // Rows are matched back to their page through the map. A pageId with no list in the map
          // is skipped, so only requested keys receive rows.
          ArrayList<EntityWritePath> _tmpRelation = _map.get(_tmpKey);
          if (_tmpRelation != null) {
            final EntityWritePath _item_1;
            _item_1 = new EntityWritePath();
            _item_1.pageId = _cursor.getLong(_cursorIndexOfPageId);
            _item_1.Id = _cursor.getLong(_cursorIndexOfId);
            _item_1.recordId = _cursor.getLong(_cursorIndexOfRecordId);
            _item_1.page = _cursor.getInt(_cursorIndexOfPage);
            _item_1.subpage = _cursor.getInt(_cursorIndexOfSubpage);
            _item_1.index = _cursor.getLong(_cursorIndexOfIndex);
            _item_1.lineWidth = _cursor.getInt(_cursorIndexOfLineWidth);
            if (_cursor.isNull(_cursorIndexOfLineColor)) {
              _item_1.lineColor = null;
            } else {
              _item_1.lineColor = _cursor.getString(_cursorIndexOfLineColor);
            }
            _item_1.xStart = _cursor.getInt(_cursorIndexOfXStart);
            _item_1.yStart = _cursor.getInt(_cursorIndexOfYStart);
            _item_1.xEnd = _cursor.getInt(_cursorIndexOfXEnd);
            _item_1.yEnd = _cursor.getInt(_cursorIndexOfYEnd);
            // pv is read as a short and narrowed to a byte, which keeps only the low 8 bits: a
            // stored 200 becomes -56, while values from -128 to 127 pass unchanged.
            _item_1.pv = (byte) (_cursor.getShort(_cursorIndexOfPv));
            _item_1.pathType = _cursor.getInt(_cursorIndexOfPathType);
            final byte[] _tmp;
            if (_cursor.isNull(_cursorIndexOfDots)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getBlob(_cursorIndexOfDots);
            }
            // The dots blob, or null when the column is NULL, is turned into the field's value by
            // EntityWritePath.DataTypeConverter.ToList.
            _item_1.dots = EntityWritePath.DataTypeConverter.ToList(_tmp);
            _tmpRelation.add(_item_1);
          }
        }
      }
    } finally {
      _cursor.close();
    }
  }

  private void __fetchRelationshiprecordgroupAscomCyvolinAfpendemointernalDaoRecordgroupRecordGroupAndAllRecords(
      final LongSparseArray<ArrayList<RecordGroupAndAllRecords>> _map) {
    if (_map.isEmpty()) {
      return;
    }
    // split oversized key sets into chunks that fit the bind parameter limit
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      // Chunking as in the other helpers. The inner maps share the caller's lists, so groups from
      // every chunk accumulate in _map directly.
      LongSparseArray<ArrayList<RecordGroupAndAllRecords>> _tmpInnerMap = new LongSparseArray<ArrayList<RecordGroupAndAllRecords>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while(_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if(_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshiprecordgroupAscomCyvolinAfpendemointernalDaoRecordgroupRecordGroupAndAllRecords(_tmpInnerMap);
          _tmpInnerMap = new LongSparseArray<ArrayList<RecordGroupAndAllRecords>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      if(_tmpIndex > 0) {
        __fetchRelationshiprecordgroupAscomCyvolinAfpendemointernalDaoRecordgroupRecordGroupAndAllRecords(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `Id`,`pageRawId`,`startTimestamp`,`endTimestamp`,`name` FROM `recordgroup` WHERE `pageRawId` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount =  _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int i = 0; i < _map.size(); i++) {
      long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    // The copy-capable query is used because this cursor is walked twice around the nested
    // recordfile fetch.
    final Cursor _cursor = DBUtil.query(__db, _stmt, true, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "pageRawId");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfId = 0;
      final int _cursorIndexOfPageRawId = 1;
      final int _cursorIndexOfStartTimestamp = 2;
      final int _cursorIndexOfEndTimestamp = 3;
      final int _cursorIndexOfName = 4;
      // Group Ids from the first pass each get one empty list. The recordfile helper fills them
      // before the second pass pairs each group with its files.
      final LongSparseArray<ArrayList<EntityRecordFile>> _collectionRecords = new LongSparseArray<ArrayList<EntityRecordFile>>();
      while (_cursor.moveToNext()) {
        if (!_cursor.isNull(_cursorIndexOfId)) {
          final long _tmpKey = _cursor.getLong(_cursorIndexOfId);
          if(_collectionRecords.get(_tmpKey) == null) {
            _collectionRecords.put(_tmpKey, new ArrayList<EntityRecordFile>());
          }
        }
      }
      _cursor.moveToPosition(-1);
      __fetchRelationshiprecordfileAscomCyvolinAfpendemointernalDaoEntityRecordFile(_collectionRecords);
      while(_cursor.moveToNext()) {
        if (!_cursor.isNull(_itemKeyIndex)) {
          final long _tmpKey_1 = _cursor.getLong(_itemKeyIndex);
          ArrayList<RecordGroupAndAllRecords> _tmpRelation = _map.get(_tmpKey_1);
          if (_tmpRelation != null) {
            final EntityRecordGroup _tmpGroup;
            // A group object is created unless all five columns are NULL. A real row always has an
            // Id, so the null branch is not reached for stored groups.
            if (! (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfPageRawId) && _cursor.isNull(_cursorIndexOfStartTimestamp) && _cursor.isNull(_cursorIndexOfEndTimestamp) && _cursor.isNull(_cursorIndexOfName))) {
              _tmpGroup = new EntityRecordGroup();
              _tmpGroup.Id = _cursor.getLong(_cursorIndexOfId);
              _tmpGroup.pageRawId = _cursor.getLong(_cursorIndexOfPageRawId);
              _tmpGroup.startTimestamp = _cursor.getLong(_cursorIndexOfStartTimestamp);
              _tmpGroup.endTimestamp = _cursor.getLong(_cursorIndexOfEndTimestamp);
              if (_cursor.isNull(_cursorIndexOfName)) {
                _tmpGroup.name = null;
              } else {
                _tmpGroup.name = _cursor.getString(_cursorIndexOfName);
              }
            }  else  {
              _tmpGroup = null;
            }
            ArrayList<EntityRecordFile> _tmpRecordsCollection = null;
            if (!_cursor.isNull(_cursorIndexOfId)) {
              final long _tmpKey_2 = _cursor.getLong(_cursorIndexOfId);
              _tmpRecordsCollection = _collectionRecords.get(_tmpKey_2);
            }
            // A group whose Id never made it into the map still gets an empty record list, so
            // records is never null.
            if (_tmpRecordsCollection == null) {
              _tmpRecordsCollection = new ArrayList<EntityRecordFile>();
            }
            final RecordGroupAndAllRecords _item_1;
            _item_1 = new RecordGroupAndAllRecords();
            _item_1.group = _tmpGroup;
            _item_1.records = _tmpRecordsCollection;
            _tmpRelation.add(_item_1);
          }
        }
      }
    } finally {
      _cursor.close();
    }
  }

  private void __fetchRelationshiprecordgroupAscomCyvolinAfpendemointernalDaoRecordgroupEntityRecordGroup(
      final LongSparseArray<ArrayList<EntityRecordGroup>> _map) {
    if (_map.isEmpty()) {
      return;
    }
    // split oversized key sets into chunks that fit the bind parameter limit
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      // The same chunking scheme: keys are split into bind-limit-sized chunks that reuse the
      // caller's lists, and a final call covers the remainder.
      LongSparseArray<ArrayList<EntityRecordGroup>> _tmpInnerMap = new LongSparseArray<ArrayList<EntityRecordGroup>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while(_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if(_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshiprecordgroupAscomCyvolinAfpendemointernalDaoRecordgroupEntityRecordGroup(_tmpInnerMap);
          _tmpInnerMap = new LongSparseArray<ArrayList<EntityRecordGroup>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      if(_tmpIndex > 0) {
        __fetchRelationshiprecordgroupAscomCyvolinAfpendemointernalDaoRecordgroupEntityRecordGroup(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `Id`,`pageRawId`,`startTimestamp`,`endTimestamp`,`name` FROM `recordgroup` WHERE `pageRawId` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount =  _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int i = 0; i < _map.size(); i++) {
      long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "pageRawId");
      if (_itemKeyIndex == -1) {
        return;
      }
      // Fixed positions 0 to 4 follow the SELECT column order Id, pageRawId, startTimestamp,
      // endTimestamp, name.
      final int _cursorIndexOfId = 0;
      final int _cursorIndexOfPageRawId = 1;
      final int _cursorIndexOfStartTimestamp = 2;
      final int _cursorIndexOfEndTimestamp = 3;
      final int _cursorIndexOfName = 4;
      while(_cursor.moveToNext()) {
        if (!_cursor.isNull(_itemKeyIndex)) {
          final long _tmpKey = _cursor.getLong(_itemKeyIndex);
          ArrayList<EntityRecordGroup> _tmpRelation = _map.get(_tmpKey);
          if (_tmpRelation != null) {
            final EntityRecordGroup _item_1;
            _item_1 = new EntityRecordGroup();
            _item_1.Id = _cursor.getLong(_cursorIndexOfId);
            _item_1.pageRawId = _cursor.getLong(_cursorIndexOfPageRawId);
            _item_1.startTimestamp = _cursor.getLong(_cursorIndexOfStartTimestamp);
            _item_1.endTimestamp = _cursor.getLong(_cursorIndexOfEndTimestamp);
            if (_cursor.isNull(_cursorIndexOfName)) {
              _item_1.name = null;
            } else {
              _item_1.name = _cursor.getString(_cursorIndexOfName);
            }
            _tmpRelation.add(_item_1);
          }
        }
      }
    } finally {
      _cursor.close();
    }
  }

  private void __fetchRelationshipbookAscomCyvolinAfpendemointernalDaoBookEntityBook(
      final LongSparseArray<ArrayList<EntityBook>> _map) {
    if (_map.isEmpty()) {
      return;
    }
    // split oversized key sets into chunks that fit the bind parameter limit
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      // The same chunking as the other list-valued helpers; rows are added into the caller's lists
      // through the shared references.
      LongSparseArray<ArrayList<EntityBook>> _tmpInnerMap = new LongSparseArray<ArrayList<EntityBook>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while(_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if(_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshipbookAscomCyvolinAfpendemointernalDaoBookEntityBook(_tmpInnerMap);
          _tmpInnerMap = new LongSparseArray<ArrayList<EntityBook>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      if(_tmpIndex > 0) {
        __fetchRelationshipbookAscomCyvolinAfpendemointernalDaoBookEntityBook(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `Id`,`type`,`title`,`coverResName`,`thumbResName`,`specid` FROM `book` WHERE `Id` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount =  _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int i = 0; i < _map.size(); i++) {
      long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // Here the key column is the book's own Id, the column the IN list filters on.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "Id");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfId = 0;
      final int _cursorIndexOfType = 1;
      final int _cursorIndexOfTitle = 2;
      final int _cursorIndexOfCoverResName = 3;
      final int _cursorIndexOfThumbResName = 4;
      final int _cursorIndexOfSpecid = 5;
      while(_cursor.moveToNext()) {
        if (!_cursor.isNull(_itemKeyIndex)) {
          final long _tmpKey = _cursor.getLong(_itemKeyIndex);
          ArrayList<EntityBook> _tmpRelation = _map.get(_tmpKey);
          if (_tmpRelation != null) {
            final EntityBook _item_1;
            _item_1 = new EntityBook();
            _item_1.Id = _cursor.getLong(_cursorIndexOfId);
            _item_1.type = _cursor.getInt(_cursorIndexOfType);
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _item_1.title = null;
            } else {
              _item_1.title = _cursor.getString(_cursorIndexOfTitle);
            }
            if (_cursor.isNull(_cursorIndexOfCoverResName)) {
              _item_1.coverResName = null;
            } else {
              _item_1.coverResName = _cursor.getString(_cursorIndexOfCoverResName);
            }
            if (_cursor.isNull(_cursorIndexOfThumbResName)) {
              _item_1.thumbResName = null;
            } else {
              _item_1.thumbResName = _cursor.getString(_cursorIndexOfThumbResName);
            }
            _item_1.specid = _cursor.getInt(_cursorIndexOfSpecid);
            _tmpRelation.add(_item_1);
          }
        }
      }
    } finally {
      _cursor.close();
    }
  }

  private void __fetchRelationshipmappagetagAscomCyvolinAfpendemointernalDaoPageInfoMapPageTagWithTag(
      final LongSparseArray<ArrayList<MapPageTagWithTag>> _map) {
    if (_map.isEmpty()) {
      return;
    }
    // split oversized key sets into chunks that fit the bind parameter limit
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      LongSparseArray<ArrayList<MapPageTagWithTag>> _tmpInnerMap = new LongSparseArray<ArrayList<MapPageTagWithTag>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while(_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if(_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshipmappagetagAscomCyvolinAfpendemointernalDaoPageInfoMapPageTagWithTag(_tmpInnerMap);
          _tmpInnerMap = new LongSparseArray<ArrayList<MapPageTagWithTag>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      if(_tmpIndex > 0) {
        __fetchRelationshipmappagetagAscomCyvolinAfpendemointernalDaoPageInfoMapPageTagWithTag(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `Id`,`pageRawId`,`tagRawId` FROM `mappagetag` WHERE `pageRawId` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount =  _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int i = 0; i < _map.size(); i++) {
      long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    // Copy-capable query, since the cursor is read once to gather tag ids and again to build the
    // pairs.
    final Cursor _cursor = DBUtil.query(__db, _stmt, true, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "pageRawId");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfId = 0;
      final int _cursorIndexOfPageRawId = 1;
      final int _cursorIndexOfTagRawId = 2;
      // Tag ids are collected as keys with null values. The pagetag helper replaces each null with
      // the loaded tag; any id with no pagetag row stays null.
      final LongSparseArray<EntityPageTag> _collectionTag = new LongSparseArray<EntityPageTag>();
      while (_cursor.moveToNext()) {
        if (!_cursor.isNull(_cursorIndexOfTagRawId)) {
          final long _tmpKey = _cursor.getLong(_cursorIndexOfTagRawId);
          _collectionTag.put(_tmpKey, null);
        }
      }
      _cursor.moveToPosition(-1);
      __fetchRelationshippagetagAscomCyvolinAfpendemointernalDaoEntityPageTag(_collectionTag);
      while(_cursor.moveToNext()) {
        if (!_cursor.isNull(_itemKeyIndex)) {
          final long _tmpKey_1 = _cursor.getLong(_itemKeyIndex);
          ArrayList<MapPageTagWithTag> _tmpRelation = _map.get(_tmpKey_1);
          if (_tmpRelation != null) {
            final EntityMapPageTag _tmpB;
            // The mapping row object is null only when Id, pageRawId and tagRawId are all NULL.
            if (! (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfPageRawId) && _cursor.isNull(_cursorIndexOfTagRawId))) {
              _tmpB = new EntityMapPageTag();
              _tmpB.Id = _cursor.getLong(_cursorIndexOfId);
              _tmpB.pageRawId = _cursor.getLong(_cursorIndexOfPageRawId);
              _tmpB.tagRawId = _cursor.getLong(_cursorIndexOfTagRawId);
            }  else  {
              _tmpB = null;
            }
            // tag remains null when tagRawId is NULL or no pagetag row had that Id, so callers
            // must expect a pair without a tag.
            EntityPageTag _tmpTagRelation = null;
            if (!_cursor.isNull(_cursorIndexOfTagRawId)) {
              final long _tmpKey_2 = _cursor.getLong(_cursorIndexOfTagRawId);
              _tmpTagRelation = _collectionTag.get(_tmpKey_2);
            }
            final MapPageTagWithTag _item_1;
            _item_1 = new MapPageTagWithTag();
            _item_1.b = _tmpB;
            _item_1.tag = _tmpTagRelation;
            _tmpRelation.add(_item_1);
          }
        }
      }
    } finally {
      _cursor.close();
    }
  }

  private void __fetchRelationshippagetagAscomCyvolinAfpendemointernalDaoEntityPageTag(
      final LongSparseArray<EntityPageTag> _map) {
    if (_map.isEmpty()) {
      return;
    }
    // split oversized key sets into chunks that fit the bind parameter limit, then copy the results back
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      LongSparseArray<EntityPageTag> _tmpInnerMap = new LongSparseArray<EntityPageTag>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while(_mapIndex < _limit) {
        // Unlike the list-valued helpers, the values here are single objects, so the chunk carries
        // only keys, each set to null, and must be merged back after each fetch.
        _tmpInnerMap.put(_map.keyAt(_mapIndex), null);
        _mapIndex++;
        _tmpIndex++;
        if(_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshippagetagAscomCyvolinAfpendemointernalDaoEntityPageTag(_tmpInnerMap);
          // Copies the chunk's results into _map. Without this step, tags loaded for a chunk would
          // stay in the temporary map and the caller's entries would remain null.
          _map.putAll(_tmpInnerMap);
          _tmpInnerMap = new LongSparseArray<EntityPageTag>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      if(_tmpIndex > 0) {
        __fetchRelationshippagetagAscomCyvolinAfpendemointernalDaoEntityPageTag(_tmpInnerMap);
        _map.putAll(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `Id`,`tag`,`timestamp` FROM `pagetag` WHERE `Id` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount =  _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int i = 0; i < _map.size(); i++) {
      long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "Id");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfId = 0;
      final int _cursorIndexOfTag = 1;
      final int _cursorIndexOfTimestamp = 2;
      while(_cursor.moveToNext()) {
        if (!_cursor.isNull(_itemKeyIndex)) {
          final long _tmpKey = _cursor.getLong(_itemKeyIndex);
          // containsKey is used instead of a null check because every requested key starts with a
          // null value, so get alone could not tell a requested key from an absent one.
          if(_map.containsKey(_tmpKey)) {
            final EntityPageTag _item_1;
            _item_1 = new EntityPageTag();
            _item_1.Id = _cursor.getLong(_cursorIndexOfId);
            if (_cursor.isNull(_cursorIndexOfTag)) {
              _item_1.tag = null;
            } else {
              _item_1.tag = _cursor.getString(_cursorIndexOfTag);
            }
            _item_1.timestamp = _cursor.getLong(_cursorIndexOfTimestamp);
            // put replaces the null placeholder with the loaded tag; if Id were duplicated, the
            // last row read would win.
            _map.put(_tmpKey, _item_1);
          }
        }
      }
    } finally {
      _cursor.close();
    }
  }

  private void __fetchRelationshiprecordfileAscomCyvolinAfpendemointernalDaoEntityRecordFile(
      final LongSparseArray<ArrayList<EntityRecordFile>> _map) {
    if (_map.isEmpty()) {
      return;
    }
    // split oversized key sets into chunks that fit the bind parameter limit
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      // Same chunked recursion with shared list references, so files from every chunk accumulate
      // in the caller's lists.
      LongSparseArray<ArrayList<EntityRecordFile>> _tmpInnerMap = new LongSparseArray<ArrayList<EntityRecordFile>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while(_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if(_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshiprecordfileAscomCyvolinAfpendemointernalDaoEntityRecordFile(_tmpInnerMap);
          _tmpInnerMap = new LongSparseArray<ArrayList<EntityRecordFile>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      if(_tmpIndex > 0) {
        __fetchRelationshiprecordfileAscomCyvolinAfpendemointernalDaoEntityRecordFile(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `Id`,`groupId`,`page`,`subpage`,`index`,`starttimestamp`,`duration`,`name`,`path`,`bRecordDone`,`type`,`jsonIntervals` FROM `recordfile` WHERE `groupId` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount =  _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int i = 0; i < _map.size(); i++) {
      long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "groupId");
      if (_itemKeyIndex == -1) {
        return;
      }
      // Fixed positions 0 to 11 mirror the SELECT order, with groupId at 1 serving both as a field
      // and, through _itemKeyIndex, as the lookup key.
      final int _cursorIndexOfId = 0;
      final int _cursorIndexOfGroupId = 1;
      final int _cursorIndexOfPage = 2;
      final int _cursorIndexOfSubpage = 3;
      final int _cursorIndexOfIndex = 4;
      final int _cursorIndexOfStarttimestamp = 5;
      final int _cursorIndexOfDuration = 6;
      final int _cursorIndexOfName = 7;
      final int _cursorIndexOfPath = 8;
      final int _cursorIndexOfBRecordDone = 9;
      final int _cursorIndexOfType = 10;
      final int _cursorIndexOfJsonIntervals = 11;
      while(_cursor.moveToNext()) {
        if (!_cursor.isNull(_itemKeyIndex)) {
          final long _tmpKey = _cursor.getLong(_itemKeyIndex);
          ArrayList<EntityRecordFile> _tmpRelation = _map.get(_tmpKey);
          if (_tmpRelation != null) {
            final EntityRecordFile _item_1;
            _item_1 = new EntityRecordFile();
            _item_1.Id = _cursor.getLong(_cursorIndexOfId);
            _item_1.groupId = _cursor.getLong(_cursorIndexOfGroupId);
            _item_1.page = _cursor.getInt(_cursorIndexOfPage);
            _item_1.subpage = _cursor.getInt(_cursorIndexOfSubpage);
            _item_1.index = _cursor.getInt(_cursorIndexOfIndex);
            _item_1.starttimestamp = _cursor.getLong(_cursorIndexOfStarttimestamp);
            // duration is read as a float, while the other numeric fields are read as ints or
            // longs.
            _item_1.duration = _cursor.getFloat(_cursorIndexOfDuration);
            if (_cursor.isNull(_cursorIndexOfName)) {
              _item_1.name = null;
            } else {
              _item_1.name = _cursor.getString(_cursorIndexOfName);
            }
            if (_cursor.isNull(_cursorIndexOfPath)) {
              _item_1.path = null;
            } else {
              _item_1.path = _cursor.getString(_cursorIndexOfPath);
            }
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfBRecordDone);
            // bRecordDone is stored as an integer; any nonzero value reads as true and 0 as false.
            _item_1.bRecordDone = _tmp != 0;
            _item_1.type = _cursor.getInt(_cursorIndexOfType);
            if (_cursor.isNull(_cursorIndexOfJsonIntervals)) {
              _item_1.jsonIntervals = null;
            } else {
              _item_1.jsonIntervals = _cursor.getString(_cursorIndexOfJsonIntervals);
            }
            _tmpRelation.add(_item_1);
          }
        }
      }
    } finally {
      _cursor.close();
    }
  }

  /**
   * Returns an empty list: the converters this class uses, ListStringConverter and
   * DataTypeConverter, are called as static methods, so Room has no converter instances to supply.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
