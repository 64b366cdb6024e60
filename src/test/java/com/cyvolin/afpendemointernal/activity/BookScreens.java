package com.cyvolin.afpendemointernal.activity;

import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvolin.afpendemointernal.LivePen;
import com.cyvolin.afpendemointernal.dao.Book.BookRepository;
import com.cyvolin.afpendemointernal.dao.Book.NoteBook;
import com.cyvolin.ofblepen.aipen.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.textfield.TextInputLayout;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * Test helper for the book, sub-book and preview screens: the app started from the launcher, the stand-in
 * pen connected and a couple of strokes written on notebook pages 1 and 2, then the main screen's screens.
 */
public final class BookScreens {
    public final LivePen pen;
    public final PageViewControlActivity main;

    private BookScreens(LivePen pen) {
        this.pen = pen;
        this.main = pen.main;
    }

    /** Connects the stand-in pen and writes on A5 notebook pages 1 and 2 (stored by the service). */
    public static BookScreens written() {
        LivePen pen = LivePen.connect();
        pen.write("hello.txt", () -> !LivePen.stored(1).isEmpty());
        pen.write("page2.txt", () -> !LivePen.stored(2).isEmpty());
        return new BookScreens(pen);
    }

    /** Book list tab -> the notebook group's first cover -> the first sub-book -> its page previews. */
    public Fragment openFirstNotebook() {
        tab(R.id.nav1);
        RecyclerView groups = fragment("TAG_FRAGMENT_BOOK").getView().findViewById(R.id.recycler_list);
        await("notebook group listed", () -> groups.getChildCount() == 1 && groups.getAdapter().getItemCount() == 1);
        row((RecyclerView) row(groups, 0).findViewById(R.id.recycler_list), 0).performClick();
        pen.step(300);
        RecyclerView books = fragment("TAG_FRAGMENT_SUBBOOK").getView().findViewById(R.id.recycler_list);
        await("sub-book listed", () -> books.getChildCount() > 0);
        row(books, 0).performClick();
        pen.step(300);
        return fragment("TAG_FRAGMENT_NOTEBOOKPREVIEW");
    }

    public void tab(int navId) {
        ((BottomNavigationView) main.findViewById(R.id.bottomNavigationView)).setSelectedItemId(navId);
        pen.step(300);
    }

    public Fragment fragment(String tag) {
        return main.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /** Waits until the condition holds, running the looper. */
    public void await(String what, java.util.function.BooleanSupplier condition) {
        try {
            pen.waitFor(condition, 10000);
        } catch (AssertionError e) {
            throw new AssertionError("timed out: " + what);
        }
    }

    /** Taps the visible text in the window (a popup menu's row). */
    public void tapText(String text) {
        View v = find(main.getWindow().getDecorView(), text);
        if (v == null) throw new AssertionError("no text shown: " + text);
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent(); // the row
        v.performClick();
        pen.step(200);
    }

    private static View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = g.getChildCount() - 1; i >= 0; i--) {
                View f = find(g.getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    /** Types into the shown input dialog (ViewUtil.showInputDialog) and confirms it. */
    public void enterInDialog(String text) {
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        ((TextInputLayout) d.findViewById(R.id.textInputLayout)).getEditText().setText(text);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        pen.step(300);
    }

    /** Confirms the shown yes/no dialog. */
    public void confirmDialog() {
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        pen.step(300);
    }

    /** The adapter position's item view of a list, laid out. */
    public static View row(RecyclerView list, int position) {
        RecyclerView.ViewHolder vh = list.findViewHolderForAdapterPosition(position);
        if (vh == null) throw new AssertionError("no row " + position);
        return vh.itemView;
    }

    /** Runs a query off the main thread, as Room requires. */
    public static <T> T db(Callable<T> query) {
        ExecutorService ex = Executors.newSingleThreadExecutor();
        try {
            return ex.submit(query).get(10, TimeUnit.SECONDS);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        } finally {
            ex.shutdown();
        }
    }

    public static List<NoteBook> storedBooks(int specid) {
        BookRepository repo = new BookRepository(RuntimeEnvironment.getApplication());
        return db(() -> repo.findBySpecid(specid));
    }
}
