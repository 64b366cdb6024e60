/*
 * Builds an XPopup bottom popup holding a vertical list of five fixed action labels. onCreate
 * finds the RecyclerView in the bottompopup_subfragment layout, attaches the inner BookInfoAdapter
 * and submits the labels. The adapter binds each label into a list_subbookinfo_item row. The popup
 * caps its height at 70% of the screen and consumes the back key.
 */
package com.cyvolin.afpendemointernal.xpopup;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.lxj.xpopup.widget.VerticalRecyclerView;
import com.cyvolin.ofblepen.aipen.R;
import com.cyvolin.ofblepen.aipen.databinding.ListSubbookinfoItemBinding;

import java.util.ArrayList;

public class CustomBottomPopup extends BottomPopupView {
    public CustomBottomPopup(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getImplLayoutId() {
        // This layout must contain a view with id recyclerView, which onCreate reads as a
        // VerticalRecyclerView.
        return R.layout.bottompopup_subfragment;
    }

    private ArrayList<String> data;
    VerticalRecyclerView recyclerView;
    BookInfoAdapter adapter;

    @Override
    protected void onCreate() {
        super.onCreate();
        recyclerView = findViewById(R.id.recyclerView);
        adapter = new BookInfoAdapter();
        recyclerView.setAdapter(adapter);

        // The empty view shows only when the submitted list is empty; here the list always has
        // five items.
        adapter.setEmptyViewEnable(true);
        ArrayList<String> data1 = new ArrayList<>();
        data1.add("Activate");
        data1.add("edit");
        data1.add("share pdf");
        data1.add("share png");
        data1.add("delete");

        // submitList hands the labels to the adapter, which creates and binds one row per label.
        adapter.submitList(data1);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onClick(@NonNull BaseQuickAdapter baseQuickAdapter, @NonNull View view, int i) {
            }
        });
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onDismiss() {
        Log.e("tag", "知乎评论 onDismiss");
    }

    @Override
    protected boolean onBackPressed() {
        Toast.makeText(getContext(), "拦截返回", Toast.LENGTH_SHORT).show();
        return true;
    }

    @Override
    protected void onShow() {
        super.onShow();
        Log.e("tag", "知乎评论 onShow");
    }

    @Override
    protected int getMaxHeight() {
        // Caps the popup at 70% of screen height, truncated to an int; a 2000 px screen gives 1400
        // px.
        return (int) (XPopupUtils.getScreenHeight(getContext()) * .7f);
    }

    class BookInfoAdapter extends BaseQuickAdapter<String, BookInfoAdapter.VH> {
        @Override
        protected void onBindViewHolder(@NonNull final BookInfoAdapter.VH holder, int position, @Nullable final String item) {
            // Null items are skipped, leaving the row with whatever text it held from an earlier
            // binding.
            if (item == null) return;
            holder.getBinding(holder).title.setText(item);
        }

        @NonNull
        @Override
        protected BookInfoAdapter.VH onCreateViewHolder(@NonNull final Context context, @NonNull final ViewGroup parent, final int viewType) {
            return new BookInfoAdapter.VH(parent);
        }

        static class VH extends RecyclerView.ViewHolder {
            static ListSubbookinfoItemBinding getBinding(@NonNull BookInfoAdapter.VH holder) {
                return holder.binding;
            }

            /**
             * Built from itemView after the super constructor has run, so it wraps the inflated
             * list_subbookinfo_item row.
             */
            private final ListSubbookinfoItemBinding binding = ListSubbookinfoItemBinding.bind(itemView);

            VH(ViewGroup parent) {
                super(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_subbookinfo_item, parent, false));
            }
        }
    }
}
