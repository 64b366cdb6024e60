package com.cyvolin.afpendemointernal.dao.PageInfo;

import androidx.room.Embedded;
import androidx.room.Relation;

import com.cyvolin.afpendemointernal.dao.EntityPageTag;
import com.cyvolin.afpendemointernal.dao.mappagetag.EntityMapPageTag;

/**
 * A page-tag link together with the tag it points to.
 */
public class MapPageTagWithTag {
    @Embedded
    public EntityMapPageTag b;

    @Relation(parentColumn = "tagRawId", entityColumn = "Id")
    public EntityPageTag tag;
}
