/*
 * Records a stroke on page 1, opens the record player, and opens the drawer of the page's
 * recordings. It checks that the drawer's single item carries the group's id and name. It then
 * renames the group through the header's edit button and the row's edit dialog, and deletes it
 * through the row's delete dialog. Each UI change is followed by run.follow or await so the drawer
 * and the store have caught up before the next check.
 */
package com.cyvolin.afpendemointernal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.DialogInterface;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.cyvolin.afpendemointernal.dao.recordgroup.RecordGroupAndAllRecords;
import com.cyvolin.afpendemointernal.util.CustomDrawerItem;
import com.cyvolin.ofblepen.aipen.R;
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The record list drawer of the page view: lists the page's recordings, renames and deletes one. */
@RunWith(RobolectricTestRunner.class)
public class RecordDrawerTest {
    @Test
    public void drawerListsThePagesRecordingsAndRenamesAndDeletesOne() throws Exception {
        RecordPage p = RecordPage.open(true);
        p.recordStroke();
        RecordGroupAndAllRecords stored = p.lastGroup();
        // Registers the first recording with a 5000 ms length so MediaPlayer can load it when the
        // player opens.
        RecordPage.playable(stored.records.get(0), 5000);
        p.enterRecordPlayer();
        p.clickTab(1); // again: loads the page's recordings into the drawer
        // The drawer field is set some time after the tab click, so it is awaited before opening.
        p.await(() -> p.page.fg_drawerRecordList != null, 5000);
        p.page.fg_drawerRecordList.openDrawer();
        p.run.follow(300);

        CustomDrawerItem item = p.onlyItem();
        // The drawer item's identifier is the group's Id, and its row shows the group's name.
        assertEquals(stored.group.Id, item.getIdentifier());
        assertEquals(stored.group.name, ((TextView) p.itemView(0).findViewById(R.id.tvRecordName)).getText().toString());

        // The header's edit button is tapped first, before the row's own edit button.
        p.page.fg_drawerRecordList.getHeader().findViewById(R.id.btnedit).performClick();
        p.run.follow(300);
        p.itemView(0).findViewById(R.id.btnRecordEdit).performClick();
        AlertDialog rename = (AlertDialog) ShadowDialog.getLatestDialog();
        ((TextView) rename.findViewById(R.id.booktitle)).setText("Lecture");
        rename.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The stored name is awaited first, then the app runs so the row can be redrawn before its
        // text is read.
        p.await(() -> "Lecture".equals(p.lastGroup().group.name), 5000);
        p.run.follow(300);
        assertEquals("Lecture", ((TextView) p.itemView(0).findViewById(R.id.tvRecordName)).getText().toString());

        p.itemView(0).findViewById(R.id.btnRecordDelete).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        p.run.follow(300);
        // After the delete no CustomDrawerItem is left, while other drawer items may remain.
        for (IDrawerItem<?, ?> left : p.page.fg_drawerRecordList.getDrawerItems()) {
            assertFalse(left instanceof CustomDrawerItem);
        }
        // The store is read through offMain and polled until the page has no groups.
        p.await(() -> RecordPage.offMain(p::groups).isEmpty(), 5000);
    }
}
