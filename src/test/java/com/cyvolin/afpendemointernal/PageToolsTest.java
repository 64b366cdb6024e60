/*
 * Opens the colour panel on a written page and taps a swatch, then opens the colour picker dialog
 * and delivers a pick to it, then taps two width levels. After each step the test reads
 * GlobalObj's current line colour or width. find walks the picker dialog's view tree to reach the
 * ColorPickerView.
 */
package com.cyvolin.afpendemointernal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager2.widget.ViewPager2;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.cyvolin.afpendemointernal.dao.EntityWritePath;
import com.cyvolin.ofblepen.aipen.R;
import com.skydoves.colorpickerview.ColorPickerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Colour from the palette and the colour picker, and width levels, on a page the stand-in pen has written. */
@RunWith(RobolectricTestRunner.class)
public class PageToolsTest {

    @Test
    public void paletteColourPickerAndWidthLevelsSetThePen() {
        LivePen lp = LivePen.written();
        InnerPageFragment page = lp.page();

        lp.click(R.id.colorsel);
        assertEquals(View.VISIBLE, page.getView().findViewById(R.id.colorpanel).getVisibility());
        lp.click(R.id.button31);
        // Swatch button31 is expected to select the third entry of the page's strokeColors.
        assertEquals(page.strokeColors[2], GlobalObj.getInstance().getLineColorUsing());

        lp.click(R.id.button52);
        Dialog picker = ShadowDialog.getLatestDialog();
        assertTrue(picker.isShowing());
        ColorPickerView view = find(picker.getWindow().getDecorView(), ColorPickerView.class);
        view.setPureColor(Color.MAGENTA); // the user's pick on the palette
        // setPureColor only moves the view's colour. fireColorListener with fromUser true delivers
        // it to the app's listener as a user pick, which is what updates GlobalObj.
        view.fireColorListener(Color.MAGENTA, true);
        assertEquals(view.getColor(), GlobalObj.getInstance().getLineColorUsing());
        // Shows the pick replaced the swatch colour instead of leaving the earlier choice in
        // place.
        assertNotEquals(page.strokeColors[2], GlobalObj.getInstance().getLineColorUsing());
        picker.dismiss();

        lp.click(R.id.widthsel);
        lp.click(R.id.widthlv2);
        // In both checks the stored width is one below the level in the button's id: widthlv2
        // gives 1 and widthlv5 gives 4.
        assertEquals(1, GlobalObj.getInstance().getLineWidthUsing());
        lp.click(R.id.widthlv5);
        assertEquals(4, GlobalObj.getInstance().getLineWidthUsing());
    }

    /**
     * Searches depth-first, parent before children, so v itself may be the result. Returns the
     * first match, or null if the tree holds none.
     */
    static <T extends View> T find(View v, Class<T> cls) {
        if (cls.isInstance(v)) return cls.cast(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T r = find(((ViewGroup) v).getChildAt(i), cls);
                if (r != null) return r;
            }
        }
        return null;
    }
}
