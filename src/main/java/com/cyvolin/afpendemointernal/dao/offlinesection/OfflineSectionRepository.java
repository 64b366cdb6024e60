/*
 * Holds the offlinesection DAO, taken from ExpenseDatabase.getDatabase for the given application;
 * it offers no method of its own.
 */
package com.cyvolin.afpendemointernal.dao.offlinesection;

import android.app.Application;

import com.cyvolin.afpendemointernal.dao.ExpenseDatabase;

/**
 * Wraps the offline-section DAO of the shared database.
 */
public class OfflineSectionRepository {
    private OfflineSectionDao dao;

    public OfflineSectionRepository(Application application) {
        ExpenseDatabase db = ExpenseDatabase.getDatabase(application);
        dao = db.offlineSectionDao();
    }
}
