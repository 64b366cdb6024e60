/*
 * Loads and stores book rows, and the page, activation, write-path, record-group and record-file
 * rows tied to them, through Room's runtime helpers on one RoomDatabase. Each write goes through
 * an insertion adapter, an update adapter or one of two shared delete statements, and each runs in
 * its own transaction. Reads that return NoteBook or BookPageDetail run the main query and collect
 * the book Ids. They then call the private fetchRelationship methods to fill pages and activation
 * rows, and for page details also write paths, record groups and record files, before they build
 * each result row. The LiveData variants wrap the same reading in a Callable that the invalidation
 * tracker runs again whenever one of its listed tables changes.
 */
package com.cyvolin.afpendemointernal.dao.Book;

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

import com.cyvolin.afpendemointernal.dao.EntityRecordFile;
import com.cyvolin.afpendemointernal.dao.EntityWritePath;
import com.cyvolin.afpendemointernal.dao.PageInfo.BookPageDetail;
import com.cyvolin.afpendemointernal.dao.PageInfo.EntityPageInfo;
import com.cyvolin.afpendemointernal.dao.PageInfo.PageDetail;
import com.cyvolin.afpendemointernal.dao.activatebook.EntityActivateBook;
import com.cyvolin.afpendemointernal.dao.recordgroup.EntityRecordGroup;
import com.cyvolin.afpendemointernal.dao.recordgroup.RecordGroupAndAllRecords;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Each method that is not a LiveData method calls assertNotSuspendingTransaction first. These
 * methods release the shared statements and pooled RoomSQLiteQuery objects they acquire in finally
 * blocks, so an exception thrown partway through does not leave them checked out.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class BookDao_Impl implements BookDao {
  // The one database that every adapter, shared statement and query in this class runs against. It
  // also supplies the transaction calls and the invalidation tracker that the LiveData methods use
  // to know when to query again.
  private final RoomDatabase __db;

  // Used by insert and insertAll. The order of its INSERT column list and the bind positions in
  // its bind method must match, or values land in the wrong columns.
  private final EntityInsertionAdapter<EntityBook> __insertionAdapterOfEntityBook;

  // Used only by update(). The SET Id and the WHERE Id both bind the same field, so this adapter
  // can only rewrite the row that already has the object's Id. It cannot move a row to a new Id.
  private final EntityDeletionOrUpdateAdapter<EntityBook> __updateAdapterOfEntityBook;

  // A SharedSQLiteStatement hands out one compiled statement for reuse. Each acquire() must be
  // paired with a release(), as deleteAll does in its finally block.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // Reused by deleteById with a fresh Id bound on each call. It follows the same acquire and
  // release pairing as the deleteAll statement.
  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  // Stores the database and builds the four statement helpers. The SQL is given through
  // createQuery overrides and is not run here, so building the DAO touches no table.
  public BookDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfEntityBook = new EntityInsertionAdapter<EntityBook>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR ABORT makes a constraint conflict abort this statement and throw, instead of
        // replacing the existing row. nullif(?, 0) stores NULL in place of an Id of 0. For
        // example, an entity with Id 0 binds NULL, while one with Id 7 binds 7.
        return "INSERT OR ABORT INTO `book` (`Id`,`type`,`title`,`coverResName`,`thumbResName`,`specid`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EntityBook value) {
        // Positions 1 to 6 follow the column list in createQuery. Each nullable String is checked
        // first because these statements take bindNull for a null value rather than bindString
        // with null.
        stmt.bindLong(1, value.Id);
        stmt.bindLong(2, value.type);
        if (value.title == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.title);
        }
        if (value.coverResName == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.coverResName);
        }
        if (value.thumbResName == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.thumbResName);
        }
        // The last placeholder is specid. It is bound as a long even though the entity field is
        // read back as an int.
        stmt.bindLong(6, value.specid);
      }
    };
    this.__updateAdapterOfEntityBook = new EntityDeletionOrUpdateAdapter<EntityBook>(__db) {
      @Override
      public String createQuery() {
        // UPDATE OR REPLACE settles a uniqueness conflict by deleting the other conflicting row
        // and then applying the update, so such a conflict does not throw here the way it does on
        // insert.
        return "UPDATE OR REPLACE `book` SET `Id` = ?,`type` = ?,`title` = ?,`coverResName` = ?,`thumbResName` = ?,`specid` = ? WHERE `Id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EntityBook value) {
        // Positions 1 to 6 fill the SET list in the order of the column names in the query text.
        stmt.bindLong(1, value.Id);
        stmt.bindLong(2, value.type);
        if (value.title == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.title);
        }
        if (value.coverResName == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.coverResName);
        }
        if (value.thumbResName == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.thumbResName);
        }
        stmt.bindLong(6, value.specid);
        // Position 7 is the WHERE Id. It reads the same field as position 1, which is why the
        // update only targets the row that already carries this Id.
        stmt.bindLong(7, value.Id);
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // With no WHERE clause, this deletes every row of the book table in a single statement.
        final String _query = "DELETE FROM book";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The single placeholder is bound by deleteById just after acquire and before the
        // transaction opens.
        final String _query = "DELETE FROM book WHERE Id=?";
        return _query;
      }
    };
  }

  // Runs the insert inside a transaction, so the row is committed only after
  // setTransactionSuccessful. If the adapter throws, the finally block ends the transaction
  // without that mark and nothing is kept. Returns the row id that SQLite reports for the new row.
  @Override
  public long insert(final EntityBook entity) {
    // Fails fast when a suspending transaction is active, because a blocking call like this one
    // must not run inside it.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfEntityBook.insertAndReturnId(entity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // All rows go in one transaction. If any insert aborts, for example on a conflict, the exception
  // skips setTransactionSuccessful and none of the list is committed. The ids come back in the
  // same order as datas, and an empty list gives an empty result.
  @Override
  public List<Long> insertAll(final List<EntityBook> datas) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      List<Long> _result = __insertionAdapterOfEntityBook.insertAndReturnIdsList(datas);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // handle() binds the entity and runs the update once. If no row has this Id, nothing changes and
  // no error is raised, and the count of changed rows is not returned to the caller.
  @Override
  public void update(final EntityBook entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfEntityBook.handle(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // The statement is acquired before the transaction begins. It is released after endTransaction
  // in the same finally block, so it goes back for reuse even when the delete throws.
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
      // Release comes after endTransaction, so the statement is not handed to another caller while
      // this transaction is still open.
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  // An Id with no matching row deletes nothing and raises no error. The shared statement is reused
  // with the new Id bound each time.
  @Override
  public void deleteById(final long Id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
    int _argIndex = 1;
    // Binding happens before beginTransaction. It only sets the argument and does not touch the
    // database.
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

  // Returns null when no book row has this Id. Otherwise only the first cursor row becomes a
  // NoteBook, with its pages and activation row loaded by the relation helpers. Unlike
  // findBySpecid, it opens no transaction of its own around the main query and the two relation
  // queries.
  @Override
  public NoteBook findById(final long Id) {
    final String _sql = "SELECT * FROM book WHERE Id=?";
    // acquire takes the SQL and its placeholder count. The query object comes from a pool and must
    // be released, which the finally block does after the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, Id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
    try {
      // Positions are looked up by name because SELECT * does not fix the column order in the SQL
      // text. getColumnIndexOrThrow fails at once if a column is missing, instead of reading the
      // wrong one.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "Id");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfCoverResName = CursorUtil.getColumnIndexOrThrow(_cursor, "coverResName");
      final int _cursorIndexOfThumbResName = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbResName");
      final int _cursorIndexOfSpecid = CursorUtil.getColumnIndexOrThrow(_cursor, "specid");
      // Keyed by book Id. Each value is the list that fetchRelationshipPageInfoEntityPageInfo
      // appends page rows to, and that same list object is later put straight into NoteBook.pages.
      final LongSparseArray<ArrayList<EntityPageInfo>> _collectionPages = new LongSparseArray<ArrayList<EntityPageInfo>>();
      // Each book Id is entered with a null value first. fetchRelationshipActivateBook replaces
      // that value with a row when one exists, so a book with no activation row keeps null.
      final LongSparseArray<EntityActivateBook> _collectionMEntityActivateBook = new LongSparseArray<EntityActivateBook>();
      // First pass: gathers the book Ids without building any objects. A repeated Id reuses its
      // list instead of getting a second one, and a NULL Id is skipped.
      while(_cursor.moveToNext()) {
        if (!_cursor.isNull(_cursorIndexOfId)) {
          final long _tmpKey = _cursor.getLong(_cursorIndexOfId);
          ArrayList<EntityPageInfo> _tmpPagesCollection = _collectionPages.get(_tmpKey);
          if (_tmpPagesCollection == null) {
            _tmpPagesCollection = new ArrayList<EntityPageInfo>();
            _collectionPages.put(_tmpKey, _tmpPagesCollection);
          }
        }
        if (!_cursor.isNull(_cursorIndexOfId)) {
          final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfId);
          _collectionMEntityActivateBook.put(_tmpKey_1, null);
        }
      }
      // Rewinds to before the first row, so the second pass reads the rows again after the
      // relation maps have been filled.
      _cursor.moveToPosition(-1);
      // The relations must be fetched between the two passes. The building step below reads the
      // filled maps, and if it ran first it would see only empty lists and nulls.
      fetchRelationshipPageInfoEntityPageInfo(_collectionPages);
      fetchRelationshipActivateBook(_collectionMEntityActivateBook);
      final NoteBook _result;
      if(_cursor.moveToFirst()) {
        final EntityBook _tmpInfo;
        // info is null only when all six columns are NULL. Any non-null column creates an
        // EntityBook, and a primitive field read from a NULL column comes back as 0 from the
        // cursor.
        if (! (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfType) && _cursor.isNull(_cursorIndexOfTitle) && _cursor.isNull(_cursorIndexOfCoverResName) && _cursor.isNull(_cursorIndexOfThumbResName) && _cursor.isNull(_cursorIndexOfSpecid))) {
          _tmpInfo = new EntityBook();
          _tmpInfo.Id = _cursor.getLong(_cursorIndexOfId);
          _tmpInfo.type = _cursor.getInt(_cursorIndexOfType);
          if (_cursor.isNull(_cursorIndexOfTitle)) {
            _tmpInfo.title = null;
          } else {
            _tmpInfo.title = _cursor.getString(_cursorIndexOfTitle);
          }
          if (_cursor.isNull(_cursorIndexOfCoverResName)) {
            _tmpInfo.coverResName = null;
          } else {
            _tmpInfo.coverResName = _cursor.getString(_cursorIndexOfCoverResName);
          }
          if (_cursor.isNull(_cursorIndexOfThumbResName)) {
            _tmpInfo.thumbResName = null;
          } else {
            _tmpInfo.thumbResName = _cursor.getString(_cursorIndexOfThumbResName);
          }
          _tmpInfo.specid = _cursor.getInt(_cursorIndexOfSpecid);
        }  else  {
          _tmpInfo = null;
        }
        // Looks up the page list filled for this row's Id. A NULL Id leaves the lookup null.
        ArrayList<EntityPageInfo> _tmpPagesCollection_1 = null;
        if (!_cursor.isNull(_cursorIndexOfId)) {
          final long _tmpKey_2 = _cursor.getLong(_cursorIndexOfId);
          _tmpPagesCollection_1 = _collectionPages.get(_tmpKey_2);
        }
        ArrayList<EntityPageInfo> _tmpPages = null;
        // A missing list or a NULL Id still gets a new empty list, so NoteBook.pages is not null
        // in any result this method returns.
        if(_tmpPagesCollection_1 == null) {
          _tmpPages = new ArrayList<EntityPageInfo>();
        } else  {
          _tmpPages = _tmpPagesCollection_1;
        }
        // Stays null when the Id is NULL or when no activatebook row matched this book.
        EntityActivateBook _tmpMEntityActivateBook = null;
        if (!_cursor.isNull(_cursorIndexOfId)) {
          final long _tmpKey_3 = _cursor.getLong(_cursorIndexOfId);
          _tmpMEntityActivateBook = _collectionMEntityActivateBook.get(_tmpKey_3);
        }
        _result = new NoteBook();
        _result.info = _tmpInfo;
        _result.pages = _tmpPages;
        _result.mEntityActivateBook = _tmpMEntityActivateBook;
      }  else  {
        // An empty cursor, meaning no book with this Id, gives a null result rather than a
        // NoteBook with empty parts.
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query released even if building the result throws.
      _cursor.close();
      _statement.release();
    }
  }

  // Uses the same two-pass reading as findById but returns every matching book in cursor order.
  // The main query and both relation queries run in one transaction, so all three are read
  // together. A specid that matches no book returns an empty list, not null.
  @Override
  public List<NoteBook> findBySpecid(final int specid) {
    final String _sql = "SELECT * FROM book WHERE specid=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, specid);
    __db.assertNotSuspendingTransaction();
    // Opened after the assert and before the query. The inner finally releases the cursor and
    // statement, and the outer one ends the transaction.
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
      try {
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "Id");
        final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
        final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
        final int _cursorIndexOfCoverResName = CursorUtil.getColumnIndexOrThrow(_cursor, "coverResName");
        final int _cursorIndexOfThumbResName = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbResName");
        final int _cursorIndexOfSpecid = CursorUtil.getColumnIndexOrThrow(_cursor, "specid");
        final LongSparseArray<ArrayList<EntityPageInfo>> _collectionPages = new LongSparseArray<ArrayList<EntityPageInfo>>();
        final LongSparseArray<EntityActivateBook> _collectionMEntityActivateBook = new LongSparseArray<EntityActivateBook>();
        while(_cursor.moveToNext()) {
          if (!_cursor.isNull(_cursorIndexOfId)) {
            final long _tmpKey = _cursor.getLong(_cursorIndexOfId);
            ArrayList<EntityPageInfo> _tmpPagesCollection = _collectionPages.get(_tmpKey);
            if (_tmpPagesCollection == null) {
              _tmpPagesCollection = new ArrayList<EntityPageInfo>();
              _collectionPages.put(_tmpKey, _tmpPagesCollection);
            }
          }
          if (!_cursor.isNull(_cursorIndexOfId)) {
            final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfId);
            _collectionMEntityActivateBook.put(_tmpKey_1, null);
          }
        }
        _cursor.moveToPosition(-1);
        fetchRelationshipPageInfoEntityPageInfo(_collectionPages);
        fetchRelationshipActivateBook(_collectionMEntityActivateBook);
        // The list capacity is taken from the row count, so an empty cursor gives an empty list
        // right away.
        final List<NoteBook> _result = new ArrayList<NoteBook>(_cursor.getCount());
        // Second pass: builds one NoteBook per cursor row, with each relation looked up by that
        // row's Id.
        while(_cursor.moveToNext()) {
          final NoteBook _item;
          final EntityBook _tmpInfo;
          // A NULL in a single column still yields an EntityBook. Only a row whose six columns are
          // all NULL leaves info null.
          if (! (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfType) && _cursor.isNull(_cursorIndexOfTitle) && _cursor.isNull(_cursorIndexOfCoverResName) && _cursor.isNull(_cursorIndexOfThumbResName) && _cursor.isNull(_cursorIndexOfSpecid))) {
            _tmpInfo = new EntityBook();
            _tmpInfo.Id = _cursor.getLong(_cursorIndexOfId);
            _tmpInfo.type = _cursor.getInt(_cursorIndexOfType);
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpInfo.title = null;
            } else {
              _tmpInfo.title = _cursor.getString(_cursorIndexOfTitle);
            }
            if (_cursor.isNull(_cursorIndexOfCoverResName)) {
              _tmpInfo.coverResName = null;
            } else {
              _tmpInfo.coverResName = _cursor.getString(_cursorIndexOfCoverResName);
            }
            if (_cursor.isNull(_cursorIndexOfThumbResName)) {
              _tmpInfo.thumbResName = null;
            } else {
              _tmpInfo.thumbResName = _cursor.getString(_cursorIndexOfThumbResName);
            }
            _tmpInfo.specid = _cursor.getInt(_cursorIndexOfSpecid);
          }  else  {
            _tmpInfo = null;
          }
          ArrayList<EntityPageInfo> _tmpPagesCollection_1 = null;
          if (!_cursor.isNull(_cursorIndexOfId)) {
            final long _tmpKey_2 = _cursor.getLong(_cursorIndexOfId);
            _tmpPagesCollection_1 = _collectionPages.get(_tmpKey_2);
          }
          ArrayList<EntityPageInfo> _tmpPages = null;
          if(_tmpPagesCollection_1 == null) {
            _tmpPages = new ArrayList<EntityPageInfo>();
          } else  {
            _tmpPages = _tmpPagesCollection_1;
          }
          EntityActivateBook _tmpMEntityActivateBook = null;
          if (!_cursor.isNull(_cursorIndexOfId)) {
            final long _tmpKey_3 = _cursor.getLong(_cursorIndexOfId);
            _tmpMEntityActivateBook = _collectionMEntityActivateBook.get(_tmpKey_3);
          }
          _item = new NoteBook();
          _item.info = _tmpInfo;
          _item.pages = _tmpPages;
          _item.mEntityActivateBook = _tmpMEntityActivateBook;
          _result.add(_item);
        }
        // Marked successful only after every row is built. An exception before this point lets
        // endTransaction roll back, and this method writes nothing in any case.
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
        // Released in the inner finally, so the pooled query returns before the outer finally ends
        // the transaction.
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }

  // Reads every book together with its pages and activation row. Like findById, it runs the main
  // query and the relation queries without opening a transaction of its own. An empty table
  // returns an empty list.
  @Override
  public List<NoteBook> all() {
    final String _sql = "SELECT * FROM book";
    // Zero placeholders, so nothing is bound before the query runs.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "Id");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfCoverResName = CursorUtil.getColumnIndexOrThrow(_cursor, "coverResName");
      final int _cursorIndexOfThumbResName = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbResName");
      final int _cursorIndexOfSpecid = CursorUtil.getColumnIndexOrThrow(_cursor, "specid");
      final LongSparseArray<ArrayList<EntityPageInfo>> _collectionPages = new LongSparseArray<ArrayList<EntityPageInfo>>();
      final LongSparseArray<EntityActivateBook> _collectionMEntityActivateBook = new LongSparseArray<EntityActivateBook>();
      while(_cursor.moveToNext()) {
        if (!_cursor.isNull(_cursorIndexOfId)) {
          final long _tmpKey = _cursor.getLong(_cursorIndexOfId);
          ArrayList<EntityPageInfo> _tmpPagesCollection = _collectionPages.get(_tmpKey);
          if (_tmpPagesCollection == null) {
            _tmpPagesCollection = new ArrayList<EntityPageInfo>();
            _collectionPages.put(_tmpKey, _tmpPagesCollection);
          }
        }
        if (!_cursor.isNull(_cursorIndexOfId)) {
          final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfId);
          _collectionMEntityActivateBook.put(_tmpKey_1, null);
        }
      }
      // The rewind has to come before the relation fetch and the second moveToNext loop, or that
      // loop would start past the last row and build nothing.
      _cursor.moveToPosition(-1);
      fetchRelationshipPageInfoEntityPageInfo(_collectionPages);
      fetchRelationshipActivateBook(_collectionMEntityActivateBook);
      final List<NoteBook> _result = new ArrayList<NoteBook>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final NoteBook _item;
        final EntityBook _tmpInfo;
        // Same all-NULL rule as the other reads: info is null only when all six columns are NULL.
        if (! (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfType) && _cursor.isNull(_cursorIndexOfTitle) && _cursor.isNull(_cursorIndexOfCoverResName) && _cursor.isNull(_cursorIndexOfThumbResName) && _cursor.isNull(_cursorIndexOfSpecid))) {
          _tmpInfo = new EntityBook();
          _tmpInfo.Id = _cursor.getLong(_cursorIndexOfId);
          _tmpInfo.type = _cursor.getInt(_cursorIndexOfType);
          if (_cursor.isNull(_cursorIndexOfTitle)) {
            _tmpInfo.title = null;
          } else {
            _tmpInfo.title = _cursor.getString(_cursorIndexOfTitle);
          }
          if (_cursor.isNull(_cursorIndexOfCoverResName)) {
            _tmpInfo.coverResName = null;
          } else {
            _tmpInfo.coverResName = _cursor.getString(_cursorIndexOfCoverResName);
          }
          if (_cursor.isNull(_cursorIndexOfThumbResName)) {
            _tmpInfo.thumbResName = null;
          } else {
            _tmpInfo.thumbResName = _cursor.getString(_cursorIndexOfThumbResName);
          }
          _tmpInfo.specid = _cursor.getInt(_cursorIndexOfSpecid);
        }  else  {
          _tmpInfo = null;
        }
        ArrayList<EntityPageInfo> _tmpPagesCollection_1 = null;
        if (!_cursor.isNull(_cursorIndexOfId)) {
          final long _tmpKey_2 = _cursor.getLong(_cursorIndexOfId);
          _tmpPagesCollection_1 = _collectionPages.get(_tmpKey_2);
        }
        ArrayList<EntityPageInfo> _tmpPages = null;
        if(_tmpPagesCollection_1 == null) {
          _tmpPages = new ArrayList<EntityPageInfo>();
        } else  {
          _tmpPages = _tmpPagesCollection_1;
        }
        EntityActivateBook _tmpMEntityActivateBook = null;
        if (!_cursor.isNull(_cursorIndexOfId)) {
          final long _tmpKey_3 = _cursor.getLong(_cursorIndexOfId);
          _tmpMEntityActivateBook = _collectionMEntityActivateBook.get(_tmpKey_3);
        }
        _item = new NoteBook();
        _item.info = _tmpInfo;
        _item.pages = _tmpPages;
        _item.mEntityActivateBook = _tmpMEntityActivateBook;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns LiveData that runs the Callable again whenever pageinfo, activatebook or book changes
  // while it is observed. The boolean argument asks the tracker to run the Callable on its
  // transaction executor.
  @Override
  public LiveData<List<NoteBook>> findByTypeL(final int type) {
    final String _sql = "SELECT * FROM book WHERE type=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Bound once here. Each later run of the Callable reuses this statement with the same type
    // value.
    _statement.bindLong(_argIndex, type);
    // The table list covers the main table and both relation tables, so a change to a page or an
    // activation row also refreshes the list of books.
    return __db.getInvalidationTracker().createLiveData(new String[]{"pageinfo","activatebook","book"}, true, new Callable<List<NoteBook>>() {
      @Override
      public List<NoteBook> call() throws Exception {
        // The main query and the two relation queries run in one transaction on each run, as in
        // findByType.
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "Id");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfCoverResName = CursorUtil.getColumnIndexOrThrow(_cursor, "coverResName");
            final int _cursorIndexOfThumbResName = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbResName");
            final int _cursorIndexOfSpecid = CursorUtil.getColumnIndexOrThrow(_cursor, "specid");
            final LongSparseArray<ArrayList<EntityPageInfo>> _collectionPages = new LongSparseArray<ArrayList<EntityPageInfo>>();
            final LongSparseArray<EntityActivateBook> _collectionMEntityActivateBook = new LongSparseArray<EntityActivateBook>();
            while(_cursor.moveToNext()) {
              if (!_cursor.isNull(_cursorIndexOfId)) {
                final long _tmpKey = _cursor.getLong(_cursorIndexOfId);
                ArrayList<EntityPageInfo> _tmpPagesCollection = _collectionPages.get(_tmpKey);
                if (_tmpPagesCollection == null) {
                  _tmpPagesCollection = new ArrayList<EntityPageInfo>();
                  _collectionPages.put(_tmpKey, _tmpPagesCollection);
                }
              }
              if (!_cursor.isNull(_cursorIndexOfId)) {
                final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfId);
                _collectionMEntityActivateBook.put(_tmpKey_1, null);
              }
            }
            _cursor.moveToPosition(-1);
            // BookDao_Impl.this is written out because the code sits inside an anonymous Callable.
            // It calls the same relation helpers as the blocking version.
            BookDao_Impl.this.fetchRelationshipPageInfoEntityPageInfo(_collectionPages);
            BookDao_Impl.this.fetchRelationshipActivateBook(_collectionMEntityActivateBook);
            final List<NoteBook> _result = new ArrayList<NoteBook>(_cursor.getCount());
            while(_cursor.moveToNext()) {
              final NoteBook _item;
              final EntityBook _tmpInfo;
              if (! (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfType) && _cursor.isNull(_cursorIndexOfTitle) && _cursor.isNull(_cursorIndexOfCoverResName) && _cursor.isNull(_cursorIndexOfThumbResName) && _cursor.isNull(_cursorIndexOfSpecid))) {
                _tmpInfo = new EntityBook();
                _tmpInfo.Id = _cursor.getLong(_cursorIndexOfId);
                _tmpInfo.type = _cursor.getInt(_cursorIndexOfType);
                if (_cursor.isNull(_cursorIndexOfTitle)) {
                  _tmpInfo.title = null;
                } else {
                  _tmpInfo.title = _cursor.getString(_cursorIndexOfTitle);
                }
                if (_cursor.isNull(_cursorIndexOfCoverResName)) {
                  _tmpInfo.coverResName = null;
                } else {
                  _tmpInfo.coverResName = _cursor.getString(_cursorIndexOfCoverResName);
                }
                if (_cursor.isNull(_cursorIndexOfThumbResName)) {
                  _tmpInfo.thumbResName = null;
                } else {
                  _tmpInfo.thumbResName = _cursor.getString(_cursorIndexOfThumbResName);
                }
                _tmpInfo.specid = _cursor.getInt(_cursorIndexOfSpecid);
              }  else  {
                _tmpInfo = null;
              }
              ArrayList<EntityPageInfo> _tmpPagesCollection_1 = null;
              if (!_cursor.isNull(_cursorIndexOfId)) {
                final long _tmpKey_2 = _cursor.getLong(_cursorIndexOfId);
                _tmpPagesCollection_1 = _collectionPages.get(_tmpKey_2);
              }
              ArrayList<EntityPageInfo> _tmpPages = null;
              if(_tmpPagesCollection_1 == null) {
                _tmpPages = new ArrayList<EntityPageInfo>();
              } else  {
                _tmpPages = _tmpPagesCollection_1;
              }
              EntityActivateBook _tmpMEntityActivateBook = null;
              if (!_cursor.isNull(_cursorIndexOfId)) {
                final long _tmpKey_3 = _cursor.getLong(_cursorIndexOfId);
                _tmpMEntityActivateBook = _collectionMEntityActivateBook.get(_tmpKey_3);
              }
              _item = new NoteBook();
              _item.info = _tmpInfo;
              _item.pages = _tmpPages;
              _item.mEntityActivateBook = _tmpMEntityActivateBook;
              _result.add(_item);
            }
            // The transaction only reads, and marking it successful lets endTransaction commit it
            // instead of rolling back.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            // Only the cursor is closed here. The statement must stay alive for later runs and is
            // released in finalize.
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      // Releases the pooled statement only when the Callable is finalized, because the LiveData
      // may run the query many times before that.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // The blocking twin of findByTypeL. It runs the same query and mapping once, inside a
  // transaction on the caller's thread, and returns an empty list when no book has this type.
  @Override
  public List<NoteBook> findByType(final int type) {
    final String _sql = "SELECT * FROM book WHERE type=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, type);
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
      try {
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "Id");
        final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
        final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
        final int _cursorIndexOfCoverResName = CursorUtil.getColumnIndexOrThrow(_cursor, "coverResName");
        final int _cursorIndexOfThumbResName = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbResName");
        final int _cursorIndexOfSpecid = CursorUtil.getColumnIndexOrThrow(_cursor, "specid");
        final LongSparseArray<ArrayList<EntityPageInfo>> _collectionPages = new LongSparseArray<ArrayList<EntityPageInfo>>();
        final LongSparseArray<EntityActivateBook> _collectionMEntityActivateBook = new LongSparseArray<EntityActivateBook>();
        while(_cursor.moveToNext()) {
          if (!_cursor.isNull(_cursorIndexOfId)) {
            final long _tmpKey = _cursor.getLong(_cursorIndexOfId);
            ArrayList<EntityPageInfo> _tmpPagesCollection = _collectionPages.get(_tmpKey);
            if (_tmpPagesCollection == null) {
              _tmpPagesCollection = new ArrayList<EntityPageInfo>();
              _collectionPages.put(_tmpKey, _tmpPagesCollection);
            }
          }
          if (!_cursor.isNull(_cursorIndexOfId)) {
            final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfId);
            _collectionMEntityActivateBook.put(_tmpKey_1, null);
          }
        }
        // The rewind puts the cursor back before the first row, so the building loop below covers
        // every row, including the first.
        _cursor.moveToPosition(-1);
        fetchRelationshipPageInfoEntityPageInfo(_collectionPages);
        fetchRelationshipActivateBook(_collectionMEntityActivateBook);
        final List<NoteBook> _result = new ArrayList<NoteBook>(_cursor.getCount());
        while(_cursor.moveToNext()) {
          final NoteBook _item;
          final EntityBook _tmpInfo;
          if (! (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfType) && _cursor.isNull(_cursorIndexOfTitle) && _cursor.isNull(_cursorIndexOfCoverResName) && _cursor.isNull(_cursorIndexOfThumbResName) && _cursor.isNull(_cursorIndexOfSpecid))) {
            _tmpInfo = new EntityBook();
            _tmpInfo.Id = _cursor.getLong(_cursorIndexOfId);
            _tmpInfo.type = _cursor.getInt(_cursorIndexOfType);
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpInfo.title = null;
            } else {
              _tmpInfo.title = _cursor.getString(_cursorIndexOfTitle);
            }
            if (_cursor.isNull(_cursorIndexOfCoverResName)) {
              _tmpInfo.coverResName = null;
            } else {
              _tmpInfo.coverResName = _cursor.getString(_cursorIndexOfCoverResName);
            }
            if (_cursor.isNull(_cursorIndexOfThumbResName)) {
              _tmpInfo.thumbResName = null;
            } else {
              _tmpInfo.thumbResName = _cursor.getString(_cursorIndexOfThumbResName);
            }
            _tmpInfo.specid = _cursor.getInt(_cursorIndexOfSpecid);
          }  else  {
            _tmpInfo = null;
          }
          ArrayList<EntityPageInfo> _tmpPagesCollection_1 = null;
          if (!_cursor.isNull(_cursorIndexOfId)) {
            final long _tmpKey_2 = _cursor.getLong(_cursorIndexOfId);
            _tmpPagesCollection_1 = _collectionPages.get(_tmpKey_2);
          }
          ArrayList<EntityPageInfo> _tmpPages = null;
          if(_tmpPagesCollection_1 == null) {
            _tmpPages = new ArrayList<EntityPageInfo>();
          } else  {
            _tmpPages = _tmpPagesCollection_1;
          }
          EntityActivateBook _tmpMEntityActivateBook = null;
          if (!_cursor.isNull(_cursorIndexOfId)) {
            final long _tmpKey_3 = _cursor.getLong(_cursorIndexOfId);
            _tmpMEntityActivateBook = _collectionMEntityActivateBook.get(_tmpKey_3);
          }
          _item = new NoteBook();
          _item.info = _tmpInfo;
          _item.pages = _tmpPages;
          _item.mEntityActivateBook = _tmpMEntityActivateBook;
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
  public int getNumberOfRows() {
    // COUNT(*) with no GROUP BY yields exactly one row. The fallback of 0 below only applies if
    // the cursor comes back empty.
    final String _sql = "SELECT COUNT(*) from book";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        // Position 0 is the only column, the count itself. An empty table gives 0.
        _result = _cursor.getInt(0);
      }else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Lists every page of the given book as an ObjectPagePreview, whether or not it has write paths,
  // and refreshes when pageinfo, book or recordgroup changes. Unlike getBookWithPagesAndPathsL, it
  // neither joins nor observes writepath.
  @Override
  public LiveData<List<ObjectPagePreview>> getBoardWithPagesAndPathsL(final int bookId) {
    // The LEFT JOIN gives a page with several record groups one joined row per group, and GROUP BY
    // page.Id folds them back into one. bExistRecord is 1 when the page has at least one group,
    // because then each joined row has a non-null recordgroup.Id. A page with no group gets one
    // row with NULL, which maps to 0. The INNER JOIN drops any page whose bookId matches no book.
    final String _sql = "SELECT page.title AS title, page.startupdate_timestamp AS startupdate_timestamp, page.lastupdate_timestamp AS lastupdate_timestamp, page.tagtitle AS tagtitle, page.recogkeyword AS recogkeyword, page.Id AS pagerawid, page.bookId AS bookid, page.page AS pageid, page.subpage AS subpage, page.create_timestamp AS create_timestamp, CASE WHEN recordgroup.Id IS NOT NULL THEN 1 ELSE 0 END AS bExistRecord, book.type as booktype,book.specid as specid FROM pageinfo AS page INNER JOIN book AS book ON page.bookId = book.Id LEFT JOIN recordgroup ON page.Id = recordgroup.pageRawId WHERE page.bookId = ? GROUP BY page.Id ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // bookId is an int parameter bound as a long. It feeds the WHERE page.bookId filter.
    _statement.bindLong(_argIndex, bookId);
    return __db.getInvalidationTracker().createLiveData(new String[]{"pageinfo","book","recordgroup"}, true, new Callable<List<ObjectPagePreview>>() {
      @Override
      public List<ObjectPagePreview> call() throws Exception {
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
          try {
            // These are fixed positions that follow the order of the SELECT list. Adding or
            // reordering a selected column means changing these numbers as well.
            final int _cursorIndexOfTitle = 0;
            final int _cursorIndexOfStartupdateTimestamp = 1;
            final int _cursorIndexOfLastupdateTimestamp = 2;
            final int _cursorIndexOfTagtitle = 3;
            final int _cursorIndexOfRecogkeyword = 4;
            final int _cursorIndexOfPageRawId = 5;
            final int _cursorIndexOfBookId = 6;
            final int _cursorIndexOfPage = 7;
            final int _cursorIndexOfSubpage = 8;
            final int _cursorIndexOfCreateTimestamp = 9;
            final int _cursorIndexOfBExistRecord = 10;
            final int _cursorIndexOfBookType = 11;
            final List<ObjectPagePreview> _result = new ArrayList<ObjectPagePreview>(_cursor.getCount());
            while(_cursor.moveToNext()) {
              final ObjectPagePreview _item;
              _item = new ObjectPagePreview();
              if (_cursor.isNull(_cursorIndexOfTitle)) {
                _item.title = null;
              } else {
                _item.title = _cursor.getString(_cursorIndexOfTitle);
              }
              _item.startupdate_timestamp = _cursor.getLong(_cursorIndexOfStartupdateTimestamp);
              _item.lastupdate_timestamp = _cursor.getLong(_cursorIndexOfLastupdateTimestamp);
              if (_cursor.isNull(_cursorIndexOfTagtitle)) {
                _item.tagtitle = null;
              } else {
                _item.tagtitle = _cursor.getString(_cursorIndexOfTagtitle);
              }
              {
                final String _tmp;
                if (_cursor.isNull(_cursorIndexOfRecogkeyword)) {
                  _tmp = null;
                } else {
                  _tmp = _cursor.getString(_cursorIndexOfRecogkeyword);
                }
                // Passes null to the converter when the column is NULL. The converter's result
                // becomes the item's keyword list.
                _item.recogkeyword = EntityPageInfo.ListStringConverter.fromString(_tmp);
              }
              // The alias pagerawid, which is page.Id, goes to pageId, while pageid, which is
              // page.page, goes to page. The aliases and the field names do not line up one to
              // one.
              _item.pageId = _cursor.getLong(_cursorIndexOfPageRawId);
              _item.bookId = _cursor.getLong(_cursorIndexOfBookId);
              _item.page = _cursor.getInt(_cursorIndexOfPage);
              _item.subpage = _cursor.getInt(_cursorIndexOfSubpage);
              if (_cursor.isNull(_cursorIndexOfCreateTimestamp)) {
                _item.create_timestamp = null;
              } else {
                // create_timestamp is read here as a String, using the same null check as the
                // other text columns.
                _item.create_timestamp = _cursor.getString(_cursorIndexOfCreateTimestamp);
              }
              final int _tmp_1;
              _tmp_1 = _cursor.getInt(_cursorIndexOfBExistRecord);
              // Any non-zero value becomes true. The CASE expression in the query only produces 0
              // or 1.
              _item.bExistRecord = _tmp_1 != 0;
              _item.booktype = _cursor.getInt(_cursorIndexOfBookType);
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

  // Like the board query, but keeps only pages that have at least one writepath row, and runs once
  // in a transaction. For example, if page 10 has three paths and one record group and page 11 has
  // none, the result has one entry, for page 10, with bExistRecord true.
  @Override
  public List<ObjectPagePreview> getBookWithPagesAndPaths(final int bookId) {
    // Joining writepath multiplies rows: a page with 3 paths and 2 record groups yields 3 × 2 = 6
    // joined rows, which GROUP BY folds into one. The INNER JOIN on writepath already removes
    // pages without paths, and HAVING COUNT(writepath.Id) > 0 states the same condition on the
    // grouped rows.
    final String _sql = "SELECT page.title AS title, page.startupdate_timestamp AS startupdate_timestamp, page.lastupdate_timestamp AS lastupdate_timestamp, page.tagtitle AS tagtitle, page.recogkeyword AS recogkeyword, page.Id AS pagerawid, page.bookId AS bookid, page.page AS pageid, page.subpage AS subpage, page.create_timestamp AS create_timestamp, CASE WHEN recordgroup.Id IS NOT NULL THEN 1 ELSE 0 END AS bExistRecord, book.type as booktype,book.specid as specid FROM pageinfo AS page INNER JOIN book AS book ON page.bookId = book.Id INNER JOIN writepath AS writepath ON page.Id = writepath.pageId LEFT JOIN recordgroup ON page.Id = recordgroup.pageRawId WHERE page.bookId = ? GROUP BY page.Id HAVING COUNT(writepath.Id) > 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, bookId);
    __db.assertNotSuspendingTransaction();
    // The transaction spans the single query and the mapping. It is marked successful only after
    // the whole list is built.
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
        final int _cursorIndexOfTitle = 0;
        final int _cursorIndexOfStartupdateTimestamp = 1;
        final int _cursorIndexOfLastupdateTimestamp = 2;
        final int _cursorIndexOfTagtitle = 3;
        final int _cursorIndexOfRecogkeyword = 4;
        final int _cursorIndexOfPageRawId = 5;
        final int _cursorIndexOfBookId = 6;
        final int _cursorIndexOfPage = 7;
        final int _cursorIndexOfSubpage = 8;
        final int _cursorIndexOfCreateTimestamp = 9;
        final int _cursorIndexOfBExistRecord = 10;
        final int _cursorIndexOfBookType = 11;
        final List<ObjectPagePreview> _result = new ArrayList<ObjectPagePreview>(_cursor.getCount());
        while(_cursor.moveToNext()) {
          final ObjectPagePreview _item;
          _item = new ObjectPagePreview();
          if (_cursor.isNull(_cursorIndexOfTitle)) {
            _item.title = null;
          } else {
            _item.title = _cursor.getString(_cursorIndexOfTitle);
          }
          _item.startupdate_timestamp = _cursor.getLong(_cursorIndexOfStartupdateTimestamp);
          _item.lastupdate_timestamp = _cursor.getLong(_cursorIndexOfLastupdateTimestamp);
          if (_cursor.isNull(_cursorIndexOfTagtitle)) {
            _item.tagtitle = null;
          } else {
            _item.tagtitle = _cursor.getString(_cursorIndexOfTagtitle);
          }
          {
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfRecogkeyword)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfRecogkeyword);
            }
            _item.recogkeyword = EntityPageInfo.ListStringConverter.fromString(_tmp);
          }
          _item.pageId = _cursor.getLong(_cursorIndexOfPageRawId);
          _item.bookId = _cursor.getLong(_cursorIndexOfBookId);
          _item.page = _cursor.getInt(_cursorIndexOfPage);
          _item.subpage = _cursor.getInt(_cursorIndexOfSubpage);
          if (_cursor.isNull(_cursorIndexOfCreateTimestamp)) {
            _item.create_timestamp = null;
          } else {
            _item.create_timestamp = _cursor.getString(_cursorIndexOfCreateTimestamp);
          }
          final int _tmp_1;
          _tmp_1 = _cursor.getInt(_cursorIndexOfBExistRecord);
          // As in the board query, bExistRecord turns the CASE result into a boolean.
          _item.bExistRecord = _tmp_1 != 0;
          _item.booktype = _cursor.getInt(_cursorIndexOfBookType);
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

  // Runs the same query as getBookWithPagesAndPaths, delivered as LiveData. Its table list adds
  // writepath, so inserting a writepath row runs it again, and a page that has just gained its
  // first path appears in the list.
  @Override
  public LiveData<List<ObjectPagePreview>> getBookWithPagesAndPathsL(final int bookId) {
    final String _sql = "SELECT page.title AS title, page.startupdate_timestamp AS startupdate_timestamp, page.lastupdate_timestamp AS lastupdate_timestamp, page.tagtitle AS tagtitle, page.recogkeyword AS recogkeyword, page.Id AS pagerawid, page.bookId AS bookid, page.page AS pageid, page.subpage AS subpage, page.create_timestamp AS create_timestamp, CASE WHEN recordgroup.Id IS NOT NULL THEN 1 ELSE 0 END AS bExistRecord, book.type as booktype,book.specid as specid FROM pageinfo AS page INNER JOIN book AS book ON page.bookId = book.Id INNER JOIN writepath AS writepath ON page.Id = writepath.pageId LEFT JOIN recordgroup ON page.Id = recordgroup.pageRawId WHERE page.bookId = ? GROUP BY page.Id HAVING COUNT(writepath.Id) > 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, bookId);
    // These four tables are the ones the SQL reads. A change to any of them marks the LiveData as
    // stale and queues a new run of the Callable.
    return __db.getInvalidationTracker().createLiveData(new String[]{"pageinfo","book","writepath","recordgroup"}, true, new Callable<List<ObjectPagePreview>>() {
      @Override
      public List<ObjectPagePreview> call() throws Exception {
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
          try {
            final int _cursorIndexOfTitle = 0;
            final int _cursorIndexOfStartupdateTimestamp = 1;
            final int _cursorIndexOfLastupdateTimestamp = 2;
            final int _cursorIndexOfTagtitle = 3;
            final int _cursorIndexOfRecogkeyword = 4;
            final int _cursorIndexOfPageRawId = 5;
            final int _cursorIndexOfBookId = 6;
            final int _cursorIndexOfPage = 7;
            final int _cursorIndexOfSubpage = 8;
            final int _cursorIndexOfCreateTimestamp = 9;
            final int _cursorIndexOfBExistRecord = 10;
            final int _cursorIndexOfBookType = 11;
            final List<ObjectPagePreview> _result = new ArrayList<ObjectPagePreview>(_cursor.getCount());
            while(_cursor.moveToNext()) {
              final ObjectPagePreview _item;
              _item = new ObjectPagePreview();
              if (_cursor.isNull(_cursorIndexOfTitle)) {
                _item.title = null;
              } else {
                _item.title = _cursor.getString(_cursorIndexOfTitle);
              }
              _item.startupdate_timestamp = _cursor.getLong(_cursorIndexOfStartupdateTimestamp);
              _item.lastupdate_timestamp = _cursor.getLong(_cursorIndexOfLastupdateTimestamp);
              if (_cursor.isNull(_cursorIndexOfTagtitle)) {
                _item.tagtitle = null;
              } else {
                _item.tagtitle = _cursor.getString(_cursorIndexOfTagtitle);
              }
              {
                final String _tmp;
                if (_cursor.isNull(_cursorIndexOfRecogkeyword)) {
                  _tmp = null;
                } else {
                  _tmp = _cursor.getString(_cursorIndexOfRecogkeyword);
                }
                _item.recogkeyword = EntityPageInfo.ListStringConverter.fromString(_tmp);
              }
              _item.pageId = _cursor.getLong(_cursorIndexOfPageRawId);
              _item.bookId = _cursor.getLong(_cursorIndexOfBookId);
              _item.page = _cursor.getInt(_cursorIndexOfPage);
              _item.subpage = _cursor.getInt(_cursorIndexOfSubpage);
              if (_cursor.isNull(_cursorIndexOfCreateTimestamp)) {
                _item.create_timestamp = null;
              } else {
                _item.create_timestamp = _cursor.getString(_cursorIndexOfCreateTimestamp);
              }
              final int _tmp_1;
              _tmp_1 = _cursor.getInt(_cursorIndexOfBExistRecord);
              _item.bExistRecord = _tmp_1 != 0;
              _item.booktype = _cursor.getInt(_cursorIndexOfBookType);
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
        // Same lifetime rule as the other LiveData methods: the statement is kept for reruns and
        // is only released when the Callable is finalized.
        _statement.release();
      }
    });
  }

  // Loads one book as a tree three levels deep: pages as PageDetail, each page's write paths and
  // record groups, and each group's record files. Returns null when no book has this id. It runs
  // its several relation queries without opening a transaction of its own.
  @Override
  public BookPageDetail getBookWithPagesDetails(final long bookId) {
    // LIMIT 1 means at most one row, so at most one book Id reaches the relation pass.
    final String _sql = "SELECT * FROM book WHERE Id=? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, bookId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "Id");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfCoverResName = CursorUtil.getColumnIndexOrThrow(_cursor, "coverResName");
      final int _cursorIndexOfThumbResName = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbResName");
      final int _cursorIndexOfSpecid = CursorUtil.getColumnIndexOrThrow(_cursor, "specid");
      // Only the pages relation is collected here. The deeper levels are collected inside
      // fetchRelationshipPageInfoPageDetail, keyed by page Id.
      final LongSparseArray<ArrayList<PageDetail>> _collectionPages = new LongSparseArray<ArrayList<PageDetail>>();
      while(_cursor.moveToNext()) {
        if (!_cursor.isNull(_cursorIndexOfId)) {
          final long _tmpKey = _cursor.getLong(_cursorIndexOfId);
          ArrayList<PageDetail> _tmpPagesCollection = _collectionPages.get(_tmpKey);
          if (_tmpPagesCollection == null) {
            _tmpPagesCollection = new ArrayList<PageDetail>();
            _collectionPages.put(_tmpKey, _tmpPagesCollection);
          }
        }
      }
      _cursor.moveToPosition(-1);
      // One call fills all three levels. When it returns, each PageDetail in the map's lists
      // already holds its paths and record groups.
      fetchRelationshipPageInfoPageDetail(_collectionPages);
      final BookPageDetail _result;
      if(_cursor.moveToFirst()) {
        final EntityBook _tmpInfo;
        // info is null only when every book column is NULL. The pages list is still attached in
        // that case.
        if (! (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfType) && _cursor.isNull(_cursorIndexOfTitle) && _cursor.isNull(_cursorIndexOfCoverResName) && _cursor.isNull(_cursorIndexOfThumbResName) && _cursor.isNull(_cursorIndexOfSpecid))) {
          _tmpInfo = new EntityBook();
          _tmpInfo.Id = _cursor.getLong(_cursorIndexOfId);
          _tmpInfo.type = _cursor.getInt(_cursorIndexOfType);
          if (_cursor.isNull(_cursorIndexOfTitle)) {
            _tmpInfo.title = null;
          } else {
            _tmpInfo.title = _cursor.getString(_cursorIndexOfTitle);
          }
          if (_cursor.isNull(_cursorIndexOfCoverResName)) {
            _tmpInfo.coverResName = null;
          } else {
            _tmpInfo.coverResName = _cursor.getString(_cursorIndexOfCoverResName);
          }
          if (_cursor.isNull(_cursorIndexOfThumbResName)) {
            _tmpInfo.thumbResName = null;
          } else {
            _tmpInfo.thumbResName = _cursor.getString(_cursorIndexOfThumbResName);
          }
          _tmpInfo.specid = _cursor.getInt(_cursorIndexOfSpecid);
        }  else  {
          _tmpInfo = null;
        }
        ArrayList<PageDetail> _tmpPagesCollection_1 = null;
        if (!_cursor.isNull(_cursorIndexOfId)) {
          final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfId);
          _tmpPagesCollection_1 = _collectionPages.get(_tmpKey_1);
        }
        ArrayList<PageDetail> _tmpPages = null;
        if(_tmpPagesCollection_1 == null) {
          _tmpPages = new ArrayList<PageDetail>();
        } else  {
          _tmpPages = _tmpPagesCollection_1;
        }
        _result = new BookPageDetail();
        _result.info = _tmpInfo;
        _result.pages = _tmpPages;
      }  else  {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns an empty, unmodifiable list, so no converter instances are required for this DAO. The
  // conversions in this class call static methods on the entity classes directly.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Fills a map whose keys are book Ids and whose values start as null with the matching
  // activatebook row. The caller's map is updated in place, and keys with no row keep null. If two
  // activatebook rows share a bookId, the one read last overwrites the earlier one.
  private void fetchRelationshipActivateBook(
      final LongSparseArray<EntityActivateBook> _map) {
    // With nothing to look up, it returns before building any SQL, so it never runs an IN list
    // with no placeholders.
    if (_map.isEmpty()) {
      return;
    }
    // check if the size is too big, except SQLITE_MAX_VARIABLE_NUMBER
    if (_map.size() > 999) {
      // Splits the keys into batches of 999 and calls itself on each batch. For example, 2500 keys
      // make batches of 999, 999 and 502, so no single query carries more than 999 placeholders.
      LongSparseArray<EntityActivateBook> _tmpInnerMap = new LongSparseArray<EntityActivateBook>(999);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), null);
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == 999) {
          fetchRelationshipActivateBook(_tmpInnerMap);
          // This relation needs the copy back: the batch map's values are replaced, not filled in
          // place, so the results must be written into the caller's map. Each key already exists
          // there, so putAll only changes values and leaves the key order that keyAt(_mapIndex)
          // walks unchanged.
          _map.putAll(_tmpInnerMap);
          _tmpInnerMap = new LongSparseArray<EntityActivateBook>(999);
          _tmpIndex = 0;
        }
      }
      // Handles the last, partial batch. For 2500 keys this is the batch of 502, and when the key
      // count is an exact multiple of 999 it is skipped.
      if (_tmpIndex > 0) {
        fetchRelationshipActivateBook(_tmpInnerMap);
        _map.putAll(_tmpInnerMap);
      }
      return;
    }
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `Id`,`bookId`,`specid` FROM `activatebook` WHERE `bookId` IN (");
    final int _inputSize = _map.size();
    // Appends one placeholder per key, separated by commas. With 3 keys, the SQL ends in IN
    // (?,?,?).
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Bind positions start at 1 and follow the map's key order. _argCount equals the key count, so
    // each placeholder gets a value.
    for (int i = 0; i < _map.size(); i++) {
      long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "bookId");
      // getColumnIndex returns -1 when the column is absent. In that case the method returns and
      // leaves every value as it was.
      if (_itemKeyIndex == -1) {
        return;
      }
      // Fixed positions follow the SELECT list: Id, then bookId, then specid.
      final int _cursorIndexOfId = 0;
      final int _cursorIndexOfBookId = 1;
      final int _cursorIndexOfSpecid = 2;
      while(_cursor.moveToNext()) {
        if (!_cursor.isNull(_itemKeyIndex)) {
          final long _tmpKey = _cursor.getLong(_itemKeyIndex);
          // Skips rows for keys the caller did not ask for. containsKey is true even while the
          // stored value is still null.
          if (_map.containsKey(_tmpKey)) {
            final EntityActivateBook _item_1;
            _item_1 = new EntityActivateBook();
            _item_1.Id = _cursor.getLong(_cursorIndexOfId);
            _item_1.bookId = _cursor.getLong(_cursorIndexOfBookId);
            _item_1.specid = _cursor.getInt(_cursorIndexOfSpecid);
            _map.put(_tmpKey, _item_1);
          }
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Appends each pageinfo row whose bookId is a key of the map to that key's list. These lists are
  // the same objects the caller later puts into NoteBook.pages, so the caller sees the rows
  // without any copy.
  private void fetchRelationshipPageInfoEntityPageInfo(
      final LongSparseArray<ArrayList<EntityPageInfo>> _map) {
    if (_map.isEmpty()) {
      return;
    }
    // check if the size is too big, except SQLITE_MAX_VARIABLE_NUMBER
    if (_map.size() > 999) {
      LongSparseArray<ArrayList<EntityPageInfo>> _tmpInnerMap = new LongSparseArray<ArrayList<EntityPageInfo>>(999);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        // Copies each key together with the same list reference into the batch map. When the
        // recursive call appends to a batch's list, it is appending to the caller's list.
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == 999) {
          fetchRelationshipPageInfoEntityPageInfo(_tmpInnerMap);
          // Starts a fresh batch map for the next 999 keys. The old one can be dropped because its
          // lists live on in the caller's map, which is also why no putAll follows.
          _tmpInnerMap = new LongSparseArray<ArrayList<EntityPageInfo>>(999);
          _tmpIndex = 0;
        }
      }
      if (_tmpIndex > 0) {
        fetchRelationshipPageInfoEntityPageInfo(_tmpInnerMap);
      }
      return;
    }
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `Id`,`bookId`,`page`,`subpage`,`title`,`lastupdate_timestamp`,`create_timestamp`,`recogkeyword`,`lspecid`,`cacheCntWritePath`,`tagtitle`,`startupdate_timestamp` FROM `pageinfo` WHERE `bookId` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int i = 0; i < _map.size(); i++) {
      long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "bookId");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfId = 0;
      final int _cursorIndexOfBookId = 1;
      final int _cursorIndexOfPage = 2;
      final int _cursorIndexOfSubpage = 3;
      final int _cursorIndexOfTitle = 4;
      final int _cursorIndexOfLastupdateTimestamp = 5;
      final int _cursorIndexOfCreateTimestamp = 6;
      final int _cursorIndexOfRecogkeyword = 7;
      final int _cursorIndexOfLspecid = 8;
      final int _cursorIndexOfCacheCntWritePath = 9;
      final int _cursorIndexOfTagtitle = 10;
      final int _cursorIndexOfStartupdateTimestamp = 11;
      // Each matching row becomes one EntityPageInfo appended to the list of its bookId. A book
      // with no pages keeps the empty list its caller created.
      while(_cursor.moveToNext()) {
        if (!_cursor.isNull(_itemKeyIndex)) {
          final long _tmpKey = _cursor.getLong(_itemKeyIndex);
          // A null list means this bookId was not requested, and the row is ignored.
          final ArrayList<EntityPageInfo> _tmpRelation = _map.get(_tmpKey);
          if (_tmpRelation != null) {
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
            // In this relation, create_timestamp is read as a long.
            _item_1.create_timestamp = _cursor.getLong(_cursorIndexOfCreateTimestamp);
            {
              final String _tmp;
              if (_cursor.isNull(_cursorIndexOfRecogkeyword)) {
                _tmp = null;
              } else {
                _tmp = _cursor.getString(_cursorIndexOfRecogkeyword);
              }
              // The recogkeyword text, or null for a NULL column, goes through the same static
              // converter the preview queries use.
              _item_1.recogkeyword = EntityPageInfo.ListStringConverter.fromString(_tmp);
            }
            _item_1.lspecid = _cursor.getInt(_cursorIndexOfLspecid);
            _item_1.cacheCntWritePath = _cursor.getInt(_cursorIndexOfCacheCntWritePath);
            if (_cursor.isNull(_cursorIndexOfTagtitle)) {
              _item_1.tagtitle = null;
            } else {
              _item_1.tagtitle = _cursor.getString(_cursorIndexOfTagtitle);
            }
            _item_1.startupdate_timestamp = _cursor.getLong(_cursorIndexOfStartupdateTimestamp);
            _tmpRelation.add(_item_1);
          }
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Builds PageDetail objects for every page of the requested book Ids, filling each page's write
  // paths and record groups first. It uses the same two-pass scheme as the public reads: collect
  // Ids, fetch the children, rewind, then build. Pages are grouped by bookId for the caller, while
  // their children are keyed by the page's own Id.
  private void fetchRelationshipPageInfoPageDetail(
      final LongSparseArray<ArrayList<PageDetail>> _map) {
    if (_map.isEmpty()) {
      return;
    }
    // check if the size is too big, except SQLITE_MAX_VARIABLE_NUMBER
    if (_map.size() > 999) {
      LongSparseArray<ArrayList<PageDetail>> _tmpInnerMap = new LongSparseArray<ArrayList<PageDetail>>(999);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == 999) {
          fetchRelationshipPageInfoPageDetail(_tmpInnerMap);
          _tmpInnerMap = new LongSparseArray<ArrayList<PageDetail>>(999);
          _tmpIndex = 0;
        }
      }
      if (_tmpIndex > 0) {
        // Same batching as the other list relations. The caller's lists are shared, so each
        // batch's results appear in them directly.
        fetchRelationshipPageInfoPageDetail(_tmpInnerMap);
      }
      return;
    }
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `Id`,`bookId`,`page`,`subpage`,`title`,`lastupdate_timestamp`,`create_timestamp`,`recogkeyword`,`lspecid`,`cacheCntWritePath`,`tagtitle`,`startupdate_timestamp` FROM `pageinfo` WHERE `bookId` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int i = 0; i < _map.size(); i++) {
      long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, true, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "bookId");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfId = 0;
      final int _cursorIndexOfBookId = 1;
      final int _cursorIndexOfPage = 2;
      final int _cursorIndexOfSubpage = 3;
      final int _cursorIndexOfTitle = 4;
      final int _cursorIndexOfLastupdateTimestamp = 5;
      final int _cursorIndexOfCreateTimestamp = 6;
      final int _cursorIndexOfRecogkeyword = 7;
      final int _cursorIndexOfLspecid = 8;
      final int _cursorIndexOfCacheCntWritePath = 9;
      final int _cursorIndexOfTagtitle = 10;
      final int _cursorIndexOfStartupdateTimestamp = 11;
      // Keyed by page Id, not book Id. These two maps feed the second level of relations, write
      // paths and record groups.
      final LongSparseArray<ArrayList<EntityWritePath>> _collectionPaths = new LongSparseArray<ArrayList<EntityWritePath>>();
      final LongSparseArray<ArrayList<RecordGroupAndAllRecords>> _collectionRecordgroups = new LongSparseArray<ArrayList<RecordGroupAndAllRecords>>();
      // First pass over the page rows: makes one empty list per page Id in each child map. A NULL
      // page Id gets no entry.
      while(_cursor.moveToNext()) {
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
      // Rewinds so the building loop sees every page row again, now with both child maps filled.
      _cursor.moveToPosition(-1);
      // Both child levels are loaded before any PageDetail is built, so each page receives
      // complete paths and recordgroups lists.
      fetchRelationshipWritePath(_collectionPaths);
      fetchRelationshipRecordGroup(_collectionRecordgroups);
      while(_cursor.moveToNext()) {
        // The caller's list is picked by the bookId column. The child lookups below use the page
        // Id column of the same row.
        if (!_cursor.isNull(_itemKeyIndex)) {
          final long _tmpKey_2 = _cursor.getLong(_itemKeyIndex);
          final ArrayList<PageDetail> _tmpRelation = _map.get(_tmpKey_2);
          if (_tmpRelation != null) {
            final PageDetail _item_1;
            final EntityPageInfo _tmpInfo;
            // info is null only when all twelve selected columns are NULL.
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
              {
                final String _tmp;
                if (_cursor.isNull(_cursorIndexOfRecogkeyword)) {
                  _tmp = null;
                } else {
                  _tmp = _cursor.getString(_cursorIndexOfRecogkeyword);
                }
                _tmpInfo.recogkeyword = EntityPageInfo.ListStringConverter.fromString(_tmp);
              }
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
              final long _tmpKey_3 = _cursor.getLong(_cursorIndexOfId);
              _tmpPathsCollection_1 = _collectionPaths.get(_tmpKey_3);
            }
            ArrayList<EntityWritePath> _tmpPaths = null;
            // A page with no write paths, or with a NULL Id, gets an empty list, so
            // PageDetail.paths is not null.
            if(_tmpPathsCollection_1 == null) {
              _tmpPaths = new ArrayList<EntityWritePath>();
            } else  {
              _tmpPaths = _tmpPathsCollection_1;
            }
            ArrayList<RecordGroupAndAllRecords> _tmpRecordgroupsCollection_1 = null;
            if (!_cursor.isNull(_cursorIndexOfId)) {
              final long _tmpKey_4 = _cursor.getLong(_cursorIndexOfId);
              _tmpRecordgroupsCollection_1 = _collectionRecordgroups.get(_tmpKey_4);
            }
            ArrayList<RecordGroupAndAllRecords> _tmpRecordgroups = null;
            // The same default applies to record groups: an empty list when nothing matched this
            // page Id.
            if(_tmpRecordgroupsCollection_1 == null) {
              _tmpRecordgroups = new ArrayList<RecordGroupAndAllRecords>();
            } else  {
              _tmpRecordgroups = _tmpRecordgroupsCollection_1;
            }
            _item_1 = new PageDetail();
            _item_1.info = _tmpInfo;
            _item_1.paths = _tmpPaths;
            _item_1.recordgroups = _tmpRecordgroups;
            _tmpRelation.add(_item_1);
          }
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Appends each writepath row to the list of its pageId. The keys here are page Ids, and the
  // batching and shared-list rules are the same as for the pageinfo relation.
  private void fetchRelationshipWritePath(final LongSparseArray<ArrayList<EntityWritePath>> _map) {
    if (_map.isEmpty()) {
      return;
    }
    // check if the size is too big, except SQLITE_MAX_VARIABLE_NUMBER
    if (_map.size() > 999) {
      LongSparseArray<ArrayList<EntityWritePath>> _tmpInnerMap = new LongSparseArray<ArrayList<EntityWritePath>>(999);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == 999) {
          fetchRelationshipWritePath(_tmpInnerMap);
          _tmpInnerMap = new LongSparseArray<ArrayList<EntityWritePath>>(999);
          _tmpIndex = 0;
        }
      }
      if (_tmpIndex > 0) {
        fetchRelationshipWritePath(_tmpInnerMap);
      }
      return;
    }
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // pageId is selected first, so its fixed position is 0. In the other relation queries, Id
    // comes first.
    _stringBuilder.append("SELECT `pageId`,`Id`,`recordId`,`page`,`subpage`,`index`,`lineWidth`,`lineColor`,`xStart`,`yStart`,`xEnd`,`yEnd`,`pv`,`pathType`,`dots` FROM `writepath` WHERE `pageId` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int i = 0; i < _map.size(); i++) {
      long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "pageId");
      if (_itemKeyIndex == -1) {
        return;
      }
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
          final ArrayList<EntityWritePath> _tmpRelation = _map.get(_tmpKey);
          if (_tmpRelation != null) {
            final EntityWritePath _item_1;
            _item_1 = new EntityWritePath();
            _item_1.pageId = _cursor.getLong(_cursorIndexOfPageId);
            _item_1.Id = _cursor.getLong(_cursorIndexOfId);
            _item_1.recordId = _cursor.getLong(_cursorIndexOfRecordId);
            _item_1.page = _cursor.getInt(_cursorIndexOfPage);
            _item_1.subpage = _cursor.getInt(_cursorIndexOfSubpage);
            // index is read as a long in this relation.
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
            // The column is read as a short and narrowed to a byte, which keeps the low eight
            // bits. A stored 300 would become 44.
            _item_1.pv = (byte) _cursor.getShort(_cursorIndexOfPv);
            _item_1.pathType = _cursor.getInt(_cursorIndexOfPathType);
            {
              final byte[] _tmp;
              if (_cursor.isNull(_cursorIndexOfDots)) {
                _tmp = null;
              } else {
                _tmp = _cursor.getBlob(_cursorIndexOfDots);
              }
              // The blob, or null for a NULL column, is turned into the dots field by the static
              // converter on EntityWritePath.
              _item_1.dots = EntityWritePath.DataTypeConverter.ToList(_tmp);
            }
            _tmpRelation.add(_item_1);
          }
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Turns each recordgroup row with a requested pageRawId into a RecordGroupAndAllRecords. It
  // loads that group's record files first, using the same collect, fetch, rewind, build pattern.
  private void fetchRelationshipRecordGroup(
      final LongSparseArray<ArrayList<RecordGroupAndAllRecords>> _map) {
    if (_map.isEmpty()) {
      return;
    }
    // check if the size is too big, except SQLITE_MAX_VARIABLE_NUMBER
    if (_map.size() > 999) {
      LongSparseArray<ArrayList<RecordGroupAndAllRecords>> _tmpInnerMap = new LongSparseArray<ArrayList<RecordGroupAndAllRecords>>(999);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == 999) {
          fetchRelationshipRecordGroup(_tmpInnerMap);
          _tmpInnerMap = new LongSparseArray<ArrayList<RecordGroupAndAllRecords>>(999);
          _tmpIndex = 0;
        }
      }
      if (_tmpIndex > 0) {
        fetchRelationshipRecordGroup(_tmpInnerMap);
      }
      return;
    }
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `Id`,`pageRawId`,`startTimestamp`,`endTimestamp`,`name` FROM `recordgroup` WHERE `pageRawId` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int i = 0; i < _map.size(); i++) {
      long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, true, null);
    try {
      // The parent key here is pageRawId, not Id. A missing column returns early and leaves every
      // list empty.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "pageRawId");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfId = 0;
      final int _cursorIndexOfPageRawId = 1;
      final int _cursorIndexOfStartTimestamp = 2;
      final int _cursorIndexOfEndTimestamp = 3;
      final int _cursorIndexOfName = 4;
      // Keyed by group Id, the recordgroup row's own Id, which is what recordfile.groupId points
      // to.
      final LongSparseArray<ArrayList<EntityRecordFile>> _collectionRecords = new LongSparseArray<ArrayList<EntityRecordFile>>();
      while(_cursor.moveToNext()) {
        if (!_cursor.isNull(_cursorIndexOfId)) {
          final long _tmpKey = _cursor.getLong(_cursorIndexOfId);
          ArrayList<EntityRecordFile> _tmpRecordsCollection = _collectionRecords.get(_tmpKey);
          if (_tmpRecordsCollection == null) {
            _tmpRecordsCollection = new ArrayList<EntityRecordFile>();
            _collectionRecords.put(_tmpKey, _tmpRecordsCollection);
          }
        }
      }
      _cursor.moveToPosition(-1);
      // Record files are loaded before any group object is built. Without this step, each records
      // list would be empty.
      fetchRelationshipRecordFile(_collectionRecords);
      while(_cursor.moveToNext()) {
        if (!_cursor.isNull(_itemKeyIndex)) {
          final long _tmpKey_1 = _cursor.getLong(_itemKeyIndex);
          final ArrayList<RecordGroupAndAllRecords> _tmpRelation = _map.get(_tmpKey_1);
          if (_tmpRelation != null) {
            final RecordGroupAndAllRecords _item_1;
            final EntityRecordGroup _tmpGroup;
            // group is null only when all five columns are NULL. The records list is still
            // attached in that case.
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
            ArrayList<EntityRecordFile> _tmpRecordsCollection_1 = null;
            if (!_cursor.isNull(_cursorIndexOfId)) {
              final long _tmpKey_2 = _cursor.getLong(_cursorIndexOfId);
              _tmpRecordsCollection_1 = _collectionRecords.get(_tmpKey_2);
            }
            ArrayList<EntityRecordFile> _tmpRecords = null;
            // A group with no record files, or with a NULL Id, gets an empty records list.
            if(_tmpRecordsCollection_1 == null) {
              _tmpRecords = new ArrayList<EntityRecordFile>();
            } else  {
              _tmpRecords = _tmpRecordsCollection_1;
            }
            _item_1 = new RecordGroupAndAllRecords();
            _item_1.group = _tmpGroup;
            _item_1.records = _tmpRecords;
            _tmpRelation.add(_item_1);
          }
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // The deepest level: appends each recordfile row to the list of its groupId. It calls no further
  // relation helper, so the chain of relation loads for a detail read ends here.
  private void fetchRelationshipRecordFile(
      final LongSparseArray<ArrayList<EntityRecordFile>> _map) {
    if (_map.isEmpty()) {
      return;
    }
    // check if the size is too big, except SQLITE_MAX_VARIABLE_NUMBER
    if (_map.size() > 999) {
      LongSparseArray<ArrayList<EntityRecordFile>> _tmpInnerMap = new LongSparseArray<ArrayList<EntityRecordFile>>(999);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == 999) {
          fetchRelationshipRecordFile(_tmpInnerMap);
          _tmpInnerMap = new LongSparseArray<ArrayList<EntityRecordFile>>(999);
          _tmpIndex = 0;
        }
      }
      if (_tmpIndex > 0) {
        fetchRelationshipRecordFile(_tmpInnerMap);
      }
      return;
    }
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `Id`,`groupId`,`page`,`subpage`,`index`,`starttimestamp`,`duration`,`name`,`path`,`bRecordDone`,`type`,`jsonIntervals` FROM `recordfile` WHERE `groupId` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int i = 0; i < _map.size(); i++) {
      long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // groupId links each file to the group lists built by fetchRelationshipRecordGroup. If the
      // column is absent, the method returns and those lists stay empty.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "groupId");
      if (_itemKeyIndex == -1) {
        return;
      }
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
          final ArrayList<EntityRecordFile> _tmpRelation = _map.get(_tmpKey);
          if (_tmpRelation != null) {
            final EntityRecordFile _item_1;
            _item_1 = new EntityRecordFile();
            _item_1.Id = _cursor.getLong(_cursorIndexOfId);
            _item_1.groupId = _cursor.getLong(_cursorIndexOfGroupId);
            _item_1.page = _cursor.getInt(_cursorIndexOfPage);
            _item_1.subpage = _cursor.getInt(_cursorIndexOfSubpage);
            _item_1.index = _cursor.getInt(_cursorIndexOfIndex);
            _item_1.starttimestamp = _cursor.getLong(_cursorIndexOfStarttimestamp);
            // duration is read as a float. A NULL column reads as 0.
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
            // Any non-zero stored value becomes true, and 0 or NULL becomes false.
            _item_1.bRecordDone = _tmp != 0;
            _item_1.type = _cursor.getInt(_cursorIndexOfType);
            if (_cursor.isNull(_cursorIndexOfJsonIntervals)) {
              _item_1.jsonIntervals = null;
            } else {
              // jsonIntervals is kept as raw text. This method does no parsing of it.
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
}
