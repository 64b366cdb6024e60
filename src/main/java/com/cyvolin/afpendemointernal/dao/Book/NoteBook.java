/*
 * Holds a book row loaded by Room together with its activation row and all its pages, both matched
 * on bookId equal to the book's Id. It derives activity times from the pages' last-update
 * timestamps.
 */
package com.cyvolin.afpendemointernal.dao.Book;

import androidx.room.Embedded;
import androidx.room.Relation;

import com.cyvolin.afpendemointernal.GlobalObj;
import com.cyvolin.afpendemointernal.dao.PageInfo.EntityPageInfo;
import com.cyvolin.afpendemointernal.dao.activatebook.EntityActivateBook;
import com.cyvolin.afpendemointernal.def.json.BookInfo;

import java.util.List;
import java.util.OptionalLong;

public class NoteBook {
    @Relation(parentColumn = "Id", entityColumn = "bookId")
    public EntityActivateBook mEntityActivateBook;

    @Embedded
    public EntityBook info;

    @Relation(parentColumn = "Id", entityColumn = "bookId")
    public List<EntityPageInfo> pages;

    /**
     * Zero timestamps are skipped: pages updated at 0, 500 and 300 give 500, and an empty list or
     * all zeros gives 0.
     */
    public long findNewestTimestamp() {
        // Java 8+ Stream API

        OptionalLong maxNonZeroTimestamp = pages.stream()
                .mapToLong(info -> info.lastupdate_timestamp)
                .filter(timestamp -> timestamp != 0)
                .max();

        if (maxNonZeroTimestamp.isPresent()) {
            long max = maxNonZeroTimestamp.getAsLong();
            return max;
        } else {
            return 0L;
        }
    }

    /**
     * Also reads lastupdate_timestamp rather than the start timestamp, so the same pages give 300.
     * It also prints the result to standard output.
     */
    public long findOldestTimestamp() {

        // Java 8+ Stream API
        OptionalLong minNonZeroTimestamp = pages.stream()
                .mapToLong(info -> info.lastupdate_timestamp)
                .filter(timestamp -> timestamp != 0)
                .min();

        if (minNonZeroTimestamp.isPresent()) {
            long min = minNonZeroTimestamp.getAsLong();
            System.out.println("Min non-zero timestamp: " + min);
            return min;
        } else {
            System.out.println("No non-zero timestamps found.");
            return 0L;
        }
    }


    /**
     * Resolves the catalog entry for this book's specid from the global book list on each call.
     */
    public BookInfo getBookInfo() {
        return GlobalObj.getInstance().mConnGetBooksRM.getBookInfoBySpecid(info.specid);
    }
}
