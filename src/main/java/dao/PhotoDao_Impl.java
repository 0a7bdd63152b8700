/*
 * Implements PhotoDao, which declares no queries, by only holding the database.
 */
package dao;

import androidx.room.RoomDatabase;

public final class PhotoDao_Impl implements PhotoDao {
  private final RoomDatabase __db;

  public PhotoDao_Impl(RoomDatabase __db) {
    this.__db = __db;
  }
}
