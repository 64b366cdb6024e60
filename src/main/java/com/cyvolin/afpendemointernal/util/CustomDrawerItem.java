package com.cyvolin.afpendemointernal.util;

import android.text.format.DateFormat;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvolin.afpendemointernal.dao.recordgroup.RecordGroupAndAllRecords;
import com.cyvolin.ofblepen.aipen.R;
import com.mikepenz.materialdrawer.model.AbstractDrawerItem;

import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * A record-group row of the record drawer: the group's name, its start time and length, and the
 * share button; in edit mode also the rename and delete buttons. The buttons report to the
 * delegate.
 */
public class CustomDrawerItem extends AbstractDrawerItem<CustomDrawerItem, CustomDrawerItem.ViewHolder> {

    public interface CustomDrawerItemDelegate {
        void BtnDeleteClicked(CustomDrawerItem item);

        void BtnEditClicked(CustomDrawerItem item);

        void BtnShareClicked(CustomDrawerItem item);
    }

    public RecordGroupAndAllRecords entityRecordFile;
    public boolean bEdit;
    CustomDrawerItemDelegate delegate;

    public CustomDrawerItem(RecordGroupAndAllRecords entityRecordFile, CustomDrawerItemDelegate delegate) {
        this.entityRecordFile = entityRecordFile;
        this.delegate = delegate;
    }

    public void setEditShow(boolean bEdit) {
        this.bEdit = bEdit;
    }

    @Override
    public int getType() {
        return R.layout.list_record_drawer_item;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.list_record_drawer_item;
    }

    @Override
    public void bindView(ViewHolder holder, List<Object> payloads) {
        super.bindView(holder, payloads);
        holder.name.setText(entityRecordFile.group.name);
        long durationSec = Math.max(0, entityRecordFile.getDurationMS()) / 1000;
        String start = DateFormat.format("yyyy-MM-dd HH:mm", new Date(entityRecordFile.group.startTimestamp)).toString();
        holder.info.setText(String.format(Locale.getDefault(), "%s  %02d:%02d", start, durationSec / 60, durationSec % 60));
        holder.btnEdit.setVisibility(bEdit ? View.VISIBLE : View.GONE);
        holder.btnDelete.setVisibility(bEdit ? View.VISIBLE : View.GONE);
        holder.btnEdit.setOnClickListener(v -> {
            if (delegate != null) delegate.BtnEditClicked(CustomDrawerItem.this);
        });
        holder.btnDelete.setOnClickListener(v -> {
            if (delegate != null) delegate.BtnDeleteClicked(CustomDrawerItem.this);
        });
        holder.btnShare.setOnClickListener(v -> {
            if (delegate != null) delegate.BtnShareClicked(CustomDrawerItem.this);
        });
        onPostBindView(this, holder.itemView);
    }

    @NonNull
    @Override
    public ViewHolder getViewHolder(View v) {
        return new ViewHolder(v);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        TextView info;
        ImageButton btnEdit;
        ImageButton btnDelete;
        ImageButton btnShare;

        ViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.tvRecordName);
            info = view.findViewById(R.id.tvRecordInfo);
            btnEdit = view.findViewById(R.id.btnRecordEdit);
            btnDelete = view.findViewById(R.id.btnRecordDelete);
            btnShare = view.findViewById(R.id.btnRecordShare);
        }
    }
}
