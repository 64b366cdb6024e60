/*
 * Adds spacing around RecyclerView items: a fixed gap below each item and side margins, as
 * fractions of the parent's width, that alternate with the item's adapter position.
 */
package com.cyvolin.afpendemointernal.activity.frag.pvlist;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class VerticalSpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int verticalSpaceHeight;
    float leftPercent, rightPercent;
    public VerticalSpaceItemDecoration(int verticalSpaceHeight, float leftPercent, float rightPercent) {
        this.verticalSpaceHeight = verticalSpaceHeight;
        this.leftPercent = leftPercent;
        this.rightPercent = rightPercent;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {

        // With no items all offsets are left untouched; the cast requires the list to use that
        // adapter class.
        if(((PreviewPageListFragment.BoardPreviewItemAdapter)parent.getAdapter()).getItems().size()==0)return;
        outRect.bottom = verticalSpaceHeight;

        // Even positions get leftPercent of the width on the left and 2% on the right, odd ones
        // the mirror: with a 1000-pixel parent and leftPercent 0.05, position 0 gets left 50 and
        // right 20.
        if(parent.getChildAdapterPosition(view) %2 ==0){
            outRect.left = (int) (parent.getWidth() * leftPercent);
            outRect.right = (int) (parent.getWidth() * 0.02);
        }else {
            outRect.left = (int) (parent.getWidth() * 0.02);
            outRect.right = (int) (parent.getWidth() * rightPercent);
        }
    }
}
