/*
 * Builds and opens the Room-managed SQLite database behind ExpenseDatabase1, and hands out its
 * eleven DAO objects. createOpenHelper wires a RoomOpenHelper delegate that creates the eleven
 * tables with their indices and foreign keys, drops them on a destructive migration, and checks
 * the on-disk schema against the expected one. On every open it turns foreign keys on and starts
 * the invalidation tracker, which createInvalidationTracker sets to watch the same eleven tables.
 * clearAllTables empties every table in one transaction. Each DAO accessor builds its
 * implementation once, on first call, and then returns that same instance.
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
 * Concrete subclass of ExpenseDatabase1; every abstract hook of the Room database base class it
 * relies on is implemented below.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ExpenseDatabase1_Impl extends ExpenseDatabase1 {
  // Cached DAO instance, null until dotDao() first runs. It is volatile so that the unlocked read
  // in the accessor sees a fully built object once another thread has published it. The ten fields
  // below follow the same rule for their own accessors.
  private volatile DotDao _dotDao;

  private volatile WritePathDao _writePathDao;

  private volatile RecordFileDao _recordFileDao;

  private volatile BookDao _bookDao;

  private volatile PageInfoDao _pageInfoDao;

  private volatile OfflinePenDao _offlinePenDao;

  // The implementation class built for this field is OfflineSectionDao_ExpenseDatabase1_Impl, not
  // an _Impl-named class. The same holds for _dotDao.
  private volatile OfflineSectionDao _offlineSectionDao;

  private volatile PageTagDao _pageTagDao;

  private volatile MapPageTagDao _mapPageTagDao;

  private volatile EntityRecordGroupDao _entityRecordGroupDao;

  private volatile ActivateBookDao _activateBookDao;

  // Room calls this once, while the database object is being built. It returns the helper that
  // actually opens the file. All schema work (create, drop, migrate and validate) is routed
  // through the RoomOpenHelper callback built here.
  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull DatabaseConfiguration config) {
    // Schema version 35 is compared with the version stored in the database file. On a fresh file
    // createAllTables and then onCreate run. On an older version the migrations from the
    // configuration run; if none apply and destructive fallback is allowed, dropAllTables and then
    // createAllTables run instead.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(35) {
      // Runs only on a database that has no schema yet. The IF NOT EXISTS clauses make a repeated
      // run harmless. `dot` is created before the `writepath` table it references; SQLite accepts
      // this because foreign keys are checked when rows change, not when tables are created.
      @Override
      public void createAllTables(@NonNull SupportSQLiteDatabase db) {
        // Each dot row must point at an existing writepath Id once foreign keys are on. ON DELETE
        // NO ACTION means a writepath row that still has dot rows cannot be deleted, whether
        // directly or through a cascade. The (wId, Id) index serves lookups of all dots of one
        // path.
        db.execSQL("CREATE TABLE IF NOT EXISTS `dot` (`Id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `wId` INTEGER NOT NULL, `X` INTEGER NOT NULL, `Y` INTEGER NOT NULL, `type` INTEGER NOT NULL, `page` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, `pr` INTEGER NOT NULL, FOREIGN KEY(`wId`) REFERENCES `writepath`(`Id`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_dot_wId_Id` ON `dot` (`wId`, `Id`)");
        // Deleting a pageinfo row cascades to its writepath rows. lineColor and dots are the only
        // nullable columns in this table. `index` is a SQL keyword, so the backquotes around it
        // are required.
        db.execSQL("CREATE TABLE IF NOT EXISTS `writepath` (`pageId` INTEGER NOT NULL, `Id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `recordId` INTEGER NOT NULL, `page` INTEGER NOT NULL, `subpage` INTEGER NOT NULL, `index` INTEGER NOT NULL, `lineWidth` INTEGER NOT NULL, `lineColor` TEXT, `xStart` INTEGER NOT NULL, `yStart` INTEGER NOT NULL, `xEnd` INTEGER NOT NULL, `yEnd` INTEGER NOT NULL, `pv` INTEGER NOT NULL, `pathType` INTEGER NOT NULL, `dots` BLOB, FOREIGN KEY(`pageId`) REFERENCES `pageinfo`(`Id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_writepath_Id_page_subpage` ON `writepath` (`Id`, `page`, `subpage`)");
        // recordfile rows cascade from recordgroup, which cascades from pageinfo, which cascades
        // from book. Deleting one book can therefore remove its pages, their record groups and
        // those groups' record files in a single statement. duration is the only REAL column in
        // the schema.
        db.execSQL("CREATE TABLE IF NOT EXISTS `recordfile` (`Id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `groupId` INTEGER NOT NULL, `page` INTEGER NOT NULL, `subpage` INTEGER NOT NULL, `index` INTEGER NOT NULL, `starttimestamp` INTEGER NOT NULL, `duration` REAL NOT NULL, `name` TEXT, `path` TEXT, `bRecordDone` INTEGER NOT NULL, `type` INTEGER NOT NULL, `jsonIntervals` TEXT, FOREIGN KEY(`groupId`) REFERENCES `recordgroup`(`Id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_recordfile_Id` ON `recordfile` (`Id`)");
        // book has no foreign keys. It is the root of the pageinfo cascade chain.
        db.execSQL("CREATE TABLE IF NOT EXISTS `book` (`Id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `type` INTEGER NOT NULL, `title` TEXT, `coverResName` TEXT, `thumbResName` TEXT, `specid` INTEGER NOT NULL)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_book_Id` ON `book` (`Id`)");
        // The unique index allows only one pageinfo row per (bookId, page, subpage). For example,
        // a second row for book 3, page 10, subpage 0 violates it, and what happens then depends
        // on the inserting DAO's conflict strategy.
        db.execSQL("CREATE TABLE IF NOT EXISTS `pageinfo` (`Id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `bookId` INTEGER NOT NULL, `page` INTEGER NOT NULL, `subpage` INTEGER NOT NULL, `title` TEXT, `lastupdate_timestamp` INTEGER NOT NULL, `create_timestamp` INTEGER NOT NULL, `recogkeyword` TEXT, `lspecid` INTEGER NOT NULL, `cacheCntWritePath` INTEGER NOT NULL, `tagtitle` TEXT, `startupdate_timestamp` INTEGER NOT NULL, FOREIGN KEY(`bookId`) REFERENCES `book`(`Id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_pageinfo_bookId_page_subpage` ON `pageinfo` (`bookId`, `page`, `subpage`)");
        // Keyed by the TEXT Identifier rather than an autoincrement integer, so a table holds at
        // most one row per identifier.
        db.execSQL("CREATE TABLE IF NOT EXISTS `offlinepen` (`Identifier` TEXT NOT NULL, `onlineOffset` INTEGER NOT NULL, `lastSyncOffset` INTEGER NOT NULL, PRIMARY KEY(`Identifier`))");
        // Identifier here is nullable and has no foreign key to offlinepen. Rows are linked to a
        // pen only by matching text, and the database does not enforce that link.
        db.execSQL("CREATE TABLE IF NOT EXISTS `offlinesection` (`Id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `Identifier` TEXT, `startOffset` INTEGER NOT NULL, `endOffset` INTEGER NOT NULL, `hexColor` INTEGER NOT NULL, `widthLevel` INTEGER NOT NULL)");
        // Unique tag text. SQLite unique indexes treat NULLs as distinct, so several rows with a
        // NULL tag can still coexist.
        db.execSQL("CREATE TABLE IF NOT EXISTS `pagetag` (`Id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `tag` TEXT, `timestamp` INTEGER NOT NULL)");
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_pagetag_tag` ON `pagetag` (`tag`)");
        // Join table between pages and tags. A row disappears when either its page or its tag is
        // deleted, because both keys cascade.
        db.execSQL("CREATE TABLE IF NOT EXISTS `mappagetag` (`Id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `pageRawId` INTEGER NOT NULL, `tagRawId` INTEGER NOT NULL, FOREIGN KEY(`pageRawId`) REFERENCES `pageinfo`(`Id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`tagRawId`) REFERENCES `pagetag`(`Id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // The unique (pageRawId, tagRawId) pair stops the same tag from being attached to the same
        // page twice.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_mappagetag_pageRawId_tagRawId` ON `mappagetag` (`pageRawId`, `tagRawId`)");
        // Record groups belong to a pageinfo row and are removed with it. The index on pageRawId
        // keeps per-page lookups and cascade deletes from scanning the whole table.
        db.execSQL("CREATE TABLE IF NOT EXISTS `recordgroup` (`Id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `pageRawId` INTEGER NOT NULL, `startTimestamp` INTEGER NOT NULL, `endTimestamp` INTEGER NOT NULL, `name` TEXT, FOREIGN KEY(`pageRawId`) REFERENCES `pageinfo`(`Id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_recordgroup_pageRawId` ON `recordgroup` (`pageRawId`)");
        // bookId carries no foreign key, so deleting a book does not touch activatebook rows. The
        // unique specid index allows one row per specid.
        db.execSQL("CREATE TABLE IF NOT EXISTS `activatebook` (`Id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `bookId` INTEGER NOT NULL, `specid` INTEGER NOT NULL)");
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_activatebook_specid` ON `activatebook` (`specid`)");
        // Room's bookkeeping table. Its single row with id 42 stores the schema identity hash,
        // which RoomOpenHelper compares on later opens to detect a schema that changed without a
        // version bump.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The hash written here must equal the identity hash passed to RoomOpenHelper below.
        // Otherwise the next open treats the file as having a mismatched schema.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '8091bd3a07dca5068f7b91369a42268f')");
      }

      // Called only on a destructive migration, right before createAllTables rebuilds the schema.
      // All rows in every table are lost.
      @Override
      public void dropAllTables(@NonNull SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `dot`");
        db.execSQL("DROP TABLE IF EXISTS `writepath`");
        db.execSQL("DROP TABLE IF EXISTS `recordfile`");
        db.execSQL("DROP TABLE IF EXISTS `book`");
        db.execSQL("DROP TABLE IF EXISTS `pageinfo`");
        db.execSQL("DROP TABLE IF EXISTS `offlinepen`");
        db.execSQL("DROP TABLE IF EXISTS `offlinesection`");
        db.execSQL("DROP TABLE IF EXISTS `pagetag`");
        db.execSQL("DROP TABLE IF EXISTS `mappagetag`");
        db.execSQL("DROP TABLE IF EXISTS `recordgroup`");
        db.execSQL("DROP TABLE IF EXISTS `activatebook`");
        // mCallbacks is null when no callback was added to the database builder. Callbacks are
        // told only after every table has been dropped.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(db);
          }
        }
      }

      // Runs after createAllTables on a brand-new file. It only forwards the event to the
      // registered callbacks, in registration order.
      @Override
      public void onCreate(@NonNull SupportSQLiteDatabase db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(db);
          }
        }
      }

      // Runs on every open, after any create or migration.
      @Override
      public void onOpen(@NonNull SupportSQLiteDatabase db) {
        // Stored first so that the base class and the DAOs use this connection from here on.
        mDatabase = db;
        db.execSQL("PRAGMA foreign_keys = ON");
        // Sets up the change-tracking state on this connection. It must come after mDatabase is
        // set and before callbacks run, so that queries observed from a callback are tracked.
        internalInitInvalidationTracker(db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(db);
          }
        }
      }

      // Runs before any migration step. It clears Room's full-text-search sync triggers so
      // migrations can alter tables freely.
      @Override
      public void onPreMigrate(@NonNull SupportSQLiteDatabase db) {
        DBUtil.dropFtsSyncTriggers(db);
      }

      // Nothing is needed after migrations; validation happens separately in onValidateSchema.
      @Override
      public void onPostMigrate(@NonNull SupportSQLiteDatabase db) {
      }

      // Compares each table as it exists in the file with the schema the entities expect. Tables
      // are checked one at a time in creation order, and the first mismatch returns an invalid
      // result naming the entity, which stops the open with an error. Later tables are then not
      // checked. Any change to the CREATE statements above needs the matching change here.
      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull SupportSQLiteDatabase db) {
        // TableInfo.Column takes the name, the SQL type affinity, whether the column is NOT NULL,
        // its position in the primary key (0 if not part of it), a default value and the origin.
        // Here Id is primary-key position 1 and NOT NULL.
        final HashMap<String, TableInfo.Column> _columnsDot = new HashMap<String, TableInfo.Column>(8);
        _columnsDot.put("Id", new TableInfo.Column("Id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDot.put("wId", new TableInfo.Column("wId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDot.put("X", new TableInfo.Column("X", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDot.put("Y", new TableInfo.Column("Y", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDot.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDot.put("page", new TableInfo.Column("page", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDot.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDot.put("pr", new TableInfo.Column("pr", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // TableInfo.ForeignKey takes the referenced table, the ON DELETE action, the ON UPDATE
        // action, the local columns and the referenced columns. Both actions here are NO ACTION,
        // matching the dot CREATE statement.
        final HashSet<TableInfo.ForeignKey> _foreignKeysDot = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysDot.add(new TableInfo.ForeignKey("writepath", "NO ACTION", "NO ACTION", Arrays.asList("wId"), Arrays.asList("Id")));
        final HashSet<TableInfo.Index> _indicesDot = new HashSet<TableInfo.Index>(1);
        // TableInfo.Index takes the name, whether it is unique, the columns and one sort order per
        // column. Two columns need two "ASC" entries.
        _indicesDot.add(new TableInfo.Index("index_dot_wId_Id", false, Arrays.asList("wId", "Id"), Arrays.asList("ASC", "ASC")));
        final TableInfo _infoDot = new TableInfo("dot", _columnsDot, _foreignKeysDot, _indicesDot);
        // Reads the live definition of `dot` from SQLite. The equals check then compares columns,
        // foreign keys and indices against the expected set.
        final TableInfo _existingDot = TableInfo.read(db, "dot");
        if (! _infoDot.equals(_existingDot)) {
          // The message gives the entity class plus the expected and found descriptions, so a
          // failed open shows exactly which part differs.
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
        // notNull is false because lineColor is declared as plain TEXT without NOT NULL. These
        // flags must mirror the CREATE statement exactly.
        _columnsWritepath.put("lineColor", new TableInfo.Column("lineColor", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWritepath.put("xStart", new TableInfo.Column("xStart", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWritepath.put("yStart", new TableInfo.Column("yStart", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWritepath.put("xEnd", new TableInfo.Column("xEnd", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWritepath.put("yEnd", new TableInfo.Column("yEnd", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWritepath.put("pv", new TableInfo.Column("pv", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWritepath.put("pathType", new TableInfo.Column("pathType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWritepath.put("dots", new TableInfo.Column("dots", "BLOB", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysWritepath = new HashSet<TableInfo.ForeignKey>(1);
        // The first action string is ON DELETE, so "CASCADE" here matches ON DELETE CASCADE on
        // pageId in the writepath CREATE statement.
        _foreignKeysWritepath.add(new TableInfo.ForeignKey("pageinfo", "CASCADE", "NO ACTION", Arrays.asList("pageId"), Arrays.asList("Id")));
        final HashSet<TableInfo.Index> _indicesWritepath = new HashSet<TableInfo.Index>(1);
        _indicesWritepath.add(new TableInfo.Index("index_writepath_Id_page_subpage", false, Arrays.asList("Id", "page", "subpage"), Arrays.asList("ASC", "ASC", "ASC")));
        final TableInfo _infoWritepath = new TableInfo("writepath", _columnsWritepath, _foreignKeysWritepath, _indicesWritepath);
        final TableInfo _existingWritepath = TableInfo.read(db, "writepath");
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
        // Type affinity REAL, matching `duration` REAL NOT NULL.
        _columnsRecordfile.put("duration", new TableInfo.Column("duration", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecordfile.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecordfile.put("path", new TableInfo.Column("path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecordfile.put("bRecordDone", new TableInfo.Column("bRecordDone", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecordfile.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecordfile.put("jsonIntervals", new TableInfo.Column("jsonIntervals", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRecordfile = new HashSet<TableInfo.ForeignKey>(1);
        // Cascade on groupId ties record files to the lifetime of their record group.
        _foreignKeysRecordfile.add(new TableInfo.ForeignKey("recordgroup", "CASCADE", "NO ACTION", Arrays.asList("groupId"), Arrays.asList("Id")));
        final HashSet<TableInfo.Index> _indicesRecordfile = new HashSet<TableInfo.Index>(1);
        _indicesRecordfile.add(new TableInfo.Index("index_recordfile_Id", false, Arrays.asList("Id"), Arrays.asList("ASC")));
        final TableInfo _infoRecordfile = new TableInfo("recordfile", _columnsRecordfile, _foreignKeysRecordfile, _indicesRecordfile);
        final TableInfo _existingRecordfile = TableInfo.read(db, "recordfile");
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
        // book has no foreign keys, so the expected set is empty. An empty set also matches a
        // table with none.
        final HashSet<TableInfo.ForeignKey> _foreignKeysBook = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBook = new HashSet<TableInfo.Index>(1);
        _indicesBook.add(new TableInfo.Index("index_book_Id", false, Arrays.asList("Id"), Arrays.asList("ASC")));
        final TableInfo _infoBook = new TableInfo("book", _columnsBook, _foreignKeysBook, _indicesBook);
        final TableInfo _existingBook = TableInfo.read(db, "book");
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
        _foreignKeysPageinfo.add(new TableInfo.ForeignKey("book", "CASCADE", "NO ACTION", Arrays.asList("bookId"), Arrays.asList("Id")));
        final HashSet<TableInfo.Index> _indicesPageinfo = new HashSet<TableInfo.Index>(1);
        // The true flag marks this index as unique. A non-unique index with the same columns found
        // in the file would fail validation.
        _indicesPageinfo.add(new TableInfo.Index("index_pageinfo_bookId_page_subpage", true, Arrays.asList("bookId", "page", "subpage"), Arrays.asList("ASC", "ASC", "ASC")));
        final TableInfo _infoPageinfo = new TableInfo("pageinfo", _columnsPageinfo, _foreignKeysPageinfo, _indicesPageinfo);
        final TableInfo _existingPageinfo = TableInfo.read(db, "pageinfo");
        if (! _infoPageinfo.equals(_existingPageinfo)) {
          return new RoomOpenHelper.ValidationResult(false, "pageinfo(com.cyvolin.afpendemointernal.dao.PageInfo.EntityPageInfo).\n"
                  + " Expected:\n" + _infoPageinfo + "\n"
                  + " Found:\n" + _existingPageinfo);
        }
        final HashMap<String, TableInfo.Column> _columnsOfflinepen = new HashMap<String, TableInfo.Column>(3);
        // Primary-key position 1 on a TEXT column, matching PRIMARY KEY(`Identifier`).
        _columnsOfflinepen.put("Identifier", new TableInfo.Column("Identifier", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfflinepen.put("onlineOffset", new TableInfo.Column("onlineOffset", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfflinepen.put("lastSyncOffset", new TableInfo.Column("lastSyncOffset", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysOfflinepen = new HashSet<TableInfo.ForeignKey>(0);
        // No indices are expected on offlinepen. Its primary key does not count as a named index
        // here.
        final HashSet<TableInfo.Index> _indicesOfflinepen = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoOfflinepen = new TableInfo("offlinepen", _columnsOfflinepen, _foreignKeysOfflinepen, _indicesOfflinepen);
        final TableInfo _existingOfflinepen = TableInfo.read(db, "offlinepen");
        if (! _infoOfflinepen.equals(_existingOfflinepen)) {
          return new RoomOpenHelper.ValidationResult(false, "offlinepen(com.cyvolin.afpendemointernal.dao.offlinepen.EntityOfflinePen).\n"
                  + " Expected:\n" + _infoOfflinepen + "\n"
                  + " Found:\n" + _existingOfflinepen);
        }
        final HashMap<String, TableInfo.Column> _columnsOfflinesection = new HashMap<String, TableInfo.Column>(6);
        _columnsOfflinesection.put("Id", new TableInfo.Column("Id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfflinesection.put("Identifier", new TableInfo.Column("Identifier", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfflinesection.put("startOffset", new TableInfo.Column("startOffset", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfflinesection.put("endOffset", new TableInfo.Column("endOffset", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfflinesection.put("hexColor", new TableInfo.Column("hexColor", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfflinesection.put("widthLevel", new TableInfo.Column("widthLevel", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysOfflinesection = new HashSet<TableInfo.ForeignKey>(0);
        // offlinesection expects neither foreign keys nor indices.
        final HashSet<TableInfo.Index> _indicesOfflinesection = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoOfflinesection = new TableInfo("offlinesection", _columnsOfflinesection, _foreignKeysOfflinesection, _indicesOfflinesection);
        final TableInfo _existingOfflinesection = TableInfo.read(db, "offlinesection");
        if (! _infoOfflinesection.equals(_existingOfflinesection)) {
          return new RoomOpenHelper.ValidationResult(false, "offlinesection(com.cyvolin.afpendemointernal.dao.offlinesection.EntityOfflineSection).\n"
                  + " Expected:\n" + _infoOfflinesection + "\n"
                  + " Found:\n" + _existingOfflinesection);
        }
        final HashMap<String, TableInfo.Column> _columnsPagetag = new HashMap<String, TableInfo.Column>(3);
        _columnsPagetag.put("Id", new TableInfo.Column("Id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        // tag is nullable, consistent with the CREATE statement.
        _columnsPagetag.put("tag", new TableInfo.Column("tag", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPagetag.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPagetag = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPagetag = new HashSet<TableInfo.Index>(1);
        _indicesPagetag.add(new TableInfo.Index("index_pagetag_tag", true, Arrays.asList("tag"), Arrays.asList("ASC")));
        final TableInfo _infoPagetag = new TableInfo("pagetag", _columnsPagetag, _foreignKeysPagetag, _indicesPagetag);
        final TableInfo _existingPagetag = TableInfo.read(db, "pagetag");
        if (! _infoPagetag.equals(_existingPagetag)) {
          return new RoomOpenHelper.ValidationResult(false, "pagetag(com.cyvolin.afpendemointernal.dao.EntityPageTag).\n"
                  + " Expected:\n" + _infoPagetag + "\n"
                  + " Found:\n" + _existingPagetag);
        }
        final HashMap<String, TableInfo.Column> _columnsMappagetag = new HashMap<String, TableInfo.Column>(3);
        _columnsMappagetag.put("Id", new TableInfo.Column("Id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMappagetag.put("pageRawId", new TableInfo.Column("pageRawId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMappagetag.put("tagRawId", new TableInfo.Column("tagRawId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Capacity 2 because mappagetag has two foreign keys, one to pageinfo and one to pagetag,
        // and both cascade on delete.
        final HashSet<TableInfo.ForeignKey> _foreignKeysMappagetag = new HashSet<TableInfo.ForeignKey>(2);
        _foreignKeysMappagetag.add(new TableInfo.ForeignKey("pageinfo", "CASCADE", "NO ACTION", Arrays.asList("pageRawId"), Arrays.asList("Id")));
        _foreignKeysMappagetag.add(new TableInfo.ForeignKey("pagetag", "CASCADE", "NO ACTION", Arrays.asList("tagRawId"), Arrays.asList("Id")));
        final HashSet<TableInfo.Index> _indicesMappagetag = new HashSet<TableInfo.Index>(1);
        _indicesMappagetag.add(new TableInfo.Index("index_mappagetag_pageRawId_tagRawId", true, Arrays.asList("pageRawId", "tagRawId"), Arrays.asList("ASC", "ASC")));
        final TableInfo _infoMappagetag = new TableInfo("mappagetag", _columnsMappagetag, _foreignKeysMappagetag, _indicesMappagetag);
        final TableInfo _existingMappagetag = TableInfo.read(db, "mappagetag");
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
        _foreignKeysRecordgroup.add(new TableInfo.ForeignKey("pageinfo", "CASCADE", "NO ACTION", Arrays.asList("pageRawId"), Arrays.asList("Id")));
        final HashSet<TableInfo.Index> _indicesRecordgroup = new HashSet<TableInfo.Index>(1);
        // Non-unique index, so a page may own many record groups.
        _indicesRecordgroup.add(new TableInfo.Index("index_recordgroup_pageRawId", false, Arrays.asList("pageRawId"), Arrays.asList("ASC")));
        final TableInfo _infoRecordgroup = new TableInfo("recordgroup", _columnsRecordgroup, _foreignKeysRecordgroup, _indicesRecordgroup);
        final TableInfo _existingRecordgroup = TableInfo.read(db, "recordgroup");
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
        // Unique index on specid, mirroring the CREATE UNIQUE INDEX statement for activatebook.
        _indicesActivatebook.add(new TableInfo.Index("index_activatebook_specid", true, Arrays.asList("specid"), Arrays.asList("ASC")));
        final TableInfo _infoActivatebook = new TableInfo("activatebook", _columnsActivatebook, _foreignKeysActivatebook, _indicesActivatebook);
        final TableInfo _existingActivatebook = TableInfo.read(db, "activatebook");
        if (! _infoActivatebook.equals(_existingActivatebook)) {
          return new RoomOpenHelper.ValidationResult(false, "activatebook(com.cyvolin.afpendemointernal.dao.activatebook.EntityActivateBook).\n"
                  + " Expected:\n" + _infoActivatebook + "\n"
                  + " Found:\n" + _existingActivatebook);
        }
        // Reached only when all eleven tables matched.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "8091bd3a07dca5068f7b91369a42268f", "a4e363a9e374e25b8f74cb2648fdf1d1");
    // The database file name comes from the configuration. A null name gives an in-memory database
    // with the same schema.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
        .name(config.name)
        .callback(_openCallback)
        .build();
    // The factory from the configuration picks the SQLite implementation. The helper it returns
    // owns the connection and invokes the callback above.
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // Room uses this tracker to notify observable queries when a listed table changes.
  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because the schema has no full-text-search shadow tables and no views.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // These names must match the real table names. A table left out here would change without
    // notifying any observer of queries on it.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "dot","writepath","recordfile","book","pageinfo","offlinepen","offlinesection","pagetag","mappagetag","recordgroup","activatebook");
  }

  // Deletes every row but keeps the schema. The sequence of operations carries ordering rules,
  // noted below.
  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, unless the builder allowed main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All deletes share one transaction, so a failure part-way leaves every table as it was.
      super.beginTransaction();
      // Postpones foreign-key checks until commit. This lets dot be emptied before or after
      // writepath in any order; at commit every table is empty, so no reference can dangle.
      _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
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
      // Without this call, endTransaction rolls everything back.
      super.setTransactionSuccessful();
    } finally {
      // Runs even if a DELETE threw. In that case the transaction is rolled back rather than
      // committed.
      super.endTransaction();
      // Forces a full write-ahead-log checkpoint so the deletions reach the main file. The
      // returned cursor is closed at once because only the side effect is wanted.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction. When this call is nested in an outer transaction,
      // the space reclaim is skipped.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  // Maps each DAO interface to the type converter classes its implementation needs. Room checks
  // this against the converters supplied to the builder.
  @Override
  @NonNull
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

  // No automatic migrations are declared, so every version change relies on migrations added to
  // the builder or on destructive fallback.
  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    return Arrays.asList();
  }

  // Empty because there are no automatic migrations that need a spec object.
  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  // Double-checked locking. The fast path returns the cached DAO without locking. The second null
  // check inside the lock covers two threads that both saw null: the first creates the DAO, and
  // the second then finds it set and returns the same object.
  @Override
  public DotDao dotDao() {
    if (_dotDao != null) {
      return _dotDao;
    } else {
      synchronized(this) {
        if(_dotDao == null) {
          // Every DAO receives this database, so its queries run through the connection and
          // transactions managed here.
          _dotDao = new DotDao_ExpenseDatabase1_Impl(this);
        }
        return _dotDao;
      }
    }
  }

  // Same lazy, lock-guarded pattern. It returns the single WritePathDao_Impl created on the first
  // call.
  @Override
  public WritePathDao writePathDao() {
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

  // Creates RecordFileDao_Impl only on first use; later calls return it from the volatile field
  // without locking.
  @Override
  public RecordFileDao recordFileDao() {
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

  // One BookDao_Impl per database instance, created under the database's own monitor.
  @Override
  public BookDao bookDao() {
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

  // Lazily builds PageInfoDao_Impl; the check inside the lock keeps concurrent first calls from
  // making two.
  @Override
  public PageInfoDao pageInfoDao() {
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

  // Returns the single OfflinePenDao_Impl, built on first request.
  @Override
  public OfflinePenDao offlinePenDao() {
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

  // Same pattern. The cached object is an OfflineSectionDao_ExpenseDatabase1_Impl.
  @Override
  public OfflineSectionDao offlineSectionDao() {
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

  // Lazily created PageTagDao_Impl, shared by all callers of this database.
  @Override
  public PageTagDao pageTagDao() {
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

  // Single MapPageTagDao_Impl, built under the lock on the first call.
  @Override
  public MapPageTagDao mapPageTagDao() {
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

  // The accessor name differs from the field and type names, but it follows the same once-only
  // creation of EntityRecordGroupDao_Impl.
  @Override
  public EntityRecordGroupDao recordGroupDao() {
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

  // Last of the lazy accessors. It returns the one ActivateBookDao_Impl tied to this database.
  @Override
  public ActivateBookDao activateBookDao() {
    if (_activateBookDao != null) {
      return _activateBookDao;
    } else {
      synchronized(this) {
        if(_activateBookDao == null) {
          _activateBookDao = new ActivateBookDao_Impl(this);
        }
        return _activateBookDao;
      }
    }
  }
}
