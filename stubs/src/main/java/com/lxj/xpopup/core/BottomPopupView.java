// Stand-in for XPopup's BottomPopupView (com.lxj.xpopup, not served by any registry): a popup whose
// content (the subclass's getImplLayoutId() layout) sits at the bottom of the screen at full width,
// over a dimmed background, no taller than getMaxHeight() when that is above 0.
package com.lxj.xpopup.core;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lxj.xpopup.util.XPopupUtils;

public class BottomPopupView extends BasePopupView {
    public BottomPopupView(Context context) {
        super(context);
        setBackgroundColor(0x66000000);
    }

    /** The layout shown in the popup; 0 for none. */
    protected int getImplLayoutId() {
        return 0;
    }

    /** Largest height of the content in pixels; 0 for no limit. */
    protected int getMaxHeight() {
        return 0;
    }

    /** Fills the content frame; by default inflates getImplLayoutId(). */
    protected void addImplView(ViewGroup container) {
        if (getImplLayoutId() != 0) {
            LayoutInflater.from(getContext()).inflate(getImplLayoutId(), container, true);
        }
    }

    @Override
    protected View createPopupContent() {
        FrameLayout frame = new MaxHeightFrame(getContext(), getMaxHeight());
        float r = XPopupUtils.dp2px(getContext(), 12);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadii(new float[]{r, r, r, r, 0, 0, 0, 0});
        frame.setBackground(bg);
        frame.setClickable(true);
        addImplView(frame);
        return frame;
    }

    @Override
    protected LayoutParams createContentLayoutParams() {
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
    }

    private static final class MaxHeightFrame extends FrameLayout {
        private final int maxHeight;

        MaxHeightFrame(Context context, int maxHeight) {
            super(context);
            this.maxHeight = maxHeight;
        }

        @Override
        protected void onMeasure(int widthSpec, int heightSpec) {
            if (maxHeight > 0 && (MeasureSpec.getMode(heightSpec) == MeasureSpec.UNSPECIFIED
                    || MeasureSpec.getSize(heightSpec) > maxHeight)) {
                heightSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
            }
            super.onMeasure(widthSpec, heightSpec);
        }
    }
}
