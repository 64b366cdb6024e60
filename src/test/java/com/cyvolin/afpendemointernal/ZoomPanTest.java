package com.cyvolin.afpendemointernal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Matrix;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.alexvasilkov.gestures.State;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowLegacyMatrix;

/**
 * A pinch on the written page zooms it and a drag then pans it; every layer follows the zoom layer.
 * A phone-sized screen: the platform's pinch detector needs a finger span (27 mm) wider than the default
 * Robolectric screen's page view.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi", shadows = ZoomPanTest.SelfCopyMatrix.class)
public class ZoomPanTest {

    /**
     * Robolectric's legacy Matrix empties itself before copying, so matrix.set(itself) gives the identity; on a
     * device it keeps its values. SampleView.applyState copies the controller's own state into itself.
     */
    @Implements(value = Matrix.class, isInAndroidSdk = false)
    public static class SelfCopyMatrix extends ShadowLegacyMatrix {
        @RealObject Matrix real;

        @Implementation
        @Override
        protected void set(Matrix src) {
            if (src != real) super.set(src);
        }
    }

    private LivePen lp;
    private View root;
    private long downTime;

    /** Fingers at the given points of the page view (fractions of its size), sent to the window. */
    private void touch(int action, float... xy) {
        AFPageView page = lp.page().getCurrentPageView();
        int[] at = new int[2];
        page.getLocationInWindow(at);
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            props[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = at[0] + xy[2 * i] * page.getWidth();
            coords[i].y = at[1] + xy[2 * i + 1] * page.getHeight();
            coords[i].pressure = 1;
            coords[i].size = 1;
        }
        if (action == MotionEvent.ACTION_DOWN) downTime = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, n, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
        root.dispatchTouchEvent(e);
        e.recycle();
        lp.step(16);
    }

    @Test
    public void pinchZoomsThePageAndADragPansIt() {
        lp = LivePen.written();
        root = lp.main.getWindow().getDecorView();
        AFPageView page = lp.page().getCurrentPageView();
        State zoom = page.zoomLayer.getController().getState();
        State drawn = page.softwareLayer.getController().getState();
        assertEquals(1f, zoom.getZoom(), 0.001f);

        int second = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        touch(MotionEvent.ACTION_DOWN, 0.28f, 0.5f);
        touch(MotionEvent.ACTION_POINTER_DOWN | second, 0.28f, 0.5f, 0.72f, 0.5f);
        for (int i = 1; i <= 9; i++) touch(MotionEvent.ACTION_MOVE, 0.22f - 0.02f * i, 0.5f, 0.78f + 0.02f * i, 0.5f);
        touch(MotionEvent.ACTION_POINTER_UP | second, 0.04f, 0.5f, 0.96f, 0.5f);
        touch(MotionEvent.ACTION_UP, 0.04f, 0.5f);
        lp.step(500);
        assertTrue("zoom " + zoom.getZoom(), zoom.getZoom() > 1.3f);
        assertEquals(zoom, drawn);

        float x = zoom.getX();
        touch(MotionEvent.ACTION_DOWN, 0.3f, 0.5f);
        for (int i = 1; i <= 10; i++) touch(MotionEvent.ACTION_MOVE, 0.3f + 0.02f * i, 0.5f);
        touch(MotionEvent.ACTION_UP, 0.5f, 0.5f);
        lp.step(500);
        assertTrue("x " + x + " -> " + zoom.getX(), zoom.getX() > x + 0.1f * page.getWidth());
        assertEquals(zoom, drawn);
        assertEquals(1, lp.shownPage());
    }
}
