/*
 * Writes a second page, inserts three tags, turns the pager back to page 1, and ticks two tags on
 * the tag screen. It checks the stored tags, then reopens the screen to see the ticks restored,
 * unticks one, and confirms page 2 has no tags. tagsOf reads the store through db() each time it
 * is polled. openTags returns only once three rows are bound, and back returns only once fragment
 * "L2" is gone and the page view is visible again, so every step starts from a settled screen.
 */
package com.cyvolin.afpendemointernal;

import static com.cyvolin.afpendemointernal.activity.BookScreens.db;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.cyvolin.afpendemointernal.dao.EntityPageTag;
import com.cyvolin.afpendemointernal.dao.PageInfo.MapPageTagWithTag;
import com.cyvolin.afpendemointernal.dao.PageInfo.PageInfoRepository;
import com.cyvolin.afpendemointernal.dao.PageTagRepository;
import com.cyvolin.ofblepen.aipen.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The page view's tag button opens the tag screen for the page shown; ticks store and remove the page's tags. */
@RunWith(RobolectricTestRunner.class)
public class PageTagSettingTest {

    /** The tags stored for a notebook page. */
    static List<String> tagsOf(int page) {
        // Takes the first PageInfo found for the page with subpage -1 and collects its tag names.
        // If no PageInfo is found, get(0) throws.
        return db(() -> {
            List<String> tags = new ArrayList<>();
            for (MapPageTagWithTag m : new PageInfoRepository(RuntimeEnvironment.getApplication()).findByPageSubpage(page, -1).get(0).maptags) {
                tags.add(m.tag.tag);
            }
            return tags;
        });
    }

    /** Taps the page view's tag button; the tag screen's list once its three rows are bound. */
    static RecyclerView openTags(LivePen lp) {
        lp.click(R.id.pagetag);
        // The tag screen is found by its fragment tag "L2". Its view must already exist right
        // after the click for findViewById to work.
        RecyclerView list = lp.main.getSupportFragmentManager().findFragmentByTag("L2").getView().findViewById(R.id.recyclerview);
        // Three rows means the three tags inserted by the test. Clicking before they are bound
        // would hit missing children.
        lp.waitFor(() -> list.getChildCount() == 3, 10000);
        return list;
    }

    static boolean ticked(RecyclerView list, int row) {
        // The row index is a child position. It equals the list position only while all rows are
        // laid out, which openTags ensures for three rows.
        return ((CheckBox) list.getChildAt(row).findViewById(R.id.chkbox)).isChecked();
    }

    static void back(LivePen lp) {
        lp.main.onBackPressed();
        lp.waitFor(() -> lp.main.getSupportFragmentManager().findFragmentByTag("L2") == null && lp.page().isVisible(), 5000);
    }

    @Test
    public void tagsTickedOnTheFirstPageAreStoredShownAndUntickedForItAlone() {
        LivePen lp = LivePen.written();
        // Writing page2.txt until page 2 holds one row and is shown leaves two pages, so the tags
        // can later be shown to belong to page 1 alone.
        lp.write("page2.txt", () -> LivePen.stored(2).size() == 1 && lp.shownPage() == 2);
        // The tags are inserted before the tag screen opens, so its list binds all three.
        db(() -> {
            PageTagRepository tags = new PageTagRepository(RuntimeEnvironment.getApplication());
            for (String name : new String[]{"Meeting", "Project", "Travel"}) {
                EntityPageTag t = new EntityPageTag();
                t.tag = name;
                tags.insert(t);
            }
            return null;
        });
        ViewPager2 pager = lp.page().getView().findViewById(R.id.viewpager2);
        // Turns back one page without animation. The wait that follows confirms page 1 is the one
        // shown.
        pager.setCurrentItem(pager.getCurrentItem() - 1, false);
        lp.waitFor(() -> lp.shownPage() == 1, 5000);

        RecyclerView list = openTags(lp);
        list.getChildAt(0).findViewById(R.id.chkbox).performClick();
        list.getChildAt(1).findViewById(R.id.chkbox).performClick();
        // Ticks are stored some time after the click, so the count is polled. The names are sorted
        // next because their stored order is not relied on.
        lp.waitFor(() -> tagsOf(1).size() == 2, 10000);
        assertEquals(List.of("Meeting", "Project"), tagsOf(1).stream().sorted().toList());
        back(lp);

        RecyclerView again = openTags(lp);
        // The reopened screen must restore both ticks from the store, while the third tag, never
        // ticked, stays off.
        lp.waitFor(() -> ticked(again, 0) && ticked(again, 1), 5000);
        assertFalse(ticked(again, 2));
        again.getChildAt(0).findViewById(R.id.chkbox).performClick();
        // Unticking row 0 removes Meeting and leaves only Project on page 1.
        lp.waitFor(() -> tagsOf(1).equals(List.of("Project")), 10000);
        back(lp);
        lp.waitFor(() -> lp.shownPage() == 1, 5000);
        // Page 2 never received the ticks, which shows they apply only to the page shown.
        assertEquals(List.of(), tagsOf(2));
    }
}
