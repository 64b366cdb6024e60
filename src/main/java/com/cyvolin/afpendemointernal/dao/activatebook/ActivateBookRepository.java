/*
 * Gives the app access to the activate-book table through the ActivateBookDao taken from
 * ExpenseDatabase. It adds an upsert keyed by specid and a delete by specid, both of which look
 * the row up first and then write. Every method except insertAsync runs its query on the calling
 * thread.
 */
package com.cyvolin.afpendemointernal.dao.activatebook;

import android.app.Application;
import android.os.AsyncTask;

import com.cyvolin.afpendemointernal.dao.ExpenseDatabase;

import java.util.List;

public class ActivateBookRepository {
    private ActivateBookDao dao;

    public ActivateBookRepository(Application application){
        ExpenseDatabase db = ExpenseDatabase.getDatabase(application);
        dao = db.activateBookDao();
    }



    int getRowCount(){
        return dao.getNumberOfRows();
    }

    /**
     * The row is first found by specid, because delete matches on Id only; when no row exists
     * nothing is deleted.
     */
    public void deleteBySpecid(int specid) {
        EntityActivateBook data = dao.findBySpecid(specid);
        if (data != null){
            dao.delete(data);
        }

    }

    public EntityActivateBook findByBookId(int bookid) {
        return dao.findByBookId(bookid);
    }

    public EntityActivateBook findBySpecId(int specid) {
        return dao.findBySpecid(specid);
    }

    /**
     * The row id returned by the DAO is discarded here.
     */
    public void insert(EntityActivateBook word){
        dao.insert(word);
    }

    public List<Long> insertAll(List<EntityActivateBook> datas){
        return dao.insertAll(datas);
    }


    public void insertAsync(EntityActivateBook word){
        new insertAsyncTask(dao).execute(word);
    }

    public void update(EntityActivateBook word) {
        dao.update(word);
    }

    /**
     * Looks up the row by specid, then either inserts a new row (its Id stays 0, so a key is
     * assigned) or changes bookId on the found row and updates it by its Id. For example,
     * upsert(3, 40) with no row for specid 3 inserts (specid 3, bookId 40).
     */
    public void upsert(int specid, long bookid) {
        EntityActivateBook b = findBySpecId(specid);
        if (b == null){
            b = new EntityActivateBook();
            b.specid = specid;
            b.bookId = bookid;
            insert(b);
        } else {
            b.bookId = bookid;
            update(b);
        }
    }

    private static class insertAsyncTask extends AsyncTask<EntityActivateBook, Void, Void> {

        private ActivateBookDao mAsyncTaskDao;

        insertAsyncTask(ActivateBookDao dao) {
            mAsyncTaskDao = dao;
        }

        @Override
        protected Void doInBackground(final EntityActivateBook... params) {
            mAsyncTaskDao.insert(params[0]);
            return null;
        }
    }
}
