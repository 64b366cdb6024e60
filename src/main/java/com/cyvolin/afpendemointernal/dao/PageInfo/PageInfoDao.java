/*
 * Room data access for the pageinfo table: inserts, updates, deletes and lookups by page number,
 * subpage, book and creation time. The PageInfoWithRecord queries add a recordExists column
 * computed from the recordfile table. Note queries match recordfile on page alone; board queries
 * match on subpage within the requested pages. LiveData variants let Room re-run the query when
 * the tables change, while plain-list variants run once on the calling thread. Several queries
 * name two fixed page numbers directly instead of taking a page list.
 */
package com.cyvolin.afpendemointernal.dao.PageInfo;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Transaction;
import androidx.room.Update;

import java.util.List;

@Dao
public interface PageInfoDao {

    @Insert
    long insert(EntityPageInfo pageInfo);
    /**
     * Returns the new ids in the same order as the input list; a duplicate (bookId, page, subpage)
     * triple aborts the call.
     */
    @Insert
    List<Long> insertAll(List<EntityPageInfo> word);

    /**
     * Matches the row by Id; if the new values collide with another row on the unique (bookId,
     * page, subpage) index, SQLite's REPLACE deletes that other row.
     */
    @Update(onConflict = OnConflictStrategy.REPLACE)
    void update(EntityPageInfo pageInfo);

    /**
     * Writes only lastupdate_timestamp and leaves every other column as stored.
     */
    @Query("UPDATE pageinfo SET lastupdate_timestamp = :lastupdate_timestamp WHERE Id = :Id")
    void updateById(long Id, long lastupdate_timestamp);

    @Query("DELETE FROM pageinfo")
    void deleteAll();

    @Query("SELECT COUNT(*) from pageinfo")
    int getNumberOfRows();

    //** 노트관련 Transaction

    @Transaction
    @Query("SELECT *," +
            "EXISTS(SELECT COUNT(*) FROM recordfile WHERE pageinfo.page=page GROUP BY page  HAVING COUNT(*)>0) recordExists " +
            "FROM pageinfo  WHERE page IN (:pages)   " +
            "ORDER BY create_timestamp DESC")
    List<PageInfoWithRecord> findNoteByPagesD(List<Integer> pages);

    /**
     * recordExists is 1 when at least one recordfile row has the same page as the pageinfo row,
     * otherwise 0; subpage is not compared, so every subpage of a page gets the same flag.
     */
    @Transaction
    @Query("SELECT *," +
            "EXISTS(SELECT COUNT(*) FROM recordfile WHERE pageinfo.page=page GROUP BY page  HAVING COUNT(*)>0) recordExists " +
            "FROM pageinfo  WHERE page IN (:pages)   " +
            "ORDER BY create_timestamp DESC")
    LiveData<List<PageInfoWithRecord>> findNoteByPages(List<Integer> pages);

    /**
     * Unlike the D and L variants, this query keeps rows with a negative subpage. recordExists is
     * 1 when a recordfile row has this row's subpage and any page from the list, even if that page
     * differs from this row's page.
     */
    @Transaction
    @Query("SELECT *," +
            "EXISTS(SELECT COUNT(*) FROM recordfile WHERE pageinfo.subpage=subpage AND page IN (:pages) GROUP BY subpage  HAVING COUNT(*)>0) recordExists " +
            "FROM pageinfo  WHERE page IN (:pages)   " +
            "ORDER BY create_timestamp DESC")
    List<PageInfoWithRecord> findBoardsByPages(List<Integer> pages);

    @Transaction
    @Query("SELECT *," +
            "EXISTS(SELECT COUNT(*) FROM recordfile WHERE pageinfo.subpage=subpage AND page IN (:pages) GROUP BY subpage HAVING COUNT(*)>0) recordExists " +
            "FROM pageinfo  WHERE page IN (:pages)  AND subpage>-1  " +
            "ORDER BY create_timestamp DESC")
    List<PageInfoWithRecord> findBoardsByPagesD(List<Integer> pages);

    @Transaction
    @Query("SELECT *," +
            "EXISTS(SELECT COUNT(*) FROM recordfile WHERE pageinfo.subpage=subpage AND page IN (:pages) GROUP BY subpage  HAVING COUNT(*)>0) recordExists " +
            "FROM pageinfo  WHERE page IN (:pages) AND subpage>-1   " +
            "ORDER BY create_timestamp DESC")
    LiveData<List<PageInfoWithRecord>> findBoardsByPagesL(List<Integer> pages);

    @Query("SELECT * FROM pageinfo WHERE page IN (:pages) ")
    List<EntityPageInfo> findPages(List<Integer> pages);

    // find pages created within a time interval
    @Query("SELECT * FROM pageinfo WHERE page IN (:pages) and create_timestamp>=:timestamp_from and create_timestamp<=:timestamp_to")
    List<EntityPageInfo> findBoardPagesByTimeinterval(List<Integer> pages, long timestamp_from, long timestamp_to);
    /**
     * Returns at most one row, the newest by create_timestamp, or an empty list when no page
     * matches.
     */
    @Query("SELECT * FROM pageinfo WHERE page IN (:pages) ORDER BY create_timestamp DESC LIMIT 1 ")
    List<EntityPageInfo> findBoardPageLstCreate(List<Integer> pages);

    /**
     * Deletes only rows of the given book whose page and subpage each appear in their list, so
     * pages [1,2] with subpages [0,5] remove whichever of the four combinations exist.
     */
    @Query("DELETE FROM pageinfo where page IN (:pages) and subpage IN (:subpages) and bookId = :bookid")
    void deleteByPagesAndSubpages(List<Integer> pages, List<Integer> subpages, long bookid);

    /**
     * Applies to rows of every book, not just one.
     */
    @Query("DELETE FROM pageinfo where page in (65511,65523) and subpage IN (:subpages)")
    void deleteBoardPages(List<Integer> subpages);
    @Query("DELETE FROM pageinfo where page IN (:pages) and subpage =0")
    void deleteNotePages(List<Integer> pages);

    //find All Board Pages
    @Query("SELECT * FROM pageinfo WHERE page in (65511,65523) ")
    List<EntityPageInfo> findBoardPages();

    //find Board Pages by subpage
    @Query("SELECT * FROM pageinfo WHERE page in (65511,65523) and subpage=:subpage ")
    List<EntityPageInfo> findBySubpage(int subpage);

    /**
     * Results are newest first, while the LiveData variant below orders them by page.
     */
    @Query("SELECT * FROM pageinfo WHERE subpage=:subpage AND page IN (:pages)  ORDER BY create_timestamp DESC")
    List<EntityPageInfo> findByPagesSubpage(List<Integer> pages, int subpage);

    @Transaction
    @Query("SELECT *," +
            "EXISTS(SELECT COUNT(*) FROM recordfile WHERE pageinfo.subpage=subpage AND page IN (:pages) GROUP BY subpage HAVING COUNT(*)>0) recordExists " +
            "FROM pageinfo  WHERE page  IN (:pages) and subpage =:subpage   ORDER BY page")
    LiveData<List<PageInfoWithRecord>> findByPagesSubpageL(List<Integer> pages, int subpage);


    @Transaction
    @Query("SELECT *," +
            "EXISTS(SELECT COUNT(*) FROM recordfile WHERE pageinfo.subpage=subpage AND page = :page GROUP BY subpage HAVING COUNT(*)>0) recordExists " +
            "FROM pageinfo  WHERE page  = :page and subpage =:subpage AND bookId = :bookId  ORDER BY create_timestamp DESC")
    List<PageInfoWithRecord> findByPageSubpageBookId(int page, int subpage, long bookId);

    @Transaction
    @Query("SELECT *," +
            "EXISTS(SELECT COUNT(*) FROM recordfile WHERE pageinfo.subpage=subpage AND page = :page GROUP BY subpage HAVING COUNT(*)>0) recordExists " +
            "FROM pageinfo  WHERE page  = :page and subpage =:subpage   ORDER BY create_timestamp DESC")
    List<PageInfoWithRecord> findByPageSubpage(int page, int subpage);
    @Transaction
    @Query("SELECT *," +
            "EXISTS(SELECT COUNT(*) FROM recordfile WHERE pageinfo.subpage=subpage AND page = :page GROUP BY subpage HAVING COUNT(*)>0) recordExists " +
            "FROM pageinfo  WHERE page  = :page and subpage =:subpage   ORDER BY create_timestamp DESC")
    LiveData<List<PageInfoWithRecord>> findByPageSubpageL(int page, int subpage);

    /**
     * Returns null when no row has that triple; the unique index allows at most one match.
     */
    @Query("SELECT * FROM pageinfo WHERE page = :page AND subpage = :subpage AND bookId = :bookId")
    EntityPageInfo findIdByPageSubpageBookId(int page, int subpage, long bookId);

    /**
     * Returns null when no row has that Id; the relations load paths by pageId and record groups
     * by pageRawId.
     */
    @Query("SELECT * from pageinfo where Id = :pagerawid limit 1")
    PageDetail findPageDetailByPageRawId(long pagerawid);

    /**
     * The maximum covers all books and includes negative subpages, unlike the list overload below.
     */
    @Query("SELECT max(subpage) from pageinfo where page  in (65511,65523) ")
    int getMaxBoardPageNum();

    //GetMaxSubpage
    @Query("SELECT max(subpage) from pageinfo where page  IN (:rawpages) AND subpage>-1")
    int getMaxBoardPageNum(List<Integer> rawpages);
}
