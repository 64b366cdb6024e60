/*
 * Declares a second Room database that reuses the parent's entities, DAO accessors and migration
 * objects, but stores its data in a separate file and stops at schema version 35. Its own static
 * INSTANCE hides the parent's, so the two singletons are built, opened and closed independently.
 * getDatabase builds this class's instance lazily, and close1 closes and clears only that
 * instance.
 */
package com.cyvolin.afpendemointernal.dao;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.cyvolin.afpendemointernal.dao.Book.EntityBook;
import com.cyvolin.afpendemointernal.dao.PageInfo.EntityPageInfo;
import com.cyvolin.afpendemointernal.dao.activatebook.EntityActivateBook;
import com.cyvolin.afpendemointernal.dao.mappagetag.EntityMapPageTag;
import com.cyvolin.afpendemointernal.dao.offlinepen.EntityOfflinePen;
import com.cyvolin.afpendemointernal.dao.offlinesection.EntityOfflineSection;
import com.cyvolin.afpendemointernal.dao.recordgroup.EntityRecordGroup;

/**
 * Version 35 matches the last step registered below, 34_35. Room generates this class's
 * implementation from this annotation, not from the parent's version 36.
 */
@Database(entities = {EntityDot.class, EntityWritePath.class, EntityRecordFile.class,EntityBook.class, EntityPageInfo.class
        , EntityOfflinePen.class, EntityOfflineSection.class, EntityPageTag.class,EntityMapPageTag.class,EntityRecordGroup.class,EntityActivateBook.class}, version = 35)
public abstract class ExpenseDatabase1 extends ExpenseDatabase {




    // marking the instance as volatile to ensure atomic access to the variable
    private static volatile ExpenseDatabase1 INSTANCE;

    // Same contract as the parent's close1, but it acts on this class's field and expects
    // getDatabase to have run first.
    public static void close1()
    {
        if(INSTANCE.isOpen())
        {
            INSTANCE.getOpenHelper().close();
        }
        INSTANCE=null;
    }
    // Locks on ExpenseDatabase1.class, separate from the parent's lock, so building either
    // database never waits on the other.
    public static ExpenseDatabase1 getDatabase(final Context context) {
        if (INSTANCE == null) {
            synchronized (ExpenseDatabase1.class) {
                if (INSTANCE == null) {
                    // Uses its own file name, so this database never shares data with the parent's
                    // file. The migration chain ends at 34_35, matching version 35.
                    INSTANCE =
                            Room.databaseBuilder(context.getApplicationContext(),
                                    ExpenseDatabase1.class, "word_database2")
                                    .addMigrations(ExpenseDatabase.MIGRATION_17_18)
                                    .addMigrations(ExpenseDatabase.MIGRATION_18_19)
                                    .addMigrations(ExpenseDatabase.MIGRATION_19_20)
                                    .addMigrations(ExpenseDatabase.MIGRATION_24_25)
                                    .addMigrations(ExpenseDatabase.MIGRATION_25_26)
                                    .addMigrations(ExpenseDatabase.MIGRATION_26_27)
                                    .addMigrations(ExpenseDatabase.MIGRATION_27_28)
                                    .addMigrations(ExpenseDatabase.MIGRATION_28_29)
                                    .addMigrations(ExpenseDatabase.MIGRATION_29_30)
                                    .addMigrations(ExpenseDatabase.MIGRATION_30_31)
                                    .addMigrations(ExpenseDatabase.MIGRATION_31_32)
                                    .addMigrations(ExpenseDatabase.MIGRATION_32_33)
                                    .addMigrations(ExpenseDatabase.MIGRATION_33_34)
                                    .addMigrations(ExpenseDatabase.MIGRATION_34_35)

                                    .addCallback(new RoomDatabase.Callback() {
                                        // Like the parent, defers to the default onOpen and adds
                                        // no work when the database opens.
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


}
