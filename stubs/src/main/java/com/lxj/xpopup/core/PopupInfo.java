// Stand-in for XPopup's PopupInfo (com.lxj.xpopup, not served by any registry): the options an
// XPopup.Builder collects and hands to the popup it builds.
package com.lxj.xpopup.core;

import android.view.View;

public class PopupInfo {
    /** A tap outside the popup's content closes it. */
    public boolean dismissOnTouchOutside = true;
    /** The view an attached popup is placed next to. */
    public View atView;
}
