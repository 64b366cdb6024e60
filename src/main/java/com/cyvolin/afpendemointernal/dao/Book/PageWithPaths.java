/*
 * Pairs one page row with all write path rows whose pageId equals the page's Id, so that Room
 * loads a page and its paths together in one relation query.
 */
package com.cyvolin.afpendemointernal.dao.Book;

import androidx.room.Embedded;
import androidx.room.Relation;

import com.cyvolin.afpendemointernal.dao.EntityWritePath;
import com.cyvolin.afpendemointernal.dao.PageInfo.EntityPageInfo;

import java.util.List;

public class PageWithPaths {

    public PageWithPaths() {

    }

    @Embedded
    public EntityPageInfo page;

    @Relation(
            entity = EntityWritePath.class,
            parentColumn = "Id",
            entityColumn = "pageId"
    )
    public List<EntityWritePath> paths;
}
