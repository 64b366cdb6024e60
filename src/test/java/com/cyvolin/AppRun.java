package com.cyvolin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Test helper: starts the app the way the launcher does (the manifest's MAIN/LAUNCHER activity) and follows
 * the activities it starts, running the main looper and giving the app's worker threads time.
 */
public final class AppRun {
    public final List<ActivityController<? extends Activity>> controllers = new ArrayList<>();
    /** Activities started for a result, with the activity that waits for it and its request code. */
    private final Map<Activity, Object[]> waiting = new HashMap<>();

    private AppRun() {}

    /** Launches the MAIN/LAUNCHER activity of the manifest. */
    public static AppRun launch() {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
        if (found.isEmpty()) throw new IllegalStateException("no MAIN/LAUNCHER activity in the manifest");
        main.setClassName(found.get(0).activityInfo.packageName, found.get(0).activityInfo.name);
        AppRun run = new AppRun();
        run.start(main);
        return run;
    }

    /** Builds and resumes the activity the intent names. */
    public Activity start(Intent intent) {
        if (!controllers.isEmpty()) bindableServices();
        if (!controllers.isEmpty() && !current().isFinishing()) covered.add(current());
        try {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent).setup();
            controllers.add(c);
            return c.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private boolean servicesReady;
    /** Activities another one was started over; each comes back to the front when those above it finish. */
    private final java.util.Set<Activity> covered = new java.util.HashSet<>();

    /**
     * Brings an activity back to the front once the activities started over it have finished, as
     * the system does (Robolectric leaves it resumed meanwhile): paused, stopped, restarted, resumed.
     */
    private void resumeUncovered() {
        Activity top = current();
        if (top.isFinishing() || top.isDestroyed() || !covered.remove(top)) return;
        for (ActivityController<? extends Activity> c : controllers) {
            if (c.get() == top) c.pause().stop().restart().resume();
        }
        idle();
    }

    /**
     * Makes the manifest's services bindable as the system makes them: Robolectric hands a bound
     * connection a null binder unless told which service answers. Each service is created once and
     * its onBind binder registered (done when the app opens its first screen after the launcher).
     */
    void bindableServices() {
        if (servicesReady) return;
        servicesReady = true;
        android.app.Application app = RuntimeEnvironment.getApplication();
        try {
            ServiceInfo[] services = app.getPackageManager()
                    .getPackageInfo(app.getPackageName(), PackageManager.GET_SERVICES).services;
            if (services == null) return;
            for (ServiceInfo si : services) {
                Class<? extends Service> cls = Class.forName(si.name).asSubclass(Service.class);
                ComponentName name = new ComponentName(app, cls);
                Intent bind = new Intent().setComponent(name);
                Service service = Robolectric.buildService(cls, bind).create().get();
                shadowOf(app).setComponentNameAndServiceForBindService(name, service.onBind(bind));
            }
        } catch (PackageManager.NameNotFoundException | ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The newest activity that has not finished. */
    public Activity current() {
        for (int i = controllers.size() - 1; i >= 0; i--) {
            Activity a = controllers.get(i).get();
            if (!a.isFinishing() && !a.isDestroyed()) return a;
        }
        return controllers.get(controllers.size() - 1).get();
    }

    /** Runs the looper for up to the given time, starting each activity the app asks for. */
    public AppRun follow(long millis) {
        long end = System.currentTimeMillis() + millis;
        do {
            idle();
            deliverResults();
            resumeUncovered();
            Intent next = null;
            Activity parent = null;
            int requestCode = -1;
            // Robolectric keeps one queue of started activities; the activity on top is the one that started it
            // (an intent with no component, such as a share chooser, stays queued for the test to read)
            Activity top = current();
            Intent peek = shadowOf(top).peekNextStartedActivity();
            org.robolectric.shadows.ShadowActivity.IntentForResult r = null;
            if (peek != null && peek.getComponent() != null) {
                r = shadowOf(top).getNextStartedActivityForResult();
                Intent plain = shadowOf(top).getNextStartedActivity();
                next = plain != null ? plain : r != null ? r.intent : null;
            }
            if (next != null && r != null && r.requestCode >= 0) { parent = top; requestCode = r.requestCode; }
            if (next == null && peek == null) next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                Activity child = start(next);
                if (parent != null) waiting.put(child, new Object[] {parent, requestCode});
                continue;
            }
            // real time for the app's threads, and the same time on the main looper's clock
            sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
        } while (System.currentTimeMillis() < end);
        idle();
        return this;
    }

    /** Hands the result of each finished activity to the activity that started it (for-result launches). */
    private void deliverResults() {
        for (Map.Entry<Activity, Object[]> e : new ArrayList<>(waiting.entrySet())) {
            Activity child = e.getKey();
            if (!child.isFinishing()) continue;
            waiting.remove(child);
            Activity parent = (Activity) e.getValue()[0];
            if (parent.isDestroyed()) continue;
            shadowOf(parent).callOnActivityResult((Integer) e.getValue()[1], shadowOf(child).getResultCode(),
                    shadowOf(child).getResultIntent());
            idle();
        }
    }

    /** Follows until an activity of the class is current, or the time is out. */
    public <T extends Activity> T until(Class<T> cls, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            follow(100);
            if (cls.isInstance(current())) return cls.cast(current());
        }
        throw new AssertionError("did not reach " + cls.getSimpleName() + ", at " + current().getClass().getSimpleName());
    }

    /** Follows until the condition holds, or fails with the message when the time is out. */
    public AppRun await(String what, java.util.function.BooleanSupplier condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out: " + what);
            follow(50);
        }
        return this;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** The texts of the visible TextViews under the view, in layout order. */
    public static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        collect(v, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.length() > 0) out.add(t.toString());
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), out);
        }
    }
}
