package com.cyvolin.afpendemointernal.dao.offlinesection;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One block of a pen's offline memory, from startOffset to endOffset, with the colour and width
 * its strokes are stored with.
 */
@Entity(tableName = EntityOfflineSection.TABLE_OFFLINESECTION)
public class EntityOfflineSection {
    public static final String TABLE_OFFLINESECTION = "offlinesection";

    @PrimaryKey(autoGenerate = true)
    public long Id;
    public String Identifier;
    public int startOffset;
    public int endOffset;
    public int hexColor;
    public int widthLevel;
}
