/*
 * Declares the Room queries for the writepath table, whose rows carry a page, a subpage, a pageId
 * and a recordId linking them to a record file. Room generates the implementation, and the
 * LiveData variants re-emit whenever the table changes. Several queries hard-code the same two
 * page numbers to address board pages by subpage. A recordId above 0 marks a linked row, and
 * clearRecordId writes 0 to unlink it.
 */
package com.cyvolin.afpendemointernal.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

@Dao
public interface WritePathDao {
    @Insert
    long insert(EntityWritePath word);

    @Insert
    List<Long> insertAll(List<EntityWritePath> datas);

    /**
     * Rows are matched by primary key; REPLACE governs what happens when the new values clash with
     * a uniqueness constraint.
     */
    @Update(onConflict = OnConflictStrategy.REPLACE)
    void update(EntityWritePath word);

    /**
     * Despite the parameter name, the list holds writepath Ids; setting 0 takes those rows out of
     * every recordId > 0 query.
     */
    @Query("UPDATE writepath SET recordId=0 WHERE Id in (:pathId) ")
    void clearRecordId(List<Long> pathId);

    @Query("DELETE FROM writepath")
    void deleteAll();

    /**
     * Limited to the two fixed page numbers, so rows with the same subpage on other pages survive.
     */
    @Query("DELETE FROM writepath where page in (65511,65523)  and subpage=:subpage")
    void deleteBoardByPage(int subpage);

    @Query("DELETE FROM writepath where page in (65511,65523)  and subpage IN (:subpages)")
    void deleteBoardByPages(List<Integer> subpages);

    @Query("DELETE from writepath where Id=:Id")
    void deleteById(long Id);

    @Query("DELETE FROM writepath WHERE page=:pageNum")
    void deleteByPageNum(int pageNum);

    /**
     * The two IN lists are applied independently, not as pairs: pages [1, 2] with subpages [0, 3]
     * deletes all four combinations.
     */
    @Query("DELETE FROM writepath where page IN (:pages)  and subpage IN (:subpages)")
    void deleteByPagesAndSubpages(List<Integer> pages, List<Integer> subpages);

    @Query("SELECT * from writepath where page in (65511,65523)  and subpage=:subpage ")
    LiveData<List<EntityWritePath>> findBoardPathsBySubPage_L(int subpage);

    /**
     * No recordId condition is applied, so unlinked rows are returned too.
     */
    @Query("SELECT * from writepath where page in (:pages)  and subpage=:subpage ")
    List<EntityWritePath> findBoardPathsWithRecordByPagesAndSubPage(List<Integer> pages, int subpage);

    /**
     * Each subpage used on the two fixed pages appears once, highest first.
     */
    @Query("SELECT DISTINCT subpage from writepath where page in (65511,65523)  ORDER BY subpage DESC")
    List<Integer> findBoardPage();

    @Query("SELECT * from writepath where page in (65511,65523) and subpage=:subpage and recordId > 0")
    List<EntityWritePath> findBoardPathsWithRecordByPage(int subpage);

    @Query("SELECT * from writepath where pageId=:pageId")
    List<EntityWritePath> findPathsByPageRawId(long pageId);

    @Query("SELECT * from writepath where page=:page and subpage=:subpage")
    List<EntityWritePath> findPathsByPageAndSubpage(int page, int subpage);

    @Query("SELECT * from writepath where page=:page ")
    LiveData<List<EntityWritePath>> findPathsByPage_L(int page);

    @Query("SELECT * from writepath where page=:page ")
    List<EntityWritePath> findPathsByPage(int page);

    @Query("SELECT * from writepath where page IN (:page) and subpage=:subpage")
    List<EntityWritePath> findPathsByPagesAndSingleSubpage(List<Integer> page, int subpage);

    @Query("SELECT * from writepath where recordId = :recordId")
    List<EntityWritePath> findPathsByRecordId(long recordId);

    /**
     * BETWEEN includes both bounds: from 10 to 12 yields whichever of 10, 11 and 12 have rows, in
     * ascending order.
     */
    @Query("SELECT DISTINCT page from writepath where page BETWEEN :from AND :to ORDER BY page")
    List<Integer> findPathsDistinctBetweenPage(int from, int to);

    @Query("SELECT DISTINCT page from writepath where page BETWEEN :from AND :to ORDER BY page")
    LiveData<List<Integer>> findPathsDistinctBetweenPageL(int from, int to);

    @Query("SELECT * from writepath where page=:page and recordId > 0")
    List<EntityWritePath> findPathsWithRecordByPage(int page);

    @Query("SELECT * from writepath ORDER BY Id ASC")
    LiveData<List<EntityWritePath>> getAllWords();

    /**
     * LIMIT 1 without ORDER BY, so which matching row comes back is not fixed; Room returns null
     * when none match.
     */
    @Query("SELECT * from writepath where pageId=:pageid LIMIT 1 ")
    EntityWritePath getFirstPath(long pageid);

    /**
     * Takes the largest subpage across every listed page together, not per page.
     */
    @Query("SELECT max(subpage) from writepath where page IN (:pages)")
    int getMaxSubpageByPages(List<Integer> pages);

    @Query("SELECT COUNT(*) from writepath")
    int getNumberOfRows();
}
