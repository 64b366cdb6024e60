/*
 * Room entity for the recordfile table; each row points at its record group through groupId.
 */
package com.cyvolin.afpendemointernal.dao;

import androidx.room.Entity;
import androidx.room.ForeignKey;
import androidx.room.Index;
import androidx.room.PrimaryKey;

import com.cyvolin.afpendemointernal.dao.recordgroup.EntityRecordGroup;

/**
 * One audio file of a record group. Deleting the group removes its files through the cascade.
 */
@Entity(tableName = EntityRecordFile.TABLE_RECORDFILE,
        foreignKeys = @ForeignKey(entity = EntityRecordGroup.class,
                parentColumns = "Id",
                childColumns = "groupId",
                onDelete = ForeignKey.CASCADE,
                onUpdate = ForeignKey.NO_ACTION),
        indices = {@Index(value = {"Id"})})
public class EntityRecordFile {
    public static final String TABLE_RECORDFILE = "recordfile";

    @PrimaryKey(autoGenerate = true)
    public long Id;
    public long groupId;
    public int page;
    public int subpage;
    // index is an SQL keyword, so the DAO quotes this column in backticks in its SQL.
    public int index;
    public long starttimestamp;
    // Stored as REAL; the DAO writes it as a double and reads it back with getFloat.
    public float duration;
    public String name;
    public String path;
    // Stored as 0 or 1; any non-zero value reads back as true.
    public boolean bRecordDone;
    // The DAO's page and board queries only match rows whose type is 1.
    public int type;
    public String jsonIntervals;
}
