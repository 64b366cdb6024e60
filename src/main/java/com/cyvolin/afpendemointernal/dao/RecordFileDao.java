/*
 * Declares the Room queries for the recordfile table: a plain insert, an update by key that
 * replaces on conflict, and finds and deletes keyed by page, subpage, group or Id. Most of these
 * are restricted to rows whose type is 1.
 */
package com.cyvolin.afpendemointernal.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

@Dao
public interface RecordFileDao {
    @Insert
    long insert(EntityRecordFile data);

    @Insert
    List<Long> insertAll(List<EntityRecordFile> datas);

    @Update(onConflict = OnConflictStrategy.REPLACE)
    void update(EntityRecordFile data);

    @Delete
    void delete(EntityRecordFile data);

    @Query("SELECT COUNT(*) from recordfile")
    int getNumberOfRows();

    @Query("SELECT * from recordfile where page=:page and type=1")
    List<EntityRecordFile> findPathsByPage(int page);

    /**
     * This returns null when no row has the given Id.
     */
    @Query("SELECT * from recordfile where Id=:Id")
    EntityRecordFile findById(long Id);

    @Query("SELECT * from recordfile where groupId=:groupId")
    List<EntityRecordFile> findByGroupId(long groupId);

    @Query("DELETE FROM recordfile  WHERE page=:pageNum and type=1")
    void deleteByPageNum(int pageNum);

    /**
     * Pages and subpages are matched independently, not as pairs. For example, pages [1,2] with
     * subpages [3,4] also removes page 1 subpage 4 and page 2 subpage 3, and findPagesAndSubpages
     * selects the same set.
     */
    @Query("DELETE FROM recordfile where page IN (:pages)  and subpage IN (:subpages) and type=1")
    void deletePagesAndSubpages(List<Integer> pages,List<Integer> subpages);

    @Query("SELECT * FROM recordfile where page IN (:pages)  and subpage IN (:subpages) and type=1")
    List<EntityRecordFile> findPagesAndSubpages(List<Integer> pages,List<Integer> subpages);

    /**
     * The page values are fixed in the query, so only the subpage argument selects which type-1
     * rows are removed.
     */
    @Query("DELETE FROM recordfile  WHERE page in (65511,65523)  and subpage=:subpage and type=1")
    void deleteBoardByPageNum(int subpage);

    @Query("SELECT * from recordfile  WHERE page in (65511,65523)  and subpage=:subpage and type=1")
    List<EntityRecordFile> findBoardRecordBySubpage(int subpage);

    @Query("DELETE FROM recordfile where page in (65511,65523)  and subpage IN (:subpages) and type=1")
    void deleteBoardPages(List<Integer> subpages);

    @Query("DELETE FROM recordfile")
    void deleteAll();
}
