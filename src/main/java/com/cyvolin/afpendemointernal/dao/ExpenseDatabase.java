/*
 * Defines a Room database over the listed entity tables and exposes one generated DAO accessor for
 * each group of tables. It keeps a single lazily built instance in a static field. getDatabase
 * builds that instance on first call and registers a chain of Migration objects, so Room can
 * upgrade an older file step by step to version 36 when the database is first opened. close1
 * closes the instance and clears the field, so the next getDatabase call builds a new one. The
 * migrations from 27_28 onward catch any exception and post an EvtMigrationErr with the step name
 * and message on the default EventBus instead of throwing.
 */
package com.cyvolin.afpendemointernal.dao;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.cyvolin.afpendemointernal.busevt.EvtMigrationErr;
import com.cyvolin.afpendemointernal.dao.Book.BookDao;
import com.cyvolin.afpendemointernal.dao.Book.EntityBook;
import com.cyvolin.afpendemointernal.dao.PageInfo.EntityPageInfo;
import com.cyvolin.afpendemointernal.dao.PageInfo.PageInfoDao;
import com.cyvolin.afpendemointernal.dao.activatebook.ActivateBookDao;
import com.cyvolin.afpendemointernal.dao.activatebook.EntityActivateBook;
import com.cyvolin.afpendemointernal.dao.mappagetag.EntityMapPageTag;
import com.cyvolin.afpendemointernal.dao.mappagetag.MapPageTagDao;
import com.cyvolin.afpendemointernal.dao.offlinepen.EntityOfflinePen;
import com.cyvolin.afpendemointernal.dao.offlinepen.OfflinePenDao;
import com.cyvolin.afpendemointernal.dao.offlinesection.EntityOfflineSection;
import com.cyvolin.afpendemointernal.dao.offlinesection.OfflineSectionDao;
import com.cyvolin.afpendemointernal.dao.recordgroup.EntityRecordGroup;
import com.cyvolin.afpendemointernal.dao.recordgroup.EntityRecordGroupDao;

import org.greenrobot.eventbus.EventBus;

/**
 * Room compares the version stored in the database file with 36 and runs registered migrations
 * whose version pairs chain from the stored version up to it. Afterwards it checks the resulting
 * tables against these entity classes.
 */
@Database(entities = {EntityDot.class, EntityWritePath.class, EntityRecordFile.class,
        EntityBook.class, EntityPageInfo.class
        , EntityOfflinePen.class, EntityOfflineSection.class, EntityPageTag.class
        , EntityMapPageTag.class, EntityRecordGroup.class, EntityActivateBook.class}, version = 36)
public abstract class ExpenseDatabase extends RoomDatabase {

    // Room generates the bodies of these abstract accessors in its implementation class, and
    // callers reach the tables only through the returned DAOs.
    public abstract RecordFileDao recordFileDao();

    public abstract DotDao dotDao();

    public abstract WritePathDao writePathDao();

    public abstract BookDao bookDao();

    public abstract PageInfoDao pageInfoDao();

    public abstract OfflinePenDao offlinePenDao();

    public abstract OfflineSectionDao offlineSectionDao();

    public abstract PageTagDao pageTagDao();

    public abstract MapPageTagDao mapPageTagDao();

    public abstract EntityRecordGroupDao recordGroupDao();

    public abstract ActivateBookDao activateBookDao();

    // marking the instance as volatile to ensure atomic access to the variable
    private static volatile ExpenseDatabase INSTANCE;

    // Closes the shared database if it is open, then clears the static field so the next
    // getDatabase call builds a new instance and reopens the file. It expects an instance to
    // exist, because INSTANCE is read without a null check.
    public static void close1()
    {
        if(INSTANCE.isOpen())
        {
            INSTANCE.getOpenHelper().close();
        }
        INSTANCE=null;
    }
    // Uses double-checked locking. The unsynchronized first check keeps the common path lock-free.
    // The second check, inside the class lock, stops two threads that both saw null from each
    // building a database. The application context is passed so the instance refers to the
    // application rather than to whatever context the caller supplied.
    public static ExpenseDatabase getDatabase(final Context context) {
        if (INSTANCE == null) {
            synchronized (ExpenseDatabase.class) {
                if (INSTANCE == null) {

                    // Building does not open the file. Room opens it on first use and picks, from
                    // the added migrations, a path from the stored version to 36; for example, a
                    // file at version 33 runs 33_34, 34_35 and 35_36 in that order. Only the
                    // version pairs matter, not the order of the addMigrations calls.
                    INSTANCE =
                            Room.databaseBuilder(context.getApplicationContext(),
                                    ExpenseDatabase.class, "word_database")

                                    .addMigrations(MIGRATION_17_18)
                                    .addMigrations(MIGRATION_18_19)
                                    .addMigrations(MIGRATION_19_20)
                                    .addMigrations(MIGRATION_24_25)
                                    .addMigrations(MIGRATION_25_26)
                                    .addMigrations(MIGRATION_26_27)
                                    .addMigrations(MIGRATION_27_28)
                                    .addMigrations(MIGRATION_28_29)
                                    .addMigrations(MIGRATION_29_30)
                                    .addMigrations(MIGRATION_30_31)
                                    .addMigrations(MIGRATION_31_32)
                                    .addMigrations(MIGRATION_32_33)
                                    .addMigrations(MIGRATION_33_34)
                                    .addMigrations(MIGRATION_34_35)
                                    .addMigrations(MIGRATION_35_36)
                                    .addCallback(new Callback() {
                                        // Only defers to the default onOpen, so opening the
                                        // database does no extra work here.
                                        @Override
                                        public void onOpen (@NonNull SupportSQLiteDatabase db){
                                            super.onOpen(db);
                                        }
                                    })
                                    .build();
                }
            }
        }
        return INSTANCE;
    }

    // Adds lspecid to pageinfo. Because the column is NOT NULL, SQLite needs a default for it, so
    // every existing row receives 2.
    public static final Migration MIGRATION_24_25 = new Migration(24, 25) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase
                                    database) {
            database.execSQL(
                    "ALTER TABLE pageinfo "
                            + " ADD COLUMN lspecid INTEGER NOT NULL DEFAULT "+2);
        }
    };
    // Runs no statements and only lets Room advance the version from 25 to 26.
    public static final Migration MIGRATION_25_26 = new Migration(25, 26) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase
                                    database) {

        }
    };
    public static final Migration MIGRATION_26_27 = new Migration(26, 27) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            //writepath - add pageId column, assigned from pageinfo by page and subpage
            database.execSQL(
                    "ALTER TABLE writepath " +
                            "ADD COLUMN pageId INTEGER NOT NULL DEFAULT 0");

            // The correlated subquery runs once for each writepath row. If several pageinfo rows
            // share the same page and subpage, SQLite uses the first row the subquery yields.
            database.execSQL(
                    "UPDATE writepath " +
                            "SET pageId = (" +
                            "    SELECT pageinfo.Id" +
                            "    FROM pageinfo" +
                            "    WHERE pageinfo.page = writepath.page" +
                            "    AND pageinfo.subpage = writepath.subpage)");
        }
    };
    // Rebuilds writepath through a temporary table so that pageId gains a foreign key to
    // pageinfo.Id with ON DELETE CASCADE. SQLite's ALTER TABLE cannot add a foreign key to an
    // existing table.
    public static final Migration MIGRATION_27_28 = new Migration(27, 28) {
        // Name reported in EvtMigrationErr when any statement of this step throws.
        static String migrationName="27_28";

        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {

            try {
                database.execSQL("CREATE TABLE IF NOT EXISTS tmp_writepath (" +
                        "`pageId` INTEGER NOT NULL, " +
                        "`Id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                        "`recordId` INTEGER NOT NULL, " +
                        "`page` INTEGER NOT NULL, " +
                        "`subpage` INTEGER NOT NULL, " +
                        "`index` INTEGER NOT NULL, " +
                        "`lineWidth` INTEGER NOT NULL, " +
                        "`lineColor` TEXT, " +
                        "`xStart` INTEGER NOT NULL, " +
                        "`yStart` INTEGER NOT NULL, " +
                        "`xEnd` INTEGER NOT NULL, " +
                        "`yEnd` INTEGER NOT NULL, " +
                        "`pv` INTEGER NOT NULL, " +
                        "`dots` BLOB, " +
                        "FOREIGN KEY(`pageId`) REFERENCES `pageinfo`(`Id`) ON UPDATE NO ACTION ON DELETE CASCADE)");

                // SQLite index names are unique across the whole database, so the old index must
                // be dropped before the same name can be created on tmp_writepath.
                database.execSQL("DROP INDEX index_writepath_Id_page_subpage;");

                // Create the new index
                database.execSQL("CREATE INDEX `index_writepath_Id_page_subpage` ON `tmp_writepath` (`Id`, `page`, `subpage`)");

                // The original table still exists, so we need to copy the data from the original table into the temp table
                database.execSQL("INSERT INTO tmp_writepath (pageId, Id, recordId, page, subpage, `index`, lineWidth, lineColor, xStart, yStart, xEnd, yEnd, pv, dots)" +
                        " SELECT pageId, Id, recordId, page, subpage, `index`, lineWidth, lineColor, xStart, yStart, xEnd, yEnd, pv, dots FROM writepath");

                // Remove old table
                database.execSQL("DROP TABLE writepath");

                // Change the table name to the correct one
                database.execSQL("ALTER TABLE tmp_writepath RENAME TO writepath");
            } catch (Exception e) {
                // The exception is posted rather than rethrown, so migrate returns normally. Room
                // then moves on to the next step, and statements that already succeeded stay in
                // place.
                EventBus.getDefault().post(new EvtMigrationErr(migrationName,e.getMessage()));
            }
        }
    };

    public static final Migration MIGRATION_28_29 = new Migration(28, 29) {
        static String migrationName="28_29";
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database2) {
            // Fills activatebook with one row per book, pairing the book's specid with its Id. The
            // Id column is omitted so SQLite assigns it as the integer primary key.
            try {
                // Start by creating the 'activatebook' table
                database2.execSQL("CREATE TABLE IF NOT EXISTS `activatebook` (`specid` INTEGER NOT NULL, `Id` INTEGER NOT NULL, `bookId` INTEGER NOT NULL, PRIMARY KEY(`Id`), UNIQUE(`specid`))");

                // Then, create the index for the 'specid' column in the 'activatebook' table
                database2.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_activatebook_specid` ON `activatebook` (`specid`)");

                // Finally, insert data from the 'book' table into the 'activatebook' table
                database2.execSQL("INSERT INTO activatebook (specid, bookId) SELECT specid, Id FROM book");
            } catch (Exception e) {
                // If two books share a specid, the UNIQUE constraint rejects the INSERT, and the
                // failure is posted here under this step's name.
                EventBus.getDefault().post(new EvtMigrationErr(migrationName,e.getMessage()));
            }
        }
    };

    // Rebuilds pageinfo through pageinfo_new so the table gains a foreign key to book.Id with ON
    // DELETE CASCADE, so deleting a book removes its pages.
    public static final Migration MIGRATION_29_30 = new Migration(29, 30) {
        static String migrationName="29_30";
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database2) {
            try {
// Create new pageinfo table with new structure
                database2.execSQL("CREATE TABLE `pageinfo_new` (" +
                        "`Id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," +
                        " `bookId` INTEGER NOT NULL," +
                        " `page` INTEGER NOT NULL," +
                        " `subpage` INTEGER NOT NULL," +
                        " `title` TEXT," +
                        " `create_timestamp` INTEGER NOT NULL," +
                        " `lspecid` INTEGER NOT NULL," +
                        " FOREIGN KEY(`bookId`) REFERENCES `book`(`Id`)" +
                        " ON UPDATE NO ACTION ON DELETE CASCADE )");

// Drop old index and create new index
                database2.execSQL("DROP INDEX index_pageinfo_bookId_page_subpage;");
                // The unique index is created on the still-empty new table before the copy. Any
                // old rows sharing bookId, page and subpage therefore make the INSERT fail, and
                // the step reports an error.
                database2.execSQL("CREATE UNIQUE INDEX `index_pageinfo_bookId_page_subpage` ON `pageinfo_new` (`bookId`, `page`, `subpage`)");

// Copy data from the old table to the new table
                database2.execSQL("INSERT INTO pageinfo_new (Id, bookId, page, subpage, title, create_timestamp, lspecid)" +
                        " SELECT Id, bookId, page, subpage, title, create_timestamp, lspecid FROM pageinfo");

// Drop old table and rename new table
                database2.execSQL("DROP TABLE pageinfo");
                // The unique index created on pageinfo_new stays attached after the rename,
                // because SQLite indexes follow their table.
                database2.execSQL("ALTER TABLE pageinfo_new RENAME TO pageinfo");

            } catch (Exception e) {
                // Reports the failure under the name 29_30 and lets the migration finish normally.
                EventBus.getDefault().post(new EvtMigrationErr(migrationName,e.getMessage()));
            }
        }
    };

    // Adds recogkeyword to pageinfo as a nullable text column, so existing rows read NULL.
    public static final Migration MIGRATION_30_31 = new Migration(30, 31) {
        static String migrationName="30_31";
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database2) {

            try {
                database2.execSQL(
                        "ALTER TABLE pageinfo"
                                + " ADD COLUMN recogkeyword TEXT");
            }
            catch (Exception e) {
                EventBus.getDefault().post(new EvtMigrationErr(migrationName,e.getMessage()));
            }
        }
    };

    // Adds a cached per-page count of write paths so the count need not be computed with a query
    // each time.
    public static final Migration MIGRATION_31_32 = new Migration(31, 32) {
        static String migrationName="31_32";
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database2) {

            try {
                database2.execSQL(
                        "ALTER TABLE pageinfo"
                                + " ADD COLUMN cacheCntWritePath INTEGER NOT NULL DEFAULT 0");
                // Seeds the cache from current data. For example, a page referenced by 3 writepath
                // rows gets 3, and a page with none gets 0, because COUNT(*) of an empty match is
                // 0.
                database2.execSQL(
                        "UPDATE pageinfo"
                                + " SET cacheCntWritePath = (SELECT COUNT(*) FROM writepath WHERE pageId = pageinfo.Id)");
            }
            catch (Exception e) {
                EventBus.getDefault().post(new EvtMigrationErr(migrationName,e.getMessage()));
            }
        }
    };

    // Adds lastupdate_timestamp to pageinfo, and existing pages get 0.
    public static final Migration MIGRATION_32_33 = new Migration(32, 33) {
        static String migrationName="32_33";
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database2) {

            try {
                database2.execSQL(
                        "ALTER TABLE pageinfo"
                                + " ADD COLUMN lastupdate_timestamp INTEGER NOT NULL DEFAULT 0");
            }
            catch (Exception e) {
                EventBus.getDefault().post(new EvtMigrationErr(migrationName,e.getMessage()));
            }
        }
    };
    // Adds tagtitle as a nullable text column whose default fills existing rows and any later
    // inserts that omit it.
    public static final Migration MIGRATION_33_34 = new Migration(33, 34) {
        static String migrationName="33_34";
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database2) {

            try {
                database2.execSQL(
                        "ALTER TABLE pageinfo"
                                + " ADD COLUMN tagtitle TEXT DEFAULT ''");
            }
            catch (Exception e) {
                EventBus.getDefault().post(new EvtMigrationErr(migrationName,e.getMessage()));
            }
        }
    };

    // Adds startupdate_timestamp to pageinfo, with 0 for existing pages.
    public static final Migration MIGRATION_34_35 = new Migration(34, 35) {
        static String migrationName="34_35";
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database2) {

            try {
                database2.execSQL(
                        "ALTER TABLE pageinfo"
                                + " ADD COLUMN startupdate_timestamp INTEGER NOT NULL DEFAULT 0");
            }
            catch (Exception e) {
                EventBus.getDefault().post(new EvtMigrationErr(migrationName,e.getMessage()));
            }
        }
    };
    // Step to version 36, the version in the annotation: adds pathType to writepath, and existing
    // paths get 0.
    public static final Migration MIGRATION_35_36= new Migration(35, 36) {
        static String migrationName="35_36";
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database2) {

            try {
                database2.execSQL(
                        "ALTER TABLE writepath"
                                + " ADD COLUMN pathType INTEGER NOT NULL DEFAULT 0");
            }
            catch (Exception e) {
                EventBus.getDefault().post(new EvtMigrationErr(migrationName,e.getMessage()));
            }
        }
    };
    // Adds name to recordfile and copies each row's path into it, so every existing record file
    // starts with a name equal to its path.
    public static final Migration MIGRATION_17_18 = new Migration(17, 18) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            database.execSQL(
                    "ALTER TABLE recordfile " +
                            " ADD COLUMN name TEXT");
            database.execSQL(
                    "UPDATE recordfile " +
                            " SET name = path");
        }
    };
    // Runs no statements and only lets Room pass from version 19 to 20.
    public static final Migration MIGRATION_19_20 = new Migration(19, 20) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {

        }
    };
    // The pv column's default is 0, but the UPDATE then sets every existing path to 1. Only rows
    // inserted later without an explicit pv get 0.
    public static final Migration MIGRATION_18_19 = new Migration(18, 19) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {

                //writepath - add pv column, initially 0
                database.execSQL(
                        "ALTER TABLE writepath " +
                                " ADD COLUMN pv TINYINT NOT NULL DEFAULT 0");
                //existing paths - set pv to 1
                database.execSQL(
                        "UPDATE writepath " +
                                " SET pv = 1");

                // Also gives dot a pr column, with existing dots getting 0 through the NOT NULL
                // default.
                database.execSQL(
                        "ALTER TABLE dot " +
                                " ADD COLUMN pr INTEGER NOT NULL DEFAULT 0");
        }
    };

    //addTimestamp
    public static final Migration MIGRATION_3_4 = new Migration(3, 4) {
        // Adds a nullable timestamp column to dot, and existing rows keep NULL until written.
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            database.execSQL(
                    "ALTER TABLE dot"
                            + " ADD COLUMN timestamp INTEGER");

        }
    };

    // Covers versions 10 to 11 and runs no statements.
    public static final Migration MIGRATION_8_9 = new Migration(10, 11) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {

        }
    };

    //delete all pages, record files, dots and paths
    public static final Migration MIGRATION_7_8 = new Migration(7, 8) {
        // Empties pageinfo, recordfile, dot and writepath without dropping them, so all earlier
        // data is discarded while the table definitions stay.
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database2) {

            database2.execSQL("delete  from pageinfo");
            database2.execSQL("delete  from recordfile");
            database2.execSQL("delete  from dot");
            database2.execSQL("delete  from writepath");

        }
    };



}
