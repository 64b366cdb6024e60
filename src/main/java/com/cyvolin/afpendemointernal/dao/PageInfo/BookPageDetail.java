/*
 * Room result that embeds one book row and loads, through bookId, every page row of that book
 * together with each page's own relations.
 */
package com.cyvolin.afpendemointernal.dao.PageInfo;

import androidx.room.Embedded;
import androidx.room.Relation;

import com.cyvolin.afpendemointernal.dao.Book.EntityBook;

import java.util.List;

public class BookPageDetail {
    @Embedded
    public EntityBook info;
    @Relation(
            entity=EntityPageInfo.class,
            parentColumn = "Id",
            entityColumn = "bookId"
    )
    public List<PageDetail> pages;
}
