package com.cyvolin.afpendemointernal.activity.frag.pvlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvolin.AppRun;
import com.cyvolin.afpendemointernal.LivePen;
import com.cyvolin.afpendemointernal.activity.BookScreens;
import com.cyvolin.afpendemointernal.dao.PageInfo.PageInfoRepository;
import com.cyvolin.ofblepen.aipen.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Page previews of a notebook written with the stand-in pen, and of the board tab. */
@RunWith(RobolectricTestRunner.class)
public class PreviewPageTest {
    BookScreens s;
    PreviewPageListFragment preview;
    RecyclerView pages;

    /**
     * One test: the pen SDK keeps a connection per JVM, so each class connects the stand-in pen once.
     */
    @Test
    public void openLabelSearchDeleteAndBoardTab() {
        s = BookScreens.written();
        s.pen.write("board.txt", () -> !LivePen.stored(65511).isEmpty());
        preview = (PreviewPageListFragment) s.openFirstNotebook();
        assertNotNull("page previews opened", preview);
        pages = preview.getView().findViewById(R.id.recycler_list);
        s.await("the two written pages shown", () -> pages.getChildCount() == 2);

        // open a page
        BookScreens.row(pages, 1).performClick();
        s.await("page 2 opened", () -> s.pen.page() != null && s.pen.page().isVisible() && s.pen.shownPage() == 2);
        s.main.findViewById(R.id.btnBack).performClick();
        s.await("back on the previews", () -> preview.isVisible() && pages.getChildCount() == 2);

        // long-press: edit mode with the page selected, then label it
        BookScreens.row(pages, 0).performLongClick();
        s.pen.step(200);
        assertEquals(View.VISIBLE, BookScreens.row(pages, 0).findViewById(R.id.checkmarknum).getVisibility());
        menu(R.string.PAGEPREVIEW_TOPMENU_LABEL);
        s.enterInDialog("Plan");
        s.await("label stored", () -> "Plan".equals(tagtitle(1)));
        s.await("label shown", () -> pages.getChildCount() == 2 && AppRun.texts(pages).stream().anyMatch(t -> t.startsWith("Plan")));

        // search by text, then by a date range without the pages
        BookScreens.row(pages, 0).performLongClick(); // leave edit mode
        s.pen.step(200);
        menu(R.string.PVLIST_OPTION_SEARCH);
        SearchView search = preview.getView().findViewById(R.id.searchView);
        search.setQuery("Plan", false);
        s.pen.step(200);
        assertEquals(1, shown());
        search.setQuery("", false);
        s.pen.step(200);
        assertEquals(2, shown());
        // page 2 selected, then the search leaves only page 1: delete has nothing selected to ask about
        BookScreens.row(pages, 1).performLongClick();
        s.pen.step(200);
        search.setQuery("Plan", false);
        s.pen.step(200);
        menu(R.string.PAGEPREVIEW_TOPMENU_DELETE);
        Dialog asked = ShadowDialog.getLatestDialog();
        assertTrue("no delete asked", asked == null || !asked.isShowing());
        BookScreens.row(pages, 0).performLongClick(); // leave edit mode
        s.pen.step(200);
        search.setQuery("", false);
        s.pen.step(200);
        assertEquals(2, shown());
        TextView from = preview.getView().findViewById(R.id.searchStartDate);
        TextView to = preview.getView().findViewById(R.id.searchEndDate);
        String today = to.getText().toString();
        preview.setDateRangeText(86400000L * 365, 86400000L * 366); // what the range picker sets: a day in 1971
        search.setQuery(" ", false);
        search.setQuery("", false);
        s.pen.step(200);
        assertEquals("no page in that range", 0, shown());
        from.setText(today);
        to.setText(today);
        search.setQuery(" ", false);
        search.setQuery("", false);
        s.pen.step(200);
        assertEquals(2, shown());
        preview.getView().findViewById(R.id.searchCancel).performClick();
        s.pen.step(200);

        // select all and delete
        BookScreens.row(pages, 0).performLongClick();
        s.pen.step(200);
        menu(R.string.PAGEPREVIEW_TOPMENU_SELECTALL);
        menu(R.string.PAGEPREVIEW_TOPMENU_DELETE);
        s.confirmDialog();
        s.await("pages deleted", () -> shown() == 0 && LivePen.stored(1).isEmpty() && LivePen.stored(2).isEmpty());
        assertTrue(AppRun.texts(preview.getView()).contains(preview.getString(R.string.PAGEPV_NOTEBOOK_NODATA)));

        // the board tab lists the board page written
        s.tab(R.id.nav2);
        PreviewPageListFragment board = (PreviewPageListFragment) s.fragment("TAG_FRAGMENT_BOARDPREVIEW");
        assertNotNull(board);
        RecyclerView boardPages = board.getView().findViewById(R.id.recycler_list);
        s.await("board page shown", () -> boardPages.getChildCount() == 1);
    }

    /** The pages the grid lists (without its empty view). */
    int shown() {
        return preview.adapter.getItems().size();
    }

    /** The toolbar's right button, then the menu entry. */
    void menu(int entry) {
        s.main.findViewById(R.id.rBtn2).performClick();
        s.pen.step(200);
        s.tapText(preview.getString(entry));
    }

    static String tagtitle(int page) {
        PageInfoRepository repo = new PageInfoRepository(RuntimeEnvironment.getApplication());
        return BookScreens.db(() -> {
            java.util.List<com.cyvolin.afpendemointernal.dao.PageInfo.PageInfoWithRecord> l = repo.findByPageSubpage(page, -1);
            return l.isEmpty() ? null : l.get(0).info.tagtitle;
        });
    }
}
