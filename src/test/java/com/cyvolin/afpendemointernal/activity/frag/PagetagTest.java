/*
 * Opens tag management from the settings row "k1", then drives the PagetagFragment through its
 * views. `create` types a tag into the new-tag field and confirms it. `stored` reads the view
 * model's current tag list, and `shownAt` reads a row's text field. One test creates, renames in
 * place and deletes a tag. The other checks that a space-padded copy of an existing tag is refused
 * with a toast and adds neither a stored tag nor a row.
 */
package com.cyvolin.afpendemointernal.activity.frag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import androidx.preference.PreferenceGroupAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvolin.AppRun;
import com.cyvolin.afpendemointernal.GlobalObj;
import com.cyvolin.afpendemointernal.activity.PageViewControlActivity;
import com.cyvolin.afpendemointernal.dao.EntityPageTag;
import com.cyvolin.ofblepen.aipen.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Page tags, from settings' tag management (create, duplicate refused, rename, delete). */
@RunWith(RobolectricTestRunner.class)
public class PagetagTest {
    /**
     * Set by `openTagManagement`, which each test calls before anything else.
     */
    AppRun run;
    PagetagFragment tags;
    RecyclerView list;

    void openTagManagement() {
        GlobalObj.getInstance().setAccess(true); // what a connected pen does
        run = AppRun.launch();
        PageViewControlActivity main = run.until(PageViewControlActivity.class, 60000);
        SettingFragment.SettingsInnerFragment inner = SettingsTest.settingsOf(main);
        RecyclerView prefs = inner.getListView();
        // The row may be off screen; scrolling to its adapter position first makes sure a view
        // holder is bound, since otherwise the lookup returns null.
        int pos = ((PreferenceGroupAdapter) prefs.getAdapter()).getPreferenceAdapterPosition("k1");
        prefs.scrollToPosition(pos);
        AppRun.idle();
        prefs.findViewHolderForAdapterPosition(pos).itemView.performClick();
        AppRun.idle();
        // The tag management fragment is added under the tag "L"; a null here means the row's tap
        // did not open it.
        tags = (PagetagFragment) main.getSupportFragmentManager().findFragmentByTag("L");
        assertNotNull("tag management opened", tags);
        list = tags.getView().findViewById(R.id.recyclerview);
    }

    /** Types into the new-tag field and confirms. */
    void create(String tag) {
        tags.getView().findViewById(R.id.btnCreateTag).performClick();
        ((EditText) tags.getView().findViewById(R.id.tiCreatetag)).setText(tag);
        tags.getView().findViewById(R.id.btnConfirm).performClick();
        AppRun.idle();
    }

    /**
     * The list's value can be null before its first load, which is why the duplicate test checks
     * it for null before sizing it.
     */
    List<EntityPageTag> stored() {
        return tags.binding.getViewModel().pageTags.getValue();
    }

    /**
     * The index is a child position among laid-out rows, not an adapter position.
     */
    String shownAt(int row) {
        return ((EditText) list.getChildAt(row).findViewById(R.id.tiCreatetag)).getText().toString();
    }

    @Test
    public void tagIsCreatedRenamedAndDeleted() {
        openTagManagement();
        create("Meeting");
        run.await("tag listed", () -> list.getChildCount() == 1 && shownAt(0).equals("Meeting"), 10000);
        assertEquals("Meeting", stored().get(0).tag);

        EditText field = list.getChildAt(0).findViewById(R.id.tiCreatetag);
        // The new text is typed into the row's own field and confirmed with that row's button,
        // which renames the tag in place.
        field.requestFocus();
        field.setText("Project");
        list.getChildAt(0).findViewById(R.id.btnConfirm).performClick();
        run.await("renamed tag stored", () -> stored().size() == 1 && stored().get(0).tag.equals("Project"), 10000);
        run.await("renamed tag shown", () -> shownAt(0).equals("Project"), 5000);

        field = list.getChildAt(0).findViewById(R.id.tiCreatetag);
        field.requestFocus();
        // The test requires the field to hold focus before tapping the left button, which then
        // deletes the tag.
        assertTrue(field.isFocused());
        list.getChildAt(0).findViewById(R.id.btnLeft).performClick();
        run.await("tag deleted", () -> stored().isEmpty() && list.getChildCount() == 0, 10000);
    }

    @Test
    public void duplicateTagIsRefused() {
        openTagManagement();
        create("Meeting");
        run.await("tag stored", () -> stored() != null && stored().size() == 1, 10000);
        // The padded name must be refused as a duplicate of "Meeting".
        create("  Meeting ");
        // Nothing changes when the tag is refused, so there is no state to await; the test just
        // lets the app run for a set time before checking.
        run.follow(500);
        assertEquals(tags.getString(R.string.fragment_pagetag_duplicate_error), ShadowToast.getTextOfLatestToast());
        assertEquals(1, stored().size());
        // No row was added for the refused tag.
        assertEquals(1, list.getChildCount());
    }
}
