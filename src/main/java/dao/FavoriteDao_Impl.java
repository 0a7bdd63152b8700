/*
 * Implements FavoriteDao with plain SQL on the favorite table through Room's runtime helpers. The
 * insert adapter and the shared delete statement are built once in the constructor and then
 * reused. Each write runs in its own transaction, and each read turns at most one cursor row into
 * a FavoriteEntity.
 */
package dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import id.melvatro.minimalisthousedesignmodel.data.db.entity.FavoriteEntity;

public final class FavoriteDao_Impl implements FavoriteDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<FavoriteEntity> __insertionAdapterOfFavoriteEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByPhotoId;

  public FavoriteDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFavoriteEntity = new EntityInsertionAdapter<FavoriteEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif turns an id of 0 into NULL, so SQLite assigns a new row id; FavoriteRepository
        // passes 0 and so gets a fresh id. A nonzero id that already exists replaces that row.
        return "INSERT OR REPLACE INTO `favorite` (`id`,`photo_id`,`album`,`created`,`path`,`thumb`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FavoriteEntity value) {
        // The bind indexes must match the column list above, from 1 for id through 6 for thumb.
        stmt.bindLong(1, value.getId());
        stmt.bindString(2, value.getPhotoId());
        stmt.bindString(3, value.getAlbum());
        stmt.bindString(4, value.getCreated());
        stmt.bindString(5, value.getPath());
        stmt.bindString(6, value.getThumb());
      }
    };
    this.__preparedStmtOfDeleteByPhotoId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM favorite WHERE photo_id = ?";
      }
    };
  }

  @Override
  public void insert(final FavoriteEntity favorite) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfFavoriteEntity.insert(favorite);
      __db.setTransactionSuccessful();
    } finally {
      // endTransaction commits only if setTransactionSuccessful ran, so an exception from insert
      // rolls the insert back.
      __db.endTransaction();
    }
  }

  @Override
  public void deleteByPhotoId(final String photoId) {
    __db.assertNotSuspendingTransaction();
    // acquire hands out the cached statement, and release in finally returns it for the next call
    // even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByPhotoId.acquire();
    _stmt.bindString(1, photoId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByPhotoId.release(_stmt);
    }
  }

  @Override
  public FavoriteEntity getByPhotoId(final String photoId) {
    // The 1 is the number of bind arguments. Because of LIMIT 1, a photo_id stored twice yields
    // only the first row SQLite returns.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM favorite WHERE photo_id = ? LIMIT 1", 1);
    _statement.bindString(1, photoId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // A missing row gives null, which FavoriteRepository turns into an error.
      if (!_cursor.moveToFirst()) {
        return null;
      }
      return new FavoriteEntity(
          _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "id")),
          _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "photo_id")),
          _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "album")),
          _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "created")),
          _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "path")),
          _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "thumb")));
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
