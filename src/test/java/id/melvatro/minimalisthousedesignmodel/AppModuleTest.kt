/*
 * Robolectric tests that take a favourites repository and an API service from the application's
 * Koin container and check them end to end. They cover a favourite round trip through Room, Room's
 * schema check against hand-made database files, and API calls against a test server.
 */
package id.melvatro.minimalisthousedesignmodel

import android.database.sqlite.SQLiteDatabase
import androidx.room.Room
import api.ApiService
import data.FavoriteRepository
import db.PhotoSource
import id.melvatro.minimalisthousedesignmodel.data.db.AppDatabase
import id.melvatro.webpdfreader.TestSupport
import model.Photo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.android.ext.android.get
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.concurrent.Callable
import java.util.concurrent.Executors

@RunWith(RobolectricTestRunner::class)
class AppModuleTest {
    private val app get() = RuntimeEnvironment.getApplication() as App

    // Room refuses queries on the main thread.
    private fun <T> offMain(block: () -> T): T = Executors.newSingleThreadExecutor().submit(Callable(block)).get()

    @Test
    fun favouriteIsFoundByIdUntilDeleted() {
        val repository = app.get<FavoriteRepository>()
        val photo = Photo("n1", "nature", "2024-01-01", "http://host/n1.png", "http://host/t1.png")
        offMain { repository.addFavorite(photo) }
        // getFavoriteById gives a Single, and blockingGet waits for the stored row, whose path
        // must be the one that was added.
        assertEquals("http://host/n1.png", offMain { repository.getFavoriteById("n1").blockingGet().path })
        offMain { repository.deleteFavorite(photo) }
        // Once the row is deleted, the lookup ends in exactly one error instead of a value.
        assertTrue(offMain { repository.getFavoriteById("n1").test().await().errorCount() } == 1)
    }

    // A database file without Room's identity is checked against the tables that AppDatabase_Impl expects.
    private fun openPrepared(name: String, favoriteColumns: String): Result<Unit> {
        SQLiteDatabase.openOrCreateDatabase(app.getDatabasePath(name).also { it.parentFile!!.mkdirs() }, null).use {
            it.execSQL("CREATE TABLE `photo` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `photo_id` TEXT NOT NULL, `album` TEXT NOT NULL, `created` TEXT NOT NULL, `path` TEXT NOT NULL, `thumb` TEXT NOT NULL)")
            // Only the favorite table varies: it gets the id column plus whatever favoriteColumns
            // lists, so a caller can leave a column out.
            it.execSQL("CREATE TABLE `favorite` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL$favoriteColumns)")
            // User version 1 lets Room open the file as an existing database, and the good.db case
            // succeeds only if this matches AppDatabase's version.
            it.version = 1
        }
        val database = Room.databaseBuilder(app, AppDatabase::class.java, name).build()
        // Touching writableDatabase makes Room open and validate the file, runCatching turns a
        // mismatch into a failed Result, and the database is closed either way.
        return offMain { runCatching { database.openHelper.writableDatabase; Unit }.also { database.close() } }
    }

    @Test
    fun roomValidatesTheTables() {
        val columns = ", `photo_id` TEXT NOT NULL, `album` TEXT NOT NULL, `created` TEXT NOT NULL, `path` TEXT NOT NULL"
        assertTrue(openPrepared("good.db", "$columns, `thumb` TEXT NOT NULL").isSuccess)
        // bad.db lacks the thumb column, so validation fails with a message naming the favorite
        // table.
        assertTrue(openPrepared("bad.db", columns).exceptionOrNull()!!.message!!.contains("favorite"))
    }

    @Test
    fun apiCountsAndPagesACategory() {
        val server = TestSupport.startServer()
        try {
            PhotoSource.baseUrl = server.url() + "/"
            val api = app.get<ApiService>()
            assertEquals(3, api.getPhotoCount("nature").blockingGet())
            // The page argument joins the category and the page number, so nature2 is the second
            // page of nature.
            assertEquals(listOf("n3"), api.getPhoto(PhotoSource.key, "nature2").blockingGet().map { it.id })
            assertEquals(1, api.getPhoto("wrong-key", "nature1").test().await().errorCount())
        } finally {
            server.stop()
        }
    }
}
