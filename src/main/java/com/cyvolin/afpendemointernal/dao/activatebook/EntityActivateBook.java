package com.cyvolin.afpendemointernal.dao.activatebook;

import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;

/**
 * The unique index allows one row per specid; REPLACE writes delete the clashing row.
 */
@Entity(tableName = EntityActivateBook.TABLE, indices = {@Index(value = "specid", unique = true)})
public class EntityActivateBook {

    public final static String TABLE = "activatebook";

    // 0 means unassigned, and insert lets SQLite choose the key.
    @PrimaryKey(autoGenerate = true)
    public long Id;
    public long bookId;
    public int specid;
}
