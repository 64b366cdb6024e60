/*
 * Declares the Room queries on the activatebook table: single-row lookups by bookId, Id or specid,
 * a row count, a replace-on-conflict insert and update, a batch insert that aborts on conflict,
 * and deletes of one entity or of every row.
 */
package com.cyvolin.afpendemointernal.dao.activatebook;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

@Dao
public interface ActivateBookDao {


    /**
     * bookId has no unique index, so when several rows share it LIMIT 1 returns one of them in no
     * defined order.
     */
    @Query("SELECT * FROM activatebook WHERE bookId=:bookid LIMIT 1")
    EntityActivateBook findByBookId(int bookid);

    @Query("SELECT * FROM activatebook WHERE Id=:Id LIMIT 1")
    EntityActivateBook findById(long Id);

    @Query("SELECT * FROM activatebook WHERE specid=:specid LIMIT 1")
    EntityActivateBook findBySpecid(int specid);

    @Query("SELECT COUNT(*) from activatebook")
    int getNumberOfRows();

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insert(EntityActivateBook data);

    @Insert
    List<Long> insertAll(List<EntityActivateBook> datas);

    @Update(onConflict = OnConflictStrategy.REPLACE)
    void update(EntityActivateBook data);

    @Delete
    void delete(EntityActivateBook data);

    @Query("DELETE FROM activatebook")
    void deleteAll();

}
