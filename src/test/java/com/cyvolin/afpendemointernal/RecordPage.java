package com.cyvolin.afpendemointernal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.media.MediaPlayer;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvolin.AppRun;
import com.cyvolin.afpendemointernal.activity.PageViewControlActivity;
import com.cyvolin.afpendemointernal.dao.EntityRecordFile;
import com.cyvolin.afpendemointernal.dao.EntityWritePath;
import com.cyvolin.afpendemointernal.dao.WritePathRepository;
import com.cyvolin.afpendemointernal.dao.recordgroup.EntityRecordGroupRepository;
import com.cyvolin.afpendemointernal.dao.recordgroup.RecordGroupAndAllRecords;
import com.cyvolin.afpendemointernal.util.CustomDrawerItem;
import com.cyvolin.ofblepen.aipen.R;
import com.galvero.pen.StandInPen;
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * Test helper for the recording tests: the app from the launcher with access granted, the stand-in
 * pen connected through the app's pen list, "Hi" written on notebook page 1 (its page view open),
 * and the steps and stored data the tests share.
 */
final class RecordPage {
    /** A stroke across page 1 below the "Hi" of hello.txt, written while recording. */
    static final String STROKE = "1 1500 2000 400 down\n1 1600 2000 500 down\n"
            + "1 1700 2000 500 down\n1 1800 2000 0 up\n";

    final Application app = RuntimeEnvironment.getApplication();
    final List<MediaPlayer> players = new CopyOnWriteArrayList<>(); // created on worker threads too
    LivePen lp;
    AppRun run;
    StandInPen pen;
    PageViewControlActivity main;
    InnerPageFragment page;

    static RecordPage open(boolean grantAudio) throws Exception {
        RecordPage p = new RecordPage();
        p.openPage(grantAudio);
        return p;
    }

    /**
     * Access granted, launcher -> main screen; the pen connected through the app's pen list; "Hi"
     * written on notebook page 1, which opens its page view.
     */
    void openPage(boolean grantAudio) throws Exception {
        if (grantAudio) {
            shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        }
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        lp = LivePen.connect();
        run = lp.run;
        pen = lp.pen;
        main = lp.main;
        run.follow(500);
        pen.writeLive(getClass().getResourceAsStream("/pen/hello.txt"));
        await(() -> main.getSupportFragmentManager().findFragmentByTag("TAG_FRAGMENT_MAIN") != null, 5000);
        page = (InnerPageFragment) main.getSupportFragmentManager().findFragmentByTag("TAG_FRAGMENT_MAIN");
        await(() -> page.mAFPageInfoAdapter != null && page.mAFPageInfoAdapter.getItems().size() > 0
                && page.getCurrentPageView() != null && page.binding.recMenu.isEnabled(), 5000);
    }

    /** Taps record and waits for the file the strokes are tied to. */
    void startRecording() throws Exception {
        page.binding.recStart.performClick();
        await(() -> GlobalObj.getInstance().getRecordingId() > 0, 5000);
    }

    void recordStroke() throws Exception {
        startRecording();
        pen.writeLive(stream(STROKE));
        run.follow(300);
        page.binding.recStop.performClick();
        await(() -> offMain(this::groups).size() == 1 && offMain(this::lastGroup).records.get(0).duration > 0, 5000);
    }

    void enterRecordPlayer() throws Exception {
        page.binding.playerList.performClick();
        run.follow(300);
        clickTab(1);
    }

    void clickTab(int i) {
        page.binding.tab.getTabAt(i).view.performClick();
        run.follow(300);
    }

    /** Lets MediaPlayer "play" the file: the host's player knows a file by its registered info. */
    static void playable(EntityRecordFile file, int durationMs) {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.path), new ShadowMediaPlayer.MediaInfo(durationMs, 0));
    }

    CustomDrawerItem onlyItem() {
        List<CustomDrawerItem> items = new ArrayList<>();
        for (IDrawerItem<?, ?> i : page.fg_drawerRecordList.getDrawerItems()) {
            if (i instanceof CustomDrawerItem) items.add((CustomDrawerItem) i);
        }
        assertEquals(1, items.size());
        return items.get(0);
    }

    /** The drawer row of the n-th recording (after the header). */
    View itemView(int n) {
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); // a frame: the list lays its rows out
        RecyclerView list = page.fg_drawerRecordList.getRecyclerView();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (row.findViewById(R.id.tvRecordName) != null && n-- == 0) return row;
        }
        throw new AssertionError("no drawer row");
    }

    // ---- the stored data (Room refuses the main thread) ----

    List<RecordGroupAndAllRecords> groups() {
        AFPageInfo info = page.mAFPageInfoAdapter.getItems().get(0);
        return new EntityRecordGroupRepository(app).find(info.pageRawId);
    }

    RecordGroupAndAllRecords lastGroup() throws Exception {
        List<RecordGroupAndAllRecords> all = offMain(this::groups);
        assertFalse("a record group is stored", all.isEmpty());
        return all.get(all.size() - 1);
    }

    List<EntityWritePath> strokesOf(EntityRecordFile file) throws Exception {
        return offMain(() -> new WritePathRepository(app).findPathsByRecordId(file.Id));
    }

    static <T> T offMain(Callable<T> work) throws Exception {
        ExecutorService worker = Executors.newSingleThreadExecutor();
        try {
            return worker.submit(work).get(10, TimeUnit.SECONDS);
        } finally {
            worker.shutdown();
        }
    }

    interface Check {
        boolean ok() throws Exception;
    }

    /** Runs the app (main looper with its clock, worker threads) until the check holds. */
    void await(Check check, long timeoutMs) throws Exception {
        long end = System.nanoTime() + timeoutMs * 1_000_000L;
        while (!check.ok()) {
            if (System.nanoTime() > end) throw new AssertionError("timed out");
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            if (run != null) run.follow(0);
            Thread.sleep(5);
        }
    }

    /** Waits with the main looper's clock standing, so a playing player's position stands too. */
    void settle(Check check, long timeoutMs) throws Exception {
        long end = System.nanoTime() + timeoutMs * 1_000_000L;
        while (!check.ok()) {
            if (System.nanoTime() > end) throw new AssertionError("timed out");
            AppRun.idle();
            Thread.sleep(10);
        }
    }

    boolean started() {
        return !players.isEmpty() && shadowOf(players.get(players.size() - 1)).getState() == ShadowMediaPlayer.State.STARTED;
    }

    static ByteArrayInputStream stream(String dots) {
        return new ByteArrayInputStream(dots.getBytes(StandardCharsets.UTF_8));
    }
}
