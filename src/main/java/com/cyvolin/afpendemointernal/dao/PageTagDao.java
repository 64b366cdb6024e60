/*
 * Room data access for the pagetag table: delete by key, wipe, a LiveData list, a count, inserts
 * and an update.
 */
package com.cyvolin.afpendemointernal.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

@Dao
public interface PageTagDao {
    @Delete
    void delete(EntityPageTag... words);

    @Query("DELETE FROM pagetag")
    void deleteAll();

    /**
     * Newest timestamp first.
     */
    @Query("SELECT * from pagetag ORDER BY timestamp DESC")
    LiveData<List<EntityPageTag>> getAll();

    @Query("SELECT COUNT(*) from pagetag")
    int getNumberOfRows();

    /**
     * Default ABORT strategy: a tag that already exists makes the insert throw.
     */
    @Insert
    Long insert(EntityPageTag datas);

    @Insert
    List<Long> insertAll(List<EntityPageTag> datas);

    /**
     * REPLACE also covers the unique tag index: renaming a row to a tag another row already holds
     * deletes that other row instead of failing.
     */
    @Update(onConflict = OnConflictStrategy.REPLACE)
    void update(EntityPageTag data);
}
