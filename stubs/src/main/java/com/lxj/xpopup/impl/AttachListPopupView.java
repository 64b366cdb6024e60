// Stand-in for XPopup's AttachListPopupView (com.lxj.xpopup, not served by any registry): a small
// list card placed next to the Builder's atView (below it, or above when there is no room; centred
// without one). A tap on an item closes the popup and hands position and text to the listener.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.lxj.xpopup.util.XPopupUtils;

/**
 * Builds its rows from plain views in code and places the card itself in onLayout, while XPopup's
 * AttachListPopupView inflates layouts and lists its items in a RecyclerView.
 */
public class AttachListPopupView extends BasePopupView {
    private final String[] data;
    private final int[] iconIds;
    private final OnSelectListener listener;

    /** iconIds may be null, or holds one drawable id per item. */
    public AttachListPopupView(Context context, String[] data, int[] iconIds, OnSelectListener listener) {
        super(context);
        this.data = data;
        this.iconIds = iconIds;
        this.listener = listener;
    }

    @Override
    protected View createPopupContent() {
        Context c = getContext();
        LinearLayout list = new LinearLayout(c);
        list.setOrientation(LinearLayout.VERTICAL);
        int padV = XPopupUtils.dp2px(c, 10);
        int padH = XPopupUtils.dp2px(c, 16);
        int icon = XPopupUtils.dp2px(c, 24);
        for (int i = 0; i < data.length; i++) {
            LinearLayout row = new LinearLayout(c);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(padH, padV, padH, padV);
            if (iconIds != null && i < iconIds.length && iconIds[i] != 0) {
                ImageView iv = new ImageView(c);
                iv.setImageResource(iconIds[i]);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(icon, icon);
                lp.setMarginEnd(padV);
                row.addView(iv, lp);
            }
            TextView tv = new TextView(c);
            tv.setText(data[i]);
            tv.setTextColor(Color.BLACK);
            tv.setTextSize(15);
            row.addView(tv);
            final int position = i;
            row.setOnClickListener(v -> {
                // This stub always closes the popup, and does so before calling the listener;
                // XPopup calls the listener first and closes only when its autoDismiss option is
                // on.
                dismiss();
                if (listener != null) {
                    listener.onSelect(position, data[position]);
                }
            });
            list.addView(row);
        }
        ScrollView card = new ScrollView(c);
        card.addView(list);
        card.setMinimumWidth(XPopupUtils.dp2px(c, 120));
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(XPopupUtils.dp2px(c, 6));
        card.setBackground(bg);
        card.setElevation(XPopupUtils.dp2px(c, 6));
        return card;
    }

    @Override
    protected LayoutParams createContentLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.START);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        View card = getChildAt(0);
        if (card == null) {
            return;
        }
        int w = getWidth(), h = getHeight(), cw = card.getWidth(), ch = card.getHeight();
        View anchor = popupInfo.atView;
        int x, y;
        if (anchor == null || !anchor.isAttachedToWindow()) {
            x = (w - cw) / 2;
            y = (h - ch) / 2;
        } else {
            int[] me = new int[2], at = new int[2];
            getLocationInWindow(me);
            anchor.getLocationInWindow(at);
            int ax = at[0] - me[0], ay = at[1] - me[1];
            // Start-aligned with an anchor in the left half, end-aligned with one in the right half.
            x = ax + anchor.getWidth() / 2 < w / 2 ? ax : ax + anchor.getWidth() - cw;
            int below = ay + anchor.getHeight();
            y = below + ch <= h || ay - ch < 0 ? below : ay - ch;
        }
        card.setTranslationX(Math.max(0, Math.min(x, w - cw)) - card.getLeft());
        card.setTranslationY(Math.max(0, Math.min(y, h - ch)) - card.getTop());
    }
}
