package com.cyvolin.afpendemointernal;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyvolin.AppRun;
import com.cyvolin.afpendemointernal.activity.DeviceListActivity2;
import com.cyvolin.afpendemointernal.activity.PageViewControlActivity;
import com.cyvolin.afpendemointernal.dao.EntityWritePath;
import com.cyvolin.afpendemointernal.dao.WritePathRepository;
import com.cyvolin.ofblepen.aipen.R;
import com.galvero.pen.StandInPen;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * Test helper for the live-writing tests: the app started from the launcher with access granted, the
 * stand-in pen connected through the main screen's pen button and DeviceListActivity2.
 */
public final class LivePen {
    public final AppRun run;
    public final PageViewControlActivity main;
    public final StandInPen pen;

    private LivePen(AppRun run, PageViewControlActivity main, StandInPen pen) {
        this.run = run;
        this.main = main;
        this.pen = pen;
    }

    public static LivePen connect() {
        return connect(pen -> { });
    }

    /** As connect(), with the pen prepared (e.g. offline dots stored) before the app starts. */
    public static LivePen connect(java.util.function.Consumer<StandInPen> beforeConnect) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        StandInPen pen = StandInPen.install();
        beforeConnect.accept(pen);
        GlobalObj.getInstance().setAccess(true);
        AppRun run = AppRun.launch();
        PageViewControlActivity main = run.until(PageViewControlActivity.class, 30000);
        LivePen lp = new LivePen(run, main, pen);
        main.findViewById(R.id.btnPen).performClick();
        DeviceListActivity2 list = run.until(DeviceListActivity2.class, 5000);
        RecyclerView rv = list.findViewById(R.id.my_recycler_view);
        lp.waitFor(() -> firstPen(rv) != null, 8000);
        firstPen(rv).itemView.performClick();
        lp.waitFor(list::isFinishing, 10000);
        return lp;
    }

    /** As connect(), then the pen writes "Hi" (hello.txt, five strokes) on notebook page 1, whose page view opens. */
    public static LivePen written() {
        LivePen lp = connect();
        lp.write("hello.txt", () -> lp.page() != null && lp.page().isVisible() && stored(1).size() == 5);
        return lp;
    }

    /** The pen list's first row once it is a pen found rather than the searching view, else null. */
    public static RecyclerView.ViewHolder firstPen(RecyclerView list) {
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
        return row == null || row.getItemViewType() == BaseQuickAdapter.EMPTY_VIEW ? null : row;
    }

    /** Taps the view of the page fragment with the id. */
    public void click(int id) {
        page().getView().findViewById(id).performClick();
        step(200);
    }

    /** The pen writes the dot file (a resource under /pen/) live; the looper runs until the test's condition holds. */
    public void write(String name, BooleanSupplier done) {
        try {
            pen.writeLive(LivePen.class.getResourceAsStream("/pen/" + name));
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        waitFor(done, 15000);
        step(500);
    }

    /** Runs the main looper with its clock (the pen and the SDK post delayed work) and follows started activities. */
    public void step(long ms) {
        long end = System.currentTimeMillis() + ms;
        do {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            run.follow(5);
        } while (System.currentTimeMillis() < end);
    }

    public void waitFor(BooleanSupplier condition, long ms) {
        long end = System.currentTimeMillis() + ms;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            step(20);
        }
    }

    /** The stored write paths of a page (read off the main thread, as Room requires). */
    public static List<EntityWritePath> stored(int page) {
        WritePathRepository repo = new WritePathRepository(RuntimeEnvironment.getApplication());
        java.util.concurrent.ExecutorService ex = Executors.newSingleThreadExecutor();
        try {
            return ex.submit(() -> repo.findPathsByPage(page)).get(10, TimeUnit.SECONDS);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        } finally {
            ex.shutdown();
        }
    }

    /** The paths the page view shown draws, or -1 without one. */
    public int drawnPaths() {
        AFPageView v = page() == null ? null : page().getCurrentPageView();
        return v == null ? -1 : v.writePaths.size();
    }

    /** The view of the page the page view shows. */
    public AFPageView pageView() {
        return page().getCurrentPageView();
    }

    /** The page number of the page the page view shows, or -1. */
    public int shownPage() {
        InnerPageFragment p = page();
        if (p == null || p.vm == null || p.getCurIdx() < 0 || p.getCurIdx() >= p.vm.getCurrentDataSource().size()) return -1;
        return ((AFPageInfo) p.vm.getCurrentDataSource().get(p.getCurIdx())).pageNum;
    }

    public InnerPageFragment page() {
        return (InnerPageFragment) main.getSupportFragmentManager().findFragmentByTag("TAG_FRAGMENT_MAIN");
    }
}
