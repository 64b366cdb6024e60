package com.cyvolin.afpendemointernal.activity.frag.subbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvolin.afpendemointernal.activity.BookScreens;
import com.cyvolin.afpendemointernal.activity.frag.pvlist.PreviewPageListFragment;
import com.cyvolin.afpendemointernal.dao.Book.NoteBook;
import com.cyvolin.afpendemointernal.dao.activatebook.ActivateBookRepository;
import com.cyvolin.ofblepen.aipen.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The book list and the sub-book screen (new, rename, activate, delete, open), on a notebook written with the stand-in pen. */
@RunWith(RobolectricTestRunner.class)
public class SubBookTest {
    /**
     * Used as the spec id for every stored-book and activation lookup in this class.
     */
    static final int A5 = 10; // the catalog's A5 notebook, pages 1-96

    BookScreens s;
    SubBookFragment sub;
    RecyclerView books;

    /** Book list tab -> tap the A5 cover of the notebook group -> sub-book screen. */
    void openSubBooks() {
        s = BookScreens.written();
        s.tab(R.id.nav1);
        RecyclerView groups = s.fragment("TAG_FRAGMENT_BOOK").getView().findViewById(R.id.recycler_list);
        // Both the adapter count and the laid-out children must reach 1, so the row exists as a
        // view before it is read.
        s.await("notebook group listed", () -> groups.getAdapter().getItemCount() == 1 && groups.getChildCount() == 1);
        RecyclerView covers = BookScreens.row(groups, 0).findViewById(R.id.recycler_list);
        assertEquals("the group's catalog notebooks (A5, B5)", 2, covers.getAdapter().getItemCount());
        BookScreens.row(covers, 0).performClick();
        s.pen.step(300);
        sub = (SubBookFragment) s.fragment("TAG_FRAGMENT_SUBBOOK");
        assertNotNull("sub-book screen opened", sub);
        books = sub.getView().findViewById(R.id.recycler_list);
        s.await("the written notebook listed", () -> books.getChildCount() == 1);
    }

    /**
     * One test: the pen SDK keeps a connection per JVM, so each class connects the stand-in pen once.
     */
    @Test
    public void bookListSubBookActionsAndOpeningTheBook() {
        openSubBooks();
        // The written notebook's id is taken before any book is added, so later steps can tell it
        // from the new ones.
        long written = BookScreens.storedBooks(A5).get(0).info.Id;

        // new book (toolbar button)
        s.main.findViewById(R.id.rBtn2).performClick();
        s.pen.step(200);
        s.enterInDialog("Second");
        // Checks storage and the list together, because the list redraws only after the database
        // change arrives.
        s.await("new book stored and listed", () -> BookScreens.storedBooks(A5).size() == 2 && rowTitled("Second") != null);

        // rename the written book
        menu(rowOf(written), R.string.dialog_book_operation_edittitle);
        s.enterInDialog("Diary");
        s.await("title stored and shown", () -> titleOf(written).equals("Diary") && rowTitled("Diary") != null);

        // activate the new one
        View second = rowTitled("Second");
        long secondId = BookScreens.storedBooks(A5).stream().filter(b -> "Second".equals(b.info.title)).findFirst().get().info.Id;
        menu(second, R.string.dialog_book_operation_activate);
        // The activation marker, list_image, must move: shown on Second and hidden on Diary, while
        // the stored activation names Second.
        s.await("activation stored and shown", () -> activated() == secondId
                && rowTitled("Second").findViewById(R.id.list_image).getVisibility() == View.VISIBLE
                && rowTitled("Diary").findViewById(R.id.list_image).getVisibility() != View.VISIBLE);

        // delete it: the remaining book becomes the active one
        menu(rowTitled("Second"), R.string.dialog_book_operation_delete);
        s.confirmDialog();
        s.await("book deleted", () -> BookScreens.storedBooks(A5).size() == 1 && books.getChildCount() == 1
                && rowTitled("Second") == null);
        assertEquals(written, activated());

        // opening the book shows its written pages
        rowTitled("Diary").performClick();
        s.pen.step(300);
        PreviewPageListFragment preview = (PreviewPageListFragment) s.fragment("TAG_FRAGMENT_NOTEBOOKPREVIEW");
        assertNotNull("page previews opened", preview);
        RecyclerView pages = preview.getView().findViewById(R.id.recycler_list);
        s.await("the two written pages shown", () -> pages.getChildCount() == 2);
    }

    /** The row's settings button, then the menu entry. */
    void menu(View row, int entry) {
        row.findViewById(R.id.btnSetting).performClick();
        s.pen.step(200);
        // The menu entry is found by its text, taken from the fragment's string resource.
        s.tapText(sub.getString(entry));
    }

    View rowTitled(String title) {
        for (int i = 0; i < books.getChildCount(); i++) {
            TextView t = books.getChildAt(i).findViewById(R.id.title);
            // contentEquals compares against the TextView's CharSequence directly; rows without a
            // title view are skipped. Only laid-out children are searched, so a row scrolled out
            // of view gives null.
            if (t != null && title.contentEquals(t.getText())) return books.getChildAt(i);
        }
        return null;
    }

    View rowOf(long bookId) {
        List<NoteBook> shown = sub.adapter.getData();
        for (int i = 0; i < shown.size(); i++) {
            // The adapter's data order supplies the position handed to BookScreens.row.
            if (shown.get(i).info.Id == bookId) return BookScreens.row(books, i);
        }
        // Unlike rowTitled, a missing book fails the test here instead of giving null.
        throw new AssertionError("book not listed: " + bookId);
    }

    static String titleOf(long bookId) {
        // get() throws if no stored book has that id any more.
        return BookScreens.storedBooks(A5).stream().filter(b -> b.info.Id == bookId).findFirst().get().info.title;
    }

    static long activated() {
        ActivateBookRepository repo = new ActivateBookRepository(RuntimeEnvironment.getApplication());
        // Wrapped in BookScreens.db, as the other database reads in these tests are.
        return BookScreens.db(() -> repo.findBySpecId(A5).bookId);
    }
}
