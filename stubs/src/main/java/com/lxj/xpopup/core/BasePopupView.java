// Stand-in for XPopup's BasePopupView (com.lxj.xpopup, not served by any registry). A popup is a
// full-size overlay added over the activity's content: it holds the popup's content view, blocks
// touches to the views below, closes on a tap outside the content (when allowed) and on Back
// (unless onBackPressed consumes it). show() and dismiss() may be called from any thread.
package com.lxj.xpopup.core;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public abstract class BasePopupView extends FrameLayout {
    public PopupInfo popupInfo = new PopupInfo();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean created;

    public BasePopupView(Context context) {
        super(context);
        setFocusableInTouchMode(true);
    }

    /** Builds the popup's content view; called once, on the first show(). */
    protected abstract View createPopupContent();

    /** Where the content sits in the overlay; centred by default. */
    protected FrameLayout.LayoutParams createContentLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                android.view.Gravity.CENTER);
    }

    public BasePopupView show() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mainHandler.post(this::show);
            return this;
        }
        if (getParent() != null) {
            return this;
        }
        if (!created) {
            addView(createPopupContent(), createContentLayoutParams());
            created = true;
            onCreate();
        }
        contentRoot().addView(this, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        requestFocus();
        onShow();
        return this;
    }

    public void dismiss() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mainHandler.post(this::dismiss);
            return;
        }
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
            onDismiss();
        }
    }

    protected void onCreate() {
    }

    protected void onShow() {
    }

    protected void onDismiss() {
    }

    /** Return true to keep the popup open on Back. */
    protected boolean onBackPressed() {
        return false;
    }

    private ViewGroup contentRoot() {
        Context c = getContext();
        while (c instanceof ContextWrapper && !(c instanceof Activity)) {
            c = ((ContextWrapper) c).getBaseContext();
        }
        if (!(c instanceof Activity)) {
            throw new IllegalStateException("a popup needs an Activity context");
        }
        return ((Activity) c).findViewById(android.R.id.content);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && popupInfo.dismissOnTouchOutside) {
            View content = getChildAt(0);
            Rect hit = new Rect();
            if (content != null) {
                content.getHitRect(hit);
            }
            if (!hit.contains((int) event.getX(), (int) event.getY())) {
                dismiss();
            }
        }
        return true; // the views under the popup get no touches while it is shown
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_UP && !onBackPressed()) {
                dismiss();
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }
}
