// Stand-in for XPopup's LoadingPopupView (com.lxj.xpopup, not served by any registry): a centred
// dark card with a spinning progress indicator and an optional title that setTitle can change
// while it is shown.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.util.XPopupUtils;

public class LoadingPopupView extends BasePopupView {
    public enum Style {
        /** An indeterminate circular progress bar. */
        ProgressBar
    }

    private CharSequence title;
    private TextView titleView;

    public LoadingPopupView(Context context) {
        super(context);
        setBackgroundColor(0x33000000);
    }

    public LoadingPopupView setTitle(CharSequence title) {
        this.title = title;
        if (titleView != null) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                applyTitle();
            } else {
                post(this::applyTitle);
            }
        }
        return this;
    }

    private void applyTitle() {
        titleView.setText(title);
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
    }

    @Override
    protected View createPopupContent() {
        Context c = getContext();
        int pad = XPopupUtils.dp2px(c, 20);
        LinearLayout card = new LinearLayout(c);
        card.setOrientation(LinearLayout.VERTICAL);
        card.setGravity(Gravity.CENTER);
        card.setPadding(pad, pad, pad, pad);
        card.setMinimumWidth(XPopupUtils.dp2px(c, 100));
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0xE6333333);
        bg.setCornerRadius(XPopupUtils.dp2px(c, 10));
        card.setBackground(bg);

        ProgressBar progress = new ProgressBar(c);
        progress.setIndeterminate(true);
        card.addView(progress, new LinearLayout.LayoutParams(
                XPopupUtils.dp2px(c, 40), XPopupUtils.dp2px(c, 40)));

        titleView = new TextView(c);
        titleView.setTextColor(Color.WHITE);
        titleView.setTextSize(15);
        titleView.setGravity(Gravity.CENTER);
        titleView.setPadding(0, XPopupUtils.dp2px(c, 10), 0, 0);
        card.addView(titleView);
        applyTitle();
        return card;
    }
}
