/*
 * Passes each record-group operation straight through to an EntityRecordGroupDao, which it gets
 * from either of two database types. The plain methods run the DAO call on the caller's thread.
 * The Async variants give one group to a one-shot AsyncTask, whose doInBackground performs the
 * insert, delete or update away from the calling thread and discards any result.
 */
package com.cyvolin.afpendemointernal.dao.recordgroup;

import android.app.Application;
import android.os.AsyncTask;

import androidx.lifecycle.LiveData;

import com.cyvolin.afpendemointernal.dao.ExpenseDatabase;
import com.cyvolin.afpendemointernal.dao.ExpenseDatabase1;

import java.util.List;

public class EntityRecordGroupRepository {

        /**
         * Set by whichever constructor runs, and used by every method and background task.
         */
        private EntityRecordGroupDao dao;

        public EntityRecordGroupRepository(Application application) {
                ExpenseDatabase db = ExpenseDatabase.getDatabase(application);
                dao = db.recordGroupDao();
        }

        public EntityRecordGroupRepository(ExpenseDatabase1 db) {
                dao = db.recordGroupDao();
        }

        public LiveData<List<EntityRecordGroup>> getAllL() {
                return dao.getAllL();
        }

        public LiveData<List<RecordGroupAndAllRecords>> findL(long pageid) {
                return dao.findL(pageid);
        }
        public List<RecordGroupAndAllRecords> find(long pageid) {
                return dao.find(pageid);
        }

        public  List<EntityRecordGroup> getAll() {
                return dao.getAll();
        }

        /**
         * Returns the new row id; a group whose Id is 0 gets an id chosen by the database.
         */
        public long insert(EntityRecordGroup word) {
                return dao.insert(word);
        }

        public List<Long> insertAll(List<EntityRecordGroup> records) { return dao.insertAll(records); }

        /**
         * Returns before the insert has run, and the new row id is never reported back.
         */
        public void insertAsync(EntityRecordGroup word) {
                new insertAsyncTask(dao).execute(word);
        }
        public void delete(EntityRecordGroup group) {
                dao.delete(group);
        }

        public void deleteAsync(EntityRecordGroup word) {
                new deleteAsyncTask(dao).execute(word);
        }
        /**
         * Package-private; runs the COUNT query on the calling thread.
         */
        int countRows() {
                return dao.getNumberOfRows();
        }
        public void update(EntityRecordGroup word) {
                dao.update(word);
        }
        public void updateAsync(EntityRecordGroup word) {
                new updateAsyncTask(dao).execute(word);
        }

        private static class insertAsyncTask extends AsyncTask<EntityRecordGroup, Void, Void> {

                private EntityRecordGroupDao mAsyncTaskDao;
                insertAsyncTask(EntityRecordGroupDao dao) {
                        mAsyncTaskDao = dao;
                }

                @Override
                protected Void doInBackground(final EntityRecordGroup... params) {
                        // Only the first argument is used: extra groups passed to execute are
                        // ignored, and execute with no groups throws on params[0].
                        mAsyncTaskDao.insert(params[0]);
                        return null;
                }
        }

        private static class deleteAsyncTask extends AsyncTask<EntityRecordGroup, Void, Void> {

                private EntityRecordGroupDao mAsyncTaskDao;

                deleteAsyncTask(EntityRecordGroupDao dao ) {
                        mAsyncTaskDao = dao; }
                @Override
                protected Void doInBackground(final EntityRecordGroup... params) {
                        // Deletes by the group's Id only, under the same single-argument rule as
                        // the insert task.
                        mAsyncTaskDao.delete(params[0]);
                        return null;
                }
        }
        private static class updateAsyncTask extends AsyncTask<EntityRecordGroup, Void, Void> {

                private EntityRecordGroupDao mAsyncTaskDao;
                updateAsyncTask(EntityRecordGroupDao dao) {
                        mAsyncTaskDao = dao; }

                @Override
                protected Void doInBackground(final EntityRecordGroup... params) {
                        // Rewrites the row whose Id matches the group's Id; only params[0] is
                        // used.
                        mAsyncTaskDao.update(params[0]);
                        return null;
                }
        }


}
