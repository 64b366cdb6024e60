/*
 * Room DAO over the offlinesection table: adds, updates and deletes rows, counts them, and reads
 * them by Identifier or by their exact block offsets.
 */
package com.cyvolin.afpendemointernal.dao.offlinesection;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

@Dao
public interface OfflineSectionDao {
    @Insert
    void insert(EntityOfflineSection entity);

    @Insert
    List<Long> insertAll(List<EntityOfflineSection> datas);

    @Delete
    void delete(EntityOfflineSection entity);

    /**
     * Room matches the row by its Id primary key; REPLACE applies only when the update breaks a
     * constraint.
     */
    @Update(onConflict = OnConflictStrategy.REPLACE)
    void update(EntityOfflineSection entity);

    @Query("DELETE FROM offlinesection")
    void deleteAll();

    @Query("DELETE FROM offlinesection where Identifier=:identifier")
    void deleteByIdentifier(String identifier);

    @Query("SELECT COUNT(*) from offlinesection")
    int getNumberOfRows();

    @Query("SELECT * FROM offlinesection WHERE Identifier=:identifier")
    List<EntityOfflineSection> findByIdentifier(String identifier);

    /**
     * Both offsets must be equal to the stored ones, so a block that only overlaps is not
     * returned.
     */
    @Query("SELECT * FROM offlinesection WHERE startOffset=:startOffset and endOffset=:endOffset")
    List<EntityOfflineSection> findByBlock(int startOffset, int endOffset);

    /**
     * Same rows as findByIdentifier, but as LiveData that Room refreshes when the table changes.
     */
    @Query("SELECT * FROM offlinesection WHERE Identifier=:identifier")
    LiveData<List<EntityOfflineSection>> findByIdentifierL(String identifier);
}
