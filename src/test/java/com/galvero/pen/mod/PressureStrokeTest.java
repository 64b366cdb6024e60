/*
 * Builds a 41-dot horizontal stroke whose pressure rises along it and renders its path into a 2000
 * by 2000 bitmap with Robolectric's native graphics. The test then compares how many inked rows
 * two columns hold. inkHeight counts the pixels in one column whose alpha is above 128.
 */
package com.galvero.pen.mod;

import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.cyvolin.afpendemointernal.dao.EntityDot;
import com.cyvolin.afpendemointernal.dao.EntityWritePath;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

/** A stroke drawn through the app's stroke path (EntityWritePath -> AFStrokeBuilder) widens with pressure. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PressureStrokeTest {

    @Test
    public void strokeIsWiderWhereThePressureIsHigher() {
        // a straight line on a 1000 x 1000 paper, pressure rising from the lightest to the hardest touch
        List<EntityDot> dots = new ArrayList<>();
        for (int i = 0; i <= 40; i++) {
            EntityDot d = new EntityDot();
            // x runs from 100 to 900 in steps of 20, and pressure from 755 to 955 in steps of 5.
            d.X = 100 + i * 20;
            d.Y = 500;
            d.pr = 755 + i * 5;
            d.type = i == 40 ? 2 : 1;
            dots.add(d);
        }
        EntityWritePath wp = new EntityWritePath();
        wp.dots = dots;
        wp.lineWidth = 4;
        // Paper of 1000 by 1000 is drawn at 2000 by 2000, so each paper unit becomes 2 pixels.
        wp.buildBezierPath(1000, 1000, 2000, 2000);

        Bitmap bmp = Bitmap.createBitmap(2000, 2000, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.FILL);
        new Canvas(bmp).drawPath(wp.getFullPath(), paint);

        // Paper x 250 and 850 become pixel columns 500 and 1700, between dots 7 and 8 (pressure
        // about 792) and between dots 37 and 38 (about 942).
        int light = inkHeight(bmp, 2 * 250);
        int hard = inkHeight(bmp, 2 * 850);
        assertTrue("drawn at all: " + light, light > 0);
        // Integer division: if light is 10, hard must exceed 15.
        assertTrue("light " + light + " < hard " + hard, hard > light * 3 / 2);
    }

    /** Rows with ink in the column. */
    private static int inkHeight(Bitmap bmp, int x) {
        int n = 0;
        for (int y = 0; y < bmp.getHeight(); y++) {
            if (Color.alpha(bmp.getPixel(x, y)) > 128) n++;
        }
        return n;
    }
}
