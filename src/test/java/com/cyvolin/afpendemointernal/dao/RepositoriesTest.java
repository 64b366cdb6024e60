/*
 * Exercises the Room repositories off the main thread. The test stores a book under spec 10, adds
 * two strokes to one of its pages and one stroke to a board page, then reads all of it back
 * through the queries the screens use. page and stroke build the entities; each stroke has two
 * dots at one x, ten units apart vertically.
 */
package com.cyvolin.afpendemointernal.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.cyvolin.afpendemointernal.GlobalObj;
import com.cyvolin.afpendemointernal.dao.Book.BookRepository;
import com.cyvolin.afpendemointernal.dao.Book.EntityBook;
import com.cyvolin.afpendemointernal.dao.PageInfo.EntityPageInfo;
import com.cyvolin.afpendemointernal.dao.PageInfo.PageInfoRepository;
import com.cyvolin.afpendemointernal.dao.PageInfo.PageInfoWithRecord;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executors;

/** The Room layer through the repositories the screens use: a book, a page with two strokes, a board page. */
@RunWith(RobolectricTestRunner.class)
public class RepositoriesTest {
    /**
     * An assertion that fails inside check comes back from get wrapped in an ExecutionException,
     * which still fails the test.
     */
    @Test
    public void storedBookPageStrokesAndBoardPageReadBack() throws Exception {
        // off the main thread, as the app's workers use the repositories
        Executors.newSingleThreadExecutor().submit(() -> { check(); return null; }).get();
    }

    private void check() {
        Application app = RuntimeEnvironment.getApplication();
        // Runs before the book is inserted, so the catalog is in place when the book's pages are
        // created.
        GlobalObj.getInstance().buildConnGetBooksRM(); // the catalog, as the splash loads it

        BookRepository books = new BookRepository(app);
        PageInfoRepository pages = new PageInfoRepository(app);
        WritePathRepository paths = new WritePathRepository(app);

        EntityBook book = new EntityBook();
        book.Id = 42;
        book.specid = 10;
        book.title = "Notes";
        // insert returns the row id, which equals the preset Id 42.
        assertEquals(42, books.insert(book));

        // a notebook's pages come with it (the catalog's page range)
        long pageId = pages.findIdByPageSubpageBookId(3, -1, 42).Id;
        paths.insert(stroke(pageId, 3, -1, 100));
        paths.insert(stroke(pageId, 3, -1, 200));
        // The board page is inserted by hand under page 65511 with subpage 2, in the same book.
        long boardId = pages.insert(page(42, 65511, 2));
        paths.insert(stroke(boardId, 65511, 2, 300));

        assertEquals("Notes", books.findById(42).info.title);
        // Exactly 96 pages with subpage -1 came with the book; the board page, subpage 2, is
        // filtered out of this count.
        assertEquals(96, books.findById(42).pages.stream().filter(p -> p.subpage == -1).count());
        List<PageInfoWithRecord> found = pages.findByPageSubpage(3, -1);
        assertEquals(1, found.size());
        assertEquals(pageId, found.get(0).info.Id);
        List<EntityWritePath> written = paths.findPathsByPageRawId(pageId);
        assertEquals(2, written.size());
        assertEquals(2, written.get(0).dots.size());
        // Relies on read-back order matching insert order: the second stroke's dots carry x 200.
        assertEquals(200, written.get(1).dots.get(1).X);

        // findBoardPage lists subpage numbers, here only 2.
        assertEquals(Arrays.asList(2), paths.findBoardPage());
        assertEquals(1, paths.findBoardPathsBySubPage(65511, 2).size());
        assertTrue(pages.findBoardPages().stream().anyMatch(p -> p.Id == boardId));
    }

    private static EntityPageInfo page(long bookId, int page, int subpage) {
        EntityPageInfo p = new EntityPageInfo();
        p.bookId = bookId;
        p.page = page;
        p.subpage = subpage;
        // The chained assignment gives both timestamps one value: lastupdate is set, then create
        // is set from it.
        p.create_timestamp = p.lastupdate_timestamp = System.currentTimeMillis();
        return p;
    }

    private static EntityWritePath stroke(long pageId, int page, int subpage, int x) {
        EntityWritePath w = new EntityWritePath();
        w.pageId = pageId;
        w.page = page;
        w.subpage = subpage;
        w.lineColor = "#000000";
        w.lineWidth = 2;
        w.dots = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            EntityDot d = new EntityDot();
            d.X = x;
            d.Y = 50 + i * 10;
            d.page = page;
            // The first dot is typed 1 and the second 2, with Y at 50 and then 60.
            d.type = i == 0 ? 1 : 2;
            w.dots.add(d);
        }
        return w;
    }
}
