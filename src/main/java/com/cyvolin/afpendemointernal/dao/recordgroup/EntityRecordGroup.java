package com.cyvolin.afpendemointernal.dao.recordgroup;

import androidx.room.Entity;
import androidx.room.ForeignKey;
import androidx.room.Index;
import androidx.room.PrimaryKey;

import com.cyvolin.afpendemointernal.dao.PageInfo.EntityPageInfo;

/**
 * One recording session on a page, from startTimestamp to endTimestamp (ms). Its files are the
 * recordfile rows with groupId equal to Id; deleting the page removes the group and its files.
 */
@Entity(tableName = EntityRecordGroup.TABLE_RECORDGROUP,
        foreignKeys = @ForeignKey(entity = EntityPageInfo.class,
                parentColumns = "Id",
                childColumns = "pageRawId",
                onDelete = ForeignKey.CASCADE,
                onUpdate = ForeignKey.NO_ACTION),
        indices = {@Index(value = {"pageRawId"})})
public class EntityRecordGroup {
    public static final String TABLE_RECORDGROUP = "recordgroup";

    @PrimaryKey(autoGenerate = true)
    public long Id;
    public long pageRawId;
    public long startTimestamp;
    public long endTimestamp;
    public String name;
}
