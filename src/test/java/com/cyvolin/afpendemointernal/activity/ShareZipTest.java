package com.cyvolin.afpendemointernal.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvolin.afpendemointernal.activity.frag.pvlist.PreviewPageListFragment;
import com.cyvolin.ofblepen.aipen.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * A notebook written with the stand-in pen (pages 1 and 2) shared as a ZIP of page images from
 * the sub-book screen's menu, and its two pages shared as several PNGs from the page previews' edit menu.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareZipTest {
    static final byte[] PNG = {(byte) 0x89, 'P', 'N', 'G'};

    BookScreens s;

    /** One test: the pen SDK keeps a connection per JVM, so the class connects the stand-in pen once. */
    @Test
    public void bookSharesAsZipOfImagesAndSelectedPagesAsSeveralPngs() throws Exception {
        s = BookScreens.written();

        // book list -> notebook cover -> sub-book screen; the book's menu: "Share as images" makes a ZIP
        s.tab(R.id.nav1);
        RecyclerView groups = s.fragment("TAG_FRAGMENT_BOOK").getView().findViewById(R.id.recycler_list);
        s.await("notebook group listed", () -> groups.getAdapter().getItemCount() == 1 && groups.getChildCount() == 1);
        BookScreens.row((RecyclerView) BookScreens.row(groups, 0).findViewById(R.id.recycler_list), 0).performClick();
        s.pen.step(300);
        RecyclerView books = s.fragment("TAG_FRAGMENT_SUBBOOK").getView().findViewById(R.id.recycler_list);
        s.await("the written notebook listed", () -> books.getChildCount() == 1);
        BookScreens.row(books, 0).findViewById(R.id.btnSetting).performClick();
        s.pen.step(200);
        s.tapText(s.main.getString(R.string.dialog_book_operation_sharepng));
        Intent send = sent();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("application/zip", send.getType());
        List<String> entries = new ArrayList<>();
        try (ZipInputStream zip = new ZipInputStream(new FileInputStream(file(send.getParcelableExtra(Intent.EXTRA_STREAM))))) {
            for (ZipEntry e; (e = zip.getNextEntry()) != null; ) {
                entries.add(e.getName());
                byte[] head = new byte[4];
                assertEquals(4, zip.readNBytes(head, 0, 4));
                assertArrayEquals(e.getName(), PNG, head);
            }
        }
        assertEquals(entries.toString(), 2, entries.size());
        assertTrue(entries.toString(), entries.get(0).endsWith(" p1.png") && entries.get(1).endsWith(" p2.png"));

        // open the book; previews in edit mode, all selected, Share -> "Share as images": one PNG a page
        BookScreens.row(books, 0).performClick();
        s.pen.step(300);
        PreviewPageListFragment preview = (PreviewPageListFragment) s.fragment("TAG_FRAGMENT_NOTEBOOKPREVIEW");
        RecyclerView pages = preview.getView().findViewById(R.id.recycler_list);
        s.await("the two written pages shown", () -> pages.getChildCount() == 2);
        BookScreens.row(pages, 0).performLongClick();
        s.pen.step(200);
        menu(R.string.PAGEPREVIEW_TOPMENU_SELECTALL);
        menu(R.string.PAGEPREVIEW_TOPMENU_SHARE);
        s.tapText(s.main.getString(R.string.dialog_book_operation_sharepng));
        send = sent();
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
        assertEquals("image/png", send.getType());
        ArrayList<Uri> uris = send.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(2, uris.size());
        for (Uri uri : uris) {
            byte[] head = new byte[4];
            try (FileInputStream in = new FileInputStream(file(uri))) {
                assertEquals(4, in.read(head));
            }
            assertArrayEquals(uri.toString(), PNG, head);
        }
    }

    /** The toolbar's right button, then the menu entry. */
    void menu(int entry) {
        s.main.findViewById(R.id.rBtn2).performClick();
        s.pen.step(200);
        s.tapText(s.main.getString(entry));
    }

    /** Waits for the share chooser the main screen starts and returns the intent it offers. */
    Intent sent() {
        s.pen.waitFor(() -> shadowOf(s.main).peekNextStartedActivity() != null, 20000);
        Intent chooser = shadowOf(s.main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    /** The file behind the app's FileProvider uri (its files-path "shared" is filesDir/shared). */
    File file(Uri uri) {
        assertEquals(s.main.getPackageName() + ".fileprovider", uri.getAuthority());
        return new File(s.main.getFilesDir(), uri.getPath());
    }
}
