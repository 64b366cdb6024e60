/*
 * Room data access for the mappagetag links: delete by key, wipe, a pair lookup, a LiveData of all
 * links, a count, inserts and an update.
 */
package com.cyvolin.afpendemointernal.dao.mappagetag;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

@Dao
public interface MapPageTagDao {
    @Delete
    void delete(EntityMapPageTag... mapPages);

    @Query("DELETE FROM mappagetag")
    void deleteAll();

    /**
     * Returns at most one row, since the unique index allows one link per page-tag pair; the list
     * is empty when the page and tag are not linked.
     */
    @Query("SELECT * from mappagetag where pageRawId= :pageId and tagRawId=:tagId ")
    List<EntityMapPageTag> find(long pageId, long tagId);

    @Query("SELECT * from mappagetag")
    LiveData<List<EntityMapPageTag>> getAll();

    @Query("SELECT COUNT(*) from mappagetag")
    int getNumberOfRows();

    @Insert
    Long insert(EntityMapPageTag mapPage);

    @Insert
    List<Long> insertAll(List<EntityMapPageTag> mapPage);

    @Update(onConflict = OnConflictStrategy.REPLACE)
    void update(EntityMapPageTag mapPage);
}
