/*
 * Wraps WritePathDao for the writepath table, and most methods pass straight through on the
 * caller's thread. Some lookups choose the list of page numbers from GlobalObj according to the
 * current book's type. deleteById and insertAsync run on background executors and reach the DAO
 * through the static getDao accessor from their anonymous Runnables. RecordFileRepository uses
 * findPathsByRecordId and clearRecordId to unlink paths before deleting a record.
 */
package com.cyvolin.afpendemointernal.dao;

import android.app.Application;
import android.os.AsyncTask;

import androidx.lifecycle.LiveData;

import com.cyvolin.afpendemointernal.GlobalObj;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class WritePathRepository {

    private WritePathDao mWritePathDao;
    /**
     * One executor per repository instance: insertAsync tasks run one at a time in the order they
     * were submitted.
     */
    ExecutorService executor = Executors.newSingleThreadExecutor();

    public WritePathRepository(Application application) {
        ExpenseDatabase db = ExpenseDatabase.getDatabase(application);
        mWritePathDao = db.writePathDao();
    }

    /**
     * A4 books search GlobalObj.A4Pages and other books BoardPages, with the same subpage on each
     * of those page numbers.
     */
    public List<EntityWritePath> findBoardPathsBySubPage(int subPage) {
        List<EntityWritePath> paths;
        if(GlobalObj.getInstance().getCurBookInfo().isA4())
            paths = mWritePathDao.findPathsByPagesAndSingleSubpage(GlobalObj.getInstance().A4Pages, subPage);
        else
            paths = mWritePathDao.findPathsByPagesAndSingleSubpage(GlobalObj.getInstance().BoardPages, subPage);

        return paths;
    }

    public WritePathRepository(ExpenseDatabase1 db) {
        mWritePathDao = db.writePathDao();
    }

    /**
     * Wraps pageNum in a one-element list so the multi-page query serves a single page.
     */
    public List<EntityWritePath> findBoardPathsBySubPage(int pageNum, int subPage) {
        List<Integer> pageNums = new ArrayList<>();
        pageNums.add(pageNum);
        List<EntityWritePath> paths = mWritePathDao.findPathsByPagesAndSingleSubpage(pageNums, subPage);

        return paths;
    }

    /**
     * Gives the anonymous Runnables below the DAO of their enclosing instance.
     */
    static WritePathDao getDao(WritePathRepository repository) {
        return repository.mWritePathDao;
    }

    int getNumberOfRows(){
        return mWritePathDao.getNumberOfRows();
    }

    /**
     * Expects writepath row Ids, as collected from findPathsByRecordId by RecordFileRepository's
     * delete task.
     */
    public void clearRecordId(List<Long> recordId) {
        mWritePathDao.clearRecordId(recordId);
    }

    public void deleteAll() {
        mWritePathDao.deleteAll();
    }

    /**
     * The argument goes to the DAO as a subpage on the two fixed board pages.
     */
    public void deleteBoardByPage(int pageNum) {
        mWritePathDao.deleteBoardByPage(pageNum);
    }

    public void deleteBoardByPages(List<Integer> pageNums) {
        mWritePathDao.deleteBoardByPages(pageNums);
    }

    /**
     * The argument is a row Id. Each call makes a new single-thread executor, so separate deletes
     * carry no ordering guarantee against each other or against insertAsync, and the method
     * returns before the row is gone.
     */
    public void deleteById(long pageNum) {
        Executors.newSingleThreadExecutor().execute(new Runnable() {
            @Override
            public void run() {
                getDao(WritePathRepository.this).deleteById(pageNum);
            }
        });
    }

    public void deleteByPageNum(int pageNum) {
        mWritePathDao.deleteByPageNum(pageNum);
    }

    public void deleteByPagesAndSubpages(List<Integer> pageNums, List<Integer> subpages) {
        mWritePathDao.deleteByPagesAndSubpages(pageNums, subpages);
    }

    public List<Integer> findBoardPage() {
        return mWritePathDao.findBoardPage();
    }

    public LiveData<List<EntityWritePath>> findBoardPathsBySubPage_L(int pageNum) {
        return mWritePathDao.findBoardPathsBySubPage_L(pageNum);
    }

    public List<EntityWritePath> findBoardPathsWithRecordByPagesAndSubPage(List<Integer> pages, int subpage) {
        return mWritePathDao.findBoardPathsWithRecordByPagesAndSubPage(pages, subpage);
    }

    public List<EntityWritePath> findPathsByPage(int pageNum) {
        return mWritePathDao.findPathsByPage(pageNum);
    }

    public List<EntityWritePath> findPathsByPageAndSubpage(int pageNum, int subpage) {
        return mWritePathDao.findPathsByPageAndSubpage(pageNum, subpage);
    }

    public List<EntityWritePath> findPathsByPageRawId(long Id) {
        return mWritePathDao.findPathsByPageRawId(Id);
    }

    public LiveData<List<EntityWritePath>> findPathsByPage_L(int pageNum) {
        return mWritePathDao.findPathsByPage_L(pageNum);
    }

    public List<EntityWritePath> findPathsByPagesAndSingleSubpage(List<Integer> pageNums, int subpage) {
        return mWritePathDao.findPathsByPagesAndSingleSubpage(pageNums, subpage);
    }

    public List<EntityWritePath> findPathsByRecordId(long recordId) {
        return mWritePathDao.findPathsByRecordId(recordId);
    }

    public List<Integer> findPathsDistinctBetweenPage(final int from, final int to) {
        return mWritePathDao.findPathsDistinctBetweenPage(from, to);
    }

    public LiveData<List<Integer>> findPathsDistinctBetweenPageL(final int from, final int to) {
        return mWritePathDao.findPathsDistinctBetweenPageL(from, to);
    }

    public List<EntityWritePath> findPathsWithRecordByPage(int pageNum) {
        return mWritePathDao.findPathsWithRecordByPage(pageNum);
    }

    public LiveData<List<EntityWritePath>> getAllPaths() {
        return mWritePathDao.getAllWords();
    }

    public EntityWritePath getFirstPath(long rawId) {
        return mWritePathDao.getFirstPath(rawId);
    }

    public int getMaxSubpageByPages(List<Integer> pages) {
        return mWritePathDao.getMaxSubpageByPages(pages);
    }

    public long insert(EntityWritePath word) {
        return mWritePathDao.insert(word);
    }

    public List<Long> insertAll(List<EntityWritePath> datas) {
        return mWritePathDao.insertAll(datas);
    }


    /**
     * Queued on the shared executor and returns at once; the id Room generates is discarded, so
     * the caller cannot learn it.
     */
    public void insertAsync(final EntityWritePath word) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                getDao(WritePathRepository.this).insert(word);
            }
        });
    }

    public void update(EntityWritePath word) {
        mWritePathDao.update(word);
    }

    /**
     * Inserts only params[0]; any further arguments are ignored.
     */
    private static class insertAsyncTask extends AsyncTask<EntityWritePath, Void, Void> {

        private WritePathDao mAsyncTaskDao;

        insertAsyncTask(WritePathDao dao) {
            mAsyncTaskDao = dao;
        }

        @Override
        protected Void doInBackground(final EntityWritePath... params) {
            mAsyncTaskDao.insert(params[0]);
            return null;
        }
    }
}
