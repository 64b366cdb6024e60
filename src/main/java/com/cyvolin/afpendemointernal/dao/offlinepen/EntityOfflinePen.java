package com.cyvolin.afpendemointernal.dao.offlinepen;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One row per pen, keyed by the pen's identifier, with its offline-memory offsets.
 */
@Entity(tableName = EntityOfflinePen.TABLE_OFFLINEPEN)
public class EntityOfflinePen {
    public static final String TABLE_OFFLINEPEN = "offlinepen";

    @NonNull
    @PrimaryKey
    public String Identifier = "";
    public int onlineOffset;
    public int lastSyncOffset;
}
