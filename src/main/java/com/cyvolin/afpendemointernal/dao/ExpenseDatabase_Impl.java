/*
 * Runs the ExpenseDatabase Room database over eleven SQLite tables and gives out one DAO instance
 * per DAO interface. When the helper from createOpenHelper opens the file, the RoomOpenHelper
 * delegate does three jobs. It builds the schema on a new file. On later opens it checks every
 * table's columns, foreign keys and indices against the expected shape. Each time a connection
 * opens, it turns on foreign-key enforcement. The DAO accessors create their implementations
 * lazily under this object's lock and pass this database in, so every DAO shares its connection,
 * transactions and invalidation tracker; clearAllTables empties all tables in one transaction and
 * then checkpoints and vacuums the file.
 */
package com.cyvolin.afpendemointernal.dao;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.cyvolin.afpendemointernal.dao.Book.BookDao;
import com.cyvolin.afpendemointernal.dao.Book.BookDao_Impl;
import com.cyvolin.afpendemointernal.dao.PageInfo.PageInfoDao;
import com.cyvolin.afpendemointernal.dao.PageInfo.PageInfoDao_Impl;
import com.cyvolin.afpendemointernal.dao.activatebook.ActivateBookDao;
import com.cyvolin.afpendemointernal.dao.activatebook.ActivateBookDao_Impl;
import com.cyvolin.afpendemointernal.dao.mappagetag.MapPageTagDao;
import com.cyvolin.afpendemointernal.dao.mappagetag.MapPageTagDao_Impl;
import com.cyvolin.afpendemointernal.dao.offlinepen.OfflinePenDao;
import com.cyvolin.afpendemointernal.dao.offlinepen.OfflinePenDao_Impl;
import com.cyvolin.afpendemointernal.dao.offlinesection.OfflineSectionDao;
import com.cyvolin.afpendemointernal.dao.offlinesection.OfflineSectionDao_ExpenseDatabase1_Impl;
import com.cyvolin.afpendemointernal.dao.recordgroup.EntityRecordGroupDao;
import com.cyvolin.afpendemointernal.dao.recordgroup.EntityRecordGroupDao_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Supplies the open helper, invalidation tracker, converter map and DAO instances that the Room
 * runtime asks ExpenseDatabase for. The same eleven table names appear in the tracker, create,
 * drop, validate and clear steps, and all of these lists must be changed together when a table is
 * added or renamed.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ExpenseDatabase_Impl extends ExpenseDatabase {
  // Each DAO field starts null and is set at most once by its accessor. volatile makes the write
  // done inside the synchronized block visible to threads that read the field on the unlocked fast
  // path.
  private volatile ActivateBookDao _activateBookDao;

  private volatile BookDao _bookDao;

  // Backs dotDao(); it is filled with DotDao_ExpenseDatabase1_Impl, not a class named DotDao_Impl.
  private volatile DotDao _dotDao;

  // Backs recordGroupDao(), whose method name differs from this field's name.
  private volatile EntityRecordGroupDao _entityRecordGroupDao;

  private volatile MapPageTagDao _mapPageTagDao;

  private volatile OfflinePenDao _offlinePenDao;

  // Backs offlineSectionDao(), filled with OfflineSectionDao_ExpenseDatabase1_Impl.
  private volatile OfflineSectionDao _offlineSectionDao;

  private volatile PageInfoDao _pageInfoDao;

  private volatile PageTagDao _pageTagDao;

  private volatile RecordFileDao _recordFileDao;

  private volatile WritePathDao _writePathDao;

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // No FTS shadow tables and no views are declared, so both maps stay empty and the tracker
    // watches only the plain tables named below.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Each name here is a table the tracker watches for writes. A table left out would change
    // without notifying any observer registered with the tracker.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "dot","writepath","recordfile","book","pageinfo","offlinepen","offlinesection","pagetag","mappagetag","recordgroup","activatebook");
  }

  // Uses double-checked locking: the unlocked null test serves the common case cheaply, and the
  // test is repeated under the lock. Without the repeat, two threads that both saw null could each
  // build an ActivateBookDao_Impl, and callers would hold different instances.
  @Override
  public ActivateBookDao activateBookDao() {
    if (_activateBookDao != null) {
      return _activateBookDao;
    } else {
      synchronized(this) {
        // A second check is needed because another thread may have filled the field while this one
        // waited for the lock.
        if(_activateBookDao == null) {
          _activateBookDao = new ActivateBookDao_Impl(this);
        }
        return _activateBookDao;
      }
    }
  }

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Passes 36 as the schema version. RoomOpenHelper compares the first string passed after this
    // delegate with the identity_hash that createAllTables stores in room_master_table, so those
    // two literals must stay identical or opening an existing file fails its schema check.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(36) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // dot refers to writepath before writepath is created, which SQLite accepts because
        // references are checked only when rows are written. With ON DELETE NO ACTION and foreign
        // keys enabled in onOpen, a writepath row cannot be deleted while a dot row's wId still
        // points at it. This also holds when the delete comes through the cascade from pageinfo.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `dot` (`Id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `wId` INTEGER NOT NULL, `X` INTEGER NOT NULL, `Y` INTEGER NOT NULL, `type` INTEGER NOT NULL, `page` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, `pr` INTEGER NOT NULL, FOREIGN KEY(`wId`) REFERENCES `writepath`(`Id`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
        // The composite index on (wId, Id) covers lookups of one path's dots in Id order.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_dot_wId_Id` ON `dot` (`wId`, `Id`)");
        // Deleting a pageinfo row removes its writepath rows through ON DELETE CASCADE. The column
        // named index is backquoted because INDEX is an SQL keyword. lineColor and dots are the
        // only nullable columns.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `writepath` (`pageId` INTEGER NOT NULL, `Id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `recordId` INTEGER NOT NULL, `page` INTEGER NOT NULL, `subpage` INTEGER NOT NULL, `index` INTEGER NOT NULL, `lineWidth` INTEGER NOT NULL, `lineColor` TEXT, `xStart` INTEGER NOT NULL, `yStart` INTEGER NOT NULL, `xEnd` INTEGER NOT NULL, `yEnd` INTEGER NOT NULL, `pv` INTEGER NOT NULL, `pathType` INTEGER NOT NULL, `dots` BLOB, FOREIGN KEY(`pageId`) REFERENCES `pageinfo`(`Id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_writepath_Id_page_subpage` ON `writepath` (`Id`, `page`, `subpage`)");
        // recordfile rows hang off recordgroup through groupId and are removed with their group by
        // ON DELETE CASCADE. duration is the only REAL column in the schema.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `recordfile` (`Id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `groupId` INTEGER NOT NULL, `page` INTEGER NOT NULL, `subpage` INTEGER NOT NULL, `index` INTEGER NOT NULL, `starttimestamp` INTEGER NOT NULL, `duration` REAL NOT NULL, `name` TEXT, `path` TEXT, `bRecordDone` INTEGER NOT NULL, `type` INTEGER NOT NULL, `jsonIntervals` TEXT, FOREIGN KEY(`groupId`) REFERENCES `recordgroup`(`Id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_recordfile_Id` ON `recordfile` (`Id`)");
        // book has no foreign keys, so removing a book reaches other tables only through the
        // cascades that point at it.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `book` (`Id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `type` INTEGER NOT NULL, `title` TEXT, `coverResName` TEXT, `thumbResName` TEXT, `specid` INTEGER NOT NULL)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_book_Id` ON `book` (`Id`)");
        // Deleting a book cascades to its pageinfo rows. Those deletes cascade on to the pages'
        // writepath, recordgroup and mappagetag rows, and removing a recordgroup removes its
        // recordfile rows in turn.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `pageinfo` (`Id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `bookId` INTEGER NOT NULL, `page` INTEGER NOT NULL, `subpage` INTEGER NOT NULL, `title` TEXT, `lastupdate_timestamp` INTEGER NOT NULL, `create_timestamp` INTEGER NOT NULL, `recogkeyword` TEXT, `lspecid` INTEGER NOT NULL, `cacheCntWritePath` INTEGER NOT NULL, `tagtitle` TEXT, `startupdate_timestamp` INTEGER NOT NULL, FOREIGN KEY(`bookId`) REFERENCES `book`(`Id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // The unique index allows one page row per (bookId, page, subpage). For example, a second
        // insert with bookId 3, page 5, subpage 0 raises a constraint error unless the DAO's
        // conflict strategy handles it.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_pageinfo_bookId_page_subpage` ON `pageinfo` (`bookId`, `page`, `subpage`)");
        // offlinepen is keyed by its non-null text Identifier with no autoincrement column, so it
        // holds exactly one row per Identifier.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `offlinepen` (`Identifier` TEXT NOT NULL, `onlineOffset` INTEGER NOT NULL, `lastSyncOffset` INTEGER NOT NULL, PRIMARY KEY(`Identifier`))");
        // offlinesection's Identifier is nullable and has no foreign key to offlinepen, so
        // sections are not checked against or removed with a pen row.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `offlinesection` (`Id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `Identifier` TEXT, `startOffset` INTEGER NOT NULL, `endOffset` INTEGER NOT NULL, `hexColor` INTEGER NOT NULL, `widthLevel` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `pagetag` (`Id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `tag` TEXT, `timestamp` INTEGER NOT NULL)");
        // The unique index keeps tag values distinct, but tag is nullable and SQLite treats NULLs
        // as distinct, so several rows may have a null tag.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_pagetag_tag` ON `pagetag` (`tag`)");
        // Links a pageinfo row to a pagetag row. Deleting either side removes the link through its
        // own CASCADE.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `mappagetag` (`Id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `pageRawId` INTEGER NOT NULL, `tagRawId` INTEGER NOT NULL, FOREIGN KEY(`pageRawId`) REFERENCES `pageinfo`(`Id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`tagRawId`) REFERENCES `pagetag`(`Id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // The unique (pageRawId, tagRawId) index stops the same tag from being attached to the
        // same page twice.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_mappagetag_pageRawId_tagRawId` ON `mappagetag` (`pageRawId`, `tagRawId`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `recordgroup` (`Id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `pageRawId` INTEGER NOT NULL, `startTimestamp` INTEGER NOT NULL, `endTimestamp` INTEGER NOT NULL, `name` TEXT, FOREIGN KEY(`pageRawId`) REFERENCES `pageinfo`(`Id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // This index covers finding every record group of one page, and also the child lookups
        // that the pageinfo cascade does.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_recordgroup_pageRawId` ON `recordgroup` (`pageRawId`)");
        // bookId is a plain integer with no foreign key, so deleting a book leaves activatebook
        // rows untouched.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `activatebook` (`Id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `bookId` INTEGER NOT NULL, `specid` INTEGER NOT NULL)");
        // The unique specid index allows at most one activatebook row per specid.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_activatebook_specid` ON `activatebook` (`specid`)");
        // room_master_table is Room's bookkeeping table. The single row written next holds the
        // identity string that later opens compare against.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '8091bd3a07dca5068f7b91369a42268f')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `dot`");
        _db.execSQL("DROP TABLE IF EXISTS `writepath`");
        _db.execSQL("DROP TABLE IF EXISTS `recordfile`");
        _db.execSQL("DROP TABLE IF EXISTS `book`");
        _db.execSQL("DROP TABLE IF EXISTS `pageinfo`");
        _db.execSQL("DROP TABLE IF EXISTS `offlinepen`");
        _db.execSQL("DROP TABLE IF EXISTS `offlinesection`");
        _db.execSQL("DROP TABLE IF EXISTS `pagetag`");
        _db.execSQL("DROP TABLE IF EXISTS `mappagetag`");
        _db.execSQL("DROP TABLE IF EXISTS `recordgroup`");
        _db.execSQL("DROP TABLE IF EXISTS `activatebook`");
        // mCallbacks is null when no callbacks were added on the builder. Each registered callback
        // is told after every table is gone.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is set first so that the tracker setup and the callbacks below already see an
        // open database through this object.
        mDatabase = _db;
        _db.execSQL("PRAGMA foreign_keys = ON");
        // The tracker needs the open database to set up the bookkeeping it uses to record which of
        // the tables listed in createInvalidationTracker have changed.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Removes any FTS sync triggers before migrations run. This schema declares no FTS tables,
        // so nothing of its own is affected.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // The initial capacity equals the column count (8). The Column arguments are name, type
        // affinity, NOT NULL flag, position in the primary key (1 for Id, 0 for every other
        // column) and default value.
        final HashMap<String, TableInfo.Column> _columnsDot = new HashMap<String, TableInfo.Column>(8);
        _columnsDot.put("Id", new TableInfo.Column("Id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDot.put("wId", new TableInfo.Column("wId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDot.put("X", new TableInfo.Column("X", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDot.put("Y", new TableInfo.Column("Y", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDot.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDot.put("page", new TableInfo.Column("page", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDot.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDot.put("pr", new TableInfo.Column("pr", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDot = new HashSet<TableInfo.ForeignKey>(1);
        // The ForeignKey arguments are referenced table, ON DELETE action, ON UPDATE action, local
        // columns and referenced columns. Both actions here are NO ACTION, matching the CREATE
        // statement.
        _foreignKeysDot.add(new TableInfo.ForeignKey("writepath", "NO ACTION", "NO ACTION", Arrays.asList("wId"), Arrays.asList("Id")));
        final HashSet<TableInfo.Index> _indicesDot = new HashSet<TableInfo.Index>(1);
        // The Index arguments are name, unique flag, columns in order and sort order per column.
        // The order of wId, Id must match the created index.
        _indicesDot.add(new TableInfo.Index("index_dot_wId_Id", false, Arrays.asList("wId", "Id"), Arrays.asList("ASC", "ASC")));
        final TableInfo _infoDot = new TableInfo("dot", _columnsDot, _foreignKeysDot, _indicesDot);
        // TableInfo.read takes the columns, foreign keys and indices that the file actually has
        // for dot.
        final TableInfo _existingDot = TableInfo.read(_db, "dot");
        // Any difference in a column's type, nullability or key position, or in a foreign key or
        // index, makes the two TableInfo values unequal. The message places the expected shape
        // above the shape found.
        if (! _infoDot.equals(_existingDot)) {
          return new RoomOpenHelper.ValidationResult(false, "dot(com.cyvolin.afpendemointernal.dao.EntityDot).\n"
                  + " Expected:\n" + _infoDot + "\n"
                  + " Found:\n" + _existingDot);
        }
        final HashMap<String, TableInfo.Column> _columnsWritepath = new HashMap<String, TableInfo.Column>(15);
        _columnsWritepath.put("pageId", new TableInfo.Column("pageId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWritepath.put("Id", new TableInfo.Column("Id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWritepath.put("recordId", new TableInfo.Column("recordId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWritepath.put("page", new TableInfo.Column("page", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWritepath.put("subpage", new TableInfo.Column("subpage", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWritepath.put("index", new TableInfo.Column("index", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWritepath.put("lineWidth", new TableInfo.Column("lineWidth", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // lineColor is the first nullable column met here (notNull false), matching the TEXT
        // column created without NOT NULL.
        _columnsWritepath.put("lineColor", new TableInfo.Column("lineColor", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWritepath.put("xStart", new TableInfo.Column("xStart", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWritepath.put("yStart", new TableInfo.Column("yStart", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWritepath.put("xEnd", new TableInfo.Column("xEnd", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWritepath.put("yEnd", new TableInfo.Column("yEnd", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWritepath.put("pv", new TableInfo.Column("pv", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWritepath.put("pathType", new TableInfo.Column("pathType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWritepath.put("dots", new TableInfo.Column("dots", "BLOB", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysWritepath = new HashSet<TableInfo.ForeignKey>(1);
        // The second argument is CASCADE because it is the ON DELETE action. The SQL reads ON
        // UPDATE NO ACTION ON DELETE CASCADE, so the two actions appear in reverse order there.
        _foreignKeysWritepath.add(new TableInfo.ForeignKey("pageinfo", "CASCADE", "NO ACTION", Arrays.asList("pageId"), Arrays.asList("Id")));
        final HashSet<TableInfo.Index> _indicesWritepath = new HashSet<TableInfo.Index>(1);
        _indicesWritepath.add(new TableInfo.Index("index_writepath_Id_page_subpage", false, Arrays.asList("Id", "page", "subpage"), Arrays.asList("ASC", "ASC", "ASC")));
        final TableInfo _infoWritepath = new TableInfo("writepath", _columnsWritepath, _foreignKeysWritepath, _indicesWritepath);
        final TableInfo _existingWritepath = TableInfo.read(_db, "writepath");
        if (! _infoWritepath.equals(_existingWritepath)) {
          return new RoomOpenHelper.ValidationResult(false, "writepath(com.cyvolin.afpendemointernal.dao.EntityWritePath).\n"
                  + " Expected:\n" + _infoWritepath + "\n"
                  + " Found:\n" + _existingWritepath);
        }
        final HashMap<String, TableInfo.Column> _columnsRecordfile = new HashMap<String, TableInfo.Column>(12);
        _columnsRecordfile.put("Id", new TableInfo.Column("Id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecordfile.put("groupId", new TableInfo.Column("groupId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecordfile.put("page", new TableInfo.Column("page", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecordfile.put("subpage", new TableInfo.Column("subpage", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecordfile.put("index", new TableInfo.Column("index", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecordfile.put("starttimestamp", new TableInfo.Column("starttimestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // duration is checked with REAL affinity; the file must have it declared REAL to pass.
        _columnsRecordfile.put("duration", new TableInfo.Column("duration", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecordfile.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecordfile.put("path", new TableInfo.Column("path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecordfile.put("bRecordDone", new TableInfo.Column("bRecordDone", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecordfile.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecordfile.put("jsonIntervals", new TableInfo.Column("jsonIntervals", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRecordfile = new HashSet<TableInfo.ForeignKey>(1);
        // Matches the ON DELETE CASCADE from recordfile.groupId to recordgroup.Id.
        _foreignKeysRecordfile.add(new TableInfo.ForeignKey("recordgroup", "CASCADE", "NO ACTION", Arrays.asList("groupId"), Arrays.asList("Id")));
        final HashSet<TableInfo.Index> _indicesRecordfile = new HashSet<TableInfo.Index>(1);
        _indicesRecordfile.add(new TableInfo.Index("index_recordfile_Id", false, Arrays.asList("Id"), Arrays.asList("ASC")));
        final TableInfo _infoRecordfile = new TableInfo("recordfile", _columnsRecordfile, _foreignKeysRecordfile, _indicesRecordfile);
        final TableInfo _existingRecordfile = TableInfo.read(_db, "recordfile");
        if (! _infoRecordfile.equals(_existingRecordfile)) {
          return new RoomOpenHelper.ValidationResult(false, "recordfile(com.cyvolin.afpendemointernal.dao.EntityRecordFile).\n"
                  + " Expected:\n" + _infoRecordfile + "\n"
                  + " Found:\n" + _existingRecordfile);
        }
        final HashMap<String, TableInfo.Column> _columnsBook = new HashMap<String, TableInfo.Column>(6);
        _columnsBook.put("Id", new TableInfo.Column("Id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBook.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBook.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBook.put("coverResName", new TableInfo.Column("coverResName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBook.put("thumbResName", new TableInfo.Column("thumbResName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBook.put("specid", new TableInfo.Column("specid", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // book has no foreign keys, so its expected set is empty and a file that had gained one
        // would fail here.
        final HashSet<TableInfo.ForeignKey> _foreignKeysBook = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBook = new HashSet<TableInfo.Index>(1);
        _indicesBook.add(new TableInfo.Index("index_book_Id", false, Arrays.asList("Id"), Arrays.asList("ASC")));
        final TableInfo _infoBook = new TableInfo("book", _columnsBook, _foreignKeysBook, _indicesBook);
        final TableInfo _existingBook = TableInfo.read(_db, "book");
        if (! _infoBook.equals(_existingBook)) {
          return new RoomOpenHelper.ValidationResult(false, "book(com.cyvolin.afpendemointernal.dao.Book.EntityBook).\n"
                  + " Expected:\n" + _infoBook + "\n"
                  + " Found:\n" + _existingBook);
        }
        final HashMap<String, TableInfo.Column> _columnsPageinfo = new HashMap<String, TableInfo.Column>(12);
        _columnsPageinfo.put("Id", new TableInfo.Column("Id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPageinfo.put("bookId", new TableInfo.Column("bookId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPageinfo.put("page", new TableInfo.Column("page", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPageinfo.put("subpage", new TableInfo.Column("subpage", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPageinfo.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPageinfo.put("lastupdate_timestamp", new TableInfo.Column("lastupdate_timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPageinfo.put("create_timestamp", new TableInfo.Column("create_timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPageinfo.put("recogkeyword", new TableInfo.Column("recogkeyword", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPageinfo.put("lspecid", new TableInfo.Column("lspecid", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPageinfo.put("cacheCntWritePath", new TableInfo.Column("cacheCntWritePath", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPageinfo.put("tagtitle", new TableInfo.Column("tagtitle", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPageinfo.put("startupdate_timestamp", new TableInfo.Column("startupdate_timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPageinfo = new HashSet<TableInfo.ForeignKey>(1);
        // Matches the cascade from pageinfo.bookId to book.Id that drives the book-level delete
        // chain.
        _foreignKeysPageinfo.add(new TableInfo.ForeignKey("book", "CASCADE", "NO ACTION", Arrays.asList("bookId"), Arrays.asList("Id")));
        final HashSet<TableInfo.Index> _indicesPageinfo = new HashSet<TableInfo.Index>(1);
        // The unique flag is true here. A non-unique index of the same name and columns in the
        // file would therefore count as a mismatch.
        _indicesPageinfo.add(new TableInfo.Index("index_pageinfo_bookId_page_subpage", true, Arrays.asList("bookId", "page", "subpage"), Arrays.asList("ASC", "ASC", "ASC")));
        final TableInfo _infoPageinfo = new TableInfo("pageinfo", _columnsPageinfo, _foreignKeysPageinfo, _indicesPageinfo);
        final TableInfo _existingPageinfo = TableInfo.read(_db, "pageinfo");
        if (! _infoPageinfo.equals(_existingPageinfo)) {
          return new RoomOpenHelper.ValidationResult(false, "pageinfo(com.cyvolin.afpendemointernal.dao.PageInfo.EntityPageInfo).\n"
                  + " Expected:\n" + _infoPageinfo + "\n"
                  + " Found:\n" + _existingPageinfo);
        }
        final HashMap<String, TableInfo.Column> _columnsOfflinepen = new HashMap<String, TableInfo.Column>(3);
        // The primary key of offlinepen is the TEXT column Identifier at position 1, not an
        // integer Id.
        _columnsOfflinepen.put("Identifier", new TableInfo.Column("Identifier", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfflinepen.put("onlineOffset", new TableInfo.Column("onlineOffset", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfflinepen.put("lastSyncOffset", new TableInfo.Column("lastSyncOffset", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysOfflinepen = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesOfflinepen = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoOfflinepen = new TableInfo("offlinepen", _columnsOfflinepen, _foreignKeysOfflinepen, _indicesOfflinepen);
        final TableInfo _existingOfflinepen = TableInfo.read(_db, "offlinepen");
        if (! _infoOfflinepen.equals(_existingOfflinepen)) {
          return new RoomOpenHelper.ValidationResult(false, "offlinepen(com.cyvolin.afpendemointernal.dao.offlinepen.EntityOfflinePen).\n"
                  + " Expected:\n" + _infoOfflinepen + "\n"
                  + " Found:\n" + _existingOfflinepen);
        }
        final HashMap<String, TableInfo.Column> _columnsOfflinesection = new HashMap<String, TableInfo.Column>(6);
        _columnsOfflinesection.put("Id", new TableInfo.Column("Id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        // Identifier is expected nullable here, unlike the NOT NULL Identifier of offlinepen.
        _columnsOfflinesection.put("Identifier", new TableInfo.Column("Identifier", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfflinesection.put("startOffset", new TableInfo.Column("startOffset", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfflinesection.put("endOffset", new TableInfo.Column("endOffset", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfflinesection.put("hexColor", new TableInfo.Column("hexColor", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfflinesection.put("widthLevel", new TableInfo.Column("widthLevel", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysOfflinesection = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesOfflinesection = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoOfflinesection = new TableInfo("offlinesection", _columnsOfflinesection, _foreignKeysOfflinesection, _indicesOfflinesection);
        final TableInfo _existingOfflinesection = TableInfo.read(_db, "offlinesection");
        if (! _infoOfflinesection.equals(_existingOfflinesection)) {
          return new RoomOpenHelper.ValidationResult(false, "offlinesection(com.cyvolin.afpendemointernal.dao.offlinesection.EntityOfflineSection).\n"
                  + " Expected:\n" + _infoOfflinesection + "\n"
                  + " Found:\n" + _existingOfflinesection);
        }
        final HashMap<String, TableInfo.Column> _columnsPagetag = new HashMap<String, TableInfo.Column>(3);
        _columnsPagetag.put("Id", new TableInfo.Column("Id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        // tag is expected nullable even though it carries the unique index checked below.
        _columnsPagetag.put("tag", new TableInfo.Column("tag", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPagetag.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPagetag = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPagetag = new HashSet<TableInfo.Index>(1);
        _indicesPagetag.add(new TableInfo.Index("index_pagetag_tag", true, Arrays.asList("tag"), Arrays.asList("ASC")));
        final TableInfo _infoPagetag = new TableInfo("pagetag", _columnsPagetag, _foreignKeysPagetag, _indicesPagetag);
        final TableInfo _existingPagetag = TableInfo.read(_db, "pagetag");
        if (! _infoPagetag.equals(_existingPagetag)) {
          return new RoomOpenHelper.ValidationResult(false, "pagetag(com.cyvolin.afpendemointernal.dao.EntityPageTag).\n"
                  + " Expected:\n" + _infoPagetag + "\n"
                  + " Found:\n" + _existingPagetag);
        }
        final HashMap<String, TableInfo.Column> _columnsMappagetag = new HashMap<String, TableInfo.Column>(3);
        _columnsMappagetag.put("Id", new TableInfo.Column("Id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMappagetag.put("pageRawId", new TableInfo.Column("pageRawId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMappagetag.put("tagRawId", new TableInfo.Column("tagRawId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Capacity 2 because mappagetag is the only table with two foreign keys, one to each side
        // of the link.
        final HashSet<TableInfo.ForeignKey> _foreignKeysMappagetag = new HashSet<TableInfo.ForeignKey>(2);
        _foreignKeysMappagetag.add(new TableInfo.ForeignKey("pageinfo", "CASCADE", "NO ACTION", Arrays.asList("pageRawId"), Arrays.asList("Id")));
        _foreignKeysMappagetag.add(new TableInfo.ForeignKey("pagetag", "CASCADE", "NO ACTION", Arrays.asList("tagRawId"), Arrays.asList("Id")));
        final HashSet<TableInfo.Index> _indicesMappagetag = new HashSet<TableInfo.Index>(1);
        _indicesMappagetag.add(new TableInfo.Index("index_mappagetag_pageRawId_tagRawId", true, Arrays.asList("pageRawId", "tagRawId"), Arrays.asList("ASC", "ASC")));
        final TableInfo _infoMappagetag = new TableInfo("mappagetag", _columnsMappagetag, _foreignKeysMappagetag, _indicesMappagetag);
        final TableInfo _existingMappagetag = TableInfo.read(_db, "mappagetag");
        if (! _infoMappagetag.equals(_existingMappagetag)) {
          return new RoomOpenHelper.ValidationResult(false, "mappagetag(com.cyvolin.afpendemointernal.dao.mappagetag.EntityMapPageTag).\n"
                  + " Expected:\n" + _infoMappagetag + "\n"
                  + " Found:\n" + _existingMappagetag);
        }
        final HashMap<String, TableInfo.Column> _columnsRecordgroup = new HashMap<String, TableInfo.Column>(5);
        _columnsRecordgroup.put("Id", new TableInfo.Column("Id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecordgroup.put("pageRawId", new TableInfo.Column("pageRawId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecordgroup.put("startTimestamp", new TableInfo.Column("startTimestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecordgroup.put("endTimestamp", new TableInfo.Column("endTimestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecordgroup.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRecordgroup = new HashSet<TableInfo.ForeignKey>(1);
        // Matches the cascade from recordgroup.pageRawId to pageinfo.Id.
        _foreignKeysRecordgroup.add(new TableInfo.ForeignKey("pageinfo", "CASCADE", "NO ACTION", Arrays.asList("pageRawId"), Arrays.asList("Id")));
        final HashSet<TableInfo.Index> _indicesRecordgroup = new HashSet<TableInfo.Index>(1);
        _indicesRecordgroup.add(new TableInfo.Index("index_recordgroup_pageRawId", false, Arrays.asList("pageRawId"), Arrays.asList("ASC")));
        final TableInfo _infoRecordgroup = new TableInfo("recordgroup", _columnsRecordgroup, _foreignKeysRecordgroup, _indicesRecordgroup);
        final TableInfo _existingRecordgroup = TableInfo.read(_db, "recordgroup");
        if (! _infoRecordgroup.equals(_existingRecordgroup)) {
          return new RoomOpenHelper.ValidationResult(false, "recordgroup(com.cyvolin.afpendemointernal.dao.recordgroup.EntityRecordGroup).\n"
                  + " Expected:\n" + _infoRecordgroup + "\n"
                  + " Found:\n" + _existingRecordgroup);
        }
        final HashMap<String, TableInfo.Column> _columnsActivatebook = new HashMap<String, TableInfo.Column>(3);
        _columnsActivatebook.put("Id", new TableInfo.Column("Id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivatebook.put("bookId", new TableInfo.Column("bookId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivatebook.put("specid", new TableInfo.Column("specid", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysActivatebook = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesActivatebook = new HashSet<TableInfo.Index>(1);
        // The unique flag must be true to match the one-row-per-specid index.
        _indicesActivatebook.add(new TableInfo.Index("index_activatebook_specid", true, Arrays.asList("specid"), Arrays.asList("ASC")));
        final TableInfo _infoActivatebook = new TableInfo("activatebook", _columnsActivatebook, _foreignKeysActivatebook, _indicesActivatebook);
        final TableInfo _existingActivatebook = TableInfo.read(_db, "activatebook");
        if (! _infoActivatebook.equals(_existingActivatebook)) {
          return new RoomOpenHelper.ValidationResult(false, "activatebook(com.cyvolin.afpendemointernal.dao.activatebook.EntityActivateBook).\n"
                  + " Expected:\n" + _infoActivatebook + "\n"
                  + " Found:\n" + _existingActivatebook);
        }
        // Reached only after all eleven tables matched; a null message goes with a valid result.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "8091bd3a07dca5068f7b91369a42268f", "a4e363a9e374e25b8f74cb2648fdf1d1");
    // Uses the database file name from the builder configuration. A null name, as an in-memory
    // builder gives, makes the helper open a database held in memory.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory from the configuration decides which SQLite binding is used. The callback built
    // above is what brings the create, validate and open steps to it.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public BookDao bookDao() {
    // Same lazy single-instance pattern as activateBookDao, guarded by the same lock on this
    // object.
    if (_bookDao != null) {
      return _bookDao;
    } else {
      synchronized(this) {
        if(_bookDao == null) {
          _bookDao = new BookDao_Impl(this);
        }
        return _bookDao;
      }
    }
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, since the deletes, checkpoint and VACUUM below block
    // on disk work.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The transaction is started through Room, not directly on _db, so Room's own transaction
      // handling applies to the deletes.
      super.beginTransaction();
      _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      // dot goes first. Even so, the later deletes of book, pageinfo and recordgroup would also
      // cascade into their child tables.
      _db.execSQL("DELETE FROM `dot`");
      _db.execSQL("DELETE FROM `writepath`");
      _db.execSQL("DELETE FROM `recordfile`");
      _db.execSQL("DELETE FROM `book`");
      _db.execSQL("DELETE FROM `pageinfo`");
      _db.execSQL("DELETE FROM `offlinepen`");
      _db.execSQL("DELETE FROM `offlinesection`");
      _db.execSQL("DELETE FROM `pagetag`");
      _db.execSQL("DELETE FROM `mappagetag`");
      _db.execSQL("DELETE FROM `recordgroup`");
      _db.execSQL("DELETE FROM `activatebook`");
      // Reached only if every DELETE succeeded. An exception skips it, so endTransaction rolls
      // back and no table is left half emptied.
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped when the caller had an outer
      // transaction still open. That case leaves the file unshrunk but the rows deleted.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public DotDao dotDao() {
    // Same lazy single-instance pattern, building the DotDao_ExpenseDatabase1_Impl class.
    if (_dotDao != null) {
      return _dotDao;
    } else {
      synchronized(this) {
        if(_dotDao == null) {
          _dotDao = new DotDao_ExpenseDatabase1_Impl(this);
        }
        return _dotDao;
      }
    }
  }

  // Maps each DAO interface to the converter classes its implementation says it needs, so Room can
  // check at build time that those converters were supplied. The map has one entry per DAO
  // accessor in this class.
  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(OfflineSectionDao.class, OfflineSectionDao_ExpenseDatabase1_Impl.getRequiredConverters());
    _typeConvertersMap.put(OfflinePenDao.class, OfflinePenDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(BookDao.class, BookDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(DotDao.class, DotDao_ExpenseDatabase1_Impl.getRequiredConverters());
    _typeConvertersMap.put(PageInfoDao.class, PageInfoDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(WritePathDao.class, WritePathDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(RecordFileDao.class, RecordFileDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(PageTagDao.class, PageTagDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(MapPageTagDao.class, MapPageTagDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(EntityRecordGroupDao.class, EntityRecordGroupDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ActivateBookDao.class, ActivateBookDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @NonNull
  @Override
  public List<Migration> getAutoMigrations(
      @NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    // No automatic migrations are declared. Moving an existing file from an older version needs
    // migrations added on the builder or a destructive fallback, which goes through dropAllTables.
    return Arrays.asList();
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // No auto-migration spec classes are required, matching the empty list above.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public MapPageTagDao mapPageTagDao() {
    // Same lazy single-instance pattern as the other accessors.
    if (_mapPageTagDao != null) {
      return _mapPageTagDao;
    } else {
      synchronized(this) {
        if(_mapPageTagDao == null) {
          _mapPageTagDao = new MapPageTagDao_Impl(this);
        }
        return _mapPageTagDao;
      }
    }
  }

  @Override
  public OfflinePenDao offlinePenDao() {
    // Same lazy single-instance pattern; the instance reads and writes the offlinepen table keyed
    // by Identifier.
    if (_offlinePenDao != null) {
      return _offlinePenDao;
    } else {
      synchronized(this) {
        if(_offlinePenDao == null) {
          _offlinePenDao = new OfflinePenDao_Impl(this);
        }
        return _offlinePenDao;
      }
    }
  }

  @Override
  public OfflineSectionDao offlineSectionDao() {
    // Same lazy single-instance pattern, building the OfflineSectionDao_ExpenseDatabase1_Impl
    // class.
    if (_offlineSectionDao != null) {
      return _offlineSectionDao;
    } else {
      synchronized(this) {
        if(_offlineSectionDao == null) {
          _offlineSectionDao = new OfflineSectionDao_ExpenseDatabase1_Impl(this);
        }
        return _offlineSectionDao;
      }
    }
  }

  @Override
  public PageInfoDao pageInfoDao() {
    // Same lazy single-instance pattern; all callers share the one PageInfoDao_Impl created here.
    if (_pageInfoDao != null) {
      return _pageInfoDao;
    } else {
      synchronized(this) {
        if(_pageInfoDao == null) {
          _pageInfoDao = new PageInfoDao_Impl(this);
        }
        return _pageInfoDao;
      }
    }
  }

  @Override
  public PageTagDao pageTagDao() {
    // Same lazy single-instance pattern for PageTagDao_Impl.
    if (_pageTagDao != null) {
      return _pageTagDao;
    } else {
      synchronized(this) {
        if(_pageTagDao == null) {
          _pageTagDao = new PageTagDao_Impl(this);
        }
        return _pageTagDao;
      }
    }
  }

  @Override
  public RecordFileDao recordFileDao() {
    // Same lazy single-instance pattern for RecordFileDao_Impl.
    if (_recordFileDao != null) {
      return _recordFileDao;
    } else {
      synchronized(this) {
        if(_recordFileDao == null) {
          _recordFileDao = new RecordFileDao_Impl(this);
        }
        return _recordFileDao;
      }
    }
  }

  @Override
  public EntityRecordGroupDao recordGroupDao() {
    // Stores into _entityRecordGroupDao even though the method is named recordGroupDao.
    if (_entityRecordGroupDao != null) {
      return _entityRecordGroupDao;
    } else {
      synchronized(this) {
        if(_entityRecordGroupDao == null) {
          _entityRecordGroupDao = new EntityRecordGroupDao_Impl(this);
        }
        return _entityRecordGroupDao;
      }
    }
  }

  @Override
  public WritePathDao writePathDao() {
    // Same lazy single-instance pattern for WritePathDao_Impl, the last of the eleven DAO
    // accessors.
    if (_writePathDao != null) {
      return _writePathDao;
    } else {
      synchronized(this) {
        if(_writePathDao == null) {
          _writePathDao = new WritePathDao_Impl(this);
        }
        return _writePathDao;
      }
    }
  }
}
