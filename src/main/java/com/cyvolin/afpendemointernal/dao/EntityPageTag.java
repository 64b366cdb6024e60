package com.cyvolin.afpendemointernal.dao;

import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;

/**
 * A tag name; the unique index keeps each non-null tag once.
 */
@Entity(tableName = EntityPageTag.TABLE_PAGETAG, indices = {@Index(value = {"tag"}, unique = true)})
public class EntityPageTag {
    public static final String TABLE_PAGETAG = "pagetag";

    @PrimaryKey(autoGenerate = true)
    public long Id;
    public String tag;
    public long timestamp;
}
