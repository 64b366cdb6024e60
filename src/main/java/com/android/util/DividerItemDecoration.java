/*
 * getItemOffsets reserves mHeight pixels at the bottom edge of each item in a vertical list, or at
 * the right edge in a horizontal one, and onDraw paints the drawable into exactly that strip. Both
 * read the same mHeight, so a change made through setHeight shows only after RecyclerView lays out
 * and redraws again. Each strip is placed from the child's decorated bounds plus its current
 * translation, so dividers move with items while they animate.
 */
package com.android.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws the given drawable between the items of a linear list: under each item for a vertical list
 * (orientation 1), right of each item for a horizontal one (orientation 0). The divider is
 * setHeight pixels thick, or the drawable's intrinsic size, or 1 pixel when it has none.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    public static final int HORIZONTAL = RecyclerView.HORIZONTAL;
    public static final int VERTICAL = RecyclerView.VERTICAL;

    private final Drawable mDivider;
    private final int mOrientation;
    private int mHeight;
    private final Rect mBounds = new Rect();

    public DividerItemDecoration(Context context, int orientation, Drawable divider) {
        // Only RecyclerView's two orientation values are accepted, so everywhere else a value that
        // is not VERTICAL can be treated as horizontal.
        if (orientation != HORIZONTAL && orientation != VERTICAL) {
            throw new IllegalArgumentException("Invalid orientation: " + orientation);
        }
        mOrientation = orientation;
        mDivider = divider;
        // The drawable's size along the list's axis is used: its height for a vertical list and
        // its width for a horizontal one. A drawable that reports 0 or -1, as a plain color does,
        // falls back to a 1 pixel divider.
        int intrinsic = orientation == VERTICAL ? divider.getIntrinsicHeight() : divider.getIntrinsicWidth();
        mHeight = intrinsic > 0 ? intrinsic : 1;
    }

    /**
     * The value is used as given by both getItemOffsets and onDraw, and it is not checked against
     * zero or negative numbers.
     */
    public void setHeight(int height) {
        mHeight = height;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Without a layout manager no children are laid out, so there is nothing to place dividers
        // against.
        if (parent.getLayoutManager() == null) {
            return;
        }
        c.save();
        final int childCount = parent.getChildCount();
        if (mOrientation == VERTICAL) {
            int left = parent.getPaddingLeft();
            int right = parent.getWidth() - parent.getPaddingRight();
            for (int i = 0; i < childCount; i++) {
                View child = parent.getChildAt(i);
                parent.getDecoratedBoundsWithMargins(child, mBounds);
                // This is the bottom of the item including its decoration, so the divider fills
                // the strip that getItemOffsets added. For example, a bounds bottom of 200,
                // translationY 10.4 and mHeight 2 give a divider from y 208 to 210.
                int bottom = mBounds.bottom + Math.round(child.getTranslationY());
                mDivider.setBounds(left, bottom - mHeight, right, bottom);
                mDivider.draw(c);
            }
        } else {
            int top = parent.getPaddingTop();
            int bottom = parent.getHeight() - parent.getPaddingBottom();
            for (int i = 0; i < childCount; i++) {
                View child = parent.getChildAt(i);
                parent.getDecoratedBoundsWithMargins(child, mBounds);
                // This mirrors the vertical case on the x axis, so the divider ends at the item's
                // decorated right edge.
                int right = mBounds.right + Math.round(child.getTranslationX());
                mDivider.setBounds(right - mHeight, top, right, bottom);
                mDivider.draw(c);
            }
        }
        c.restore();
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (mOrientation == VERTICAL) {
            // Every item is offset, the last one included, so a divider is also drawn after the
            // final item.
            outRect.set(0, 0, 0, mHeight);
        } else {
            outRect.set(0, 0, mHeight, 0);
        }
    }
}
