/*
 * Runs the activate-book operations against a RoomDatabase, each with a fixed SQL statement. The
 * constructor builds four statement adapters and one shared DELETE statement, all tied to the same
 * database. Each write method runs inside a transaction that is marked successful only after its
 * statement completes, so a thrown exception rolls it back. Each lookup takes a pooled query,
 * binds its argument, copies at most one row into a new EntityActivateBook, and closes the cursor
 * and releases the query in a finally block. Every method first checks that it is not running
 * inside a suspending transaction.
 */
package com.cyvolin.afpendemointernal.dao.activatebook;

import android.annotation.SuppressLint;
import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;

/**
 * Silences the lint warning raised for Room helper classes that are marked for library-internal
 * use.
 */
@SuppressLint("RestrictedApi")
public final class ActivateBookDao_ExpenseDatabase1_Impl implements ActivateBookDao {
    /**
     * Shared by every adapter and query; each write method begins and ends its own transaction on
     * it.
     */
    private final RoomDatabase __db;

    /**
     * Used by insert: with INSERT OR REPLACE, an existing row with the same Id or the same unique
     * specid is deleted and the new row is written in its place.
     */
    private final EntityInsertionAdapter<EntityActivateBook> __insertionAdapterOfEntityActivateBook;

    /**
     * Used by insertAll: with INSERT OR ABORT, a conflicting row throws, and because insertAll
     * then never reaches setTransactionSuccessful, the whole list is rolled back.
     */
    private final EntityInsertionAdapter<EntityActivateBook> __insertionAdapterOfEntityActivateBook_1;

    private final EntityDeletionOrUpdateAdapter<EntityActivateBook> __deletionAdapterOfEntityActivateBook;

    private final EntityDeletionOrUpdateAdapter<EntityActivateBook> __updateAdapterOfEntityActivateBook;

    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public ActivateBookDao_ExpenseDatabase1_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfEntityActivateBook = new EntityInsertionAdapter<EntityActivateBook>(__db) {
            @Override
            public String createQuery() {
                // nullif(?, 0) turns an Id of 0 into NULL, which makes SQLite assign a new key.
                // For example, an entity with Id 0 gets a fresh key, while one with Id 7 is
                // written with key 7.
                return "INSERT OR REPLACE INTO `activatebook` (`Id`,`bookId`,`specid`) VALUES (nullif(?, 0),?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, EntityActivateBook value) {
                // The bind order must follow the column list in the query: Id, bookId, specid.
                stmt.bindLong(1, value.Id);
                stmt.bindLong(2, value.bookId);
                stmt.bindLong(3, value.specid);
            }
        };
        this.__insertionAdapterOfEntityActivateBook_1 = new EntityInsertionAdapter<EntityActivateBook>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR ABORT INTO `activatebook` (`Id`,`bookId`,`specid`) VALUES (nullif(?, 0),?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, EntityActivateBook value) {
                stmt.bindLong(1, value.Id);
                stmt.bindLong(2, value.bookId);
                stmt.bindLong(3, value.specid);
            }
        };
        this.__deletionAdapterOfEntityActivateBook = new EntityDeletionOrUpdateAdapter<EntityActivateBook>(__db) {
            @Override
            public String createQuery() {
                // Rows are matched on Id alone, so the entity's bookId and specid are ignored, and
                // an Id that matches no row deletes nothing.
                return "DELETE FROM `activatebook` WHERE `Id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, EntityActivateBook value) {
                stmt.bindLong(1, value.Id);
            }
        };
        this.__updateAdapterOfEntityActivateBook = new EntityDeletionOrUpdateAdapter<EntityActivateBook>(__db) {
            @Override
            public String createQuery() {
                // Rewrites every column of the row whose Id equals the fourth parameter. With OR
                // REPLACE, a specid already held by another row deletes that other row instead of
                // failing.
                return "UPDATE OR REPLACE `activatebook` SET `Id` = ?,`bookId` = ?,`specid` = ? WHERE `Id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, EntityActivateBook value) {
                stmt.bindLong(1, value.Id);
                stmt.bindLong(2, value.bookId);
                stmt.bindLong(3, value.specid);
                // The Id is bound twice, once as the new value and once in the WHERE clause, so
                // the key of the row never changes.
                stmt.bindLong(4, value.Id);
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // SharedSQLiteStatement keeps this compiled statement for reuse across deleteAll
                // calls, so every acquire must be matched by a release.
                final String _query = "DELETE FROM activatebook";
                return _query;
            }
        };
    }

    /**
     * No type converters are needed because every column maps to a plain long or int.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.<Class<?>>emptyList();
    }

    @Override
    public void delete(final EntityActivateBook data) {
        // If setTransactionSuccessful is skipped because handle throws, endTransaction in the
        // finally block rolls the delete back.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __deletionAdapterOfEntityActivateBook.handle(data);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteAll() {
        __db.assertNotSuspendingTransaction();
        // The statement is acquired before the transaction and released after endTransaction
        // inside finally, so it goes back to the shared slot even when the delete throws.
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
    public EntityActivateBook findByBookId(final int bookid) {
        final String _sql = "SELECT * FROM activatebook WHERE bookId=? LIMIT 1";
        // Takes a pooled query with one argument slot; the release in the finally block returns it
        // to the pool.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // The int argument is widened to long for binding against the long bookId column.
        _statement.bindLong(_argIndex, bookid);
        __db.assertNotSuspendingTransaction();
        // Passes false so the cursor is not copied, and null so there is no cancellation signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Column indices are looked up by name once before reading, and a missing column
            // throws instead of silently reading the wrong position.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "Id");
            final int _cursorIndexOfBookId = CursorUtil.getColumnIndexOrThrow(_cursor, "bookId");
            final int _cursorIndexOfSpecid = CursorUtil.getColumnIndexOrThrow(_cursor, "specid");
            final EntityActivateBook _result;
            // No matching row yields null, so callers must check for it, as deleteBySpecid and
            // upsert in ActivateBookRepository do.
            if (_cursor.moveToFirst()) {
                _result = new EntityActivateBook();
                _result.Id = _cursor.getLong(_cursorIndexOfId);
                _result.bookId = _cursor.getLong(_cursorIndexOfBookId);
                _result.specid = _cursor.getInt(_cursorIndexOfSpecid);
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
    public EntityActivateBook findById(final long Id) {
        final String _sql = "SELECT * FROM activatebook WHERE Id=? LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // Id is the primary key, so at most one row can match.
        _statement.bindLong(_argIndex, Id);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "Id");
            final int _cursorIndexOfBookId = CursorUtil.getColumnIndexOrThrow(_cursor, "bookId");
            final int _cursorIndexOfSpecid = CursorUtil.getColumnIndexOrThrow(_cursor, "specid");
            final EntityActivateBook _result;
            if (_cursor.moveToFirst()) {
                _result = new EntityActivateBook();
                _result.Id = _cursor.getLong(_cursorIndexOfId);
                _result.bookId = _cursor.getLong(_cursorIndexOfBookId);
                _result.specid = _cursor.getInt(_cursorIndexOfSpecid);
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
    public EntityActivateBook findBySpecid(final int specid) {
        final String _sql = "SELECT * FROM activatebook WHERE specid=? LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // specid carries a unique index, so LIMIT 1 never drops a second match.
        _statement.bindLong(_argIndex, specid);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "Id");
            final int _cursorIndexOfBookId = CursorUtil.getColumnIndexOrThrow(_cursor, "bookId");
            final int _cursorIndexOfSpecid = CursorUtil.getColumnIndexOrThrow(_cursor, "specid");
            final EntityActivateBook _result;
            if (_cursor.moveToFirst()) {
                _result = new EntityActivateBook();
                _result.Id = _cursor.getLong(_cursorIndexOfId);
                _result.bookId = _cursor.getLong(_cursorIndexOfBookId);
                _result.specid = _cursor.getInt(_cursorIndexOfSpecid);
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
    public int getNumberOfRows() {
        final String _sql = "SELECT COUNT(*) from activatebook";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _result;
            // COUNT(*) always returns exactly one row, so the fallback to 0 covers only an empty
            // cursor.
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

    @Override
    public long insert(final EntityActivateBook data) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Returns the row id SQLite wrote. If REPLACE removed a row with the same specid, the
            // returned id belongs to the new row and not the removed one.
            long _result = __insertionAdapterOfEntityActivateBook.insertAndReturnId(data);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public List<Long> insertAll(final List<EntityActivateBook> datas) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Returns one id per entity, in the order of the input list.
            List<Long> _result = __insertionAdapterOfEntityActivateBook_1.insertAndReturnIdsList(datas);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void update(final EntityActivateBook data) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // When no row has the entity's Id, nothing changes and no error is raised.
            __updateAdapterOfEntityActivateBook.handle(data);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }
}
