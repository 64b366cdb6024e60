package com.cyvolin.afpendemointernal.dao.PageInfo;

import androidx.room.Embedded;
import androidx.room.Relation;

import com.cyvolin.afpendemointernal.dao.Book.EntityBook;
import com.cyvolin.afpendemointernal.dao.mappagetag.EntityMapPageTag;
import com.cyvolin.afpendemointernal.dao.recordgroup.EntityRecordGroup;

import java.util.List;

/**
 * A page row with its book, its tag links (each with its tag) and its record groups.
 * recordExists comes from the query's EXISTS(...) column of that name.
 */
public class PageInfoWithRecord {
    @Embedded
    public EntityPageInfo info;

    public boolean recordExists;

    @Relation(parentColumn = "bookId", entityColumn = "Id")
    public List<EntityBook> bs;

    @Relation(entity = EntityMapPageTag.class, parentColumn = "Id", entityColumn = "pageRawId")
    public List<MapPageTagWithTag> maptags;

    @Relation(parentColumn = "Id", entityColumn = "pageRawId")
    public List<EntityRecordGroup> recordgroups;
}
