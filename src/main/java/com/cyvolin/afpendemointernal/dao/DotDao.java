/*
 * Room data access for the dot table: plain inserts, an update with REPLACE, a full wipe, every
 * dot as LiveData in Id order, the dots of a set of stroke ids, and a row count.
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
public interface DotDao {
    @Insert
    void insert(EntityDot word);

    @Insert
    List<Long> insertAll(List<EntityDot> datas);

    @Update(onConflict = OnConflictStrategy.REPLACE)
    void update(EntityDot word);

    @Query("DELETE FROM dot")
    void deleteAll();

    @Query("SELECT * from dot ORDER BY Id ASC")
    LiveData<List<EntityDot>> getAllWords();

    @Query("SELECT * FROM dot WHERE wId IN(:wIds)")
    List<EntityDot> findByWIds(List<Long> wIds);

    @Query("SELECT COUNT(*) from dot")
    int getNumberOfRows();
}
