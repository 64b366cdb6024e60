/*
 * Wraps BookDao, passing most calls straight through and adding the side effects of creating a
 * book. Creating a book looks up its catalog entry by specid in the global book list. It then
 * records an activated-book row for that specid if none exists yet, and for notebook types it also
 * creates one page row per catalog page. The async variants do the same work on an AsyncTask
 * background thread. Only the update variant reports back, by calling its callback on the main
 * thread.
 */
package com.cyvolin.afpendemointernal.dao.Book;

import android.app.Application;
import android.os.AsyncTask;

import androidx.lifecycle.LiveData;

import com.cyvolin.afpendemointernal.AppController;
import com.cyvolin.afpendemointernal.Const;
import com.cyvolin.afpendemointernal.GlobalObj;
import com.cyvolin.afpendemointernal.dao.ExpenseDatabase;
import com.cyvolin.afpendemointernal.dao.ExpenseDatabase1;
import com.cyvolin.afpendemointernal.dao.PageInfo.BookPageDetail;
import com.cyvolin.afpendemointernal.dao.PageInfo.EntityPageInfo;
import com.cyvolin.afpendemointernal.dao.PageInfo.PageInfoRepository;
import com.cyvolin.afpendemointernal.dao.activatebook.ActivateBookRepository;
import com.cyvolin.afpendemointernal.dao.activatebook.EntityActivateBook;
import com.cyvolin.afpendemointernal.def.json.BookInfo;
import com.cyvolin.afpendemointernal.def.json.ConnGetBooksRM;

import java.util.ArrayList;
import java.util.List;

public class BookRepository {

    private BookDao dao;

    public interface UpdateCallback {
        public void done();
    }

    public BookRepository(Application application) {

        dao = ExpenseDatabase.getDatabase(application).bookDao();

    }

    /**
     * Uses the bookDao of the given database instead of the application one. The page and
     * activation rows written by insert still go through repositories built from the AppController
     * instance.
     */
    public BookRepository(ExpenseDatabase1 db) {

        dao = db.bookDao();

    }

    int countRows() {
        return dao.getNumberOfRows();
    }

    public List<NoteBook> all() {
        return dao.all();
    }

    public void deleteById(final long word) {
        dao.deleteById(word);
    }

    public NoteBook findById(final long Id) {

        return dao.findById(Id);
    }

    public List<NoteBook> findBySpecid(final int specid) {
        return dao.findBySpecid(specid);
    }

    public List<NoteBook> findByType(final int type) {
        return dao.findByType(type);
    }

    public LiveData<List<NoteBook>> findByTypeL(final int type) {
        return dao.findByTypeL(type);
    }

    /**
     * Board previews include every page of the book, while the two getBookWithPagesAndPaths
     * methods return only pages that already hold write paths.
     */
    public LiveData<List<ObjectPagePreview>> getBoardWithPagesAndPathsL(int bookId) {

        return dao.getBoardWithPagesAndPathsL(bookId);
    }

    public List<ObjectPagePreview> getBookWithPagesAndPaths(final int bookId) {
        return dao.getBookWithPagesAndPaths(bookId);
    }

    public LiveData<List<ObjectPagePreview>> getBookWithPagesAndPathsL(final int bookId) {
        return dao.getBookWithPagesAndPathsL(bookId);
    }

    public BookPageDetail getBookWithPagesDetails(long bookId) {
        return dao.getBookWithPagesDetails(bookId);
    }

    public int getNumberOfRows() {
        return dao.getNumberOfRows();
    }

    /**
     * Runs on the calling thread and returns the new row id. The catalog lookup must find an entry
     * for word.specid, because its fields are read without a null check.
     */
    public long insert(final EntityBook word) {

        long insertedId = dao.insert(word);

        // 페이지정보 생성
        PageInfoRepository pageInfoRepository = new PageInfoRepository(AppController.getInstance());

        BookInfo bookInfo = GlobalObj.getInstance().mConnGetBooksRM.getBookInfoBySpecid(word.specid);

        // 정각기록만 수행한다
        ActivateBookRepository book = new ActivateBookRepository(AppController.getInstance());

        // An activation that already exists for this specid is left untouched and keeps pointing
        // at its earlier book.
        EntityActivateBook activatedBook = book.findBySpecId(bookInfo.specid);
        if(activatedBook == null) {
            EntityActivateBook entityActivatedBook = new EntityActivateBook();
            entityActivatedBook.specid = bookInfo.specid;
            entityActivatedBook.bookId = insertedId;

            book.insert(entityActivatedBook);
        }

        if (bookInfo.booktype == Const.VAR.BOOK_TYPE_NOTEBOOK) {
            ArrayList<EntityPageInfo> pages = new ArrayList<>();
            // The range is inclusive: pagefrom 1 and pageto 3 give pages 1, 2 and 3, each with the
            // default subpage and an empty title. If pageto is below pagefrom, no pages are made.
            for(int i=bookInfo.pagefrom;i<=bookInfo.pageto;i++) {
                EntityPageInfo pageInfo = new EntityPageInfo();
                pageInfo.bookId = insertedId;
                pageInfo.page = i;
                pageInfo.subpage = Const.VAR.NOTE_SUBPAGE_DEFAULT;
                pageInfo.title = "";

                // 등록시간은 페이지 등록된 시간을 기준으로...
                pageInfo.create_timestamp = System.currentTimeMillis();
                pages.add(pageInfo);
            }
            pageInfoRepository.insertAll(pages);
        }

        return insertedId;
    }

    public List<Long> insertAll(final List<EntityBook> datas) {
        return dao.insertAll(datas);
    }

    /**
     * The caller gets neither the new id nor any signal once the book, activation and pages are
     * written.
     */
    public void insertAsync(final EntityBook word) {
        new insertAsyncTask(dao).execute(word);
    }

    /**
     * Holds only the dao and repeats insert's steps on the background thread.
     */
    private static class insertAsyncTask extends AsyncTask<EntityBook, Void, Void> {

        private BookDao mAsyncTaskDao;

        insertAsyncTask(BookDao dao) {
            mAsyncTaskDao = dao;
        }

        @Override
        protected Void doInBackground(final EntityBook... params) {

            long insertedId = mAsyncTaskDao.insert(params[0]);

            // 페이지정보 생성
            PageInfoRepository pageInfoRepository = new PageInfoRepository(AppController.getInstance());

            // 정각기록을 정한다
            ActivateBookRepository book = new ActivateBookRepository(AppController.getInstance());
            BookInfo bookInfo = GlobalObj.getInstance().mConnGetBooksRM.getBookInfoBySpecid(params[0].specid);

            EntityActivateBook activatedBook = book.findBySpecId(bookInfo.specid);
            if(activatedBook == null) {
                EntityActivateBook entityActivatedBook = new EntityActivateBook();
                entityActivatedBook.specid = bookInfo.specid;
                entityActivatedBook.bookId = insertedId;

                book.insert(entityActivatedBook);
            }

            ArrayList<EntityPageInfo> pages = new ArrayList<>();

            if (bookInfo.booktype == Const.VAR.BOOK_TYPE_NOTEBOOK) {
                for(int i=bookInfo.pagefrom;i<=bookInfo.pageto;i++) {
                    EntityPageInfo pageInfo = new EntityPageInfo();
                    pageInfo.bookId = insertedId;
                    pageInfo.page = i;
                    pageInfo.subpage = Const.VAR.NOTE_SUBPAGE_DEFAULT;
                    pageInfo.title = "";

                    // 등록시간은 페이지 등록된 시간을 기준으로...
                    pageInfo.create_timestamp = System.currentTimeMillis();

                    pages.add(pageInfo);
                }
            }
            // Unlike insert, this calls insertAll even when the list is empty, which is the case
            // for every non-notebook book type.
            pageInfoRepository.insertAll(pages);

            return null;
        }
    }

    // 정각기록장은 한개만 생성한다
    public long insertPaperBook() {
        // Takes the first catalog entry whose isA4 returns true, saves it under the reserved book
        // Id through insert, and returns that id. Returns -1 when no entry qualifies.
        ConnGetBooksRM connGetBooksRM = GlobalObj.getInstance().getConnGetBooksRM();

        long id = -1L;
        for(int i=0; i < connGetBooksRM.books.size(); i++) {
            BookInfo bookInfo = connGetBooksRM.books.get(i);
            if (bookInfo.isA4()) {
                EntityBook entityBook = new EntityBook();
                // Because the Id is fixed, Room's default abort strategy makes the insert throw if
                // a book with this Id already exists.
                entityBook.Id = Const.VAR.RESERVED_BOOKID_PAPER;
                entityBook.specid = bookInfo.specid;
                entityBook.thumbResName = bookInfo.thumbnail_cover;
                entityBook.coverResName = bookInfo.cover_background;
                entityBook.title = "";

                long insertedId = insert(entityBook);

                // 정각기록을 정한다
                ActivateBookRepository book = new ActivateBookRepository(AppController.getInstance());

                EntityActivateBook activatedBook = new EntityActivateBook();
                activatedBook.bookId = insertedId;
                activatedBook.specid = bookInfo.specid;

                book.insert(activatedBook);

                id = insertedId;
                break;
            }
        }

        return id;
    }

    public void update(EntityBook word) {
        dao.update(word);
    }

    /**
     * The book and the callback travel in the untyped params array, book first and callback
     * second. The callback may be null.
     */
    public void updateAsync(final EntityBook word, UpdateCallback callback) {
        new updateAsyncTask(dao).execute(word, callback);
    }

    private static class updateAsyncTask extends AsyncTask<Object, Void, Void> {

        UpdateCallback callback;

        private BookDao mAsyncTaskDao;

        updateAsyncTask(BookDao dao) {
            mAsyncTaskDao = dao;
        }

        @Override
        protected Void doInBackground(final Object... params) {

            // The callback is stored on the task so that onPostExecute, which runs on the main
            // thread after doInBackground returns, can call it.
            callback = (UpdateCallback) params[1];

            mAsyncTaskDao.update((EntityBook) params[0]);

            return null;
        }

        @Override
        protected void onPostExecute(Void unused) {

            if(callback != null) {
                callback.done();
            }

            super.onPostExecute(unused);
        }
    }

}
