/*
 * A Room database that exposes the photo and favourite DAOs. clearAllTables empties both tables in
 * one transaction, so either both deletes apply or neither does.
 */
package id.melvatro.minimalisthousedesignmodel.data.db;

import androidx.room.RoomDatabase;

import dao.FavoriteDao;
import dao.PhotoDao;

public abstract class AppDatabase extends RoomDatabase {
    public abstract PhotoDao photoDao();

    public abstract FavoriteDao favoriteDao();

    @Override
    public void clearAllTables() {
        runInTransaction(() -> {
            getOpenHelper().getWritableDatabase().execSQL("DELETE FROM `photo`");
            getOpenHelper().getWritableDatabase().execSQL("DELETE FROM `favorite`");
        });
    }
}
