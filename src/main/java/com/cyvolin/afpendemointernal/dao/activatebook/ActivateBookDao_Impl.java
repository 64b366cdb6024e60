/*
 * Maps every ActivateBookDao call onto SQL run through a RoomDatabase. The constructor prepares a
 * replacing insert, an aborting insert, a delete by Id, an update by Id and a reusable delete of
 * all rows. Writes are wrapped in begin, setTransactionSuccessful and endTransaction, so they
 * commit only when the statement returns normally. Reads bind their argument into a pooled
 * RoomSQLiteQuery, turn the first row, if any, into an EntityActivateBook, and free the cursor and
 * query in finally. Each method begins by asserting that no suspending transaction is active on
 * the calling path.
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
 * Suppresses the lint error for using Room classes that are restricted to library use.
 */
@SuppressLint("RestrictedApi")
public final class ActivateBookDao_Impl implements ActivateBookDao {
    /**
     * The database every adapter writes through and every transaction is opened on.
     */
    private final RoomDatabase __db;

    /**
     * Backs insert: INSERT OR REPLACE removes any row that clashes on Id or on the unique specid
     * before the new row is written.
     */
    private final EntityInsertionAdapter<EntityActivateBook> __insertionAdapterOfEntityActivateBook;

    /**
     * Backs insertAll: INSERT OR ABORT throws on a clash, and the transaction, never marked
     * successful, then discards every row of the batch.
     */
    private final EntityInsertionAdapter<EntityActivateBook> __insertionAdapterOfEntityActivateBook_1;

    private final EntityDeletionOrUpdateAdapter<EntityActivateBook> __deletionAdapterOfEntityActivateBook;

    private final EntityDeletionOrUpdateAdapter<EntityActivateBook> __updateAdapterOfEntityActivateBook;

    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public ActivateBookDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfEntityActivateBook = new EntityInsertionAdapter<EntityActivateBook>(__db) {
            @Override
            public String createQuery() {
                // An Id of 0 becomes NULL through nullif, so SQLite picks a new key. A nonzero Id
                // such as 12 is stored as given.
                return "INSERT OR REPLACE INTO `activatebook` (`Id`,`bookId`,`specid`) VALUES (nullif(?, 0),?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, EntityActivateBook value) {
                // The positions 1 to 3 must line up with the columns Id, bookId and specid named
                // in the query.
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
                // Only Id is consulted; an entity whose Id is on no row removes nothing.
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
                // OR REPLACE lets a specid that collides with another row's specid delete that
                // other row instead of aborting the update.
                return "UPDATE OR REPLACE `activatebook` SET `Id` = ?,`bookId` = ?,`specid` = ? WHERE `Id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, EntityActivateBook value) {
                stmt.bindLong(1, value.Id);
                stmt.bindLong(2, value.bookId);
                stmt.bindLong(3, value.specid);
                // The fourth parameter is the same Id, used to find the row, so the primary key
                // stays unchanged.
                stmt.bindLong(4, value.Id);
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Compiled once and shared; acquire and release must always come in pairs.
                final String _query = "DELETE FROM activatebook";
                return _query;
            }
        };
    }

    /**
     * Returns an empty list because no column needs a type converter.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.<Class<?>>emptyList();
    }

    @Override
    public void delete(final EntityActivateBook data) {
        // The adapter runs inside the transaction, and endTransaction in finally rolls it back
        // unless setTransactionSuccessful was reached.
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
        // Acquired outside the transaction and released after endTransaction in finally, so the
        // shared statement is freed even when the delete fails.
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
        // The pooled query has one argument slot and goes back to the pool in the finally block.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // bookid is an int widened to long, and bookId is not unique, so the returned row is one
        // of possibly several.
        _statement.bindLong(_argIndex, bookid);
        __db.assertNotSuspendingTransaction();
        // false means the cursor is not copied, and null means no cancellation signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Looking up indices by column name makes a schema mismatch throw instead of reading a
            // wrong value.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "Id");
            final int _cursorIndexOfBookId = CursorUtil.getColumnIndexOrThrow(_cursor, "bookId");
            final int _cursorIndexOfSpecid = CursorUtil.getColumnIndexOrThrow(_cursor, "specid");
            final EntityActivateBook _result;
            // With no matching row, null is returned rather than an empty entity.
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
        // Id is the primary key, so one row at most can match.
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
        // The unique index on specid guarantees that at most one row matches.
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
            // COUNT(*) always returns one row; the 0 branch is reached only for an empty cursor.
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
            // The id returned is that of the newly written row, even when REPLACE first deleted an
            // older row holding the same specid.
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
            // The ids come back in the same order as the entities in datas.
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
            // An entity whose Id matches no row leaves the table unchanged, without an error.
            __updateAdapterOfEntityActivateBook.handle(data);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }
}
