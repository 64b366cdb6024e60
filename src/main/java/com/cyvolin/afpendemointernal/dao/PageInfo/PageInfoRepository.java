/*
 * Wraps PageInfoDao for callers, mostly through one-line pass-throughs, and adds board-page
 * bookkeeping on top. addBoardPage picks the board page list by paper size, takes a title counter
 * from the newest board row and the next subpage from the largest subpage on the dot's page, then
 * inserts the row. Apart from insertAsync and updateAsync, each call runs the DAO on the caller's
 * thread. Each constructor only stores the DAO, so all methods share that one instance.
 */
package com.cyvolin.afpendemointernal.dao.PageInfo;

import android.app.Application;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.text.format.DateFormat;

import androidx.lifecycle.LiveData;

import com.cyvolin.afpendemointernal.GlobalObj;
import com.cyvolin.afpendemointernal.dao.EntityDot;
import com.cyvolin.afpendemointernal.dao.ExpenseDatabase;
import com.cyvolin.afpendemointernal.dao.ExpenseDatabase1;
import com.cyvolin.afpendemointernal.def.json.BookInfo;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/*
    PageInfo 정보를 추가하고 DB 작업 결과를 클라이언트에 반환하기위한 메소드 제공
 */
public class PageInfoRepository {
    private PageInfoDao dao;
    public PageInfoRepository(Application application) {
        ExpenseDatabase db = ExpenseDatabase.getDatabase(application);
        dao = db.pageInfoDao();
    }
    /**
     * Searches the two fixed board page numbers across all books.
     */
    public int findBoardMaxPageNum()
    {
        return dao.getMaxBoardPageNum();
    }

    /**
     * A4 books search GlobalObj's A4Pages list and other books its BoardPages list; negative
     * subpages are ignored.
     */
    public int findBoardMaxPageNum(BookInfo mBookInfo) {
        if(mBookInfo.isA4()) {
            return dao.getMaxBoardPageNum( GlobalObj.getInstance().A4Pages);
        }
        else
            return dao.getMaxBoardPageNum( GlobalObj.getInstance().BoardPages);
    }

    public PageInfoRepository(ExpenseDatabase1 db) {
        dao = db.pageInfoDao();
    }
    /**
     * mBookInfo is not read; only the one given page is searched.
     */
    public int findBoardMaxPageNum(BookInfo mBookInfo, int page)
    {
        List<Integer> pages = new ArrayList<>();
        pages.add(page);
        return dao.getMaxBoardPageNum(pages);
    }

    /**
     * Returns the new row's subpage, not its row id.
     */
    public int addBoardPage(EntityDot srcDot, long bookRawId)
    {
        BookInfo info = GlobalObj.getInstance().mConnGetBooksRM.getBookInfoByPage(srcDot.page);
        List<Integer> boardpages;
        if(info.isA4())boardpages= GlobalObj.getInstance().A4Pages;
        else  boardpages= GlobalObj.getInstance().BoardPages;

        // The title counter comes from the newest row across all board pages of that paper size,
        // while the subpage comes from the dot's page alone, so the two numbers can differ.
        List<EntityPageInfo> lastbpinfo = dao.findBoardPageLstCreate(boardpages);
        String numStr = "1";
        if(lastbpinfo.size() > 0)
        {
            EntityPageInfo lastbp = lastbpinfo.get(0);
            // continue numbering after the "_<n>" suffix of the last created board title
            int pos = lastbp.title.lastIndexOf("_");
            // A title ending in _3 gives 4; a title ending in _ or with no underscore keeps 1, and
            // a non-numeric suffix such as _ab falls back to 1.
            if(pos>-1 && lastbp.title.length()>pos+1) {
                numStr = lastbp.title.substring(pos+1);
                try {
                    numStr = ""+(Integer.parseInt(numStr) + 1);
                } catch (Exception ex) {
                    numStr = "1";
                }
            }
        }
        EntityPageInfo ti = new EntityPageInfo();
        ti.bookId = bookRawId;
        ti.create_timestamp = System.currentTimeMillis();
        // The title is the current date, an underscore and the counter, so a counter of 4 gives a
        // title ending in _4.
        ti.title = DateFormat.format("yyyy-MM-dd", new Date()).toString()
                +"_"+numStr;
        ti.page = srcDot.page;
        ti.lspecid = info.specid;

        // Numbering follows the largest subpage on srcDot.page, the page the row itself stores.
        // When that page has no rows yet, the new board gets subpage 1.
        ti.subpage = findBoardMaxPageNum(info, srcDot.page) + 1;

        // Runs on the caller's thread; a row whose book, page and subpage triple already exists
        // fails on the unique index.
        insert(ti);
        return ti.subpage;
    }

    int countRows()
    {
        return dao.getNumberOfRows();
    }

    /**
     * Counts board rows of the dot's paper size whose create_timestamp lies between hour 0, minute
     * 0 of today and the same time tomorrow, both ends inclusive, across all books.
     */
    public int cntBoardForTodayCreated(EntityDot srcDot) {
        List<Integer> boardpages;
        BookInfo info = GlobalObj.getInstance().mConnGetBooksRM.getBookInfoByPage(srcDot.page);
        if(info.isA4())boardpages= GlobalObj.getInstance().A4Pages;
        else  boardpages= GlobalObj.getInstance().BoardPages;
        Date date= new Date();
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        long from = cal.getTime().getTime();
        cal.add(Calendar.DAY_OF_MONTH, 1);
        long to = cal.getTime().getTime();
        return dao.findBoardPagesByTimeinterval(boardpages, from, to).size();
    }


    /**
     * Removes the listed subpages on the two fixed board page numbers in every book.
     */
    public void deleteBoardPages(List<Integer> subpages) {
        dao.deleteBoardPages(subpages);
    }

    //Delete Data
    public void deleteByPagesAndSubpagesAndBookid(List<Integer> rawpages, List<Integer> subpages, long mBookRawId) {
        dao.deleteByPagesAndSubpages(rawpages, subpages, mBookRawId);
    }

    public void deleteNotePages(List<Integer> pages) {
        dao.deleteNotePages(pages);
    }

    public List<EntityPageInfo> findBoardPages() {
        return dao.findBoardPages();
    }
    public List<PageInfoWithRecord> findBoardsByPagesD(List<Integer> pages) {
        return dao.findBoardsByPagesD(pages);
    }
    public LiveData<List<PageInfoWithRecord>> findBoardsByPagesL(List<Integer> pages) {
        return dao.findBoardsByPagesL(pages);
    }

    public List<PageInfoWithRecord> findByPageSubpage(int pagenum, int subpagenum) {
        return dao.findByPageSubpage(pagenum, subpagenum);
    }
    public List<PageInfoWithRecord> findByPageSubpageBookId(int pagenum, int subpagenum, long bookId) {
        return dao.findByPageSubpageBookId(pagenum, subpagenum, bookId);
    }
    public LiveData<List<PageInfoWithRecord>> findByPageSubpageL(int pagenum, int subpagenum) {
        return dao.findByPageSubpageL(pagenum, subpagenum);
    }

    public List<EntityPageInfo> findByPagesSubpage(List<Integer> pages, int subpage) {
        return dao.findByPagesSubpage(pages, subpage);
    }
    public LiveData<List<PageInfoWithRecord>> findByPagesSubpageL(List<Integer> pages, int subpage) {
        return dao.findByPagesSubpageL(pages, subpage);
    }
    public List<EntityPageInfo> findBySubpage(int subpagenum) {
        return dao.findBySubpage(subpagenum);
    }

    public EntityPageInfo findIdByPageSubpageBookId(int pagenum, int subpagenum, long bookId) {
        return dao.findIdByPageSubpageBookId(pagenum, subpagenum, bookId);
    }

    public LiveData<List<PageInfoWithRecord>> findNoteByPages(List<Integer> pages) {
        return dao.findNoteByPages(pages);
    }
    public List<PageInfoWithRecord> findNoteByPagesD(List<Integer> pages) {
        return dao.findNoteByPagesD(pages);
    }

    public PageDetail findPageDetailByPageRawId(long pagerawid){
        return  dao.findPageDetailByPageRawId((long)pagerawid);
    }
    public List<EntityPageInfo> findPages(List<Integer> pages) {
        return dao.findPages(pages);
    }

    public long insert(EntityPageInfo pagefileinfo) {
        return dao.insert(pagefileinfo);
    }
    public List<Long> insertAll(List<EntityPageInfo> data) {
        return dao.insertAll(data);
    }

    /**
     * Inserts on AsyncTask's executor and returns before the row exists, so the caller never
     * receives the new id.
     */
    public void insertAsync(EntityPageInfo pagefileinfo) {
        new insertAsyncTask(dao).execute(pagefileinfo);
    }

    /**
     * Keeps only the DAO, not the repository, and inserts only the first argument; extra arguments
     * passed to execute are ignored.
     */
    private static class insertAsyncTask extends AsyncTask<EntityPageInfo, Void, Void> {
        private PageInfoDao mAsyncTaskDao;

        insertAsyncTask(PageInfoDao dao) {
            mAsyncTaskDao = dao;
        }
        @Override
        protected Void doInBackground(final EntityPageInfo... params) {
            mAsyncTaskDao.insert(params[0]);
            return null;
        }
    }

    public void update(EntityPageInfo pagefileinfo) {
        dao.update(pagefileinfo);
    }

    /**
     * Returns at once; the update runs on a newly created cached thread pool, and the main-thread
     * post that follows does nothing.
     */
    public void updateAsync(EntityPageInfo pagefileinfo) {
        Executor executor = Executors.newCachedThreadPool();
        Handler handler = new Handler(Looper.getMainLooper());
        executor.execute(() -> {
            dao.update(pagefileinfo);
            handler.post(() -> {
                // nothing to do on the main thread after the update
            });
        });
    }

    /**
     * Sets only lastupdate_timestamp of the row with that Id.
     */
    public void updateTimestampById(long id, long timestamp) {
        dao.updateById(id, timestamp);
    }
    public interface UpdateCallback {
        void done();
    }
}
