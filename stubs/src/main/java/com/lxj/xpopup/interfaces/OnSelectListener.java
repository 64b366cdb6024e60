// Stand-in for XPopup's OnSelectListener (com.lxj.xpopup, not served by any registry): receives the
// position and text of the item chosen in a list popup.
package com.lxj.xpopup.interfaces;

public interface OnSelectListener {
    void onSelect(int position, String text);
}
