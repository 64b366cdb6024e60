/*
 * Adapts a list of strings to rows of the list_simpleitemactivated layout, showing each string in
 * the row's text1 view.
 */
package com.cyvolin.afpendemointernal.util.bottomsheet;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyvolin.ofblepen.aipen.R;
import com.cyvolin.ofblepen.aipen.databinding.ListSimpleitemactivatedBinding;

public class BottomRvAdapter extends BaseQuickAdapter<String, BottomRvAdapter.VH> {
    @Override
    protected void onBindViewHolder(@NonNull final VH holder, int position, @Nullable final String item) {
        holder.getBinding(holder).text1.setText(item);
    }

    @NonNull
    @Override
    protected VH onCreateViewHolder(@NonNull final Context context, @NonNull final ViewGroup parent, final int viewType) {
        return new VH(parent);
    }

    static class VH extends RecyclerView.ViewHolder {
        static ListSimpleitemactivatedBinding getBinding(@NonNull VH holder) {
            return holder.binding;
        }

        /**
         * Field initializers run after the super constructor, so itemView is already the inflated
         * row when bind is called here.
         */
        private final ListSimpleitemactivatedBinding binding = ListSimpleitemactivatedBinding.bind(itemView);

        VH(ViewGroup parent) {
            // attachToRoot is false so the RecyclerView attaches the row itself, while parent
            // still supplies the layout params.
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_simpleitemactivated, parent, false));
        }
    }
}
