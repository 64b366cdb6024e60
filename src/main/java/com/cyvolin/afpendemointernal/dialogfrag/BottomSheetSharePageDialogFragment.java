/*
 * Shows a bottom sheet that lists five share formats in a RecyclerView. It passes item taps to the
 * caller's BaseQuickAdapter listener and taps on the close icon to the caller's click listener.
 * Both listeners come only from the two-argument constructor; the no-argument constructor leaves
 * them null. Cancelling or dismissing the sheet turns the paper function back on in GlobalObj.
 */
package com.cyvolin.afpendemointernal.dialogfrag;

import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyvolin.afpendemointernal.GlobalObj;
import com.cyvolin.afpendemointernal.util.bottomsheet.BaseBottomSheetDialogFragment;
import com.cyvolin.afpendemointernal.util.bottomsheet.BottomRvAdapter;
import com.cyvolin.ofblepen.aipen.R;

import java.util.ArrayList;
import java.util.List;

public class BottomSheetSharePageDialogFragment extends BaseBottomSheetDialogFragment {

    BaseQuickAdapter.OnItemClickListener mOnItemClickListener;
    View.OnClickListener cancelOnClickListener;

    public BottomSheetSharePageDialogFragment() {
        super();
    }

    public BottomSheetSharePageDialogFragment(BaseQuickAdapter.OnItemClickListener itemClickListener, View.OnClickListener click_listenerCancel) {
        super();

        mOnItemClickListener = itemClickListener;
        cancelOnClickListener = click_listenerCancel;
    }

    /**
     * Item positions reported to mOnItemClickListener follow this order: PDF, PNG, GIF, MP4 with
     * recording, then MP4.
     */
    private List<String> getData() {
        List<String> mData = new ArrayList<>();

        Resources res = getResources();
        mData.add(res.getString(R.string.bottom_sheet_sharepage_pdf));
        mData.add(res.getString(R.string.bottom_sheet_sharepage_png));
        mData.add(res.getString(R.string.bottom_sheet_sharepage_gif));
        mData.add(res.getString(R.string.bottom_sheet_sharepage_mp4withrecord));
        mData.add(res.getString(R.string.bottom_sheet_sharepage_mp4));

        return mData;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.dialog_bottom_sheet;
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        // contentView is inflated by the base class from getLayoutResId before initContent runs.
        RecyclerView recyclerView = contentView.findViewById(R.id.rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        BottomRvAdapter mAdapter = new BottomRvAdapter();
        mAdapter.submitList(getData());
        mAdapter.setOnItemClickListener(mOnItemClickListener);
        recyclerView.setAdapter(mAdapter);
        // Runs once, after the list's first layout, and sizes the sheet's content to the
        // RecyclerView's measured height. The listener removes itself because requestLayout
        // triggers another layout pass, which would call it again.
        recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                ViewGroup.LayoutParams params = contentView.getLayoutParams();
                params.height = recyclerView.getHeight();
                contentView.requestLayout();
                recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

        ImageView view_close = contentView.findViewById(R.id.iv_close);
        // The close icon is optional in the layout, so a layout without it still works.
        if(view_close!=null){
            view_close.setOnClickListener(cancelOnClickListener);
        }
    }

    /**
     * Both cancel and dismiss turn the paper function back on, so a cancelled sheet does it once
     * in each callback.
     */
    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);

        GlobalObj.getInstance().setPaperFunctionEnable(true);
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);

        GlobalObj.getInstance().setPaperFunctionEnable(true);
    }
}
