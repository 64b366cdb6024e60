/*
 * Gives callers one entry point to the tag table. It takes the tag DAO and the map DAO from
 * ExpenseDatabase and forwards reads and direct inserts on the calling thread. It hands insert,
 * update and delete to small AsyncTask subclasses that run the DAO call on a background thread.
 * Each task handles only the first entity passed to execute.
 */
package com.cyvolin.afpendemointernal.dao;

import android.app.Application;
import android.os.AsyncTask;

import androidx.lifecycle.LiveData;

import com.cyvolin.afpendemointernal.dao.mappagetag.MapPageTagDao;

import java.util.List;

public class PageTagRepository {
    private PageTagDao dao;
    final MapPageTagDao mapPageTagDao;

    public PageTagRepository(Application application) {
        ExpenseDatabase db = ExpenseDatabase.getDatabase(application);
        dao = db.pageTagDao();
        mapPageTagDao = db.mapPageTagDao();
    }

    /**
     * This is synchronous: the count query runs on whichever thread calls it, and so do insert and
     * insertAll below.
     */
    int getNumberOfRows(){
        return dao.getNumberOfRows();
    }

    public void deleteAsync(EntityPageTag data){new deleteAsyncTask(dao).execute(data);}
    /**
     * The DAO's LiveData is returned directly, since Room runs and refreshes the query itself.
     */
    public LiveData<List<EntityPageTag>> getAllWords(){return  dao.getAll();}

    public long insert(EntityPageTag word){return dao.insert(word);}

    public List<Long> insertAll(List<EntityPageTag> word){return dao.insertAll(word);}

    /**
     * This is fire-and-forget: the new row id never reaches the caller, unlike insert above.
     */
    public void insertAsync(EntityPageTag data) {
        new insertAsyncTask(dao,mapPageTagDao).execute(data);
    }

    public void updateAsync(EntityPageTag data){new updateAsyncTask(dao).execute(data);}

    private static class insertAsyncTask extends AsyncTask<EntityPageTag, Void, Void> {

        private PageTagDao mAsyncTaskDao;
        private MapPageTagDao mMapPageTagDao;

        insertAsyncTask(PageTagDao word,MapPageTagDao mapDao) {
            mAsyncTaskDao = word;
            mMapPageTagDao = mapDao;
        }

        @Override
        protected Void doInBackground(final EntityPageTag... params) {
            // Only params[0] is inserted; extra entities passed to execute are ignored. A call
            // with no entities throws ArrayIndexOutOfBoundsException on the background thread.
            mAsyncTaskDao.insert(params[0]);

            return null;
        }
    }

    private static class updateAsyncTask extends AsyncTask<EntityPageTag, Void, Void> {

        private PageTagDao mAsyncTaskDao;

        updateAsyncTask(PageTagDao word) {
            mAsyncTaskDao = word;
        }

        @Override
        protected Void doInBackground(final EntityPageTag... params) {
            mAsyncTaskDao.update(params[0]);
            return null;
        }
    }

    private static class deleteAsyncTask extends AsyncTask<EntityPageTag, Void, Void> {

        private PageTagDao mAsyncTaskDao;

        deleteAsyncTask(PageTagDao word) {
            mAsyncTaskDao = word;
        }

        @Override
        protected Void doInBackground(final EntityPageTag... params) {
            mAsyncTaskDao.delete(params[0]);
            return null;
        }
    }

}
