/*
 * Stores and reads stroke rows of the writepath table through a Room database; every write wraps
 * its statement in a transaction, and every entity read maps each cursor row, column by column,
 * into a new EntityWritePath. Inserts and updates go through two adapters built once in the
 * constructor. They bind all fifteen columns, and on the way in they turn the dots list into a
 * blob; the readers turn it back into a list. Deletes with a fixed filter reuse shared prepared
 * statements that are acquired and released around each call. Queries and deletes that take lists
 * build their SQL at call time, with one placeholder per element. Reads that return LiveData hand
 * their query to the database's invalidation tracker, which re-runs it after changes to writepath,
 * so their statement lives as long as the callable.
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

/**
 * Implements WritePathDao on top of a single RoomDatabase. Every method goes straight to SQLite
 * through that database, and no rows are cached in this object between calls.
 */
public final class WritePathDao_Impl implements WritePathDao {
  /**
   * The database that every query, statement and transaction in this class runs against; it also
   * supplies the invalidation tracker behind the three LiveData-returning reads.
   */
  private final RoomDatabase __db;

  /**
   * Shared by insert and insertAll. It compiles the INSERT below and binds one entity into it per
   * row inserted.
   */
  private final EntityInsertionAdapter<EntityWritePath> __insertionAdapterOfEntityWritePath;

  /**
   * Used only by update. It binds the fifteen SET values and then the Id a second time for the
   * WHERE clause.
   */
  private final EntityDeletionOrUpdateAdapter<EntityWritePath> __updateAdapterOfEntityWritePath;

  /**
   * Shared DELETE with no filter. The acquire/release pair around each call hands out the cached
   * compiled statement, or a fresh one if the cached one is already in use.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Shared DELETE on page equality, bound anew with the page on each deleteByPageNum call.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteByPageNum;

  /**
   * Shared DELETE on the two literal pages plus one bound subpage, used by deleteBoardByPage.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteBoardByPage;

  /**
   * Shared DELETE on Id equality, bound anew on each deleteById call.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  /**
   * Builds the two adapters and four shared statements, and keeps the database that they and every
   * query use. The library calls createQuery when it needs the compiled SQL.
   */
  public WritePathDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfEntityWritePath = new EntityInsertionAdapter<EntityWritePath>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR ABORT makes a constraint violation fail the statement with an exception; the
        // calling transaction then ends without being marked successful and rolls back. The
        // nullif(?, 0) around the second parameter sends an entity whose Id is 0 as NULL rather
        // than as the number 0, while any other Id, say 17, goes in unchanged.
        return "INSERT OR ABORT INTO `writepath` (`pageId`,`Id`,`recordId`,`page`,`subpage`,`index`,`lineWidth`,`lineColor`,`xStart`,`yStart`,`xEnd`,`yEnd`,`pv`,`pathType`,`dots`) VALUES (?,nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EntityWritePath value) {
        // Positions follow the column list in the query: 1 is pageId, 8 is lineColor and 15 is
        // dots. Adding or moving a column in the SQL means renumbering every bind after it, here
        // and in the update adapter.
        stmt.bindLong(1, value.pageId);
        stmt.bindLong(2, value.Id);
        stmt.bindLong(3, value.recordId);
        stmt.bindLong(4, value.page);
        stmt.bindLong(5, value.subpage);
        stmt.bindLong(6, value.index);
        stmt.bindLong(7, value.lineWidth);
        // lineColor is a reference field, so a null value has to go through bindNull; a non-null
        // string is bound as text.
        if (value.lineColor == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.lineColor);
        }
        stmt.bindLong(9, value.xStart);
        stmt.bindLong(10, value.yStart);
        stmt.bindLong(11, value.xEnd);
        stmt.bindLong(12, value.yEnd);
        // The byte pv is widened with sign extension before binding. A stored -56 is therefore
        // written as -56, and it survives the readers' short-to-byte cast unchanged.
        stmt.bindLong(13, value.pv);
        stmt.bindLong(14, value.pathType);
        final byte[] _tmp;
        // The entity's own converter turns the dots list into bytes. When the converter gives
        // null, the column receives SQL NULL instead of an empty blob.
        _tmp = EntityWritePath.DataTypeConverter.ToByteBuffer(value.dots);
        if (_tmp == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindBlob(15, _tmp);
        }
      }
    };
    this.__updateAdapterOfEntityWritePath = new EntityDeletionOrUpdateAdapter<EntityWritePath>(__db) {
      @Override
      public String createQuery() {
        // UPDATE OR REPLACE: if the new values would break a uniqueness constraint held by another
        // row, SQLite deletes that other row and lets this update go ahead. The target row is
        // chosen by the Id in position 16, and position 2 writes that same Id back, so the key
        // itself does not change.
        return "UPDATE OR REPLACE `writepath` SET `pageId` = ?,`Id` = ?,`recordId` = ?,`page` = ?,`subpage` = ?,`index` = ?,`lineWidth` = ?,`lineColor` = ?,`xStart` = ?,`yStart` = ?,`xEnd` = ?,`yEnd` = ?,`pv` = ?,`pathType` = ?,`dots` = ? WHERE `Id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EntityWritePath value) {
        // These are the same fifteen bindings, in the same order, as the insert adapter; the
        // update adds only the WHERE parameter at position 16.
        stmt.bindLong(1, value.pageId);
        stmt.bindLong(2, value.Id);
        stmt.bindLong(3, value.recordId);
        stmt.bindLong(4, value.page);
        stmt.bindLong(5, value.subpage);
        stmt.bindLong(6, value.index);
        stmt.bindLong(7, value.lineWidth);
        if (value.lineColor == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.lineColor);
        }
        stmt.bindLong(9, value.xStart);
        stmt.bindLong(10, value.yStart);
        stmt.bindLong(11, value.xEnd);
        stmt.bindLong(12, value.yEnd);
        stmt.bindLong(13, value.pv);
        stmt.bindLong(14, value.pathType);
        final byte[] _tmp;
        _tmp = EntityWritePath.DataTypeConverter.ToByteBuffer(value.dots);
        if (_tmp == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindBlob(15, _tmp);
        }
        // An entity whose Id matches no row updates nothing, and no error is raised for that case.
        stmt.bindLong(16, value.Id);
      }
    };
    // Removes every row in writepath. There is nothing to bind, so the statement can be reused as
    // it stands.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM writepath";
        return _query;
      }
    };
    // Takes one page value and removes every row on that page, whatever its subpage.
    this.__preparedStmtOfDeleteByPageNum = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM writepath WHERE page=?";
        return _query;
      }
    };
    // Removes only rows that sit on one of the two literal pages and carry the bound subpage; rows
    // with that subpage on any other page stay.
    this.__preparedStmtOfDeleteBoardByPage = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM writepath where page in (65511,65523)  and subpage=?";
        return _query;
      }
    };
    // Removes the row or rows whose Id equals the bound value; an unknown Id deletes nothing.
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE from writepath where Id=?";
        return _query;
      }
    };
  }

  /**
   * An empty list tells the database that this class asks for no converter instances; dots is
   * converted through direct static calls inside the adapters and readers instead.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  /**
   * Inserts one entity in its own transaction and returns the rowid that SQLite assigned to the
   * new row.
   */
  @Override
  public long insert(final EntityWritePath mEntityWritePath) {
    // Room's guard that this blocking call is not made while a suspending transaction is in
    // progress on the database.
    __db.assertNotSuspendingTransaction();
    // Wrapping the single insert in a transaction means an exception from the adapter skips
    // setTransactionSuccessful, so endTransaction in the finally block rolls the write back.
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfEntityWritePath.insertAndReturnId(mEntityWritePath);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // The finally block runs whether the insert succeeded or threw, so the transaction never
      // stays open after this method returns.
      __db.endTransaction();
    }
  }

  /**
   * Inserts the whole list in one transaction. The result holds one rowid per entity, in list
   * order; with three entities, a conflict on the second makes the exception escape and rolls back
   * the first as well.
   */
  @Override
  public List<Long> insertAll(final List<EntityWritePath> mEntityWritePath) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The adapter loops over the list, rebinding the one compiled INSERT for each entity, and
      // collects each rowid as it goes.
      List<Long> _result = __insertionAdapterOfEntityWritePath.insertAndReturnIdsList(mEntityWritePath);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Rewrites every column of the row whose Id equals word.Id, inside a transaction.
   */
  @Override
  public void update(final EntityWritePath word) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle binds and runs the UPDATE. The count of changed rows that it produces is not
      // returned, so a caller gets no sign of whether any row matched.
      __updateAdapterOfEntityWritePath.handle(word);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Empties the table in one transaction; any LiveData queries on writepath are told of the change
   * and re-run.
   */
  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction and released in the finally block after
    // endTransaction, so it goes back to the shared slot even when the delete throws.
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
   * Deletes all rows of one page across every subpage; for example, pageNum 4 removes rows (4,0),
   * (4,1) and so on.
   */
  @Override
  public void deleteByPageNum(final int pageNum) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByPageNum.acquire();
    int _argIndex = 1;
    // The page is bound before the transaction begins. Each call rebinds position 1, so whatever
    // value an earlier call left on the shared statement never reaches SQLite.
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

  /**
   * The argument is a subpage, not a page: the page side of the filter is fixed by the two
   * literals in the SQL.
   */
  @Override
  public void deleteBoardByPage(final int subpage) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteBoardByPage.acquire();
    int _argIndex = 1;
    // The subpage fills the only placeholder, the one after subpage= in the query.
    _stmt.bindLong(_argIndex, subpage);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteBoardByPage.release(_stmt);
    }
  }

  /**
   * Deletes by primary key value in one transaction.
   */
  @Override
  public void deleteById(final long Id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
    int _argIndex = 1;
    // Id is a long and is bound as such, so values beyond the int range pass through intact.
    _stmt.bindLong(_argIndex, Id);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteById.release(_stmt);
    }
  }

  /**
   * Reads one integer column instead of whole rows, so no entity mapping is involved.
   */
  @Override
  public List<Integer> findBoardPage() {
    // Only rows whose page is one of the fixed literals are read. Each subpage appears once, highest
    // first, and a NULL subpage becomes a null element.
    final String _sql = "SELECT DISTINCT subpage from writepath where page in (65511,65523)  ORDER BY subpage DESC";
    // Zero arguments: the query has no placeholders to bind.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // DBUtil.query runs the statement and returns its cursor without making an in-memory copy; the
    // cursor and the pooled query are both released in the finally block.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // getCount sizes the list up front, and the loop then adds exactly one element per row.
      final List<Integer> _result = new ArrayList<Integer>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Integer _item;
        // Column 0 is the only column in the result. Using a nullable Integer keeps a NULL subpage
        // distinct from 0 in the returned list.
        if (_cursor.isNull(0)) {
          _item = null;
        } else {
          _item = _cursor.getInt(0);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns a LiveData of the rows on the two literal pages with this subpage. The subpage is
   * bound once here and used again on every re-run.
   */
  @Override
  public LiveData<List<EntityWritePath>> findBoardPathsBySubPage_L(final int subpage) {
    final String _sql = "SELECT * from writepath where page in (65511,65523)  and subpage=? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, subpage);
    // createLiveData watches the writepath table and, while the LiveData is active, re-runs call
    // after each change to that table. The false means the query is not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"writepath"}, false, new Callable<List<EntityWritePath>>() {
      @Override
      public List<EntityWritePath> call() throws Exception {
        // This method has no suspending-transaction assert because the callable runs later on the
        // library's query executor rather than on the caller's thread.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are resolved by name once per run. getColumnIndexOrThrow throws
          // IllegalArgumentException if the result lacks a column, so renaming a column in the
          // entity without updating these strings fails at query time.
          final int _cursorIndexOfPageId = CursorUtil.getColumnIndexOrThrow(_cursor, "pageId");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "Id");
          final int _cursorIndexOfRecordId = CursorUtil.getColumnIndexOrThrow(_cursor, "recordId");
          final int _cursorIndexOfPage = CursorUtil.getColumnIndexOrThrow(_cursor, "page");
          final int _cursorIndexOfSubpage = CursorUtil.getColumnIndexOrThrow(_cursor, "subpage");
          final int _cursorIndexOfIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "index");
          final int _cursorIndexOfLineWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "lineWidth");
          final int _cursorIndexOfLineColor = CursorUtil.getColumnIndexOrThrow(_cursor, "lineColor");
          final int _cursorIndexOfXStart = CursorUtil.getColumnIndexOrThrow(_cursor, "xStart");
          final int _cursorIndexOfYStart = CursorUtil.getColumnIndexOrThrow(_cursor, "yStart");
          final int _cursorIndexOfXEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "xEnd");
          final int _cursorIndexOfYEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "yEnd");
          final int _cursorIndexOfPv = CursorUtil.getColumnIndexOrThrow(_cursor, "pv");
          final int _cursorIndexOfPathType = CursorUtil.getColumnIndexOrThrow(_cursor, "pathType");
          final int _cursorIndexOfDots = CursorUtil.getColumnIndexOrThrow(_cursor, "dots");
          final List<EntityWritePath> _result = new ArrayList<EntityWritePath>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final EntityWritePath _item;
            // Each row becomes a fresh entity. Primitive fields are read directly, and the two
            // reference fields are null-checked first.
            _item = new EntityWritePath();
            _item.pageId = _cursor.getLong(_cursorIndexOfPageId);
            _item.Id = _cursor.getLong(_cursorIndexOfId);
            _item.recordId = _cursor.getLong(_cursorIndexOfRecordId);
            _item.page = _cursor.getInt(_cursorIndexOfPage);
            _item.subpage = _cursor.getInt(_cursorIndexOfSubpage);
            _item.index = _cursor.getLong(_cursorIndexOfIndex);
            _item.lineWidth = _cursor.getInt(_cursorIndexOfLineWidth);
            if (_cursor.isNull(_cursorIndexOfLineColor)) {
              _item.lineColor = null;
            } else {
              _item.lineColor = _cursor.getString(_cursorIndexOfLineColor);
            }
            _item.xStart = _cursor.getInt(_cursorIndexOfXStart);
            _item.yStart = _cursor.getInt(_cursorIndexOfYStart);
            _item.xEnd = _cursor.getInt(_cursorIndexOfXEnd);
            _item.yEnd = _cursor.getInt(_cursorIndexOfYEnd);
            // pv comes back as a short and is narrowed to a byte. A column value of 200 would
            // become -56, while values written through the adapters are already in byte range and
            // come back unchanged.
            _item.pv = (byte) _cursor.getShort(_cursorIndexOfPv);
            _item.pathType = _cursor.getInt(_cursorIndexOfPathType);
            final byte[] _tmp;
            // dots is read as a raw blob, or as null when the column is SQL NULL, and handed to
            // the entity's converter to rebuild the list.
            if (_cursor.isNull(_cursorIndexOfDots)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getBlob(_cursorIndexOfDots);
            }
            _item.dots = EntityWritePath.DataTypeConverter.ToList(_tmp);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed per run; the statement stays bound because later runs of the
          // same callable reuse it.
          _cursor.close();
        }
      }

      // The pooled query is released only when the callable is garbage-collected, which ties its
      // lifetime to the LiveData that holds the callable.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Returns rows whose page is any element of pages and whose subpage equals subpage. The filter
   * uses page and subpage only.
   */
  @Override
  public List<EntityWritePath> findBoardPathsWithRecordByPagesAndSubPage(
      final List<Integer> pages, final int subpage) {
    // The SQL is built per call because the IN list needs one placeholder per element. For pages
    // [3, 5], the text becomes "SELECT * from writepath where page in (?,?)  and subpage=? ".
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * from writepath where page in (");
    // An empty pages list produces "page in ()", which SQLite accepts and which matches no row, so
    // the result is an empty list.
    final int _inputSize = pages.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")  and subpage=");
    _stringBuilder.append("?");
    _stringBuilder.append(" ");
    final String _sql = _stringBuilder.toString();
    // The argument count is the page count plus one for subpage; two pages give 3.
    final int _argCount = 1 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Pages fill positions 1 through n in list order. A null element is bound as NULL, and since
    // NULL equals nothing in SQL, that element matches no row.
    for (Integer _item : pages) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    // The subpage always takes the last position, n + 1; for two pages that is position 3.
    _argIndex = 1 + _inputSize;
    _statement.bindLong(_argIndex, subpage);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfPageId = CursorUtil.getColumnIndexOrThrow(_cursor, "pageId");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "Id");
      final int _cursorIndexOfRecordId = CursorUtil.getColumnIndexOrThrow(_cursor, "recordId");
      final int _cursorIndexOfPage = CursorUtil.getColumnIndexOrThrow(_cursor, "page");
      final int _cursorIndexOfSubpage = CursorUtil.getColumnIndexOrThrow(_cursor, "subpage");
      final int _cursorIndexOfIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "index");
      final int _cursorIndexOfLineWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "lineWidth");
      final int _cursorIndexOfLineColor = CursorUtil.getColumnIndexOrThrow(_cursor, "lineColor");
      final int _cursorIndexOfXStart = CursorUtil.getColumnIndexOrThrow(_cursor, "xStart");
      final int _cursorIndexOfYStart = CursorUtil.getColumnIndexOrThrow(_cursor, "yStart");
      final int _cursorIndexOfXEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "xEnd");
      final int _cursorIndexOfYEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "yEnd");
      final int _cursorIndexOfPv = CursorUtil.getColumnIndexOrThrow(_cursor, "pv");
      final int _cursorIndexOfPathType = CursorUtil.getColumnIndexOrThrow(_cursor, "pathType");
      final int _cursorIndexOfDots = CursorUtil.getColumnIndexOrThrow(_cursor, "dots");
      // The list is pre-sized from the cursor's row count; the loop below fills it with one entity
      // per row.
      final List<EntityWritePath> _result = new ArrayList<EntityWritePath>(_cursor.getCount());
      while(_cursor.moveToNext()) {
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
        // pv is narrowed from short to byte exactly as in the other readers.
        _item_1.pv = (byte) _cursor.getShort(_cursorIndexOfPv);
        _item_1.pathType = _cursor.getInt(_cursorIndexOfPathType);
        final byte[] _tmp_1;
        if (_cursor.isNull(_cursorIndexOfDots)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getBlob(_cursorIndexOfDots);
        }
        // The rebuilt dots list comes from the same converter the adapters use for writing, so
        // what was stored round-trips through that pair of methods.
        _item_1.dots = EntityWritePath.DataTypeConverter.ToList(_tmp_1);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Like findBoardPathsBySubPage_L but returned directly, and it keeps only rows with recordId
   * greater than 0, so rows reset by clearRecordId are left out.
   */
  @Override
  public List<EntityWritePath> findBoardPathsWithRecordByPage(final int subpage) {
    final String _sql = "SELECT * from writepath where page in (65511,65523) and subpage=? and recordId > 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The single placeholder is the subpage; the page filter and the recordId test are fixed in
    // the SQL.
    _statement.bindLong(_argIndex, subpage);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfPageId = CursorUtil.getColumnIndexOrThrow(_cursor, "pageId");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "Id");
      final int _cursorIndexOfRecordId = CursorUtil.getColumnIndexOrThrow(_cursor, "recordId");
      final int _cursorIndexOfPage = CursorUtil.getColumnIndexOrThrow(_cursor, "page");
      final int _cursorIndexOfSubpage = CursorUtil.getColumnIndexOrThrow(_cursor, "subpage");
      final int _cursorIndexOfIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "index");
      final int _cursorIndexOfLineWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "lineWidth");
      final int _cursorIndexOfLineColor = CursorUtil.getColumnIndexOrThrow(_cursor, "lineColor");
      final int _cursorIndexOfXStart = CursorUtil.getColumnIndexOrThrow(_cursor, "xStart");
      final int _cursorIndexOfYStart = CursorUtil.getColumnIndexOrThrow(_cursor, "yStart");
      final int _cursorIndexOfXEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "xEnd");
      final int _cursorIndexOfYEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "yEnd");
      final int _cursorIndexOfPv = CursorUtil.getColumnIndexOrThrow(_cursor, "pv");
      final int _cursorIndexOfPathType = CursorUtil.getColumnIndexOrThrow(_cursor, "pathType");
      final int _cursorIndexOfDots = CursorUtil.getColumnIndexOrThrow(_cursor, "dots");
      final List<EntityWritePath> _result = new ArrayList<EntityWritePath>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final EntityWritePath _item;
        _item = new EntityWritePath();
        _item.pageId = _cursor.getLong(_cursorIndexOfPageId);
        _item.Id = _cursor.getLong(_cursorIndexOfId);
        _item.recordId = _cursor.getLong(_cursorIndexOfRecordId);
        _item.page = _cursor.getInt(_cursorIndexOfPage);
        _item.subpage = _cursor.getInt(_cursorIndexOfSubpage);
        _item.index = _cursor.getLong(_cursorIndexOfIndex);
        _item.lineWidth = _cursor.getInt(_cursorIndexOfLineWidth);
        if (_cursor.isNull(_cursorIndexOfLineColor)) {
          _item.lineColor = null;
        } else {
          _item.lineColor = _cursor.getString(_cursorIndexOfLineColor);
        }
        _item.xStart = _cursor.getInt(_cursorIndexOfXStart);
        _item.yStart = _cursor.getInt(_cursorIndexOfYStart);
        _item.xEnd = _cursor.getInt(_cursorIndexOfXEnd);
        _item.yEnd = _cursor.getInt(_cursorIndexOfYEnd);
        _item.pv = (byte) _cursor.getShort(_cursorIndexOfPv);
        _item.pathType = _cursor.getInt(_cursorIndexOfPathType);
        final byte[] _tmp;
        if (_cursor.isNull(_cursorIndexOfDots)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getBlob(_cursorIndexOfDots);
        }
        _item.dots = EntityWritePath.DataTypeConverter.ToList(_tmp);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns every row of one page across all subpages. The query has no ORDER BY, so the row order
   * is whatever SQLite produces.
   */
  @Override
  public List<EntityWritePath> findPathsByPage(final int page) {
    final String _sql = "SELECT * from writepath where page=? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The page is bound at position 1 as a long; an int argument widens without loss.
    _statement.bindLong(_argIndex, page);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfPageId = CursorUtil.getColumnIndexOrThrow(_cursor, "pageId");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "Id");
      final int _cursorIndexOfRecordId = CursorUtil.getColumnIndexOrThrow(_cursor, "recordId");
      final int _cursorIndexOfPage = CursorUtil.getColumnIndexOrThrow(_cursor, "page");
      final int _cursorIndexOfSubpage = CursorUtil.getColumnIndexOrThrow(_cursor, "subpage");
      final int _cursorIndexOfIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "index");
      final int _cursorIndexOfLineWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "lineWidth");
      final int _cursorIndexOfLineColor = CursorUtil.getColumnIndexOrThrow(_cursor, "lineColor");
      final int _cursorIndexOfXStart = CursorUtil.getColumnIndexOrThrow(_cursor, "xStart");
      final int _cursorIndexOfYStart = CursorUtil.getColumnIndexOrThrow(_cursor, "yStart");
      final int _cursorIndexOfXEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "xEnd");
      final int _cursorIndexOfYEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "yEnd");
      final int _cursorIndexOfPv = CursorUtil.getColumnIndexOrThrow(_cursor, "pv");
      final int _cursorIndexOfPathType = CursorUtil.getColumnIndexOrThrow(_cursor, "pathType");
      final int _cursorIndexOfDots = CursorUtil.getColumnIndexOrThrow(_cursor, "dots");
      // Each row yields one entity, with the same column mapping used by every entity reader in
      // this class.
      final List<EntityWritePath> _result = new ArrayList<EntityWritePath>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final EntityWritePath _item;
        _item = new EntityWritePath();
        _item.pageId = _cursor.getLong(_cursorIndexOfPageId);
        _item.Id = _cursor.getLong(_cursorIndexOfId);
        _item.recordId = _cursor.getLong(_cursorIndexOfRecordId);
        _item.page = _cursor.getInt(_cursorIndexOfPage);
        _item.subpage = _cursor.getInt(_cursorIndexOfSubpage);
        _item.index = _cursor.getLong(_cursorIndexOfIndex);
        _item.lineWidth = _cursor.getInt(_cursorIndexOfLineWidth);
        if (_cursor.isNull(_cursorIndexOfLineColor)) {
          _item.lineColor = null;
        } else {
          _item.lineColor = _cursor.getString(_cursorIndexOfLineColor);
        }
        _item.xStart = _cursor.getInt(_cursorIndexOfXStart);
        _item.yStart = _cursor.getInt(_cursorIndexOfYStart);
        _item.xEnd = _cursor.getInt(_cursorIndexOfXEnd);
        _item.yEnd = _cursor.getInt(_cursorIndexOfYEnd);
        _item.pv = (byte) _cursor.getShort(_cursorIndexOfPv);
        _item.pathType = _cursor.getInt(_cursorIndexOfPathType);
        final byte[] _tmp;
        if (_cursor.isNull(_cursorIndexOfDots)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getBlob(_cursorIndexOfDots);
        }
        _item.dots = EntityWritePath.DataTypeConverter.ToList(_tmp);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Narrows findPathsByPage to one subpage: page is bound at position 1 and subpage at position 2,
   * matching the order of the placeholders in the WHERE clause.
   */
  @Override
  public List<EntityWritePath> findPathsByPageAndSubpage(final int page, final int subpage) {
    final String _sql = "SELECT * from writepath where page=? and subpage=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, page);
    _argIndex = 2;
    _statement.bindLong(_argIndex, subpage);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfPageId = CursorUtil.getColumnIndexOrThrow(_cursor, "pageId");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "Id");
      final int _cursorIndexOfRecordId = CursorUtil.getColumnIndexOrThrow(_cursor, "recordId");
      final int _cursorIndexOfPage = CursorUtil.getColumnIndexOrThrow(_cursor, "page");
      final int _cursorIndexOfSubpage = CursorUtil.getColumnIndexOrThrow(_cursor, "subpage");
      final int _cursorIndexOfIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "index");
      final int _cursorIndexOfLineWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "lineWidth");
      final int _cursorIndexOfLineColor = CursorUtil.getColumnIndexOrThrow(_cursor, "lineColor");
      final int _cursorIndexOfXStart = CursorUtil.getColumnIndexOrThrow(_cursor, "xStart");
      final int _cursorIndexOfYStart = CursorUtil.getColumnIndexOrThrow(_cursor, "yStart");
      final int _cursorIndexOfXEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "xEnd");
      final int _cursorIndexOfYEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "yEnd");
      final int _cursorIndexOfPv = CursorUtil.getColumnIndexOrThrow(_cursor, "pv");
      final int _cursorIndexOfPathType = CursorUtil.getColumnIndexOrThrow(_cursor, "pathType");
      final int _cursorIndexOfDots = CursorUtil.getColumnIndexOrThrow(_cursor, "dots");
      final List<EntityWritePath> _result = new ArrayList<EntityWritePath>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final EntityWritePath _item;
        _item = new EntityWritePath();
        _item.pageId = _cursor.getLong(_cursorIndexOfPageId);
        _item.Id = _cursor.getLong(_cursorIndexOfId);
        _item.recordId = _cursor.getLong(_cursorIndexOfRecordId);
        _item.page = _cursor.getInt(_cursorIndexOfPage);
        _item.subpage = _cursor.getInt(_cursorIndexOfSubpage);
        _item.index = _cursor.getLong(_cursorIndexOfIndex);
        _item.lineWidth = _cursor.getInt(_cursorIndexOfLineWidth);
        if (_cursor.isNull(_cursorIndexOfLineColor)) {
          _item.lineColor = null;
        } else {
          _item.lineColor = _cursor.getString(_cursorIndexOfLineColor);
        }
        _item.xStart = _cursor.getInt(_cursorIndexOfXStart);
        _item.yStart = _cursor.getInt(_cursorIndexOfYStart);
        _item.xEnd = _cursor.getInt(_cursorIndexOfXEnd);
        _item.yEnd = _cursor.getInt(_cursorIndexOfYEnd);
        _item.pv = (byte) _cursor.getShort(_cursorIndexOfPv);
        _item.pathType = _cursor.getInt(_cursorIndexOfPathType);
        final byte[] _tmp;
        if (_cursor.isNull(_cursorIndexOfDots)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getBlob(_cursorIndexOfDots);
        }
        _item.dots = EntityWritePath.DataTypeConverter.ToList(_tmp);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Filters on the pageId column, not on page; both columns exist, and each entity carries both
   * values.
   */
  @Override
  public List<EntityWritePath> findPathsByPageRawId(final long pageId) {
    final String _sql = "SELECT * from writepath where pageId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // pageId is a long and is bound without narrowing.
    _statement.bindLong(_argIndex, pageId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfPageId = CursorUtil.getColumnIndexOrThrow(_cursor, "pageId");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "Id");
      final int _cursorIndexOfRecordId = CursorUtil.getColumnIndexOrThrow(_cursor, "recordId");
      final int _cursorIndexOfPage = CursorUtil.getColumnIndexOrThrow(_cursor, "page");
      final int _cursorIndexOfSubpage = CursorUtil.getColumnIndexOrThrow(_cursor, "subpage");
      final int _cursorIndexOfIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "index");
      final int _cursorIndexOfLineWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "lineWidth");
      final int _cursorIndexOfLineColor = CursorUtil.getColumnIndexOrThrow(_cursor, "lineColor");
      final int _cursorIndexOfXStart = CursorUtil.getColumnIndexOrThrow(_cursor, "xStart");
      final int _cursorIndexOfYStart = CursorUtil.getColumnIndexOrThrow(_cursor, "yStart");
      final int _cursorIndexOfXEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "xEnd");
      final int _cursorIndexOfYEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "yEnd");
      final int _cursorIndexOfPv = CursorUtil.getColumnIndexOrThrow(_cursor, "pv");
      final int _cursorIndexOfPathType = CursorUtil.getColumnIndexOrThrow(_cursor, "pathType");
      final int _cursorIndexOfDots = CursorUtil.getColumnIndexOrThrow(_cursor, "dots");
      final List<EntityWritePath> _result = new ArrayList<EntityWritePath>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final EntityWritePath _item;
        _item = new EntityWritePath();
        _item.pageId = _cursor.getLong(_cursorIndexOfPageId);
        _item.Id = _cursor.getLong(_cursorIndexOfId);
        _item.recordId = _cursor.getLong(_cursorIndexOfRecordId);
        _item.page = _cursor.getInt(_cursorIndexOfPage);
        _item.subpage = _cursor.getInt(_cursorIndexOfSubpage);
        _item.index = _cursor.getLong(_cursorIndexOfIndex);
        _item.lineWidth = _cursor.getInt(_cursorIndexOfLineWidth);
        if (_cursor.isNull(_cursorIndexOfLineColor)) {
          _item.lineColor = null;
        } else {
          _item.lineColor = _cursor.getString(_cursorIndexOfLineColor);
        }
        _item.xStart = _cursor.getInt(_cursorIndexOfXStart);
        _item.yStart = _cursor.getInt(_cursorIndexOfYStart);
        _item.xEnd = _cursor.getInt(_cursorIndexOfXEnd);
        _item.yEnd = _cursor.getInt(_cursorIndexOfYEnd);
        _item.pv = (byte) _cursor.getShort(_cursorIndexOfPv);
        _item.pathType = _cursor.getInt(_cursorIndexOfPathType);
        final byte[] _tmp;
        if (_cursor.isNull(_cursorIndexOfDots)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getBlob(_cursorIndexOfDots);
        }
        _item.dots = EntityWritePath.DataTypeConverter.ToList(_tmp);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * LiveData form of findPathsByPage: the same SQL with the page bound once, re-run after every
   * change to writepath while the LiveData is observed.
   */
  @Override
  public LiveData<List<EntityWritePath>> findPathsByPage_L(final int page) {
    final String _sql = "SELECT * from writepath where page=? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, page);
    // This registers for the same single table as the other LiveData reads, so a write to any row,
    // even on another page, triggers a re-run.
    return __db.getInvalidationTracker().createLiveData(new String[]{"writepath"}, false, new Callable<List<EntityWritePath>>() {
      @Override
      public List<EntityWritePath> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfPageId = CursorUtil.getColumnIndexOrThrow(_cursor, "pageId");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "Id");
          final int _cursorIndexOfRecordId = CursorUtil.getColumnIndexOrThrow(_cursor, "recordId");
          final int _cursorIndexOfPage = CursorUtil.getColumnIndexOrThrow(_cursor, "page");
          final int _cursorIndexOfSubpage = CursorUtil.getColumnIndexOrThrow(_cursor, "subpage");
          final int _cursorIndexOfIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "index");
          final int _cursorIndexOfLineWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "lineWidth");
          final int _cursorIndexOfLineColor = CursorUtil.getColumnIndexOrThrow(_cursor, "lineColor");
          final int _cursorIndexOfXStart = CursorUtil.getColumnIndexOrThrow(_cursor, "xStart");
          final int _cursorIndexOfYStart = CursorUtil.getColumnIndexOrThrow(_cursor, "yStart");
          final int _cursorIndexOfXEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "xEnd");
          final int _cursorIndexOfYEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "yEnd");
          final int _cursorIndexOfPv = CursorUtil.getColumnIndexOrThrow(_cursor, "pv");
          final int _cursorIndexOfPathType = CursorUtil.getColumnIndexOrThrow(_cursor, "pathType");
          final int _cursorIndexOfDots = CursorUtil.getColumnIndexOrThrow(_cursor, "dots");
          final List<EntityWritePath> _result = new ArrayList<EntityWritePath>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final EntityWritePath _item;
            _item = new EntityWritePath();
            _item.pageId = _cursor.getLong(_cursorIndexOfPageId);
            _item.Id = _cursor.getLong(_cursorIndexOfId);
            _item.recordId = _cursor.getLong(_cursorIndexOfRecordId);
            _item.page = _cursor.getInt(_cursorIndexOfPage);
            _item.subpage = _cursor.getInt(_cursorIndexOfSubpage);
            _item.index = _cursor.getLong(_cursorIndexOfIndex);
            _item.lineWidth = _cursor.getInt(_cursorIndexOfLineWidth);
            if (_cursor.isNull(_cursorIndexOfLineColor)) {
              _item.lineColor = null;
            } else {
              _item.lineColor = _cursor.getString(_cursorIndexOfLineColor);
            }
            _item.xStart = _cursor.getInt(_cursorIndexOfXStart);
            _item.yStart = _cursor.getInt(_cursorIndexOfYStart);
            _item.xEnd = _cursor.getInt(_cursorIndexOfXEnd);
            _item.yEnd = _cursor.getInt(_cursorIndexOfYEnd);
            _item.pv = (byte) _cursor.getShort(_cursorIndexOfPv);
            _item.pathType = _cursor.getInt(_cursorIndexOfPathType);
            final byte[] _tmp;
            if (_cursor.isNull(_cursorIndexOfDots)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getBlob(_cursorIndexOfDots);
            }
            _item.dots = EntityWritePath.DataTypeConverter.ToList(_tmp);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Releasing the query in finalize rather than in a finally block keeps it usable for every
      // re-run.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * The same shape as findBoardPathsWithRecordByPagesAndSubPage: pages fill positions 1 through n,
   * and subpage takes n + 1. For pages [1, 2, 9] and subpage 4, positions 1 to 3 hold 1, 2 and 9,
   * and position 4 holds 4.
   */
  @Override
  public List<EntityWritePath> findPathsByPagesAndSingleSubpage(final List<Integer> page,
      final int subpage) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * from writepath where page IN (");
    final int _inputSize = page.size();
    // appendPlaceholders writes n question marks separated by commas; n is taken from the list
    // size before binding, so the text and the binds agree.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") and subpage=");
    _stringBuilder.append("?");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 1 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (Integer _item : page) {
      // A null page element is bound as NULL and so contributes no matching row.
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    _argIndex = 1 + _inputSize;
    _statement.bindLong(_argIndex, subpage);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfPageId = CursorUtil.getColumnIndexOrThrow(_cursor, "pageId");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "Id");
      final int _cursorIndexOfRecordId = CursorUtil.getColumnIndexOrThrow(_cursor, "recordId");
      final int _cursorIndexOfPage = CursorUtil.getColumnIndexOrThrow(_cursor, "page");
      final int _cursorIndexOfSubpage = CursorUtil.getColumnIndexOrThrow(_cursor, "subpage");
      final int _cursorIndexOfIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "index");
      final int _cursorIndexOfLineWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "lineWidth");
      final int _cursorIndexOfLineColor = CursorUtil.getColumnIndexOrThrow(_cursor, "lineColor");
      final int _cursorIndexOfXStart = CursorUtil.getColumnIndexOrThrow(_cursor, "xStart");
      final int _cursorIndexOfYStart = CursorUtil.getColumnIndexOrThrow(_cursor, "yStart");
      final int _cursorIndexOfXEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "xEnd");
      final int _cursorIndexOfYEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "yEnd");
      final int _cursorIndexOfPv = CursorUtil.getColumnIndexOrThrow(_cursor, "pv");
      final int _cursorIndexOfPathType = CursorUtil.getColumnIndexOrThrow(_cursor, "pathType");
      final int _cursorIndexOfDots = CursorUtil.getColumnIndexOrThrow(_cursor, "dots");
      final List<EntityWritePath> _result = new ArrayList<EntityWritePath>(_cursor.getCount());
      while(_cursor.moveToNext()) {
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
        _item_1.pv = (byte) _cursor.getShort(_cursorIndexOfPv);
        _item_1.pathType = _cursor.getInt(_cursorIndexOfPathType);
        final byte[] _tmp_1;
        if (_cursor.isNull(_cursorIndexOfDots)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getBlob(_cursorIndexOfDots);
        }
        _item_1.dots = EntityWritePath.DataTypeConverter.ToList(_tmp_1);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Exact match on recordId. Passing 0 also returns every row that clearRecordId has reset.
   */
  @Override
  public List<EntityWritePath> findPathsByRecordId(final long recordId) {
    final String _sql = "SELECT * from writepath where recordId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // recordId is a long and is bound at the single placeholder.
    _statement.bindLong(_argIndex, recordId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfPageId = CursorUtil.getColumnIndexOrThrow(_cursor, "pageId");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "Id");
      final int _cursorIndexOfRecordId = CursorUtil.getColumnIndexOrThrow(_cursor, "recordId");
      final int _cursorIndexOfPage = CursorUtil.getColumnIndexOrThrow(_cursor, "page");
      final int _cursorIndexOfSubpage = CursorUtil.getColumnIndexOrThrow(_cursor, "subpage");
      final int _cursorIndexOfIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "index");
      final int _cursorIndexOfLineWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "lineWidth");
      final int _cursorIndexOfLineColor = CursorUtil.getColumnIndexOrThrow(_cursor, "lineColor");
      final int _cursorIndexOfXStart = CursorUtil.getColumnIndexOrThrow(_cursor, "xStart");
      final int _cursorIndexOfYStart = CursorUtil.getColumnIndexOrThrow(_cursor, "yStart");
      final int _cursorIndexOfXEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "xEnd");
      final int _cursorIndexOfYEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "yEnd");
      final int _cursorIndexOfPv = CursorUtil.getColumnIndexOrThrow(_cursor, "pv");
      final int _cursorIndexOfPathType = CursorUtil.getColumnIndexOrThrow(_cursor, "pathType");
      final int _cursorIndexOfDots = CursorUtil.getColumnIndexOrThrow(_cursor, "dots");
      final List<EntityWritePath> _result = new ArrayList<EntityWritePath>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final EntityWritePath _item;
        _item = new EntityWritePath();
        _item.pageId = _cursor.getLong(_cursorIndexOfPageId);
        _item.Id = _cursor.getLong(_cursorIndexOfId);
        _item.recordId = _cursor.getLong(_cursorIndexOfRecordId);
        _item.page = _cursor.getInt(_cursorIndexOfPage);
        _item.subpage = _cursor.getInt(_cursorIndexOfSubpage);
        _item.index = _cursor.getLong(_cursorIndexOfIndex);
        _item.lineWidth = _cursor.getInt(_cursorIndexOfLineWidth);
        if (_cursor.isNull(_cursorIndexOfLineColor)) {
          _item.lineColor = null;
        } else {
          _item.lineColor = _cursor.getString(_cursorIndexOfLineColor);
        }
        _item.xStart = _cursor.getInt(_cursorIndexOfXStart);
        _item.yStart = _cursor.getInt(_cursorIndexOfYStart);
        _item.xEnd = _cursor.getInt(_cursorIndexOfXEnd);
        _item.yEnd = _cursor.getInt(_cursorIndexOfYEnd);
        _item.pv = (byte) _cursor.getShort(_cursorIndexOfPv);
        _item.pathType = _cursor.getInt(_cursorIndexOfPathType);
        final byte[] _tmp;
        if (_cursor.isNull(_cursorIndexOfDots)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getBlob(_cursorIndexOfDots);
        }
        _item.dots = EntityWritePath.DataTypeConverter.ToList(_tmp);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * BETWEEN is inclusive at both ends. With from 3 and to 5, each of pages 3, 4 and 5 that has
   * rows appears once, in ascending order; if from is greater than to, no row qualifies and the
   * list is empty.
   */
  @Override
  public List<Integer> findPathsDistinctBetweenPage(final int from, final int to) {
    final String _sql = "SELECT DISTINCT page from writepath where page BETWEEN ? AND ? ORDER BY page";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // from goes to position 1 and to goes to position 2, matching "BETWEEN ? AND ?"; swapping them
    // gives the empty result described above.
    _statement.bindLong(_argIndex, from);
    _argIndex = 2;
    _statement.bindLong(_argIndex, to);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<Integer> _result = new ArrayList<Integer>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Integer _item;
        // Column 0 is the single page value. A NULL page would be kept as a null element rather
        // than turned into 0.
        if (_cursor.isNull(0)) {
          _item = null;
        } else {
          _item = _cursor.getInt(0);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * LiveData form of findPathsDistinctBetweenPage. The bounds are fixed when this is called, and
   * the list is recomputed after each change to writepath.
   */
  @Override
  public LiveData<List<Integer>> findPathsDistinctBetweenPageL(final int from,
      final int to) {
    final String _sql = "SELECT DISTINCT page from writepath where page BETWEEN ? AND ? ORDER BY page";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, from);
    _argIndex = 2;
    _statement.bindLong(_argIndex, to);
    return __db.getInvalidationTracker().createLiveData(new String[]{"writepath"}, false, new Callable<List<Integer>>() {
      @Override
      public List<Integer> call() throws Exception {
        // Each run opens a new cursor over the same bound query; the loop below mirrors the direct
        // version.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<Integer> _result = new ArrayList<Integer>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Integer _item;
            if (_cursor.isNull(0)) {
              _item = null;
            } else {
              _item = _cursor.getInt(0);
            }
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Releases the pooled two-argument query once the callable is collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Rows of one page, across all subpages, that have recordId greater than 0. A row reset to 0 by
   * clearRecordId is excluded, while findPathsByPage still returns it.
   */
  @Override
  public List<EntityWritePath> findPathsWithRecordByPage(final int page) {
    final String _sql = "SELECT * from writepath where page=? and recordId > 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The page fills the only placeholder; the recordId test is fixed in the SQL.
    _statement.bindLong(_argIndex, page);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfPageId = CursorUtil.getColumnIndexOrThrow(_cursor, "pageId");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "Id");
      final int _cursorIndexOfRecordId = CursorUtil.getColumnIndexOrThrow(_cursor, "recordId");
      final int _cursorIndexOfPage = CursorUtil.getColumnIndexOrThrow(_cursor, "page");
      final int _cursorIndexOfSubpage = CursorUtil.getColumnIndexOrThrow(_cursor, "subpage");
      final int _cursorIndexOfIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "index");
      final int _cursorIndexOfLineWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "lineWidth");
      final int _cursorIndexOfLineColor = CursorUtil.getColumnIndexOrThrow(_cursor, "lineColor");
      final int _cursorIndexOfXStart = CursorUtil.getColumnIndexOrThrow(_cursor, "xStart");
      final int _cursorIndexOfYStart = CursorUtil.getColumnIndexOrThrow(_cursor, "yStart");
      final int _cursorIndexOfXEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "xEnd");
      final int _cursorIndexOfYEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "yEnd");
      final int _cursorIndexOfPv = CursorUtil.getColumnIndexOrThrow(_cursor, "pv");
      final int _cursorIndexOfPathType = CursorUtil.getColumnIndexOrThrow(_cursor, "pathType");
      final int _cursorIndexOfDots = CursorUtil.getColumnIndexOrThrow(_cursor, "dots");
      final List<EntityWritePath> _result = new ArrayList<EntityWritePath>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final EntityWritePath _item;
        _item = new EntityWritePath();
        _item.pageId = _cursor.getLong(_cursorIndexOfPageId);
        _item.Id = _cursor.getLong(_cursorIndexOfId);
        _item.recordId = _cursor.getLong(_cursorIndexOfRecordId);
        _item.page = _cursor.getInt(_cursorIndexOfPage);
        _item.subpage = _cursor.getInt(_cursorIndexOfSubpage);
        _item.index = _cursor.getLong(_cursorIndexOfIndex);
        _item.lineWidth = _cursor.getInt(_cursorIndexOfLineWidth);
        if (_cursor.isNull(_cursorIndexOfLineColor)) {
          _item.lineColor = null;
        } else {
          _item.lineColor = _cursor.getString(_cursorIndexOfLineColor);
        }
        _item.xStart = _cursor.getInt(_cursorIndexOfXStart);
        _item.yStart = _cursor.getInt(_cursorIndexOfYStart);
        _item.xEnd = _cursor.getInt(_cursorIndexOfXEnd);
        _item.yEnd = _cursor.getInt(_cursorIndexOfYEnd);
        _item.pv = (byte) _cursor.getShort(_cursorIndexOfPv);
        _item.pathType = _cursor.getInt(_cursorIndexOfPathType);
        final byte[] _tmp;
        if (_cursor.isNull(_cursorIndexOfDots)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getBlob(_cursorIndexOfDots);
        }
        _item.dots = EntityWritePath.DataTypeConverter.ToList(_tmp);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Every row in the table, ordered by Id ascending, delivered as LiveData. The query has no
   * arguments, so the same statement serves every re-run.
   */
  @Override
  public LiveData<List<EntityWritePath>> getAllWords() {
    final String _sql = "SELECT * from writepath ORDER BY Id ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The callable is re-run after each change to writepath, so large tables are remapped in full
    // on every write.
    return __db.getInvalidationTracker().createLiveData(new String[]{"writepath"}, false, new Callable<List<EntityWritePath>>() {
      @Override
      public List<EntityWritePath> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfPageId = CursorUtil.getColumnIndexOrThrow(_cursor, "pageId");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "Id");
          final int _cursorIndexOfRecordId = CursorUtil.getColumnIndexOrThrow(_cursor, "recordId");
          final int _cursorIndexOfPage = CursorUtil.getColumnIndexOrThrow(_cursor, "page");
          final int _cursorIndexOfSubpage = CursorUtil.getColumnIndexOrThrow(_cursor, "subpage");
          final int _cursorIndexOfIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "index");
          final int _cursorIndexOfLineWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "lineWidth");
          final int _cursorIndexOfLineColor = CursorUtil.getColumnIndexOrThrow(_cursor, "lineColor");
          final int _cursorIndexOfXStart = CursorUtil.getColumnIndexOrThrow(_cursor, "xStart");
          final int _cursorIndexOfYStart = CursorUtil.getColumnIndexOrThrow(_cursor, "yStart");
          final int _cursorIndexOfXEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "xEnd");
          final int _cursorIndexOfYEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "yEnd");
          final int _cursorIndexOfPv = CursorUtil.getColumnIndexOrThrow(_cursor, "pv");
          final int _cursorIndexOfPathType = CursorUtil.getColumnIndexOrThrow(_cursor, "pathType");
          final int _cursorIndexOfDots = CursorUtil.getColumnIndexOrThrow(_cursor, "dots");
          final List<EntityWritePath> _result = new ArrayList<EntityWritePath>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final EntityWritePath _item;
            _item = new EntityWritePath();
            _item.pageId = _cursor.getLong(_cursorIndexOfPageId);
            _item.Id = _cursor.getLong(_cursorIndexOfId);
            _item.recordId = _cursor.getLong(_cursorIndexOfRecordId);
            _item.page = _cursor.getInt(_cursorIndexOfPage);
            _item.subpage = _cursor.getInt(_cursorIndexOfSubpage);
            _item.index = _cursor.getLong(_cursorIndexOfIndex);
            _item.lineWidth = _cursor.getInt(_cursorIndexOfLineWidth);
            if (_cursor.isNull(_cursorIndexOfLineColor)) {
              _item.lineColor = null;
            } else {
              _item.lineColor = _cursor.getString(_cursorIndexOfLineColor);
            }
            _item.xStart = _cursor.getInt(_cursorIndexOfXStart);
            _item.yStart = _cursor.getInt(_cursorIndexOfYStart);
            _item.xEnd = _cursor.getInt(_cursorIndexOfXEnd);
            _item.yEnd = _cursor.getInt(_cursorIndexOfYEnd);
            _item.pv = (byte) _cursor.getShort(_cursorIndexOfPv);
            _item.pathType = _cursor.getInt(_cursorIndexOfPathType);
            final byte[] _tmp;
            if (_cursor.isNull(_cursorIndexOfDots)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getBlob(_cursorIndexOfDots);
            }
            _item.dots = EntityWritePath.DataTypeConverter.ToList(_tmp);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Counts all rows in the table.
   */
  @Override
  public int getNumberOfRows() {
    final String _sql = "SELECT COUNT(*) from writepath";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // COUNT(*) produces one row, and column 0 holds the count; the else branch gives 0 if the
      // cursor has no row at all.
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

  /**
   * Returns one row for the given pageId, or null when none exists. With LIMIT 1 and no ORDER BY,
   * the row chosen is the first one SQLite produces.
   */
  @Override
  public EntityWritePath getFirstPath(final long pageid) {
    final String _sql = "SELECT * from writepath where pageId=? LIMIT 1 ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // pageid is a long and is bound at the single placeholder.
    _statement.bindLong(_argIndex, pageid);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfPageId = CursorUtil.getColumnIndexOrThrow(_cursor, "pageId");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "Id");
      final int _cursorIndexOfRecordId = CursorUtil.getColumnIndexOrThrow(_cursor, "recordId");
      final int _cursorIndexOfPage = CursorUtil.getColumnIndexOrThrow(_cursor, "page");
      final int _cursorIndexOfSubpage = CursorUtil.getColumnIndexOrThrow(_cursor, "subpage");
      final int _cursorIndexOfIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "index");
      final int _cursorIndexOfLineWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "lineWidth");
      final int _cursorIndexOfLineColor = CursorUtil.getColumnIndexOrThrow(_cursor, "lineColor");
      final int _cursorIndexOfXStart = CursorUtil.getColumnIndexOrThrow(_cursor, "xStart");
      final int _cursorIndexOfYStart = CursorUtil.getColumnIndexOrThrow(_cursor, "yStart");
      final int _cursorIndexOfXEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "xEnd");
      final int _cursorIndexOfYEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "yEnd");
      final int _cursorIndexOfPv = CursorUtil.getColumnIndexOrThrow(_cursor, "pv");
      final int _cursorIndexOfPathType = CursorUtil.getColumnIndexOrThrow(_cursor, "pathType");
      final int _cursorIndexOfDots = CursorUtil.getColumnIndexOrThrow(_cursor, "dots");
      final EntityWritePath _result;
      // moveToFirst returns false when no row matched, and that path yields the null result
      // instead of an entity.
      if(_cursor.moveToFirst()) {
        _result = new EntityWritePath();
        _result.pageId = _cursor.getLong(_cursorIndexOfPageId);
        _result.Id = _cursor.getLong(_cursorIndexOfId);
        _result.recordId = _cursor.getLong(_cursorIndexOfRecordId);
        _result.page = _cursor.getInt(_cursorIndexOfPage);
        _result.subpage = _cursor.getInt(_cursorIndexOfSubpage);
        _result.index = _cursor.getLong(_cursorIndexOfIndex);
        _result.lineWidth = _cursor.getInt(_cursorIndexOfLineWidth);
        if (_cursor.isNull(_cursorIndexOfLineColor)) {
          _result.lineColor = null;
        } else {
          _result.lineColor = _cursor.getString(_cursorIndexOfLineColor);
        }
        _result.xStart = _cursor.getInt(_cursorIndexOfXStart);
        _result.yStart = _cursor.getInt(_cursorIndexOfYStart);
        _result.xEnd = _cursor.getInt(_cursorIndexOfXEnd);
        _result.yEnd = _cursor.getInt(_cursorIndexOfYEnd);
        _result.pv = (byte) _cursor.getShort(_cursorIndexOfPv);
        _result.pathType = _cursor.getInt(_cursorIndexOfPathType);
        final byte[] _tmp;
        if (_cursor.isNull(_cursorIndexOfDots)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getBlob(_cursorIndexOfDots);
        }
        _result.dots = EntityWritePath.DataTypeConverter.ToList(_tmp);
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
   * Builds "SELECT max(subpage) from writepath where page IN (?,...)" with one placeholder per
   * page and no other argument, so the argument count equals the list size; pages [2, 6] give two
   * placeholders.
   */
  @Override
  public int getMaxSubpageByPages(final List<Integer> pages) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT max(subpage) from writepath where page IN (");
    final int _inputSize = pages.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Pages fill positions 1 through n; a null element is bound as NULL and matches no row.
    for (Integer _item : pages) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        // Column 0 holds the aggregate max(subpage) over the matched rows.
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

  /**
   * Sets recordId to 0 on every row whose Id is listed. Those rows then drop out of the recordId >
   * 0 reads and show up in findPathsByRecordId(0).
   */
  @Override
  public void clearRecordId(final List<Long> pathId) {
    __db.assertNotSuspendingTransaction();
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The SQL is rebuilt per call because its placeholder count depends on the list size; for
    // three Ids it reads "... WHERE Id in (?,?,?) ".
    _stringBuilder.append("UPDATE writepath SET recordId=0 WHERE Id in (");
    final int _inputSize = pathId.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") ");
    final String _sql = _stringBuilder.toString();
    // The statement is compiled for this call only, since no shared statement could serve every
    // list length.
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    // Ids fill positions 1 through n as longs; a null entry is bound as NULL and updates no row.
    for (Long _item : pathId) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    // The transaction starts only after binding is finished, so a failure while binding leaves no
    // transaction open.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deletes rows whose page is in pages and whose subpage is in subpages, which covers every
   * pairing of the two lists: pages [1, 2] with subpages [7] removes the rows at (1,7) and (2,7).
   */
  @Override
  public void deleteByPagesAndSubpages(final List<Integer> pages,
      final List<Integer> subpages) {
    __db.assertNotSuspendingTransaction();
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM writepath where page IN (");
    final int _inputSize = pages.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    // The two IN lists are joined with and, so a row must match one element of each list. An empty
    // list on either side matches nothing, and the delete then removes no rows.
    _stringBuilder.append(")  and subpage IN (");
    final int _inputSize_1 = subpages.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize_1);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    for (Integer _item : pages) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    // Subpages start right after the pages. With pages [1, 2, 3] and subpages [7, 8], pages take
    // positions 1 to 3 and subpages take positions 4 to 5.
    _argIndex = 1 + _inputSize;
    for (Integer _item_1 : subpages) {
      if (_item_1 == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item_1);
      }
      _argIndex++;
    }
    // Both lists are fully bound before the transaction begins; the delete then runs and commits
    // as one step.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * List form of deleteBoardByPage: one placeholder per subpage, with the page side fixed by the
   * two literals in the SQL.
   */
  @Override
  public void deleteBoardByPages(final List<Integer> subpages) {
    __db.assertNotSuspendingTransaction();
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The literal page pair is the same one used by the other board queries, so the rows deleted
    // here are the ones that findBoardPage and the board reads return.
    _stringBuilder.append("DELETE FROM writepath where page in (65511,65523)  and subpage IN (");
    final int _inputSize = subpages.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    // Subpages fill positions 1 through n in list order; a null element is bound as NULL and
    // deletes nothing.
    for (Integer _item : subpages) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    __db.beginTransaction();
    try {
      // executeUpdateDelete runs the DELETE once inside the transaction; the count of affected
      // rows it produces is not returned to the caller.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
