/*
 * Keeps record-file rows and the files they name on disk in step, wrapping RecordFileDao so that
 * each bulk delete first looks up the affected rows, deletes their files, then removes the rows.
 * Most methods run the DAO call on the caller's thread; delete and updateAsync hand the work to
 * AsyncTask subclasses instead. Deleting one record also unlinks the write paths that point at it
 * through WritePathRepository before the row goes. Page lookups pick a board query or a plain page
 * query from the current book held by GlobalObj.
 */
package com.cyvolin.afpendemointernal.dao;

import android.app.Application;
import android.os.AsyncTask;

import androidx.lifecycle.LiveData;

import com.cyvolin.afpendemointernal.AFPageInfo;
import com.cyvolin.afpendemointernal.AppController;
import com.cyvolin.afpendemointernal.Const;
import com.cyvolin.afpendemointernal.GlobalObj;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class RecordFileRepository {

    /**
     * Set once by either constructor, from whichever database class was passed or opened; every
     * method and async task works through this one DAO.
     */
    private RecordFileDao dao;

    private LiveData<List<EntityWritePath>> mAllWords;

    public RecordFileRepository(Application application) {
        ExpenseDatabase db = ExpenseDatabase.getDatabase(application);
        dao = db.recordFileDao();
    }

    public RecordFileRepository(ExpenseDatabase1 db) {
        dao = db.recordFileDao();
    }

    int getNumberOfRows(){
        return dao.getNumberOfRows();
    }

    /**
     * The file is removed at once on the calling thread, while unlinking the write paths and
     * deleting the row happen later in deleteAsyncTask, so the method returns before the row is
     * gone.
     */
    public void delete(final EntityRecordFile e) {
        File file = new File(e.path);
        if(file.exists())
            file.delete();
        new deleteAsyncTask(dao).execute(e);
    }

    public void deleteAll() {
        dao.deleteAll();
    }

    public void deleteBoardByPageNum(int pageNum) {
        dao.deleteBoardByPageNum(pageNum);
    }

    /**
     * Each page's rows are read through findPathsByPage, so the board or plain query follows the
     * current book type. Files are deleted before the single DAO delete because the paths can no
     * longer be read once the rows are removed. With pages [3, 4] the files of both pages go
     * first, then one delete covers both.
     */
    public void deleteBoardPages(List<Integer> pages) {
        for(int i=0; i<pages.size(); i++) {
            List<EntityRecordFile> f = findPathsByPage(pages.get(i));
            File file;
            for(int j=0; j<f.size(); j++) {
                file = new File(f.get(j).path);
                if(file.exists())
                    file.delete();

            }
        }

        dao.deleteBoardPages(pages);
    }

    public void deleteByPageNum(int pageNum) {
        dao.deleteByPageNum(pageNum);
    }

    // deleting directly by pages and subpages
    public void deletePagesAndSubpages(List<Integer> pages, List<Integer> subpages) {
        // Read before deleting, for the same reason as deleteBoardPages: the row list is the only
        // source of the file paths.
        List<EntityRecordFile> f = dao.findPagesAndSubpages(pages, subpages);
        File file;
        for(int j=0; j<f.size(); j++) {
            file = new File(f.get(j).path);
            if(file.exists())
                file.delete();

        }
        dao.deletePagesAndSubpages(pages, subpages);
    }

    public List<EntityRecordFile> findByBoardSubpage(int subPageNum) {
        return dao.findBoardRecordBySubpage(subPageNum);
    }

    public List<EntityRecordFile> findByGroupId(long groupId) {
        return dao.findByGroupId(groupId);
    }

    public EntityRecordFile findById(long Id) {
        return dao.findById(Id);
    }

    /**
     * Wraps the two values in one-element lists so the IN-based query can be reused; (5, 2)
     * becomes pages [5] and subpages [2].
     */
    public List<EntityRecordFile> findByPageAndSubpage(int pageNum, int subPage) {
        List<Integer> pages = new ArrayList<>();
        pages.add(pageNum);
        List<Integer> subpages = new ArrayList<>();
        subpages.add(subPage);

        return dao.findPagesAndSubpages(pages, subpages);
    }

    /**
     * Board books match rawpage with pageNum as the subpage; other books always use subpage -1, so
     * only rows stored with -1 are found.
     */
    public List<EntityRecordFile> findByPageInfo(AFPageInfo info) {
        if(GlobalObj.getInstance().getCurBookInfo().isBoard())
            return findByPageAndSubpage(info.rawpage, info.pageNum);
        else
            return findByPageAndSubpage(info.rawpage, -1);
    }

    /**
     * For write-board books the page number is passed as a subpage to the board query rather than
     * matched against the page column.
     */
    public List<EntityRecordFile> findPathsByPage(int pageNum) {
        if(GlobalObj.getInstance().getCurBookInfo().booktype == Const.VAR.BOOK_TYPE_WRITEBOARD)
            return dao.findBoardRecordBySubpage(pageNum);
        else
            return dao.findPathsByPage(pageNum);
    }


    /**
     * Returns the row id that Room's insert produces.
     */
    public long insert(EntityRecordFile word) {
        return dao.insert(word);
    }
    public List<Long> insertAll(List<EntityRecordFile> datas) {
        return dao.insertAll(datas);
    }
    public void update(EntityRecordFile word) {
        dao.update(word);
    }
    /**
     * Returns before the update has run; the caller gets no signal when it finishes.
     */
    public void updateAsync(EntityRecordFile word) {
        new updateAsyncTask(dao).execute(word);
    }

    /**
     * Only params[0] is inserted; any further arguments are ignored.
     */
    private static class insertAsyncTask extends AsyncTask<EntityRecordFile, Void, Void> {

        private RecordFileDao mAsyncTaskDao;

        insertAsyncTask(RecordFileDao dao) {
            mAsyncTaskDao = dao;
        }

        @Override
        protected Void doInBackground(final EntityRecordFile... params) {
            mAsyncTaskDao.insert(params[0]);
            return null;
        }
    }

    private static class deleteAsyncTask extends AsyncTask<EntityRecordFile, Void, Void> {

        private RecordFileDao mAsyncTaskDao;

        deleteAsyncTask(RecordFileDao dao) {
            mAsyncTaskDao = dao;
        }

        @Override
        protected Void doInBackground(final EntityRecordFile... params) {
            // set recordId 0(delete recordId) before deleting
            WritePathRepository repository = new WritePathRepository(AppController.getInstance());
            // Linked write paths are found by this record's Id and their recordId is reset to 0
            // before the row is deleted, so no write path keeps an id that no longer exists. The
            // repository is built from AppController's application, so it opens ExpenseDatabase
            // whichever database this repository was given.
            List<EntityWritePath> olds = repository.findPathsByRecordId(params[0].Id);
            List<Long> Ids = new ArrayList<Long>();
            for(EntityWritePath old:olds) {
                Ids.add(old.Id);
            }
            repository.clearRecordId(Ids);
            // end of clearing recordId

            mAsyncTaskDao.delete(params[0]);
            return null;

        }
    }

    private static class updateAsyncTask extends AsyncTask<EntityRecordFile, Void, Void> {

        private RecordFileDao mAsyncTaskDao;

        updateAsyncTask(RecordFileDao dao) {
            mAsyncTaskDao = dao;
        }

        @Override
        protected Void doInBackground(final EntityRecordFile... params) {
            // Like the other tasks, updates only the first argument.
            mAsyncTaskDao.update(params[0]);
            return null;
        }
    }
}
