/*
 * Maps rows of the writepath table to EntityWritePath objects and back through Room, implementing
 * WritePathDao. The constructor builds one insertion adapter, one update adapter and four reusable
 * shared statements for the fixed-text deletes, all bound to the single RoomDatabase held in __db.
 * Writes run inside a Room transaction that is committed only when the statement finishes without
 * throwing. Queries build or acquire a RoomSQLiteQuery, bind arguments in placeholder order, walk
 * a cursor and copy each column into a fresh entity. Statements with a variable IN list are
 * assembled per call because their placeholder count follows the list size, and the LiveData
 * queries re-read the table whenever writepath is invalidated, so the writes here drive those
 * observers.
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
 * Holds no state beyond the database handle, the adapters and the shared statements built once in
 * the constructor, so one instance serves every call against the same database. Entity fields are
 * written and read directly, and the dots column passes through the static converter pair
 * ToByteBuffer and ToList in both directions.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class WritePathDao_ExpenseDatabase1_Impl implements WritePathDao {
  // Database whose transactions, statement compilation, queries and invalidation tracker every
  // method uses; each adapter and shared statement below is bound to this same instance.
  private final RoomDatabase __db;

  // Inserts one or many entities with the INSERT OR ABORT statement; Room reuses its compiled
  // statement across calls, so the column list in createQuery and the bind positions in bind must
  // stay in step.
  private final EntityInsertionAdapter<EntityWritePath> __insertionAdapterOfEntityWritePath;

  // Runs the UPDATE OR REPLACE statement keyed on Id; in this class it serves only update, not
  // deletes.
  private final EntityDeletionOrUpdateAdapter<EntityWritePath> __updateAdapterOfEntityWritePath;

  // Shared compiled statement that empties the table; each acquire is paired with a release so the
  // next caller reuses the same compiled statement instead of getting a new one.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // Shared statement with a single placeholder, the page number whose rows are deleted.
  private final SharedSQLiteStatement __preparedStmtOfDeleteByPageNum;

  // Shared statement whose page condition is the literal written into its SQL text; only the
  // subpage is bound per call.
  private final SharedSQLiteStatement __preparedStmtOfDeleteBoardByPage;

  // Shared statement removing one row by its Id, the same key the update adapter matches on.
  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  // Only creates the adapter and statement holders; Room compiles each SQL text when a statement
  // is first acquired, so constructing this object touches no table.
  public WritePathDao_ExpenseDatabase1_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfEntityWritePath = new EntityInsertionAdapter<EntityWritePath>(__db) {
      @Override
      public String createQuery() {
        // Fifteen columns in the order the bind method fills them. Id passes through nullif, so an
        // entity whose Id is 0 inserts NULL in that column and the table's key rules choose the
        // stored Id, while any other Id is inserted as given. With OR ABORT a constraint clash
        // throws and backs out this statement.
        return "INSERT OR ABORT INTO `writepath` (`pageId`,`Id`,`recordId`,`page`,`subpage`,`index`,`lineWidth`,`lineColor`,`xStart`,`yStart`,`xEnd`,`yEnd`,`pv`,`pathType`,`dots`) VALUES (?,nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EntityWritePath value) {
        // Positions 1 to 15 follow the column list above; since every numeric column takes
        // bindLong, swapping two positions would write values into the wrong columns without any
        // error.
        stmt.bindLong(1, value.pageId);
        stmt.bindLong(2, value.Id);
        stmt.bindLong(3, value.recordId);
        stmt.bindLong(4, value.page);
        stmt.bindLong(5, value.subpage);
        stmt.bindLong(6, value.index);
        stmt.bindLong(7, value.lineWidth);
        // A null lineColor is stored as SQL NULL, and every reader below turns NULL back into
        // null, so a missing colour survives the round trip.
        if (value.lineColor == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.lineColor);
        }
        stmt.bindLong(9, value.xStart);
        stmt.bindLong(10, value.yStart);
        stmt.bindLong(11, value.xEnd);
        stmt.bindLong(12, value.yEnd);
        // pv is widened to long on bind and narrowed back with a byte cast on read, so values from
        // -128 to 127 round-trip; for example -56 is stored as -56 and read back as -56.
        stmt.bindLong(13, value.pv);
        stmt.bindLong(14, value.pathType);
        final byte[] _tmp;
        // The converter chooses the blob form of dots; a null result is stored as NULL, and on
        // read that NULL is handed back to ToList as null.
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
        // Sets all fifteen columns and matches the row by Id, so an entity whose Id is in no row
        // changes nothing. OR REPLACE means a uniqueness clash raised by the new values deletes
        // the clashing row instead of failing.
        return "UPDATE OR REPLACE `writepath` SET `pageId` = ?,`Id` = ?,`recordId` = ?,`page` = ?,`subpage` = ?,`index` = ?,`lineWidth` = ?,`lineColor` = ?,`xStart` = ?,`yStart` = ?,`xEnd` = ?,`yEnd` = ?,`pv` = ?,`pathType` = ?,`dots` = ? WHERE `Id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EntityWritePath value) {
        stmt.bindLong(1, value.pageId);
        // Id is written both into the SET list and, at position 16, into the WHERE clause; both
        // come from the same field, so the matched row keeps its key.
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
        // Position 16 fills the sixteenth placeholder, the one in the WHERE clause, and must stay
        // the last bind.
        stmt.bindLong(16, value.Id);
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause, so every row goes; this also invalidates every LiveData query below,
        // which then rerun and deliver empty lists.
        final String _query = "DELETE FROM writepath";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByPageNum = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Matches on page only, so rows of every subpage on that page are removed together.
        final String _query = "DELETE FROM writepath WHERE page=?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteBoardByPage = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The page condition uses the literal from the SQL text rather than an argument, so this
        // statement has exactly one placeholder, the subpage.
        final String _query = "DELETE FROM writepath where page in (6551165523)  and subpage=?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Matches at most one row per Id value when Id is the table's key, as the update adapter
        // assumes.
        final String _query = "DELETE from writepath where Id=?";
        return _query;
      }
    };
  }

  // Runs the insertion in its own transaction and returns the rowid reported by insertAndReturnId.
  // If the insert throws, setTransactionSuccessful is skipped and endTransaction in finally rolls
  // the work back before the exception reaches the caller.
  @Override
  public long insert(final EntityWritePath mEntityWritePath) {
    // The Room check runs before beginTransaction, so a call from inside a suspending transaction
    // is rejected before anything is written.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfEntityWritePath.insertAndReturnId(mEntityWritePath);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Inserts the list in one transaction and returns the rowids in list order, one per entity. The
  // commit happens only after the last row, so an abort on any row leaves none of the list stored;
  // an empty list inserts nothing.
  @Override
  public List<Long> insertAll(final List<EntityWritePath> mEntityWritePath) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      List<Long> _result = __insertionAdapterOfEntityWritePath.insertAndReturnIdsList(mEntityWritePath);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Applies the Id-keyed update in a transaction; the row count from handle is dropped, so the
  // caller cannot tell whether any row matched.
  @Override
  public void update(final EntityWritePath word) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfEntityWritePath.handle(word);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Acquires the shared statement before the transaction and releases it in finally after
  // endTransaction, so the statement goes back to its holder even when execution throws.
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

  // Deletes every row whose page equals pageNum. The argument is bound before the transaction
  // starts; acquire gives this call sole use of the shared statement until release, so no other
  // caller can rebind it in between.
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

  // Deletes rows of the literal page set whose subpage equals the argument; for example subpage 3
  // removes only subpage-3 rows of those pages and leaves subpage 3 on any other page untouched.
  @Override
  public void deleteBoardByPage(final int subpage) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteBoardByPage.acquire();
    int _argIndex = 1;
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

  // Same delete as deleteBoardByPage for several subpages at once. The SQL is built per call
  // because the IN list length follows the list size, so the statement is compiled here rather
  // than taken from a shared holder; for example [2, 5] gives subpage IN (?,?) bound at positions
  // 1 and 2.
  @Override
  public void deleteBoardByPages(final List<Integer> subpage) {
    __db.assertNotSuspendingTransaction();
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM writepath where page in (6551165523)  and subpage IN (");
    final int _inputSize = subpage.size();
    // appendPlaceholders writes one question mark per element, separated by commas; with an empty
    // list it writes none, and SQLite treats the empty IN list as matching no row.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    // The position advances once per element, null or not, so each element stays aligned with its
    // own placeholder.
    for (Integer _item : subpage) {
      // A null element binds NULL, which compares equal to nothing under IN, so it removes no
      // rows.
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    // Binding happens before the transaction begins; only the execution sits inside it, so a
    // failed delete rolls back as a whole.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Deletes rows whose page is in the first list and whose subpage is in the second, which covers
  // every pair of the cross product; for example pages [1, 2] with subpages [0, 4] remove (1,0),
  // (1,4), (2,0) and (2,4).
  @Override
  public void deleteByPagesAndSubpages(final List<Integer> pages, final List<Integer> subpage) {
    __db.assertNotSuspendingTransaction();
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM writepath where page IN (");
    final int _inputSize = pages.size();
    // The page placeholders come first in the SQL, so their binds must come first as well.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")  and subpage IN (");
    final int _inputSize_1 = subpage.size();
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
      _argIndex ++;
    }
    // Subpage binds start right after the page placeholders: with three pages they fill positions
    // 4 onward. The loop above already leaves _argIndex there, and this reset ties the offset to
    // _inputSize explicitly.
    _argIndex = 1 + _inputSize;
    for (Integer _item_1 : subpage) {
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

  // Removes the row with the given Id through the shared statement; an Id that matches no row
  // deletes nothing and raises no error.
  @Override
  public void deleteById(final long Id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
    int _argIndex = 1;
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

  // Sets recordId to 0 on every listed Id without deleting the rows. Afterwards the recordId > 0
  // queries below skip these rows while the page and subpage queries still return them. For
  // example Ids [7, 9] build Id in (?,?) with 7 and 9 at positions 1 and 2.
  @Override
  public void clearRecordId(final List<Long> pathId) {
    __db.assertNotSuspendingTransaction();
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("UPDATE writepath SET recordId=0 WHERE Id in (");
    final int _inputSize = pathId.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") ");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    for (Long _item : pathId) {
      // A null Id binds NULL, which matches no row under IN, so it clears nothing.
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    __db.beginTransaction();
    try {
      // The row count from executeUpdateDelete is dropped; listed Ids with no row are passed over
      // silently.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Returns LiveData instead of running the query. Room runs the Callable when the LiveData
  // becomes active and again after each invalidation of writepath, such as any insert, update or
  // delete in this class, delivering all rows ordered by Id ascending.
  @Override
  public LiveData<List<EntityWritePath>> getAllWords() {
    final String _sql = "SELECT * from writepath ORDER BY Id ASC";
    // Acquired once per LiveData and reused by every rerun of the Callable; with no arguments the
    // same query runs each time.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The table list names only writepath, so writes to other tables do not trigger a rerun; false
    // means the query is not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"writepath"}, false, new Callable<List<EntityWritePath>>() {
      @Override
      public List<EntityWritePath> call() throws Exception {
        // No assertNotSuspendingTransaction here because the Callable runs on Room's query
        // executor rather than the caller's thread.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name on each run, so the column order of SELECT *
          // does not matter; a missing column throws before any row is read.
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
          // getCount sizes the list to the number of rows up front, so adding rows does not grow
          // the backing array.
          final List<EntityWritePath> _result = new ArrayList<EntityWritePath>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final EntityWritePath _item;
            _item = new EntityWritePath();
            // Each field is read with the getter matching its Java type: pageId, Id, recordId and
            // index as long, the other numeric columns as int except pv.
            _item.pageId = _cursor.getLong(_cursorIndexOfPageId);
            _item.Id = _cursor.getLong(_cursorIndexOfId);
            _item.recordId = _cursor.getLong(_cursorIndexOfRecordId);
            _item.page = _cursor.getInt(_cursorIndexOfPage);
            _item.subpage = _cursor.getInt(_cursorIndexOfSubpage);
            _item.index = _cursor.getLong(_cursorIndexOfIndex);
            _item.lineWidth = _cursor.getInt(_cursorIndexOfLineWidth);
            // The NULL check comes first because a null lineColor must stay null rather than
            // become whatever getString yields for NULL.
            if (_cursor.isNull(_cursorIndexOfLineColor)) {
              _item.lineColor = null;
            } else {
              _item.lineColor = _cursor.getString(_cursorIndexOfLineColor);
            }
            _item.xStart = _cursor.getInt(_cursorIndexOfXStart);
            _item.yStart = _cursor.getInt(_cursorIndexOfYStart);
            _item.xEnd = _cursor.getInt(_cursorIndexOfXEnd);
            _item.yEnd = _cursor.getInt(_cursorIndexOfYEnd);
            // getShort followed by a byte cast keeps only the low eight bits: a stored 300 reads
            // back as 44, a stored -56 as -56.
            _item.pv = (byte) _cursor.getShort(_cursorIndexOfPv);
            _item.pathType = _cursor.getInt(_cursorIndexOfPathType);
            final byte[] _tmp;
            if (_cursor.isNull(_cursorIndexOfDots)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getBlob(_cursorIndexOfDots);
            }
            // ToList receives either the stored blob or null; the NULL case is passed through
            // rather than skipped, so the converter decides what dots holds for a row without
            // data.
            _item.dots = EntityWritePath.DataTypeConverter.ToList(_tmp);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed on every run, while the statement stays open for the next rerun.
          _cursor.close();
        }
      }

      // Releases the query only when the Callable is garbage-collected, because every rerun needs
      // the statement; until then this LiveData holds the RoomSQLiteQuery.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // COUNT(*) yields exactly one row, so moveToFirst succeeds and the result is the row count, 0
  // for an empty table; the else branch covers only a cursor with no row at all.
  @Override
  public int getNumberOfRows() {
    final String _sql = "SELECT COUNT(*) from writepath";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Runs synchronously on the calling thread, unlike the LiveData queries.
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

  // Returns the largest subpage among rows whose page is in the list; for example page 1 holding
  // subpages 0 and 3 and page 2 holding 5 gives 5 for pages [1, 2]. As an aggregate the query
  // returns one row even when nothing matches; then max is NULL and the result comes from getInt
  // on that NULL, not from the 0 in the else branch.
  @Override
  public int getMaxSubpageByPages(final List<Integer> pages) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT max(subpage) from writepath where page IN (");
    final int _inputSize = pages.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The argument count given to acquire equals the list size because the IN list holds every
    // placeholder of this query.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _inputSize);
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

  // Returns one row whose pageId matches, or null when none does. With LIMIT 1 and no ORDER BY,
  // which of several matching rows comes back is left to SQLite.
  @Override
  public EntityWritePath getFirstPath(final long pageid) {
    final String _sql = "SELECT * from writepath where pageId=? LIMIT 1 ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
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
      // moveToFirst returns false only when no row matched, which yields the null result the
      // caller has to handle.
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

  // Returns rows of the literal page set with the given subpage whose recordId is above 0; rows
  // passed to clearRecordId drop out because their recordId became 0.
  @Override
  public List<EntityWritePath> findBoardPathsWithRecordByPage(final int subpage) {
    final String _sql = "SELECT * from writepath where page in (6551165523) and subpage=? and recordId > 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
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
      // Sized to the row count, so an empty result is an empty list, not null.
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

  // Selects by the page list and one subpage; the SQL tests only page and subpage, so a row
  // qualifies whatever its recordId. For example pages [4, 6] with subpage 2 build page in (?,?)
  // and subpage=? and bind 4, 6 and 2 at positions 1 to 3.
  @Override
  public List<EntityWritePath> findBoardPathsWithRecordByPagesAndSubPage(final List<Integer> pages,
      final int subpage) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * from writepath where page in (");
    final int _inputSize = pages.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    _stringBuilder.append("  and subpage=");
    _stringBuilder.append("?");
    _stringBuilder.append(" ");
    final String _sql = _stringBuilder.toString();
    // One placeholder per page plus one for subpage, so the acquired query holds size plus one
    // arguments.
    final int _argCount = 1 + _inputSize;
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
    // subpage goes last, at position size plus one, matching its placeholder after the IN list.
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

  // Returns every row tagged with one recordId, in no stated order; passing 0 also returns the
  // rows cleared by clearRecordId.
  @Override
  public List<EntityWritePath> findPathsByRecordId(final long recordId) {
    final String _sql = "SELECT * from writepath where recordId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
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

  // LiveData form of a subpage lookup on the literal page set. The subpage is bound once when the
  // LiveData is made, so observing another subpage needs a new call.
  @Override
  public LiveData<List<EntityWritePath>> findBoardPathsBySubPage_L(final int subpage) {
    final String _sql = "SELECT * from writepath where page in (6551165523)  and subpage=? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, subpage);
    // Each invalidation of writepath reruns this query, including changes to rows on pages outside
    // the literal set.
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

      // As in getAllWords, the query is released only when the Callable is collected, since reruns
      // reuse its bound argument.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Returns every row on one page, across all subpages, as LiveData; uses the same SQL as
  // findPathsByPage but reruns after each write to writepath instead of reading once.
  @Override
  public LiveData<List<EntityWritePath>> findPathsByPage_L(final int page) {
    final String _sql = "SELECT * from writepath where page=? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, page);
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

  // Returns every row on one page across all subpages, read once on the calling thread; an empty
  // list when the page has no rows.
  @Override
  public List<EntityWritePath> findPathsByPage(final int page) {
    final String _sql = "SELECT * from writepath where page=? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, page);
    // The check runs after binding but before the cursor opens, so a rejected call never reaches
    // the table.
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

  // Returns rows whose page is in the list and whose subpage equals the argument, the same filter
  // as findBoardPathsWithRecordByPagesAndSubPage; for example pages [1] with subpage 0 bind 1 at
  // position 1 and 0 at position 2.
  @Override
  public List<EntityWritePath> findPathsByPagesAndSingleSubpage(final List<Integer> page,
      final int subpage) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * from writepath where page IN (");
    final int _inputSize = page.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    _stringBuilder.append(" and subpage=");
    _stringBuilder.append("?");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 1 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (Integer _item : page) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    // The subpage placeholder follows every page placeholder, so its position is always one past
    // the list size.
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

  // Matches on the pageId column rather than page and, unlike getFirstPath, returns every matching
  // row instead of one.
  @Override
  public List<EntityWritePath> findPathsByPageRawId(final long pageId) {
    final String _sql = "SELECT * from writepath where pageId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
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

  // Both conditions must hold: page is bound at position 1 and subpage at position 2, in the order
  // they appear in the SQL.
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

  // Returns the rows of one page whose recordId is above 0, across all subpages; rows cleared by
  // clearRecordId are left out.
  @Override
  public List<EntityWritePath> findPathsWithRecordByPage(final int page) {
    final String _sql = "SELECT * from writepath where page=? and recordId > 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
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

  // LiveData list of the distinct pages between from and to. BETWEEN includes both ends, so from 2
  // and to 5 over stored pages 1, 2, 2, 5 and 7 give [2, 5], sorted by ORDER BY; from greater than
  // to selects nothing.
  @Override
  public LiveData<List<Integer>> findPathsDistinctBetweenPageL(final int from, final int to) {
    final String _sql = "SELECT DISTINCT page from writepath where page BETWEEN ? AND ? ORDER BY page";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, from);
    _argIndex = 2;
    _statement.bindLong(_argIndex, to);
    // Reruns after every write to writepath, so the list follows pages as they gain or lose their
    // last row.
    return __db.getInvalidationTracker().createLiveData(new String[]{"writepath"}, false, new Callable<List<Integer>>() {
      @Override
      public List<Integer> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<Integer> _result = new ArrayList<Integer>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Integer _item;
            // Index 0 is the only column of this query; a NULL there becomes a null element rather
            // than 0.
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

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // One-shot form of findPathsDistinctBetweenPageL with the same SQL and binding, read on the
  // calling thread.
  @Override
  public List<Integer> findPathsDistinctBetweenPage(final int from, final int to) {
    final String _sql = "SELECT DISTINCT page from writepath where page BETWEEN ? AND ? ORDER BY page";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, from);
    _argIndex = 2;
    _statement.bindLong(_argIndex, to);
    __db.assertNotSuspendingTransaction();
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
      _statement.release();
    }
  }

  // Returns the distinct subpages on the literal page set, highest first; for example stored
  // subpages 0, 2, 2 and 1 give [2, 1, 0].
  @Override
  public List<Integer> findBoardPage() {
    final String _sql = "SELECT DISTINCT subpage from writepath where page in (6551165523)  ORDER BY subpage DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<Integer> _result = new ArrayList<Integer>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Integer _item;
        // A NULL subpage becomes a null element; SQLite sorts NULL below every number, so with
        // DESC it lands at the end.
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

  // Empty because this DAO needs no provided type converter instances from Room; the dots
  // conversion goes through the static methods of EntityWritePath.DataTypeConverter called
  // directly above.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
