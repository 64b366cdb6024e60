/*
 * Room entity for the mappagetag join table between page rows and tag rows.
 */
package com.cyvolin.afpendemointernal.dao.mappagetag;

import androidx.room.Entity;
import androidx.room.ForeignKey;
import androidx.room.Index;
import androidx.room.PrimaryKey;

import com.cyvolin.afpendemointernal.dao.EntityPageTag;
import com.cyvolin.afpendemointernal.dao.PageInfo.EntityPageInfo;

/**
 * Links one page row to one tag. Deleting either side removes the link; a page carries a given
 * tag at most once.
 */
@Entity(tableName = EntityMapPageTag.TABLE_MAPPAGETAG,
        foreignKeys = {
                @ForeignKey(entity = EntityPageInfo.class,
                        parentColumns = "Id",
                        childColumns = "pageRawId",
                        onDelete = ForeignKey.CASCADE,
                        onUpdate = ForeignKey.NO_ACTION),
                @ForeignKey(entity = EntityPageTag.class,
                        parentColumns = "Id",
                        childColumns = "tagRawId",
                        onDelete = ForeignKey.CASCADE,
                        onUpdate = ForeignKey.NO_ACTION)},
        indices = {@Index(value = {"pageRawId", "tagRawId"}, unique = true)})
public class EntityMapPageTag {
    public static final String TABLE_MAPPAGETAG = "mappagetag";

    // Own surrogate key; delete and update match a link by this Id, not by its page-tag pair.
    @PrimaryKey(autoGenerate = true)
    public long Id;
    // Id of an EntityPageInfo row. It leads the unique index, so lookups by page can use that
    // index.
    public long pageRawId;
    // Id of an EntityPageTag row. With the default ABORT insert, a second link with the same page
    // and tag throws.
    public long tagRawId;
}
