/*
 * Implements the record-group DAO on a Room database. Writes go through prepared insert, delete
 * and update adapters, and each write runs in its own transaction. Reads map cursor rows of the
 * recordgroup table into EntityRecordGroup objects. The find queries also attach recordfile rows
 * in three steps: collect the distinct group Ids into a LongSparseArray, fill those lists through
 * the private relationship fetcher, then walk the cursor again to pair each group with its list.
 * The LiveData variants re-run the same mapping whenever a tracked table changes, and they release
 * their pooled query only when the callable is finalized.
 */
package com.cyvolin.afpendemointernal.dao.recordgroup;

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

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public final class EntityRecordGroupDao_Impl implements EntityRecordGroupDao {
  /**
   * The database that every adapter, shared statement and query in this class runs against; all
   * transactions begin and end on it.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<EntityRecordGroup> __insertionAdapterOfEntityRecordGroup;

  private final EntityDeletionOrUpdateAdapter<EntityRecordGroup> __deletionAdapterOfEntityRecordGroup;

  private final EntityDeletionOrUpdateAdapter<EntityRecordGroup> __updateAdapterOfEntityRecordGroup;

  /**
   * A single prepared DELETE reused across deleteAll calls; each acquire must be matched by a
   * release.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public EntityRecordGroupDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfEntityRecordGroup = new EntityInsertionAdapter<EntityRecordGroup>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an Id of 0 into NULL so SQLite assigns the row id itself; any other
        // Id is inserted as given, and a duplicate one aborts the statement under OR ABORT.
        return "INSERT OR ABORT INTO `recordgroup` (`Id`,`pageRawId`,`startTimestamp`,`endTimestamp`,`name`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EntityRecordGroup value) {
        stmt.bindLong(1, value.Id);
        stmt.bindLong(2, value.pageRawId);
        stmt.bindLong(3, value.startTimestamp);
        stmt.bindLong(4, value.endTimestamp);
        // name is the only column bound with a null check, because bindString does not accept
        // null; a missing name is stored as SQL NULL.
        if (value.name == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.name);
        }
      }
    };
    this.__deletionAdapterOfEntityRecordGroup = new EntityDeletionOrUpdateAdapter<EntityRecordGroup>(__db) {
      @Override
      public String createQuery() {
        // Rows are matched by primary key alone, so only the Id of the passed object matters.
        return "DELETE FROM `recordgroup` WHERE `Id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EntityRecordGroup value) {
        stmt.bindLong(1, value.Id);
      }
    };
    this.__updateAdapterOfEntityRecordGroup = new EntityDeletionOrUpdateAdapter<EntityRecordGroup>(__db) {
      @Override
      public String createQuery() {
        // Six parameters are bound: the five columns, then the Id again for WHERE. OR REPLACE
        // resolves a constraint clash by replacing the conflicting row instead of failing.
        return "UPDATE OR REPLACE `recordgroup` SET `Id` = ?,`pageRawId` = ?,`startTimestamp` = ?,`endTimestamp` = ?,`name` = ? WHERE `Id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EntityRecordGroup value) {
        stmt.bindLong(1, value.Id);
        stmt.bindLong(2, value.pageRawId);
        stmt.bindLong(3, value.startTimestamp);
        stmt.bindLong(4, value.endTimestamp);
        if (value.name == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.name);
        }
        // Parameter 6 feeds the WHERE clause, so the row rewritten is the one whose Id equals
        // value.Id.
        stmt.bindLong(6, value.Id);
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM recordgroup";
        return _query;
      }
    };
  }

  @Override
  public Long insert(final EntityRecordGroup word) {
    // Throws if a suspending transaction is active on this thread. The insert then runs in its own
    // transaction, and the row id reported by the adapter is returned.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final Long _result = __insertionAdapterOfEntityRecordGroup.insertAndReturnId(word);
      // Without this mark, endTransaction in the finally block rolls the insert back, which is
      // also what happens when insertion throws.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> insertAll(final List<EntityRecordGroup> datas) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All rows go in under one transaction, so an abort on any row (for example a duplicate Id)
      // rolls back the whole batch. The ids come back in the order of the input list.
      final List<Long> _result = __insertionAdapterOfEntityRecordGroup.insertAndReturnIdsList(datas);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final EntityRecordGroup... tags) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Each group is deleted by Id inside one transaction; an empty array loops zero times and
      // deletes nothing.
      __deletionAdapterOfEntityRecordGroup.handleMultiple(tags);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final EntityRecordGroup word) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The row is matched by Id; if no row has that Id, nothing changes and no error is raised.
      __updateAdapterOfEntityRecordGroup.handle(word);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The pooled statement is taken before the transaction and handed back in finally after it
    // ends, so it returns to the pool even when the delete throws.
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
  public List<RecordGroupAndAllRecords> find(final long pageRawId) {
    final String _sql = "SELECT * from recordgroup where pageRawId= ? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, pageRawId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "Id");
      final int _cursorIndexOfPageRawId = CursorUtil.getColumnIndexOrThrow(_cursor, "pageRawId");
      final int _cursorIndexOfStartTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "startTimestamp");
      final int _cursorIndexOfEndTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "endTimestamp");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      // Maps each group Id to the list that will receive its recordfile rows; this first pass over
      // the cursor only creates empty lists.
      final LongSparseArray<ArrayList<EntityRecordFile>> _collectionrecords = new LongSparseArray<ArrayList<EntityRecordFile>>();
      while (_cursor.moveToNext()) {
        final long _tmpKey;
        // A row with a NULL Id gets no map entry and ends up with an empty records list in the
        // second pass.
        if (_cursor.isNull(_cursorIndexOfId)) {
          continue;
        }
        _tmpKey = _cursor.getLong(_cursorIndexOfId);
        // A list is created only when the key is absent, so a repeated Id keeps its first list and
        // the map holds one entry per distinct Id.
        ArrayList<EntityRecordFile> _tmpRecordsCollection = _collectionrecords.get(_tmpKey);
        if (_tmpRecordsCollection == null) {
          _tmpRecordsCollection = new ArrayList<EntityRecordFile>();
          _collectionrecords.put(_tmpKey, _tmpRecordsCollection);
        }
      }
      // Moves back to before the first row, so the second loop's moveToNext starts again at row 0.
      _cursor.moveToPosition(-1);
      // Every list in the map is filled with its recordfile rows before any result item is built
      // below.
      __fetchRelationshiprecordfileAscomCyvolinAfpendemointernalDaoEntityRecordFile(_collectionrecords);
      final List<RecordGroupAndAllRecords> _result = new ArrayList<RecordGroupAndAllRecords>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final RecordGroupAndAllRecords _item;
        final EntityRecordGroup _tmpGroup;
        // group stays null only when all five columns are NULL; a row with any non-NULL column
        // yields an object.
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
        } else {
          _tmpGroup = null;
        }
        ArrayList<EntityRecordFile> _tmpRecordsCollection_1;
        // The list is looked up with the same Id the first pass used as its key.
        if (! _cursor.isNull(_cursorIndexOfId)) {
          _tmpRecordsCollection_1 = _collectionrecords.get(_cursor.getLong(_cursorIndexOfId));
        } else {
          _tmpRecordsCollection_1 = null;
        }
        // Falls back to a new empty list when the Id is NULL, so records is never null.
        if (_tmpRecordsCollection_1 == null) {
          _tmpRecordsCollection_1 = new ArrayList<EntityRecordFile>();
        }
        _item = new RecordGroupAndAllRecords();
        _item.group = _tmpGroup;
        _item.records = _tmpRecordsCollection_1;
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query is returned even when mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<List<RecordGroupAndAllRecords>> findL(final long pageRawId) {
    final String _sql = "SELECT * from recordgroup where pageRawId= ? ";
    // Bound once here and then reused by every LiveData refresh below, so it is not released after
    // each run.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, pageRawId);
    // Observers refresh when either recordgroup or recordfile changes, because the result holds
    // rows from both; false means the callable is not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"recordfile","recordgroup"}, false, new Callable<List<RecordGroupAndAllRecords>>() {
      @Override
      public List<RecordGroupAndAllRecords> call() throws Exception {
        // Runs on each refresh, repeating find's two-pass mapping step for step, so a change to
        // one must be made in the other too.
        final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "Id");
          final int _cursorIndexOfPageRawId = CursorUtil.getColumnIndexOrThrow(_cursor, "pageRawId");
          final int _cursorIndexOfStartTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "startTimestamp");
          final int _cursorIndexOfEndTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "endTimestamp");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final LongSparseArray<ArrayList<EntityRecordFile>> _collectionrecords = new LongSparseArray<ArrayList<EntityRecordFile>>();
          while (_cursor.moveToNext()) {
            final long _tmpKey;
            if (_cursor.isNull(_cursorIndexOfId)) {
              continue;
            }
            _tmpKey = _cursor.getLong(_cursorIndexOfId);
            ArrayList<EntityRecordFile> _tmpRecordsCollection = _collectionrecords.get(_tmpKey);
            if (_tmpRecordsCollection == null) {
              _tmpRecordsCollection = new ArrayList<EntityRecordFile>();
              _collectionrecords.put(_tmpKey, _tmpRecordsCollection);
            }
          }
          _cursor.moveToPosition(-1);
          __fetchRelationshiprecordfileAscomCyvolinAfpendemointernalDaoEntityRecordFile(_collectionrecords);
          final List<RecordGroupAndAllRecords> _result = new ArrayList<RecordGroupAndAllRecords>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final RecordGroupAndAllRecords _item;
            final EntityRecordGroup _tmpGroup;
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
            } else {
              _tmpGroup = null;
            }
            ArrayList<EntityRecordFile> _tmpRecordsCollection_1;
            if (! _cursor.isNull(_cursorIndexOfId)) {
              _tmpRecordsCollection_1 = _collectionrecords.get(_cursor.getLong(_cursorIndexOfId));
            } else {
              _tmpRecordsCollection_1 = null;
            }
            if (_tmpRecordsCollection_1 == null) {
              _tmpRecordsCollection_1 = new ArrayList<EntityRecordFile>();
            }
            _item = new RecordGroupAndAllRecords();
            _item.group = _tmpGroup;
            _item.records = _tmpRecordsCollection_1;
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed here; the query has to survive for later refreshes.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The pooled query goes back only when this callable is garbage collected.
        _statement.release();
      }
    });
  }

  @Override
  public List<EntityRecordGroup> getAll() {
    final String _sql = "SELECT * from recordgroup";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "Id");
      final int _cursorIndexOfPageRawId = CursorUtil.getColumnIndexOrThrow(_cursor, "pageRawId");
      final int _cursorIndexOfStartTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "startTimestamp");
      final int _cursorIndexOfEndTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "endTimestamp");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      // Sized from the row count, so the list never grows while it is being filled.
      final List<EntityRecordGroup> _result = new ArrayList<EntityRecordGroup>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final EntityRecordGroup _item;
        _item = new EntityRecordGroup();
        _item.Id = _cursor.getLong(_cursorIndexOfId);
        _item.pageRawId = _cursor.getLong(_cursorIndexOfPageRawId);
        _item.startTimestamp = _cursor.getLong(_cursorIndexOfStartTimestamp);
        _item.endTimestamp = _cursor.getLong(_cursorIndexOfEndTimestamp);
        // name is the only column checked for NULL; the numeric columns are read directly with
        // getLong.
        if (_cursor.isNull(_cursorIndexOfName)) {
          _item.name = null;
        } else {
          _item.name = _cursor.getString(_cursorIndexOfName);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<List<EntityRecordGroup>> getAllL() {
    final String _sql = "SELECT * from recordgroup";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Only recordgroup is tracked, since this query reads no recordfile rows.
    return __db.getInvalidationTracker().createLiveData(new String[]{"recordgroup"}, false, new Callable<List<EntityRecordGroup>>() {
      @Override
      public List<EntityRecordGroup> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "Id");
          final int _cursorIndexOfPageRawId = CursorUtil.getColumnIndexOrThrow(_cursor, "pageRawId");
          final int _cursorIndexOfStartTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "startTimestamp");
          final int _cursorIndexOfEndTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "endTimestamp");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final List<EntityRecordGroup> _result = new ArrayList<EntityRecordGroup>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final EntityRecordGroup _item;
            _item = new EntityRecordGroup();
            _item.Id = _cursor.getLong(_cursorIndexOfId);
            _item.pageRawId = _cursor.getLong(_cursorIndexOfPageRawId);
            _item.startTimestamp = _cursor.getLong(_cursorIndexOfStartTimestamp);
            _item.endTimestamp = _cursor.getLong(_cursorIndexOfEndTimestamp);
            if (_cursor.isNull(_cursorIndexOfName)) {
              _item.name = null;
            } else {
              _item.name = _cursor.getString(_cursorIndexOfName);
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

  @Override
  public int getNumberOfRows() {
    final String _sql = "SELECT COUNT(*) from recordgroup";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // COUNT(*) with no GROUP BY yields exactly one row; the 0 branch only covers a cursor with
      // no rows.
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
   * Fills each list in _map with the recordfile rows whose groupId equals that list's key, binding
   * one parameter per key.
   */
  private void __fetchRelationshiprecordfileAscomCyvolinAfpendemointernalDaoEntityRecordFile(
      final LongSparseArray<ArrayList<EntityRecordFile>> _map) {
    // An empty map issues no query, which also avoids an IN clause with no placeholders.
    if(_map.isEmpty()) {
      return;
    }
    // Past the bind-parameter limit, the keys are copied into sub-maps of at most that size and
    // each is fetched recursively. The sub-maps hold the same list objects, so rows added there
    // land in the caller's lists. For a limit of 3 and 7 keys, the calls cover 3, 3 and 1 keys.
    if(_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      // Split the keys into chunks that fit the bind parameter limit
      LongSparseArray<ArrayList<EntityRecordFile>> _tmpInnerMap = new LongSparseArray<ArrayList<EntityRecordFile>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      final int _limit = _map.size();
      int _mapIndex = 0;
      int _tmpIndex = 0;
      while(_mapIndex < _limit) {
        // keyAt and valueAt walk the keys in ascending order, so each batch is a contiguous run of
        // keys.
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if(_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshiprecordfileAscomCyvolinAfpendemointernalDaoEntityRecordFile(_tmpInnerMap);
          _tmpInnerMap = new LongSparseArray<ArrayList<EntityRecordFile>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      // Sends the final partial batch; when the key count is an exact multiple of the limit, it is
      // 0 and the loop has already sent every batch.
      if(_tmpIndex > 0) {
        __fetchRelationshiprecordfileAscomCyvolinAfpendemointernalDaoEntityRecordFile(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `Id`,`groupId`,`page`,`subpage`,`index`,`starttimestamp`,`duration`,`name`,`path`,`bRecordDone`,`type`,`jsonIntervals` FROM `recordfile` WHERE `groupId` IN (");
    final int _inputSize = _map.size();
    // Adds one comma-separated ? per key, so the statement takes exactly _inputSize arguments.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Binds the keys in the array's order to positions 1 to _inputSize.
    for (int i = 0; i < _map.size(); i++) {
      long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // groupId is found by name; if the column is missing, the method returns and every list
      // stays empty.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "groupId");
      if(_itemKeyIndex == -1) {
        return;
      }
      // The remaining columns are read by their position in the explicit SELECT list above, so
      // reordering that list means changing these indexes too.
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
        final long _tmpKey;
        // A row with no groupId belongs to no group and is skipped.
        if (_cursor.isNull(_itemKeyIndex)) {
          continue;
        }
        _tmpKey = _cursor.getLong(_itemKeyIndex);
        final ArrayList<EntityRecordFile> _tmpRecordsCollection = _map.get(_tmpKey);
        // Rows whose groupId has no list in this map are ignored.
        if (_tmpRecordsCollection != null) {
          final EntityRecordFile _item_1;
          _item_1 = new EntityRecordFile();
          _item_1.Id = _cursor.getLong(_cursorIndexOfId);
          _item_1.groupId = _cursor.getLong(_cursorIndexOfGroupId);
          _item_1.page = _cursor.getInt(_cursorIndexOfPage);
          _item_1.subpage = _cursor.getInt(_cursorIndexOfSubpage);
          _item_1.index = _cursor.getInt(_cursorIndexOfIndex);
          _item_1.starttimestamp = _cursor.getLong(_cursorIndexOfStarttimestamp);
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
          // The stored integer maps to true for any nonzero value and to false only for 0.
          _item_1.bRecordDone = _tmp != 0;
          _item_1.type = _cursor.getInt(_cursorIndexOfType);
          if (_cursor.isNull(_cursorIndexOfJsonIntervals)) {
            _item_1.jsonIntervals = null;
          } else {
            _item_1.jsonIntervals = _cursor.getString(_cursorIndexOfJsonIntervals);
          }
          // Appends to the shared list, so the record shows up in the caller's map as well.
          _tmpRecordsCollection.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  /**
   * These queries use no type converters, so the list is always empty.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
