package com.cyvolin.afpendemointernal.dao.offlinepen;

import androidx.room.RoomDatabase;

import java.util.Collections;
import java.util.List;

/**
 * The DAO over the offlinepen table. It declares no method, so it holds only the database.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class OfflinePenDao_Impl implements OfflinePenDao {
  private final RoomDatabase __db;

  public OfflinePenDao_Impl(RoomDatabase __db) {
    this.__db = __db;
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
