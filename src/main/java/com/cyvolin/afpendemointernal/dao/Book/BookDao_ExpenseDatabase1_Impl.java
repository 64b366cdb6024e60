/*
 * Reads and writes the book table and builds object trees from it and from the page, activation,
 * write-path, record-group and record-file tables. Writes go through insert, update and delete
 * statements built once in the constructor, each run inside its own transaction. Tree reads walk
 * the book cursor twice: the first pass gathers book Ids into LongSparseArray buckets, private
 * fetch helpers fill those buckets with IN queries split at the bind-parameter limit, and the
 * second pass assembles NoteBook or BookPageDetail objects from each row and its filled buckets.
 * The page-detail helper nests further, fetching write paths and record groups per page, and the
 * record-group helper in turn fetches record files per group. LiveData reads register the tables
 * they read so the invalidation tracker reruns them after any change, while each non-LiveData
 * method first asserts it is not inside a suspending transaction.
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

public final class BookDao_ExpenseDatabase1_Impl implements BookDao {
  /**
   * Database every statement and query here runs against; it also supplies the transactions and
   * the invalidation tracker that the LiveData reads depend on.
   */
  private final RoomDatabase __db;

  /**
   * Insert writer shared by insert and insertAll; it binds one EntityBook per row and reports the
   * row id SQLite assigned or kept.
   */
  private final EntityInsertionAdapter<EntityBook> __insertionAdapterOfEntityBook;

  /**
   * Update writer used by update; it matches the stored row by the entity's Id and rewrites all
   * six columns.
   */
  private final EntityDeletionOrUpdateAdapter<EntityBook> __updateAdapterOfEntityBook;

  /**
   * Reusable statement for deleteAll; each use must acquire it and later release it so the next
   * caller can take it again.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Reusable statement for deleteById; the Id is bound afresh after every acquire, before it is
   * run.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  /**
   * Only stores the database and builds the four writers; no SQL is executed here, so creating
   * this object never touches the file.
   */
  public BookDao_ExpenseDatabase1_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfEntityBook = new EntityInsertionAdapter<EntityBook>(__db) {
      @Override
      public String createQuery() {
        // nullif turns a bound Id of 0 into NULL, so an unsaved book with Id 0 lets the table
        // choose its key, while a book with Id 42 is stored as 42. Under OR ABORT, a conflict such
        // as a second row with Id 42 throws, and the caller's transaction is then ended without
        // success.
        return "INSERT OR ABORT INTO `book` (`Id`,`type`,`title`,`coverResName`,`thumbResName`,`specid`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EntityBook value) {
        // Positions 1 to 6 follow the column order in the INSERT text, so adding or reordering a
        // column means changing both the SQL and these bind indexes together.
        stmt.bindLong(1, value.Id);
        stmt.bindLong(2, value.type);
        // Each nullable string field is stored as SQL NULL when it is null, rather than being
        // bound as text.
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
        // specid is a primitive, so it is always bound as a number and can never be stored as NULL
        // through this path.
        stmt.bindLong(6, value.specid);
      }
    };
    this.__updateAdapterOfEntityBook = new EntityDeletionOrUpdateAdapter<EntityBook>(__db) {
      @Override
      public String createQuery() {
        // Both the SET Id and the WHERE Id take value.Id, so the key itself never changes. If no
        // row has that Id, nothing is written and no error is raised. OR REPLACE means a
        // uniqueness conflict on another column deletes the clashing row instead of failing the
        // update.
        return "UPDATE OR REPLACE `book` SET `Id` = ?,`type` = ?,`title` = ?,`coverResName` = ?,`thumbResName` = ?,`specid` = ? WHERE `Id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EntityBook value) {
        // Positions 1 to 6 are the SET values in column order and mirror the insert binding above.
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
        // Parameter 7 is the WHERE key that picks the row to rewrite.
        stmt.bindLong(7, value.Id);
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every row of book in one statement; no other table is named in this SQL.
        final String _query = "DELETE FROM book";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The single parameter is the book Id, bound by deleteById after each acquire.
        final String _query = "DELETE FROM book WHERE Id=?";
        return _query;
      }
    };
  }

  /**
   * Inserts one book in its own transaction and returns its row id. For an entity with Id 0, that
   * is the id the table assigned, which the caller must copy back itself, since the entity object
   * is not updated here.
   */
  @Override
  public long insert(final EntityBook entity) {
    __db.assertNotSuspendingTransaction();
    // setTransactionSuccessful runs only after the insert returns, so an exception skips it and
    // endTransaction in the finally block rolls the row back.
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfEntityBook.insertAndReturnId(entity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Inserts the whole list in one transaction and returns the row ids in the same order as the
   * input list. The batch is all or nothing: if the third of five books conflicts, the first two
   * are rolled back as well and the exception reaches the caller.
   */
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

  /**
   * Rewrites one book inside a transaction. The count of changed rows that handle returns is
   * discarded, so the caller cannot tell a missing Id from a successful update.
   */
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

  /**
   * Clears the book table inside a transaction.
   */
  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired before the transaction starts and released in the finally
    // block after it ends. This ordering holds even when the delete throws, so the statement is
    // never left checked out.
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
   * Deletes the book with the given Id. An Id with no matching row deletes nothing and raises no
   * error.
   */
  @Override
  public void deleteById(final long Id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
    int _argIndex = 1;
    // The Id is bound before the transaction opens; the binding stays on the acquired statement
    // until release hands it back.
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
   * Returns every book as a NoteBook with its pages and its activation entry. Unlike findByType,
   * it opens no transaction of its own, so the book query and the two relation queries run as
   * separate statements.
   */
  @Override
  public List<NoteBook> all() {
    final String _sql = "SELECT * FROM book";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Passing true to DBUtil.query matches every query in this class whose cursor is rewound and
    // read a second time; the queries that read their cursor once pass false.
    final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "Id");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfCoverResName = CursorUtil.getColumnIndexOrThrow(_cursor, "coverResName");
      final int _cursorIndexOfThumbResName = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbResName");
      final int _cursorIndexOfSpecid = CursorUtil.getColumnIndexOrThrow(_cursor, "specid");
      // Buckets keyed by book Id: pages collect into a list per book, while the activation entry
      // starts as a null placeholder that the fetch helper may later replace.
      final LongSparseArray<ArrayList<EntityPageInfo>> _collectionpages = new LongSparseArray<ArrayList<EntityPageInfo>>();
      final LongSparseArray<EntityActivateBook> _collectionmEntityActivateBook = new LongSparseArray<EntityActivateBook>();
      // First pass: it only records keys. Rows with a NULL Id get no bucket and later end up with
      // empty pages and no activation entry.
      while (_cursor.moveToNext()) {
        final long _tmpKey;
        if (!_cursor.isNull(_cursorIndexOfId)) {
          _tmpKey = _cursor.getLong(_cursorIndexOfId);
          ArrayList<EntityPageInfo> _tmpPagesCollection = _collectionpages.get(_tmpKey);
          // A repeated Id reuses the existing list instead of replacing it, so two rows with the
          // same key share one page list.
          if (_tmpPagesCollection == null) {
            _tmpPagesCollection = new ArrayList<EntityPageInfo>();
            _collectionpages.put(_tmpKey, _tmpPagesCollection);
          }
        }
        if (!_cursor.isNull(_cursorIndexOfId)) {
          _collectionmEntityActivateBook.put(_cursor.getLong(_cursorIndexOfId), null);
        }
      }
      // Rewinds to before the first row so the second loop, which calls moveToNext, starts again
      // at row 0.
      _cursor.moveToPosition(-1);
      // Both relations must be filled before the second pass, because that pass only reads the
      // buckets and does not query again.
      __fetchRelationshippageinfoAscomCyvolinAfpendemointernalDaoPageInfoEntityPageInfo(_collectionpages);
      __fetchRelationshipactivatebookAscomCyvolinAfpendemointernalDaoActivatebookEntityActivateBook(_collectionmEntityActivateBook);
      // The list is sized to the row count; one NoteBook is produced per book row, in cursor
      // order.
      final List<NoteBook> _result = new ArrayList<NoteBook>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final NoteBook _item;
        final EntityBook _tmpInfo;
        // info is null only when all six columns are NULL. A row with any non-NULL column gets an
        // EntityBook, with NULL strings kept as null.
        if (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfType) && _cursor.isNull(_cursorIndexOfTitle) && _cursor.isNull(_cursorIndexOfCoverResName) && _cursor.isNull(_cursorIndexOfThumbResName) && _cursor.isNull(_cursorIndexOfSpecid)) {
          _tmpInfo=null;
        }
        else {
          _tmpInfo=new EntityBook();
          _tmpInfo.Id=_cursor.getLong(_cursorIndexOfId);
          _tmpInfo.type=_cursor.getInt(_cursorIndexOfType);
          if (_cursor.isNull(_cursorIndexOfTitle)) {
            _tmpInfo.title=null;
          } else {
            _tmpInfo.title=_cursor.getString(_cursorIndexOfTitle);
          }
          if (_cursor.isNull(_cursorIndexOfCoverResName)) {
            _tmpInfo.coverResName=null;
          } else {
            _tmpInfo.coverResName=_cursor.getString(_cursorIndexOfCoverResName);
          }
          if (_cursor.isNull(_cursorIndexOfThumbResName)) {
            _tmpInfo.thumbResName=null;
          } else {
            _tmpInfo.thumbResName=_cursor.getString(_cursorIndexOfThumbResName);
          }
          _tmpInfo.specid=_cursor.getInt(_cursorIndexOfSpecid);
        }
        // The page list is looked up by the same Id used in the first pass. A book with no pages,
        // or a NULL Id, gets a new empty list, so pages is never null.
        ArrayList<EntityPageInfo> _tmpPagesCollection_1 = null;
        if (!_cursor.isNull(_cursorIndexOfId)) {
          final long _tmpKey_1;
          _tmpKey_1 = _cursor.getLong(_cursorIndexOfId);
          _tmpPagesCollection_1 = _collectionpages.get(_tmpKey_1);
        }
        if (_tmpPagesCollection_1 == null) {
          _tmpPagesCollection_1 = new ArrayList<EntityPageInfo>();
        }
        // The activation entry stays null when the activatebook table has no row whose bookId
        // matches this book.
        EntityActivateBook _tmpMEntityActivateBook_1 = null;
        if (!_cursor.isNull(_cursorIndexOfId)) {
          final long _tmpKey_2;
          _tmpKey_2 = _cursor.getLong(_cursorIndexOfId);
          _tmpMEntityActivateBook_1 = _collectionmEntityActivateBook.get(_tmpKey_2);
        }
        _item = new NoteBook();
        _item.info = _tmpInfo;
        _item.pages = _tmpPagesCollection_1;
        _item.mEntityActivateBook = _tmpMEntityActivateBook_1;
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the statement goes back to the pool, and both happen on every
      // exit, including exceptions thrown while mapping rows.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the books whose type equals the argument, each with its pages and activation entry.
   * Unlike all, it runs inside one transaction, so the book rows and the relation rows are read
   * together.
   */
  @Override
  public List<NoteBook> findByType(final int type) {
    final String _sql = "SELECT * FROM book WHERE type=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, type);
    __db.assertNotSuspendingTransaction();
    // The transaction opens before the cursor does and closes after it in the outer finally block,
    // so the relation queries issued by the fetch helpers run inside it.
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
        final LongSparseArray<ArrayList<EntityPageInfo>> _collectionpages = new LongSparseArray<ArrayList<EntityPageInfo>>();
        final LongSparseArray<EntityActivateBook> _collectionmEntityActivateBook = new LongSparseArray<EntityActivateBook>();
        // First pass over the matching books, collecting one key per book Id for the page and
        // activation lookups. For example, if books 4 and 9 have type 2, the helpers later query
        // bookId IN (4, 9).
        while (_cursor.moveToNext()) {
          final long _tmpKey;
          if (!_cursor.isNull(_cursorIndexOfId)) {
            _tmpKey = _cursor.getLong(_cursorIndexOfId);
            ArrayList<EntityPageInfo> _tmpPagesCollection = _collectionpages.get(_tmpKey);
            if (_tmpPagesCollection == null) {
              _tmpPagesCollection = new ArrayList<EntityPageInfo>();
              _collectionpages.put(_tmpKey, _tmpPagesCollection);
            }
          }
          if (!_cursor.isNull(_cursorIndexOfId)) {
            _collectionmEntityActivateBook.put(_cursor.getLong(_cursorIndexOfId), null);
          }
        }
        // Rewinding here is needed because the loop above left the cursor past the last row.
        _cursor.moveToPosition(-1);
        __fetchRelationshippageinfoAscomCyvolinAfpendemointernalDaoPageInfoEntityPageInfo(_collectionpages);
        __fetchRelationshipactivatebookAscomCyvolinAfpendemointernalDaoActivatebookEntityActivateBook(_collectionmEntityActivateBook);
        final List<NoteBook> _result = new ArrayList<NoteBook>(_cursor.getCount());
        while(_cursor.moveToNext()) {
          final NoteBook _item;
          final EntityBook _tmpInfo;
          // Same all-NULL rule as in all: the EntityBook is omitted only when every column of the
          // row is NULL.
          if (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfType) && _cursor.isNull(_cursorIndexOfTitle) && _cursor.isNull(_cursorIndexOfCoverResName) && _cursor.isNull(_cursorIndexOfThumbResName) && _cursor.isNull(_cursorIndexOfSpecid)) {
            _tmpInfo=null;
          }
          else {
            _tmpInfo=new EntityBook();
            _tmpInfo.Id=_cursor.getLong(_cursorIndexOfId);
            _tmpInfo.type=_cursor.getInt(_cursorIndexOfType);
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpInfo.title=null;
            } else {
              _tmpInfo.title=_cursor.getString(_cursorIndexOfTitle);
            }
            if (_cursor.isNull(_cursorIndexOfCoverResName)) {
              _tmpInfo.coverResName=null;
            } else {
              _tmpInfo.coverResName=_cursor.getString(_cursorIndexOfCoverResName);
            }
            if (_cursor.isNull(_cursorIndexOfThumbResName)) {
              _tmpInfo.thumbResName=null;
            } else {
              _tmpInfo.thumbResName=_cursor.getString(_cursorIndexOfThumbResName);
            }
            _tmpInfo.specid=_cursor.getInt(_cursorIndexOfSpecid);
          }
          // Books with no pages get an empty list rather than null.
          ArrayList<EntityPageInfo> _tmpPagesCollection_1 = null;
          if (!_cursor.isNull(_cursorIndexOfId)) {
            final long _tmpKey_1;
            _tmpKey_1 = _cursor.getLong(_cursorIndexOfId);
            _tmpPagesCollection_1 = _collectionpages.get(_tmpKey_1);
          }
          if (_tmpPagesCollection_1 == null) {
            _tmpPagesCollection_1 = new ArrayList<EntityPageInfo>();
          }
          EntityActivateBook _tmpMEntityActivateBook_1 = null;
          if (!_cursor.isNull(_cursorIndexOfId)) {
            final long _tmpKey_2;
            _tmpKey_2 = _cursor.getLong(_cursorIndexOfId);
            _tmpMEntityActivateBook_1 = _collectionmEntityActivateBook.get(_tmpKey_2);
          }
          _item = new NoteBook();
          _item.info = _tmpInfo;
          _item.pages = _tmpPagesCollection_1;
          _item.mEntityActivateBook = _tmpMEntityActivateBook_1;
          _result.add(_item);
        }
        // The transaction is marked successful only after the whole list is built, so any
        // exception during mapping ends it without success.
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

  /**
   * Same tree read as findByType, but it filters on specid. For example, specid 3 matching books
   * 10 and 11 yields two NoteBooks, whose pages come from one query with bookId IN (10, 11).
   */
  @Override
  public List<NoteBook> findBySpecid(final int specid) {
    final String _sql = "SELECT * FROM book WHERE specid=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, specid);
    __db.assertNotSuspendingTransaction();
    // As in findByType, one transaction covers the book query and both relation queries.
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
        final LongSparseArray<ArrayList<EntityPageInfo>> _collectionpages = new LongSparseArray<ArrayList<EntityPageInfo>>();
        final LongSparseArray<EntityActivateBook> _collectionmEntityActivateBook = new LongSparseArray<EntityActivateBook>();
        // Only books matching specid are keyed, so pages and activation rows of other books are
        // never loaded.
        while (_cursor.moveToNext()) {
          final long _tmpKey;
          if (!_cursor.isNull(_cursorIndexOfId)) {
            _tmpKey = _cursor.getLong(_cursorIndexOfId);
            ArrayList<EntityPageInfo> _tmpPagesCollection = _collectionpages.get(_tmpKey);
            if (_tmpPagesCollection == null) {
              _tmpPagesCollection = new ArrayList<EntityPageInfo>();
              _collectionpages.put(_tmpKey, _tmpPagesCollection);
            }
          }
          if (!_cursor.isNull(_cursorIndexOfId)) {
            _collectionmEntityActivateBook.put(_cursor.getLong(_cursorIndexOfId), null);
          }
        }
        // Rewinds after key collection so the same rows can be turned into NoteBooks.
        _cursor.moveToPosition(-1);
        __fetchRelationshippageinfoAscomCyvolinAfpendemointernalDaoPageInfoEntityPageInfo(_collectionpages);
        __fetchRelationshipactivatebookAscomCyvolinAfpendemointernalDaoActivatebookEntityActivateBook(_collectionmEntityActivateBook);
        final List<NoteBook> _result = new ArrayList<NoteBook>(_cursor.getCount());
        while(_cursor.moveToNext()) {
          final NoteBook _item;
          final EntityBook _tmpInfo;
          if (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfType) && _cursor.isNull(_cursorIndexOfTitle) && _cursor.isNull(_cursorIndexOfCoverResName) && _cursor.isNull(_cursorIndexOfThumbResName) && _cursor.isNull(_cursorIndexOfSpecid)) {
            _tmpInfo=null;
          }
          else {
            _tmpInfo=new EntityBook();
            _tmpInfo.Id=_cursor.getLong(_cursorIndexOfId);
            _tmpInfo.type=_cursor.getInt(_cursorIndexOfType);
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpInfo.title=null;
            } else {
              _tmpInfo.title=_cursor.getString(_cursorIndexOfTitle);
            }
            if (_cursor.isNull(_cursorIndexOfCoverResName)) {
              _tmpInfo.coverResName=null;
            } else {
              _tmpInfo.coverResName=_cursor.getString(_cursorIndexOfCoverResName);
            }
            if (_cursor.isNull(_cursorIndexOfThumbResName)) {
              _tmpInfo.thumbResName=null;
            } else {
              _tmpInfo.thumbResName=_cursor.getString(_cursorIndexOfThumbResName);
            }
            _tmpInfo.specid=_cursor.getInt(_cursorIndexOfSpecid);
          }
          ArrayList<EntityPageInfo> _tmpPagesCollection_1 = null;
          if (!_cursor.isNull(_cursorIndexOfId)) {
            final long _tmpKey_1;
            _tmpKey_1 = _cursor.getLong(_cursorIndexOfId);
            _tmpPagesCollection_1 = _collectionpages.get(_tmpKey_1);
          }
          if (_tmpPagesCollection_1 == null) {
            _tmpPagesCollection_1 = new ArrayList<EntityPageInfo>();
          }
          EntityActivateBook _tmpMEntityActivateBook_1 = null;
          if (!_cursor.isNull(_cursorIndexOfId)) {
            final long _tmpKey_2;
            _tmpKey_2 = _cursor.getLong(_cursorIndexOfId);
            _tmpMEntityActivateBook_1 = _collectionmEntityActivateBook.get(_tmpKey_2);
          }
          _item = new NoteBook();
          _item.info = _tmpInfo;
          _item.pages = _tmpPagesCollection_1;
          _item.mEntityActivateBook = _tmpMEntityActivateBook_1;
          _result.add(_item);
        }
        // Reached only when every row mapped without an exception.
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

  /**
   * Returns the book with this Id as a NoteBook, or null when no row matches. It runs without its
   * own transaction, like all.
   */
  @Override
  public NoteBook findById(final long Id) {
    final String _sql = "SELECT * FROM book WHERE Id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, Id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "Id");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfCoverResName = CursorUtil.getColumnIndexOrThrow(_cursor, "coverResName");
      final int _cursorIndexOfThumbResName = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbResName");
      final int _cursorIndexOfSpecid = CursorUtil.getColumnIndexOrThrow(_cursor, "specid");
      final LongSparseArray<ArrayList<EntityPageInfo>> _collectionpages = new LongSparseArray<ArrayList<EntityPageInfo>>();
      final LongSparseArray<EntityActivateBook> _collectionmEntityActivateBook = new LongSparseArray<EntityActivateBook>();
      // The loop still walks every row returned, although an Id filter normally yields at most
      // one.
      while (_cursor.moveToNext()) {
        final long _tmpKey;
        if (!_cursor.isNull(_cursorIndexOfId)) {
          _tmpKey = _cursor.getLong(_cursorIndexOfId);
          ArrayList<EntityPageInfo> _tmpPagesCollection = _collectionpages.get(_tmpKey);
          if (_tmpPagesCollection == null) {
            _tmpPagesCollection = new ArrayList<EntityPageInfo>();
            _collectionpages.put(_tmpKey, _tmpPagesCollection);
          }
        }
        if (!_cursor.isNull(_cursorIndexOfId)) {
          _collectionmEntityActivateBook.put(_cursor.getLong(_cursorIndexOfId), null);
        }
      }
      // Rewinds so moveToFirst below lands on the first row whose keys were collected.
      _cursor.moveToPosition(-1);
      __fetchRelationshippageinfoAscomCyvolinAfpendemointernalDaoPageInfoEntityPageInfo(_collectionpages);
      __fetchRelationshipactivatebookAscomCyvolinAfpendemointernalDaoActivatebookEntityActivateBook(_collectionmEntityActivateBook);
      final NoteBook _result;
      // Only the first row is mapped. For an Id such as 99 with no row, the first loop collected
      // no keys, both fetch helpers returned at once on their empty maps, and the result is null.
      if(_cursor.moveToFirst()) {
        final NoteBook _item;
        final EntityBook _tmpInfo;
        if (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfType) && _cursor.isNull(_cursorIndexOfTitle) && _cursor.isNull(_cursorIndexOfCoverResName) && _cursor.isNull(_cursorIndexOfThumbResName) && _cursor.isNull(_cursorIndexOfSpecid)) {
          _tmpInfo=null;
        }
        else {
          _tmpInfo=new EntityBook();
          _tmpInfo.Id=_cursor.getLong(_cursorIndexOfId);
          _tmpInfo.type=_cursor.getInt(_cursorIndexOfType);
          if (_cursor.isNull(_cursorIndexOfTitle)) {
            _tmpInfo.title=null;
          } else {
            _tmpInfo.title=_cursor.getString(_cursorIndexOfTitle);
          }
          if (_cursor.isNull(_cursorIndexOfCoverResName)) {
            _tmpInfo.coverResName=null;
          } else {
            _tmpInfo.coverResName=_cursor.getString(_cursorIndexOfCoverResName);
          }
          if (_cursor.isNull(_cursorIndexOfThumbResName)) {
            _tmpInfo.thumbResName=null;
          } else {
            _tmpInfo.thumbResName=_cursor.getString(_cursorIndexOfThumbResName);
          }
          _tmpInfo.specid=_cursor.getInt(_cursorIndexOfSpecid);
        }
        // A found book with no pages gets an empty list, while a missing book yields null for the
        // whole result.
        ArrayList<EntityPageInfo> _tmpPagesCollection_1 = null;
        if (!_cursor.isNull(_cursorIndexOfId)) {
          final long _tmpKey_1;
          _tmpKey_1 = _cursor.getLong(_cursorIndexOfId);
          _tmpPagesCollection_1 = _collectionpages.get(_tmpKey_1);
        }
        if (_tmpPagesCollection_1 == null) {
          _tmpPagesCollection_1 = new ArrayList<EntityPageInfo>();
        }
        EntityActivateBook _tmpMEntityActivateBook_1 = null;
        if (!_cursor.isNull(_cursorIndexOfId)) {
          final long _tmpKey_2;
          _tmpKey_2 = _cursor.getLong(_cursorIndexOfId);
          _tmpMEntityActivateBook_1 = _collectionmEntityActivateBook.get(_tmpKey_2);
        }
        _item = new NoteBook();
        _item.info = _tmpInfo;
        _item.pages = _tmpPagesCollection_1;
        _item.mEntityActivateBook = _tmpMEntityActivateBook_1;
        _result = _item;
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
   * Observable form of findByType. It returns a LiveData that runs the query when observed and
   * again whenever the pageinfo, activatebook or book table changes.
   */
  @Override
  public LiveData<List<NoteBook>> findByTypeL(final int type) {
    final String _sql = "SELECT * FROM book WHERE type=?";
    // The statement is acquired and bound once here and then reused on every rerun of the callable
    // below, so it must not be released at the end of each call.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, type);
    // The table names listed are the ones the invalidation tracker watches. The true flag asks
    // createLiveData to run the computation inside a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"pageinfo","activatebook","book"}, true, new Callable<List<NoteBook>>() {
      @Override
      public List<NoteBook> call() throws Exception {
        // The callable opens its own transaction, so the book rows and their relations are read
        // together on each run.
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
            final LongSparseArray<ArrayList<EntityPageInfo>> _collectionpages = new LongSparseArray<ArrayList<EntityPageInfo>>();
            final LongSparseArray<EntityActivateBook> _collectionmEntityActivateBook = new LongSparseArray<EntityActivateBook>();
            // Key collection is repeated on every run, so pages added since the last run appear in
            // the new result.
            while (_cursor.moveToNext()) {
              final long _tmpKey;
              if (!_cursor.isNull(_cursorIndexOfId)) {
                _tmpKey = _cursor.getLong(_cursorIndexOfId);
                ArrayList<EntityPageInfo> _tmpPagesCollection = _collectionpages.get(_tmpKey);
                if (_tmpPagesCollection == null) {
                  _tmpPagesCollection = new ArrayList<EntityPageInfo>();
                  _collectionpages.put(_tmpKey, _tmpPagesCollection);
                }
              }
              if (!_cursor.isNull(_cursorIndexOfId)) {
                _collectionmEntityActivateBook.put(_cursor.getLong(_cursorIndexOfId), null);
              }
            }
            // Rewinds before building the list, exactly as in the direct read.
            _cursor.moveToPosition(-1);
            __fetchRelationshippageinfoAscomCyvolinAfpendemointernalDaoPageInfoEntityPageInfo(_collectionpages);
            __fetchRelationshipactivatebookAscomCyvolinAfpendemointernalDaoActivatebookEntityActivateBook(_collectionmEntityActivateBook);
            final List<NoteBook> _result = new ArrayList<NoteBook>(_cursor.getCount());
            while(_cursor.moveToNext()) {
              final NoteBook _item;
              final EntityBook _tmpInfo;
              if (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfType) && _cursor.isNull(_cursorIndexOfTitle) && _cursor.isNull(_cursorIndexOfCoverResName) && _cursor.isNull(_cursorIndexOfThumbResName) && _cursor.isNull(_cursorIndexOfSpecid)) {
                _tmpInfo=null;
              }
              else {
                _tmpInfo=new EntityBook();
                _tmpInfo.Id=_cursor.getLong(_cursorIndexOfId);
                _tmpInfo.type=_cursor.getInt(_cursorIndexOfType);
                if (_cursor.isNull(_cursorIndexOfTitle)) {
                  _tmpInfo.title=null;
                } else {
                  _tmpInfo.title=_cursor.getString(_cursorIndexOfTitle);
                }
                if (_cursor.isNull(_cursorIndexOfCoverResName)) {
                  _tmpInfo.coverResName=null;
                } else {
                  _tmpInfo.coverResName=_cursor.getString(_cursorIndexOfCoverResName);
                }
                if (_cursor.isNull(_cursorIndexOfThumbResName)) {
                  _tmpInfo.thumbResName=null;
                } else {
                  _tmpInfo.thumbResName=_cursor.getString(_cursorIndexOfThumbResName);
                }
                _tmpInfo.specid=_cursor.getInt(_cursorIndexOfSpecid);
              }
              ArrayList<EntityPageInfo> _tmpPagesCollection_1 = null;
              if (!_cursor.isNull(_cursorIndexOfId)) {
                final long _tmpKey_1;
                _tmpKey_1 = _cursor.getLong(_cursorIndexOfId);
                _tmpPagesCollection_1 = _collectionpages.get(_tmpKey_1);
              }
              if (_tmpPagesCollection_1 == null) {
                _tmpPagesCollection_1 = new ArrayList<EntityPageInfo>();
              }
              EntityActivateBook _tmpMEntityActivateBook_1 = null;
              if (!_cursor.isNull(_cursorIndexOfId)) {
                final long _tmpKey_2;
                _tmpKey_2 = _cursor.getLong(_cursorIndexOfId);
                _tmpMEntityActivateBook_1 = _collectionmEntityActivateBook.get(_tmpKey_2);
              }
              _item = new NoteBook();
              _item.info = _tmpInfo;
              _item.pages = _tmpPagesCollection_1;
              _item.mEntityActivateBook = _tmpMEntityActivateBook_1;
              _result.add(_item);
            }
            __db.setTransactionSuccessful();
            // The transaction is marked successful before the list is handed to the LiveData.
            return _result;
          } finally {
            // Only the cursor is closed here; the statement stays acquired for the next run.
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      // The shared statement is released only when this callable object is finalized, which is
      // when the LiveData and its callable are no longer reachable.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Lists every page of one book as an ObjectPagePreview, whether or not the page has write paths,
   * and reruns when pageinfo, book or recordgroup changes.
   */
  @Override
  public LiveData<List<ObjectPagePreview>> getBoardWithPagesAndPathsL(final int bookId) {
    // The LEFT JOIN repeats a page once per record group, and GROUP BY page.Id folds those rows
    // back into one. bExistRecord is 1 when the page has any record group: a page with two groups
    // yields two joined rows, both non-NULL, so the folded row reads 1, while a page with none
    // yields one row with NULL and reads 0.
    final String _sql = "SELECT page.title AS title, page.startupdate_timestamp AS startupdate_timestamp, page.lastupdate_timestamp AS lastupdate_timestamp, page.tagtitle AS tagtitle, page.recogkeyword AS recogkeyword, page.Id AS pagerawid, page.bookId AS bookid, page.page AS pageid, page.subpage AS subpage, page.create_timestamp AS create_timestamp, CASE WHEN recordgroup.Id IS NOT NULL THEN 1 ELSE 0 END AS bExistRecord, book.type as booktype,book.specid as specid FROM pageinfo AS page INNER JOIN book AS book ON page.bookId = book.Id LEFT JOIN recordgroup ON page.Id = recordgroup.pageRawId WHERE page.bookId = ? GROUP BY page.Id ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, bookId);
    // writepath is not watched here, because this query never reads that table.
    return __db.getInvalidationTracker().createLiveData(new String[]{"pageinfo","book","recordgroup"}, true, new Callable<List<ObjectPagePreview>>() {
      @Override
      public List<ObjectPagePreview> call() throws Exception {
        __db.beginTransaction();
        try {
          // Columns are read by position below, so the indexes must follow the order of the SELECT
          // list.
          final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
          try {
            final List<ObjectPagePreview> _result = new ArrayList<ObjectPagePreview>(_cursor.getCount());
            while(_cursor.moveToNext()) {
              final ObjectPagePreview _item;
              _item = new ObjectPagePreview();
              // Column 0 is page.title; a NULL title becomes null instead of text.
              if (_cursor.isNull(0)) {
                _item.title = null;
              } else {
                _item.title = _cursor.getString(0);
              }
              _item.startupdate_timestamp = _cursor.getLong(1);
              _item.lastupdate_timestamp = _cursor.getLong(2);
              if (_cursor.isNull(3)) {
                _item.tagtitle = null;
              } else {
                _item.tagtitle = _cursor.getString(3);
              }
              final String _tmp;
              if (_cursor.isNull(4)) {
                _tmp = null;
              } else {
                _tmp = _cursor.getString(4);
              }
              // The recogkeyword text, null when the column is NULL, goes through
              // EntityPageInfo.ListStringConverter.fromString to become the stored list.
              _item.recogkeyword = EntityPageInfo.ListStringConverter.fromString(_tmp);
              // Column 5, aliased pagerawid, is the page row Id and fills pageId; column 7,
              // aliased pageid, is page.page and fills page.
              _item.pageId = _cursor.getLong(5);
              _item.bookId = _cursor.getLong(6);
              _item.page = _cursor.getInt(7);
              _item.subpage = _cursor.getInt(8);
              // create_timestamp is read as text here, so a NULL stays null.
              if (_cursor.isNull(9)) {
                _item.create_timestamp = null;
              } else {
                _item.create_timestamp = _cursor.getString(9);
              }
              final int _tmp_1;
              _tmp_1 = _cursor.getInt(10);
              // The 0 or 1 from the CASE expression becomes a boolean.
              _item.bExistRecord = _tmp_1 != 0;
              // Column 11 is book.type, taken from the INNER JOIN with book.
              _item.booktype = _cursor.getInt(11);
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

  /**
   * Lists the pages of one book that have at least one write path, with the same fields as
   * getBoardWithPagesAndPathsL. It runs inside one transaction on the caller's thread.
   */
  @Override
  public List<ObjectPagePreview> getBookWithPagesAndPaths(final int bookId) {
    // The INNER JOIN with writepath drops pages that have no path. Joins multiply rows: a page
    // with 3 paths and 2 record groups yields 6 joined rows, which GROUP BY page.Id folds into one
    // preview with bExistRecord 1.
    final String _sql = "SELECT page.title AS title, page.startupdate_timestamp AS startupdate_timestamp, page.lastupdate_timestamp AS lastupdate_timestamp, page.tagtitle AS tagtitle, page.recogkeyword AS recogkeyword, page.Id AS pagerawid, page.bookId AS bookid, page.page AS pageid, page.subpage AS subpage, page.create_timestamp AS create_timestamp, CASE WHEN recordgroup.Id IS NOT NULL THEN 1 ELSE 0 END AS bExistRecord, book.type as booktype,book.specid as specid FROM pageinfo AS page INNER JOIN book AS book ON page.bookId = book.Id INNER JOIN writepath AS writepath ON page.Id = writepath.pageId LEFT JOIN recordgroup ON page.Id = recordgroup.pageRawId WHERE page.bookId = ? GROUP BY page.Id HAVING COUNT(writepath.Id) > 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, bookId);
    __db.assertNotSuspendingTransaction();
    // A transaction wraps this single read; it is marked successful after all rows are mapped.
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
        // One preview per surviving page, in the order SQLite returns the groups, since the query
        // has no ORDER BY.
        final List<ObjectPagePreview> _result = new ArrayList<ObjectPagePreview>(_cursor.getCount());
        while(_cursor.moveToNext()) {
          final ObjectPagePreview _item;
          _item = new ObjectPagePreview();
          if (_cursor.isNull(0)) {
            _item.title = null;
          } else {
            _item.title = _cursor.getString(0);
          }
          _item.startupdate_timestamp = _cursor.getLong(1);
          _item.lastupdate_timestamp = _cursor.getLong(2);
          if (_cursor.isNull(3)) {
            _item.tagtitle = null;
          } else {
            _item.tagtitle = _cursor.getString(3);
          }
          final String _tmp;
          if (_cursor.isNull(4)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getString(4);
          }
          _item.recogkeyword = EntityPageInfo.ListStringConverter.fromString(_tmp);
          _item.pageId = _cursor.getLong(5);
          _item.bookId = _cursor.getLong(6);
          _item.page = _cursor.getInt(7);
          _item.subpage = _cursor.getInt(8);
          if (_cursor.isNull(9)) {
            _item.create_timestamp = null;
          } else {
            _item.create_timestamp = _cursor.getString(9);
          }
          final boolean _tmp_1;
          // Any non-zero value in column 10 counts as true.
          _tmp_1 = _cursor.getInt(10) != 0;
          _item.bExistRecord = _tmp_1;
          _item.booktype = _cursor.getInt(11);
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

  /**
   * Observable form of getBookWithPagesAndPaths, with the same SQL and the same column mapping.
   */
  @Override
  public LiveData<List<ObjectPagePreview>> getBookWithPagesAndPathsL(final int bookId) {
    final String _sql = "SELECT page.title AS title, page.startupdate_timestamp AS startupdate_timestamp, page.lastupdate_timestamp AS lastupdate_timestamp, page.tagtitle AS tagtitle, page.recogkeyword AS recogkeyword, page.Id AS pagerawid, page.bookId AS bookid, page.page AS pageid, page.subpage AS subpage, page.create_timestamp AS create_timestamp, CASE WHEN recordgroup.Id IS NOT NULL THEN 1 ELSE 0 END AS bExistRecord, book.type as booktype,book.specid as specid FROM pageinfo AS page INNER JOIN book AS book ON page.bookId = book.Id INNER JOIN writepath AS writepath ON page.Id = writepath.pageId LEFT JOIN recordgroup ON page.Id = recordgroup.pageRawId WHERE page.bookId = ? GROUP BY page.Id HAVING COUNT(writepath.Id) > 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, bookId);
    // writepath is watched as well, because adding a book's first path to a page makes that page
    // appear in this list.
    return __db.getInvalidationTracker().createLiveData(new String[]{"pageinfo","book","writepath","recordgroup"}, true, new Callable<List<ObjectPagePreview>>() {
      @Override
      public List<ObjectPagePreview> call() throws Exception {
        __db.beginTransaction();
        try {
          // Each rerun reuses the statement bound to bookId above.
          final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
          try {
            final List<ObjectPagePreview> _result = new ArrayList<ObjectPagePreview>(_cursor.getCount());
            while(_cursor.moveToNext()) {
              final ObjectPagePreview _item;
              _item = new ObjectPagePreview();
              if (_cursor.isNull(0)) {
                _item.title = null;
              } else {
                _item.title = _cursor.getString(0);
              }
              _item.startupdate_timestamp = _cursor.getLong(1);
              _item.lastupdate_timestamp = _cursor.getLong(2);
              if (_cursor.isNull(3)) {
                _item.tagtitle = null;
              } else {
                _item.tagtitle = _cursor.getString(3);
              }
              final String _tmp;
              if (_cursor.isNull(4)) {
                _tmp = null;
              } else {
                _tmp = _cursor.getString(4);
              }
              _item.recogkeyword = EntityPageInfo.ListStringConverter.fromString(_tmp);
              _item.pageId = _cursor.getLong(5);
              _item.bookId = _cursor.getLong(6);
              _item.page = _cursor.getInt(7);
              _item.subpage = _cursor.getInt(8);
              if (_cursor.isNull(9)) {
                _item.create_timestamp = null;
              } else {
                _item.create_timestamp = _cursor.getString(9);
              }
              final boolean _tmp_1;
              _tmp_1 = _cursor.getInt(10) != 0;
              _item.bExistRecord = _tmp_1;
              _item.booktype = _cursor.getInt(11);
              _result.add(_item);
            }
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            // The statement is kept open for later runs and released by finalize below.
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

  /**
   * Loads one book with its full page tree: each page with its write paths and its record groups,
   * and each group with its record files. Returns null when no book has the Id.
   */
  @Override
  public BookPageDetail getBookWithPagesDetails(final long bookId) {
    // LIMIT 1 guarantees at most one row, so the key pass below collects at most one bucket.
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
      // Only the page bucket is needed at this level; deeper relations are gathered inside the
      // page-detail helper.
      final LongSparseArray<ArrayList<PageDetail>> _collectionpages = new LongSparseArray<ArrayList<PageDetail>>();
      while (_cursor.moveToNext()) {
        final long _tmpKey;
        if (!_cursor.isNull(_cursorIndexOfId)) {
          _tmpKey = _cursor.getLong(_cursorIndexOfId);
          ArrayList<PageDetail> _tmpPagesCollection = _collectionpages.get(_tmpKey);
          if (_tmpPagesCollection == null) {
            _tmpPagesCollection = new ArrayList<PageDetail>();
            _collectionpages.put(_tmpKey, _tmpPagesCollection);
          }
        }
      }
      _cursor.moveToPosition(-1);
      // This single call triggers the nested queries: pages by bookId, then paths and record
      // groups by page Id, then record files by group Id.
      __fetchRelationshippageinfoAscomCyvolinAfpendemointernalDaoPageInfoPageDetail(_collectionpages);
      final BookPageDetail _result;
      // Rewinding first puts moveToFirst on the single book row; with no row, the result is null.
      if(_cursor.moveToFirst()) {
        final BookPageDetail _item;
        final EntityBook _tmpInfo;
        if (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfType) && _cursor.isNull(_cursorIndexOfTitle) && _cursor.isNull(_cursorIndexOfCoverResName) && _cursor.isNull(_cursorIndexOfThumbResName) && _cursor.isNull(_cursorIndexOfSpecid)) {
          _tmpInfo=null;
        }
        else {
          _tmpInfo=new EntityBook();
          _tmpInfo.Id=_cursor.getLong(_cursorIndexOfId);
          _tmpInfo.type=_cursor.getInt(_cursorIndexOfType);
          if (_cursor.isNull(_cursorIndexOfTitle)) {
            _tmpInfo.title=null;
          } else {
            _tmpInfo.title=_cursor.getString(_cursorIndexOfTitle);
          }
          if (_cursor.isNull(_cursorIndexOfCoverResName)) {
            _tmpInfo.coverResName=null;
          } else {
            _tmpInfo.coverResName=_cursor.getString(_cursorIndexOfCoverResName);
          }
          if (_cursor.isNull(_cursorIndexOfThumbResName)) {
            _tmpInfo.thumbResName=null;
          } else {
            _tmpInfo.thumbResName=_cursor.getString(_cursorIndexOfThumbResName);
          }
          _tmpInfo.specid=_cursor.getInt(_cursorIndexOfSpecid);
        }
        ArrayList<PageDetail> _tmpPagesCollection_1 = null;
        if (!_cursor.isNull(_cursorIndexOfId)) {
          final long _tmpKey_1;
          _tmpKey_1 = _cursor.getLong(_cursorIndexOfId);
          _tmpPagesCollection_1 = _collectionpages.get(_tmpKey_1);
        }
        // A found book without pages gets an empty list, so pages is null only when the whole
        // result is null.
        if (_tmpPagesCollection_1 == null) {
          _tmpPagesCollection_1 = new ArrayList<PageDetail>();
        }
        _item = new BookPageDetail();
        _item.info = _tmpInfo;
        _item.pages = _tmpPagesCollection_1;
        _result = _item;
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
   * Returns the number of rows in book.
   */
  @Override
  public int getNumberOfRows() {
    final String _sql = "SELECT COUNT(*) from book";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // COUNT(*) always yields one row, so the 0 fallback covers only a cursor that returns no row
      // at all.
      if (_cursor.moveToFirst()) {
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
   * Fills each book Id's page list in place with EntityPageInfo rows from pageinfo. Entries are
   * added in the order SQLite returns them; duplicates are not filtered.
   */
  private void __fetchRelationshippageinfoAscomCyvolinAfpendemointernalDaoPageInfoEntityPageInfo(
      final LongSparseArray<ArrayList<EntityPageInfo>> _map) {
    // An empty key map means there is nothing to bind; returning here also keeps an IN () clause
    // from being built.
    if (_map.isEmpty()) {
      return;
    }
    // More keys than the bind limit are sent in chunks: with RoomDatabase.MAX_BIND_PARAMETER_CNT
    // at 999, 2100 keys go as calls of 999, 999 and 102.
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      LongSparseArray<ArrayList<EntityPageInfo>> _tmpInnerMap = new LongSparseArray<ArrayList<EntityPageInfo>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        // Each chunk holds the same list objects as the caller's map, so pages added by the
        // recursive call land directly in the caller's lists and need no copying back.
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshippageinfoAscomCyvolinAfpendemointernalDaoPageInfoEntityPageInfo(_tmpInnerMap);
          _tmpInnerMap = new LongSparseArray<ArrayList<EntityPageInfo>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      // Sends the last partial chunk; when the key count is an exact multiple of the limit,
      // _tmpIndex is 0 and this call is skipped.
      if (_tmpIndex > 0) {
        __fetchRelationshippageinfoAscomCyvolinAfpendemointernalDaoPageInfoEntityPageInfo(_tmpInnerMap);
      }
      return;
    }
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `Id`,`bookId`,`page`,`subpage`,`title`,`lastupdate_timestamp`,`create_timestamp`,`recogkeyword`,`lspecid`,`cacheCntWritePath`,`tagtitle`,`startupdate_timestamp` FROM `pageinfo` WHERE `bookId` IN (");
    final int _inputSize = _map.size();
    // One ? placeholder is appended per key, so the number of placeholders always equals the
    // number of bound arguments.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Keys are bound in LongSparseArray index order, which is ascending key order.
    for (int i = 0; i < _map.size(); i++) {
      long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    // This cursor is read once, so the copy flag is false.
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // If the result somehow lacks a bookId column, no row can be matched to a book and nothing
      // is added.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "bookId");
      if (_itemKeyIndex == -1) {
        return;
      }
      // Fixed indexes follow the column order of the SELECT text above.
      final int _cursorIndexOfId = 0;
      final int _cursorIndexOfBookId = 1;
      final int _cursorIndexOfPage = 2;
      final int _cursorIndexOfSubpage = 3;
      final int _cursorIndexOfTitle = 4;
      final int _cursorIndexOfLastUpdateTimestamp = 5;
      final int _cursorIndexOfCreateTimestamp = 6;
      final int _cursorIndexOfRecogkeyword = 7;
      final int _cursorIndexOfLspecid = 8;
      final int _cursorIndexOfCacheCntWritePath = 9;
      final int _cursorIndexOfTagtitle = 10;
      final int _cursorIndexOfStartupdateTimestamp = 11;
      while (_cursor.moveToNext()) {
        if (!_cursor.isNull(_itemKeyIndex)) {
          final long _tmpKey;
          _tmpKey = _cursor.getLong(_itemKeyIndex);
          // A row whose bookId has no list in the map is skipped.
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
            _item_1.lastupdate_timestamp = _cursor.getLong(_cursorIndexOfLastUpdateTimestamp);
            // create_timestamp is read as a number for EntityPageInfo.
            _item_1.create_timestamp = _cursor.getLong(_cursorIndexOfCreateTimestamp);
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfRecogkeyword)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfRecogkeyword);
            }
            _item_1.recogkeyword = EntityPageInfo.ListStringConverter.fromString(_tmp);
            _item_1.lspecid = _cursor.getInt(_cursorIndexOfLspecid);
            _item_1.cacheCntWritePath = _cursor.getInt(_cursorIndexOfCacheCntWritePath);
            if (_cursor.isNull(_cursorIndexOfTagtitle)) {
              _item_1.tagtitle = null;
            } else {
              _item_1.tagtitle = _cursor.getString(_cursorIndexOfTagtitle);
            }
            _item_1.startupdate_timestamp = _cursor.getLong(_cursorIndexOfStartupdateTimestamp);
            // The page joins its book's list; a book with three pages ends with three entries in
            // the order they were read.
            _tmpRelation.add(_item_1);
          }
        }
      }
    } finally {
      _cursor.close();
    }
  }

  /**
   * Replaces each book Id's null placeholder with its activatebook row. Keys with no matching row
   * keep their null value.
   */
  private void __fetchRelationshipactivatebookAscomCyvolinAfpendemointernalDaoActivatebookEntityActivateBook(
      final LongSparseArray<EntityActivateBook> _map) {
    if (_map.isEmpty()) {
      return;
    }
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      LongSparseArray<EntityActivateBook> _tmpInnerMap = new LongSparseArray<EntityActivateBook>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        // Unlike the list helpers, the values here are objects that the recursive call replaces,
        // so each chunk starts with null placeholders of its own.
        _tmpInnerMap.put(_map.keyAt(_mapIndex), null);
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshipactivatebookAscomCyvolinAfpendemointernalDaoActivatebookEntityActivateBook(_tmpInnerMap);
          // Copies each chunk's results back into the caller's map; without this, the rows found
          // by the recursive call would be lost with the chunk map.
          _map.putAll(_tmpInnerMap);
          _tmpInnerMap = new LongSparseArray<EntityActivateBook>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      // The final partial chunk is fetched and copied back in the same way.
      if (_tmpIndex > 0) {
        __fetchRelationshipactivatebookAscomCyvolinAfpendemointernalDaoActivatebookEntityActivateBook(_tmpInnerMap);
        _map.putAll(_tmpInnerMap);
      }
      return;
    }
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Only Id, bookId and specid are read, in that order, to match the fixed indexes below.
    _stringBuilder.append("SELECT `Id`,`bookId`,`specid` FROM `activatebook` WHERE `bookId` IN (");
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
      // A missing bookId column leaves every placeholder null.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "bookId");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfId = 0;
      final int _cursorIndexOfBookId = 1;
      final int _cursorIndexOfSpecid = 2;
      while (_cursor.moveToNext()) {
        if (!_cursor.isNull(_itemKeyIndex)) {
          final long _tmpKey;
          _tmpKey = _cursor.getLong(_itemKeyIndex);
          // containsKey is used because the placeholders are null, so a get would not tell an
          // asked-for key from an unknown one.
          if (_map.containsKey(_tmpKey)) {
            final EntityActivateBook _item_1;
            _item_1 = new EntityActivateBook();
            _item_1.Id = _cursor.getLong(_cursorIndexOfId);
            _item_1.bookId = _cursor.getLong(_cursorIndexOfBookId);
            _item_1.specid = _cursor.getInt(_cursorIndexOfSpecid);
            // put overwrites, so if two activatebook rows share a bookId, the one read last is the
            // one kept.
            _map.put(_tmpKey, _item_1);
          }
        }
      }
    } finally {
      _cursor.close();
    }
  }

  /**
   * Fills each page Id's list with its EntityWritePath rows from writepath; it is called by the
   * page-detail helper.
   */
  private void __fetchRelationshipwritepathAscomCyvolinAfpendemointernalDaoEntityWritePath(
      final LongSparseArray<ArrayList<EntityWritePath>> _map) {
    if (_map.isEmpty()) {
      return;
    }
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      LongSparseArray<ArrayList<EntityWritePath>> _tmpInnerMap = new LongSparseArray<ArrayList<EntityWritePath>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        // Chunk maps share the caller's lists, so the results appear in them without copying.
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshipwritepathAscomCyvolinAfpendemointernalDaoEntityWritePath(_tmpInnerMap);
          _tmpInnerMap = new LongSparseArray<ArrayList<EntityWritePath>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      if (_tmpIndex > 0) {
        __fetchRelationshipwritepathAscomCyvolinAfpendemointernalDaoEntityWritePath(_tmpInnerMap);
      }
      return;
    }
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The first column is pageId, so the fixed index 0 below is the key column as well as a field.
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
      // Rows are matched to pages by pageId; if that column is absent, nothing is added.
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
      while (_cursor.moveToNext()) {
        if (!_cursor.isNull(_itemKeyIndex)) {
          final long _tmpKey;
          _tmpKey = _cursor.getLong(_itemKeyIndex);
          final ArrayList<EntityWritePath> _tmpRelation = _map.get(_tmpKey);
          if (_tmpRelation != null) {
            final EntityWritePath _item_1;
            _item_1 = new EntityWritePath();
            _item_1.pageId = _cursor.getLong(_cursorIndexOfPageId);
            _item_1.Id = _cursor.getLong(_cursorIndexOfId);
            _item_1.recordId = _cursor.getLong(_cursorIndexOfRecordId);
            _item_1.page = _cursor.getInt(_cursorIndexOfPage);
            _item_1.subpage = _cursor.getInt(_cursorIndexOfSubpage);
            // index is read as a long, while page and subpage are read as ints.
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
            // stored 300 becomes 44.
            _item_1.pv = (byte) (_cursor.getShort(_cursorIndexOfPv));
            _item_1.pathType = _cursor.getInt(_cursorIndexOfPathType);
            final byte[] _tmp;
            if (_cursor.isNull(_cursorIndexOfDots)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getBlob(_cursorIndexOfDots);
            }
            // dots is stored as a blob, null when the column is NULL, and
            // EntityWritePath.DataTypeConverter.ToList turns it into the stored list.
            _item_1.dots = EntityWritePath.DataTypeConverter.ToList(_tmp);
            // The path is appended to its page's list in the order SQLite returns the rows.
            _tmpRelation.add(_item_1);
          }
        }
      }
    } finally {
      _cursor.close();
    }
  }

  /**
   * Fills each record-group Id's list with EntityRecordFile rows from recordfile; it is called by
   * the record-group helper.
   */
  private void __fetchRelationshiprecordfileAscomCyvolinAfpendemointernalDaoEntityRecordFile(
      final LongSparseArray<ArrayList<EntityRecordFile>> _map) {
    if (_map.isEmpty()) {
      return;
    }
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      LongSparseArray<ArrayList<EntityRecordFile>> _tmpInnerMap = new LongSparseArray<ArrayList<EntityRecordFile>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        // As in the other list helpers, chunk maps share the caller's lists, so results need no
        // copying back.
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshiprecordfileAscomCyvolinAfpendemointernalDaoEntityRecordFile(_tmpInnerMap);
          _tmpInnerMap = new LongSparseArray<ArrayList<EntityRecordFile>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      if (_tmpIndex > 0) {
        __fetchRelationshiprecordfileAscomCyvolinAfpendemointernalDaoEntityRecordFile(_tmpInnerMap);
      }
      return;
    }
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The key column is groupId, at index 1 in this SELECT.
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
      while (_cursor.moveToNext()) {
        if (!_cursor.isNull(_itemKeyIndex)) {
          final long _tmpKey;
          _tmpKey = _cursor.getLong(_itemKeyIndex);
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
            // duration is read as a float.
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
            // bRecordDone is stored as an integer; any non-zero value becomes true.
            _item_1.bRecordDone = _tmp != 0;
            _item_1.type = _cursor.getInt(_cursorIndexOfType);
            if (_cursor.isNull(_cursorIndexOfJsonIntervals)) {
              _item_1.jsonIntervals = null;
            } else {
              _item_1.jsonIntervals = _cursor.getString(_cursorIndexOfJsonIntervals);
            }
            // The file joins its group's list in read order.
            _tmpRelation.add(_item_1);
          }
        }
      }
    } finally {
      _cursor.close();
    }
  }

  /**
   * Fills each page Id's list with RecordGroupAndAllRecords, each being a recordgroup row plus its
   * record files. It nests one level deeper, which is why its cursor is walked twice.
   */
  private void __fetchRelationshiprecordgroupAscomCyvolinAfpendemointernalDaoRecordgroupRecordGroupAndAllRecords(
      final LongSparseArray<ArrayList<RecordGroupAndAllRecords>> _map) {
    if (_map.isEmpty()) {
      return;
    }
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      LongSparseArray<ArrayList<RecordGroupAndAllRecords>> _tmpInnerMap = new LongSparseArray<ArrayList<RecordGroupAndAllRecords>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        // Chunk maps share the caller's lists, so each chunk's groups land in them directly.
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshiprecordgroupAscomCyvolinAfpendemointernalDaoRecordgroupRecordGroupAndAllRecords(_tmpInnerMap);
          _tmpInnerMap = new LongSparseArray<ArrayList<RecordGroupAndAllRecords>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      if (_tmpIndex > 0) {
        __fetchRelationshiprecordgroupAscomCyvolinAfpendemointernalDaoRecordgroupRecordGroupAndAllRecords(_tmpInnerMap);
      }
      return;
    }
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Column order is Id, pageRawId, startTimestamp, endTimestamp, name; the positional reads
    // below depend on it.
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
    // The copy flag is true because this cursor is rewound for a second pass.
    final Cursor _cursor = DBUtil.query(__db, _stmt, true, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "pageRawId");
      if (_itemKeyIndex == -1) {
        return;
      }
      // Index 0 is the group's own Id, which is the key used to look up its record files;
      // pageRawId, the page key, is located separately above.
      final int _cursorIndexOfId = 0;
      final LongSparseArray<ArrayList<EntityRecordFile>> _collectionrecords = new LongSparseArray<ArrayList<EntityRecordFile>>();
      // First pass: it makes one empty file list per group Id before any files are fetched.
      while (_cursor.moveToNext()) {
        final long _tmpKey;
        if (!_cursor.isNull(_cursorIndexOfId)) {
          _tmpKey = _cursor.getLong(_cursorIndexOfId);
          ArrayList<EntityRecordFile> _tmpRecordsCollection = _collectionrecords.get(_tmpKey);
          if (_tmpRecordsCollection == null) {
            _tmpRecordsCollection = new ArrayList<EntityRecordFile>();
            _collectionrecords.put(_tmpKey, _tmpRecordsCollection);
          }
        }
      }
      // The rewind and the file fetch must both come before the second pass, which only reads the
      // filled lists.
      _cursor.moveToPosition(-1);
      __fetchRelationshiprecordfileAscomCyvolinAfpendemointernalDaoEntityRecordFile(_collectionrecords);
      while (_cursor.moveToNext()) {
        if (!_cursor.isNull(_itemKeyIndex)) {
          final long _tmpKey_1;
          _tmpKey_1 = _cursor.getLong(_itemKeyIndex);
          // Groups whose pageRawId was not requested are skipped.
          final ArrayList<RecordGroupAndAllRecords> _tmpRelation = _map.get(_tmpKey_1);
          if (_tmpRelation != null) {
            final RecordGroupAndAllRecords _item_1;
            final EntityRecordGroup _tmpGroup;
            // group is null only when all five columns are NULL.
            if (_cursor.isNull(0) && _cursor.isNull(1) && _cursor.isNull(2) && _cursor.isNull(3) && _cursor.isNull(4)) {
              _tmpGroup=null;
            }
            else {
              _tmpGroup=new EntityRecordGroup();
              _tmpGroup.Id=_cursor.getLong(0);
              _tmpGroup.pageRawId=_cursor.getLong(1);
              _tmpGroup.startTimestamp=_cursor.getLong(2);
              _tmpGroup.endTimestamp=_cursor.getLong(3);
              if (_cursor.isNull(4)) {
                _tmpGroup.name=null;
              } else {
                _tmpGroup.name=_cursor.getString(4);
              }
            }
            ArrayList<EntityRecordFile> _tmpRecordsCollection_1 = null;
            if (!_cursor.isNull(_cursorIndexOfId)) {
              final long _tmpKey_2;
              _tmpKey_2 = _cursor.getLong(_cursorIndexOfId);
              // A group with no files gets a new empty list below, so records is never null.
              _tmpRecordsCollection_1 = _collectionrecords.get(_tmpKey_2);
            }
            if (_tmpRecordsCollection_1 == null) {
              _tmpRecordsCollection_1 = new ArrayList<EntityRecordFile>();
            }
            _item_1 = new RecordGroupAndAllRecords();
            _item_1.group = _tmpGroup;
            _item_1.records = _tmpRecordsCollection_1;
            // The group is added to its page's list in read order.
            _tmpRelation.add(_item_1);
          }
        }
      }
    } finally {
      _cursor.close();
    }
  }

  /**
   * Fills each book Id's list with PageDetail objects: a pageinfo row plus its write paths and
   * record groups. This is the top of the nested fetch used by getBookWithPagesDetails.
   */
  private void __fetchRelationshippageinfoAscomCyvolinAfpendemointernalDaoPageInfoPageDetail(
      final LongSparseArray<ArrayList<PageDetail>> _map) {
    if (_map.isEmpty()) {
      return;
    }
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      LongSparseArray<ArrayList<PageDetail>> _tmpInnerMap = new LongSparseArray<ArrayList<PageDetail>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        // Chunk maps share the caller's lists, so each chunk's pages land in them directly.
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshippageinfoAscomCyvolinAfpendemointernalDaoPageInfoPageDetail(_tmpInnerMap);
          _tmpInnerMap = new LongSparseArray<ArrayList<PageDetail>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      if (_tmpIndex > 0) {
        __fetchRelationshippageinfoAscomCyvolinAfpendemointernalDaoPageInfoPageDetail(_tmpInnerMap);
      }
      return;
      }
      StringBuilder _stringBuilder = StringUtil.newStringBuilder();
      // The same pageinfo columns as the EntityPageInfo helper, so the fixed indexes match that
      // helper's.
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
      // The copy flag is true because the cursor is rewound after the key pass.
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
        final int _cursorIndexOfLastUpdateTimestamp = 5;
        final int _cursorIndexOfCreateTimestamp = 6;
        final int _cursorIndexOfRecogkeyword = 7;
        final int _cursorIndexOfLspecid = 8;
        final int _cursorIndexOfCacheCntWritePath = 9;
        final int _cursorIndexOfTagtitle = 10;
        final int _cursorIndexOfStartupdateTimestamp = 11;
        // Two buckets keyed by page Id: one for write paths, one for record groups.
        final LongSparseArray<ArrayList<EntityWritePath>> _collectionpaths = new LongSparseArray<ArrayList<EntityWritePath>>();
        final LongSparseArray<ArrayList<RecordGroupAndAllRecords>> _collectionrecordgroups = new LongSparseArray<ArrayList<RecordGroupAndAllRecords>>();
        // First pass: both buckets get an empty list for every page row with a non-NULL Id.
        while (_cursor.moveToNext()) {
          final long _tmpKey;
          if (!_cursor.isNull(_cursorIndexOfId)) {
            _tmpKey = _cursor.getLong(_cursorIndexOfId);
            ArrayList<EntityWritePath> _tmpPathsCollection = _collectionpaths.get(_tmpKey);
            if (_tmpPathsCollection == null) {
              _tmpPathsCollection = new ArrayList<EntityWritePath>();
              _collectionpaths.put(_tmpKey, _tmpPathsCollection);
            }
          }
          if (!_cursor.isNull(_cursorIndexOfId)) {
            final long _tmpKey_1;
            _tmpKey_1 = _cursor.getLong(_cursorIndexOfId);
            ArrayList<RecordGroupAndAllRecords> _tmpRecordgroupsCollection = _collectionrecordgroups.get(_tmpKey_1);
            if (_tmpRecordgroupsCollection == null) {
              _tmpRecordgroupsCollection = new ArrayList<RecordGroupAndAllRecords>();
              _collectionrecordgroups.put(_tmpKey_1, _tmpRecordgroupsCollection);
            }
          }
        }
        // The rewind and both nested fetches must complete before the second pass reads the
        // buckets.
        _cursor.moveToPosition(-1);
        __fetchRelationshipwritepathAscomCyvolinAfpendemointernalDaoEntityWritePath(_collectionpaths);
        __fetchRelationshiprecordgroupAscomCyvolinAfpendemointernalDaoRecordgroupRecordGroupAndAllRecords(_collectionrecordgroups);
        while (_cursor.moveToNext()) {
          if (!_cursor.isNull(_itemKeyIndex)) {
            final long _tmpKey_2;
            _tmpKey_2 = _cursor.getLong(_itemKeyIndex);
            // Each page is attached to its book's list through bookId; rows for books not in the
            // map are skipped.
            final ArrayList<PageDetail> _tmpRelation = _map.get(_tmpKey_2);
            if (_tmpRelation != null) {
              final PageDetail _item_1;
              final EntityPageInfo _tmpInfo;
              // info is null only when all twelve page columns are NULL.
              if (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfBookId) && _cursor.isNull(_cursorIndexOfPage) && _cursor.isNull(_cursorIndexOfSubpage) && _cursor.isNull(_cursorIndexOfTitle) && _cursor.isNull(_cursorIndexOfLastUpdateTimestamp) && _cursor.isNull(_cursorIndexOfCreateTimestamp) && _cursor.isNull(_cursorIndexOfRecogkeyword) && _cursor.isNull(_cursorIndexOfLspecid) && _cursor.isNull(_cursorIndexOfCacheCntWritePath) && _cursor.isNull(_cursorIndexOfTagtitle) && _cursor.isNull(_cursorIndexOfStartupdateTimestamp)) {
                _tmpInfo=null;
              }
              else {
                _tmpInfo=new EntityPageInfo();
                _tmpInfo.Id=_cursor.getLong(_cursorIndexOfId);
                _tmpInfo.bookId=_cursor.getLong(_cursorIndexOfBookId);
                _tmpInfo.page=_cursor.getInt(_cursorIndexOfPage);
                _tmpInfo.subpage=_cursor.getInt(_cursorIndexOfSubpage);
                if (_cursor.isNull(_cursorIndexOfTitle)) {
                  _tmpInfo.title=null;
                } else {
                  _tmpInfo.title=_cursor.getString(_cursorIndexOfTitle);
                }
                _tmpInfo.lastupdate_timestamp=_cursor.getLong(_cursorIndexOfLastUpdateTimestamp);
                _tmpInfo.create_timestamp=_cursor.getLong(_cursorIndexOfCreateTimestamp);
                final String _tmp;
                if (_cursor.isNull(_cursorIndexOfRecogkeyword)) {
                  _tmp=null;
                } else {
                  _tmp=_cursor.getString(_cursorIndexOfRecogkeyword);
                }
                _tmpInfo.recogkeyword = EntityPageInfo.ListStringConverter.fromString(_tmp);
                _tmpInfo.lspecid=_cursor.getInt(_cursorIndexOfLspecid);
                _tmpInfo.cacheCntWritePath=_cursor.getInt(_cursorIndexOfCacheCntWritePath);
                if (_cursor.isNull(_cursorIndexOfTagtitle)) {
                  _tmpInfo.tagtitle=null;
                } else {
                  _tmpInfo.tagtitle=_cursor.getString(_cursorIndexOfTagtitle);
                }
                _tmpInfo.startupdate_timestamp=_cursor.getLong(_cursorIndexOfStartupdateTimestamp);
              }
              // A page with no paths or no record groups gets empty lists, so neither field is
              // ever null.
              ArrayList<EntityWritePath> _tmpPathsCollection_1 = null;
              if (!_cursor.isNull(_cursorIndexOfId)) {
                final long _tmpKey_3;
                _tmpKey_3 = _cursor.getLong(_cursorIndexOfId);
                _tmpPathsCollection_1 = _collectionpaths.get(_tmpKey_3);
              }
              if (_tmpPathsCollection_1 == null) {
                _tmpPathsCollection_1 = new ArrayList<EntityWritePath>();
              }
              ArrayList<RecordGroupAndAllRecords> _tmpRecordgroupsCollection_1 = null;
              if (!_cursor.isNull(_cursorIndexOfId)) {
                final long _tmpKey_4;
                _tmpKey_4 = _cursor.getLong(_cursorIndexOfId);
                _tmpRecordgroupsCollection_1 = _collectionrecordgroups.get(_tmpKey_4);
              }
              if (_tmpRecordgroupsCollection_1 == null) {
                _tmpRecordgroupsCollection_1 = new ArrayList<RecordGroupAndAllRecords>();
              }
              _item_1 = new PageDetail();
              _item_1.info = _tmpInfo;
              _item_1.paths = _tmpPathsCollection_1;
              _item_1.recordgroups = _tmpRecordgroupsCollection_1;
              // The page detail joins its book's list in the order SQLite returns the rows.
              _tmpRelation.add(_item_1);
            }
          }
        }
      } finally {
        _cursor.close();
      }
    }

  /**
   * The converters used in this class are reached through static calls, so no converter instances
   * need to be supplied and the list is empty.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
