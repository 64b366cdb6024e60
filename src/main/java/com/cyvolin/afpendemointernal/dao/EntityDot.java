package com.cyvolin.afpendemointernal.dao;

import androidx.room.Entity;
import androidx.room.ForeignKey;
import androidx.room.Index;
import androidx.room.PrimaryKey;

/**
 * One pen dot. Strokes keep their dots inside writepath.dots (see EntityWritePath.DataTypeConverter);
 * the dot table itself is only reached through DotDao.
 */
@Entity(tableName = EntityDot.TABLE_DOT,
        foreignKeys = @ForeignKey(entity = EntityWritePath.class,
                parentColumns = "Id",
                childColumns = "wId",
                onDelete = ForeignKey.NO_ACTION,
                onUpdate = ForeignKey.NO_ACTION),
        indices = {@Index(value = {"wId", "Id"})})
public class EntityDot {
    public static final String TABLE_DOT = "dot";

    @PrimaryKey(autoGenerate = true)
    public long Id;
    public long wId;
    public int X;
    public int Y;
    public int type;
    public int page;
    public long timestamp;
    public int pr;
}
