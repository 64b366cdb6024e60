/*
 * A Room DAO interface that declares no methods.
 */
package com.cyvolin.afpendemointernal.dao.offlinepen;

import androidx.room.Dao;

@Dao
public interface OfflinePenDao {
}
