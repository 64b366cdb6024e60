/*
 * Supplies a reusable bottom-sheet dialog fragment: subclasses give a layout id and an initContent
 * hook, and this class inflates the layout, builds the dialog and, on start, forces the sheet to a
 * fixed height in the expanded state. The lifecycle runs onCreateDialog, onCreateView,
 * onViewCreated (which calls initContent), then onStart.
 */
package com.cyvolin.afpendemointernal.util.bottomsheet;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.lxj.xpopup.R;
import com.cyvolin.afpendemointernal.dialogfrag.BottomSheetDialogShare;

public abstract class BaseBottomSheetDialogFragment extends DialogFragment {

    /**
     * Set in onCreateView before onViewCreated runs, so a subclass's initContent can look up its
     * views here.
     */
    protected View contentView;

    /**
     * Converts dp to whole pixels by screen density, rounding to nearest; 400 dp at density 2.75
     * gives 1100 px.
     */
    int dpToPx(int dp) {
        float density = getResources().getDisplayMetrics().density;
        return Math.round((float) dp * density);
    }

    /**
     * Subclasses override this to change the height; onStart uses the same value for both the view
     * height and the peek height.
     */
    protected int getSheetHeight() {
        return dpToPx(400); //高度自定义
    }

    protected abstract int getLayoutResId();

    protected abstract void initContent(@Nullable Bundle savedInstanceState);

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // onStart later casts this dialog to BottomSheetDialog, so any replacement must be one
        // too.
        return new BottomSheetDialogShare(getContext());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        //准备视图
        contentView = inflater.inflate(getLayoutResId(), container, false);
        return contentView;
    }

    @Override
    public void onStart() {
        super.onStart();

        //修改布局
        BottomSheetDialog dialog = (BottomSheetDialog) getDialog();
        // Looked up after super.onStart has shown the dialog, so the sheet container can be found
        // by the imported R id.
        @SuppressLint("RestrictedApi") FrameLayout bottomSheet = dialog.getDelegate().findViewById(R.id.design_bottom_sheet);
        if (bottomSheet != null) {
            CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) bottomSheet.getLayoutParams();
            layoutParams.height = getSheetHeight(); //高度
            bottomSheet.setLayoutParams(layoutParams);

            BottomSheetBehavior<View> behavior = BottomSheetBehavior.from(bottomSheet);

            //peekHeight控制默认显示高度
            behavior.setPeekHeight(getSheetHeight());

            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initContent(savedInstanceState);
    }

}
