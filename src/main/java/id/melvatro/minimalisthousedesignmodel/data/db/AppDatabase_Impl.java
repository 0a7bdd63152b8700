/*
 * Implements the Room database for two tables, photo and favorite, which have the same column
 * layout. createOpenHelper wraps a RoomOpenHelper delegate for schema version 1 that creates,
 * drops and validates the tables, then hands that delegate to the configured SQLite open helper
 * factory. Room calls the delegate as the database is created, opened or migrated.
 * createInvalidationTracker registers both tables so observers hear of changes, and photoDao and
 * favoriteDao each lazily build one DAO bound to this database.
 */
package id.melvatro.minimalisthousedesignmodel.data.db;

import android.content.Context;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;

import dao.FavoriteDao;
import dao.FavoriteDao_Impl;
import dao.PhotoDao;
import dao.PhotoDao_Impl;

import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;

import androidx.sqlite.db.SupportSQLiteOpenHelper;

import androidx.sqlite.db.SupportSQLiteDatabase;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class AppDatabase_Impl extends AppDatabase {
  /**
   * Built on the first call of photoDao(); volatile so a thread reading it outside the lock sees a
   * fully published instance.
   */
  public volatile PhotoDao_Impl photoDao;

  public volatile FavoriteDao_Impl favoriteDao;

  @Override
  public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 1 is the schema version; of the two strings after the delegate, the first equals the
    // value the INSERT below writes into room_master_table.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public final void createAllTables(SupportSQLiteDatabase _db) {
        // Each table has an autoincrementing integer id and five NOT NULL text columns; IF NOT
        // EXISTS lets a rerun pass over tables that already exist.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `photo` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `photo_id` TEXT NOT NULL, `album` TEXT NOT NULL, `created` TEXT NOT NULL, `path` TEXT NOT NULL, `thumb` TEXT NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `favorite` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `photo_id` TEXT NOT NULL, `album` TEXT NOT NULL, `created` TEXT NOT NULL, `path` TEXT NOT NULL, `thumb` TEXT NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps one row under key 42, so running this again overwrites that row
        // rather than adding a second.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '623b925b453249f9d2574282e515f613')");
      }

      @Override
      public final void dropAllTables(SupportSQLiteDatabase _db) {
        // Only the two app tables are dropped; room_master_table is left in place.
        _db.execSQL("DROP TABLE IF EXISTS `photo`");
        _db.execSQL("DROP TABLE IF EXISTS `favorite`");
      }

      // Runs after the tables are first created.
      @Override
      public final void onCreate(SupportSQLiteDatabase _db) {
        // The callback list may be null and is then skipped; otherwise each callback runs in list
        // order.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public final void onOpen(SupportSQLiteDatabase _db) {
        // The database is stored first so the tracker set-up and the callbacks that follow work
        // against the opened database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Runs after a migration; nothing to do here.
      @Override
      public final void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public final void onPreMigrate(SupportSQLiteDatabase _db) {
        // Removes full-text-search sync triggers before any migration steps run.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public final void validateMigration(SupportSQLiteDatabase _db) {
        // Expected shape: every column NOT NULL, only id at primary-key position 1, and no foreign
        // keys or indices; a migrated table must match this exactly.
        final HashMap<String, TableInfo.Column> _columnsPhoto = new HashMap<String, TableInfo.Column>(6);
        _columnsPhoto.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsPhoto.put("photo_id", new TableInfo.Column("photo_id", "TEXT", true, 0));
        _columnsPhoto.put("album", new TableInfo.Column("album", "TEXT", true, 0));
        _columnsPhoto.put("created", new TableInfo.Column("created", "TEXT", true, 0));
        _columnsPhoto.put("path", new TableInfo.Column("path", "TEXT", true, 0));
        _columnsPhoto.put("thumb", new TableInfo.Column("thumb", "TEXT", true, 0));
        final HashSet _foreignKeysPhoto = new HashSet(0);
        final HashSet _indicesPhoto = new HashSet(0);
        final TableInfo _infoPhoto = new TableInfo("photo", _columnsPhoto, _foreignKeysPhoto, _indicesPhoto);
        // Reads the real schema from the database; any difference raises IllegalStateException
        // with both shapes in the message, which stops the open.
        final TableInfo _existingPhoto = TableInfo.read(_db, "photo");
        if (! _infoPhoto.equals(_existingPhoto)) {
          throw new IllegalStateException("Migration didn't properly handle photo(id.melvatro.minimalisthousedesignmodel.data.db.entity.PhotoEntity).\n"
                  + " Expected:\n" + _infoPhoto + "\n"
                  + " Found:\n" + _existingPhoto);
        }
        // The favorite table is checked the same way against an identical column set.
        final HashMap<String, TableInfo.Column> _columnsFavorite = new HashMap<String, TableInfo.Column>(6);
        _columnsFavorite.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsFavorite.put("photo_id", new TableInfo.Column("photo_id", "TEXT", true, 0));
        _columnsFavorite.put("album", new TableInfo.Column("album", "TEXT", true, 0));
        _columnsFavorite.put("created", new TableInfo.Column("created", "TEXT", true, 0));
        _columnsFavorite.put("path", new TableInfo.Column("path", "TEXT", true, 0));
        _columnsFavorite.put("thumb", new TableInfo.Column("thumb", "TEXT", true, 0));
        final HashSet _foreignKeysFavorite = new HashSet(0);
        final HashSet _indicesFavorite = new HashSet(0);
        final TableInfo _infoFavorite = new TableInfo("favorite", _columnsFavorite, _foreignKeysFavorite, _indicesFavorite);
        final TableInfo _existingFavorite = TableInfo.read(_db, "favorite");
        if (! _infoFavorite.equals(_existingFavorite)) {
          throw new IllegalStateException("Migration didn't properly handle favorite(id.melvatro.minimalisthousedesignmodel.data.db.entity.FavoriteEntity).\n"
                  + " Expected:\n" + _infoFavorite + "\n"
                  + " Found:\n" + _existingFavorite);
        }
      }
    }, "623b925b453249f9d2574282e515f613", "1d2c9a076bc7547b6e916ee16b38b003");
    final Context _context = configuration.context;
    // Fails early because the helper configuration builder below needs a context.
    if (_context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    // The database name and the Room callback go into the helper configuration; the factory held
    // in the Room configuration decides which helper is built.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(_context).name(configuration.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public final InvalidationTracker createInvalidationTracker() {
    // There are no shadow tables or views, so both maps stay empty and only photo and favorite are
    // tracked.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "photo","favorite");
  }

  @Override
  public final PhotoDao photoDao() {
    // Double-checked locking: the unlocked read covers the common case, and the second null check
    // under the lock keeps two threads from each building a DAO.
    if (photoDao != null) {
      return photoDao;
    } else {
      synchronized(this) {
        if(photoDao == null) {
          photoDao = new PhotoDao_Impl(this);
        }
        return photoDao;
      }
    }
  }

  @Override
  public final FavoriteDao favoriteDao() {
    // Same pattern as photoDao(), giving one FavoriteDao_Impl per database instance.
    if (favoriteDao != null) {
      return favoriteDao;
    } else {
      synchronized(this) {
        if(favoriteDao == null) {
          favoriteDao = new FavoriteDao_Impl(this);
        }
        return favoriteDao;
      }
    }
  }
}
