/*
 * Tests the start from the launcher. Without access, SplashActivity shows its consent dialog,
 * refuses to go on while the checkbox is unchecked, and its two links each open a page. With
 * access granted, the app reaches PageViewControlActivity with two books in the database. Its book
 * list first shows the no-data text, then the catalog group of a notebook stored afterwards.
 */
package com.cyvolin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvolin.afpendemointernal.BookFragment;
import com.cyvolin.afpendemointernal.GlobalObj;
import com.cyvolin.afpendemointernal.PageControlViewModel;
import com.cyvolin.afpendemointernal.activity.PageViewControlActivity;
import com.cyvolin.afpendemointernal.dao.Book.BookRepository;
import com.cyvolin.afpendemointernal.dao.Book.EntityBook;
import com.cyvolin.afpendemointernal.def.json.BookInfo;

import com.cyvolin.ofblepen.aipen.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Executors;

/** The start: launcher -> SplashActivity with its consent screen and its links -> main screen once access is granted. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void firstStartShowsConsentAndRefusesStartWithoutTheCheckbox() {
        SplashActivity splash = AppRun.launch().until(SplashActivity.class, 5000);
        Fragment privacy = splash.getSupportFragmentManager().findFragmentByTag("TAG_FRAGMENT_PRIVACY_WEBVIEW");
        assertNotNull("privacy dialog shown on the first start", privacy);

        View start = splash.findViewById(R.id.btnStart);
        assertEquals(View.VISIBLE, start.getVisibility());
        assertTrue(AppRun.texts(splash.getWindow().getDecorView()).contains(splash.getString(R.string.splash_ruletitle)));
        // The checkbox was never ticked, so the click must give a toast and start nothing.
        start.performClick();
        AppRun.idle();
        assertEquals(splash.getString(R.string.SPLASHVC_ERR_NO_PRIVACY), ShadowToast.getTextOfLatestToast());
        assertNull("no screen opened without consent", shadowOf(splash).getNextStartedActivity());

        // Each link of the terms sentence opens the page its text names
        TextView rule = splash.findViewById(R.id.tvRule);
        Spanned sentence = (Spanned) rule.getText();
        ClickableSpan[] links = sentence.getSpans(0, sentence.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        // getNextStartedActivity takes the intent off the queue, so each pass reads the intent its
        // own click started.
        for (ClickableSpan link : links) {
            String words = sentence.subSequence(sentence.getSpanStart(link), sentence.getSpanEnd(link)).toString();
            link.onClick(rule);
            String page = shadowOf(splash).getNextStartedActivity().getDataString();
            // The link whose text is "privacy policy" must open a page whose address contains
            // "privacy", and the other link one containing "terms".
            assertTrue(words + " opens " + page, page.contains(words.equals("privacy policy") ? "privacy" : "terms"));
        }
    }

    @Test
    public void grantedAccessOpensMainScreenWithSeededBooksAndBookList() throws Exception {
        GlobalObj.getInstance().setAccess(true); // what a connected pen does
        AppRun run = AppRun.launch();
        // until() follows the activities started from the launcher through the splash and fails if
        // the main screen is not reached within 60 s.
        PageViewControlActivity main = run.until(PageViewControlActivity.class, 60000);

        BookRepository books = new BookRepository(RuntimeEnvironment.getApplication());
        // Each lookup runs on its own executor thread, as Room does not allow database reads on
        // the main thread.
        assertNotNull("board book seeded", Executors.newSingleThreadExecutor().submit(() -> books.findById(65439)).get());
        assertNotNull("A4 book seeded", Executors.newSingleThreadExecutor().submit(() -> books.findById(65296)).get());

        BookFragment list = (BookFragment) main.getSupportFragmentManager().findFragmentByTag("TAG_FRAGMENT_BOOK");
        assertNotNull(list);
        assertTrue(AppRun.texts(list.getView()).contains(main.getString(R.string.BOOKVC_NOTEBOOK_NODATA)));

        // A notebook stored (as the pen's first stroke or "new book" stores it) shows its catalog group.
        BookInfo a5 = GlobalObj.getInstance().mConnGetBooksRM.getBookInfoBySpecid(10);
        // insertAsync stores the book off the main thread, so the list updates only later, hence
        // the await below.
        new ViewModelProvider(main).get(PageControlViewModel.class).mBookRepository.insertAsync(EntityBook.createByBookInfo(a5));
        RecyclerView groups = list.getView().findViewById(R.id.recycler_list);
        String group = GlobalObj.getInstance().mConnGetBooksRM.groupNameBySpecid(10);
        // The first row is null until the RecyclerView has laid one out, so the lambda checks for
        // it before reading its texts.
        run.await("the notebook's group listed", () -> groups.getChildAt(0) != null
                && AppRun.texts(groups.getChildAt(0)).contains(group), 10000);
        // The group row holds a nested list with the same id, which lists the group's catalog
        // notebooks.
        RecyclerView covers = groups.getChildAt(0).findViewById(R.id.recycler_list);
        assertEquals("the group's catalog notebooks (A5 and B5)", 2, covers.getAdapter().getItemCount());
    }
}
