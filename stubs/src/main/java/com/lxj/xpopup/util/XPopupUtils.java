// Stand-in for XPopup's XPopupUtils (com.lxj.xpopup, not served by any registry): screen and size
// helpers used by the app and by the stand-in popups.
package com.lxj.xpopup.util;

import android.content.Context;

public final class XPopupUtils {
    private XPopupUtils() {
    }

    /** Height of the screen in pixels. */
    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** dp to pixels, for the stand-in popups' own views. */
    public static int dp2px(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
