/*
 * Room DAO over the recordgroup table: inserts return the generated row Ids, and reads give bare
 * groups or, for one page, each group with its record files attached.
 */
package com.cyvolin.afpendemointernal.dao.recordgroup;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

@Dao
public interface EntityRecordGroupDao {
    /**
     * Returns the generated Id of the new row.
     */
    @Insert
    Long insert(EntityRecordGroup word);

    @Insert
    List<Long> insertAll(List<EntityRecordGroup> datas);

    /**
     * Rows are matched by their Id primary key.
     */
    @Delete
    void delete(EntityRecordGroup... tags);

    @Update(onConflict = OnConflictStrategy.REPLACE)
    void update(EntityRecordGroup word);

    @Query("DELETE FROM recordgroup")
    void deleteAll();

    /**
     * Each group comes with all its record files.
     */
    @Query("SELECT * from recordgroup where pageRawId= :pageRawId ")
    List<RecordGroupAndAllRecords> find(long pageRawId);

    /**
     * LiveData form of find, refreshed by Room when the queried data changes.
     */
    @Query("SELECT * from recordgroup where pageRawId= :pageRawId ")
    LiveData<List<RecordGroupAndAllRecords>> findL(long pageRawId);

    @Query("SELECT * from recordgroup")
    List<EntityRecordGroup> getAll();

    @Query("SELECT * from recordgroup")
    LiveData<List<EntityRecordGroup>> getAllL();

    /**
     * Counts the rows across all pages.
     */
    @Query("SELECT COUNT(*) from recordgroup")
    int getNumberOfRows();
}
