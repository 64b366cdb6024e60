/*
 * Gives callers access to mappagetag links through the MapPageTagDao of the database returned by
 * ExpenseDatabase.getDatabase. Synchronous methods call the DAO directly on the caller's thread
 * and return its result. The Async methods hand one entity to an AsyncTask whose doInBackground
 * makes the DAO call off the calling thread and reports no result back.
 */
package com.cyvolin.afpendemointernal.dao.mappagetag;

import android.app.Application;
import android.os.AsyncTask;

import androidx.lifecycle.LiveData;

import com.cyvolin.afpendemointernal.dao.ExpenseDatabase;

import java.util.List;

public class MapPageTagRepository {


    /**
     * Taken from the database once in the constructor and shared by every method and task.
     */
    private MapPageTagDao dao;

    public MapPageTagRepository(final Application application) {
        ExpenseDatabase db = ExpenseDatabase.getDatabase(application);
        dao = db.mapPageTagDao();
    }

    /**
     * Package-private and synchronous; it returns the DAO's COUNT(*) result.
     */
    int getRowCount(){


        return dao.getNumberOfRows();
    }

    public void delete(final EntityMapPageTag page) {
        dao.delete(page);
    }
    /**
     * Fire and forget: the caller learns neither when the delete finishes nor whether it failed.
     */
    public void deleteAsync(final EntityMapPageTag page) {
        new deleteAsyncTask(dao).execute(page);
    }

    public List<EntityMapPageTag> find(final long pageId, final long tagId){
        return dao.find(pageId,tagId);
    }
    /**
     * Returns every row as LiveData, which refreshes after table changes.
     */
    public LiveData<List<EntityMapPageTag>> getAllWords() {
        return dao.getAll();
    }

    /**
     * The DAO's boxed Long id is unboxed for the caller.
     */
    public long insert (EntityMapPageTag page) {
        return this.dao.insert(page);
    }

    public List<Long> insertAll(List<EntityMapPageTag> pages) {
        return this.dao.insertAll(pages);
    }

    /**
     * The id of the new row is dropped, because the task returns nothing.
     */
    public void insertAsync(EntityMapPageTag page) {
        new insertAsyncTask(dao).execute(page);
    }

    public void updateAsync(EntityMapPageTag page) {
        new updateAsyncTask(dao).execute(page);
    }



    private static class insertAsyncTask extends AsyncTask<EntityMapPageTag, Void, Void> {

        private MapPageTagDao mAsyncTaskDao1;
        private MapPageTagDao mAsyncTaskDao;

        insertAsyncTask(MapPageTagDao dao) {
            mAsyncTaskDao = dao;
        }

        @Override
        protected Void doInBackground(final EntityMapPageTag... params) {
            // Only the first entity passed to execute is inserted.
            mAsyncTaskDao.insert(params[0]);
            return null;
        }
    }

    private static class updateAsyncTask extends AsyncTask<EntityMapPageTag, Void, Void> {

        private MapPageTagDao mAsyncTaskDao;

        updateAsyncTask(MapPageTagDao dao) {
            mAsyncTaskDao = dao;
        }

        @Override
        protected Void doInBackground(final EntityMapPageTag... params) {
            // Runs the DAO update off the calling thread, using only the first entity passed to
            // execute.
            mAsyncTaskDao.update(params[0]);
            return null;
        }
    }

    private static class deleteAsyncTask extends AsyncTask<EntityMapPageTag, Void, Void> {

        private MapPageTagDao mAsyncTaskDao;

        deleteAsyncTask(MapPageTagDao dao) {
            mAsyncTaskDao = dao;
        }

        @Override
        protected Void doInBackground(final EntityMapPageTag... params) {
            // Removes the row whose Id matches the first entity passed to execute.
            mAsyncTaskDao.delete(params[0]);
            return null;
        }
    }
}
