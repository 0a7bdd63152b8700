/*
 * Robolectric tests of the photo viewer screen. Each test starts it with a photo whose image and
 * thumbnail come from the test server, then waits on the main looper for async work. The tests
 * check the pager, the favourite star, the share chooser, saving to MediaStore, the
 * crop-then-wallpaper flow and the fullscreen dialog. WallpaperShadow replaces
 * WallpaperManager.setStream and records the flag each call passes, which the wallpaper test reads
 * back.
 */
package id.melvatro.minimalisthousedesignmodel.presentation.main

import android.Manifest
import android.app.Activity
import android.app.ProgressDialog
import android.app.WallpaperManager
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Rect
import android.net.Uri
import android.provider.MediaStore
import android.widget.TextView
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.getCustomView
import com.yalantis.ucrop.UCrop
import db.PhotoSource
import id.melvatro.minimalisthousedesignmodel.R
import id.melvatro.webpdfreader.TestSupport
import kotlinx.android.synthetic.main.activity_photo_view.*
import model.Photo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.io.InputStream
import java.util.Collections

// Robolectric's own wallpaper shadow needs a class of SDK 36: this one keeps which wallpapers were set.
@Implements(WallpaperManager::class)
class WallpaperShadow {
    @Implementation
    fun setStream(data: InputStream, visibleCropHint: Rect?, allowBackup: Boolean, which: Int): Int {
        // which is the wallpaper flag the caller chose, and returning a nonzero id lets the call
        // count as a success.
        set.add(which)
        return 1
    }

    companion object {
        /**
         * Synchronized so that records added on whichever thread calls setStream are seen by the
         * test thread; the test clears it before each button.
         */
        val set = Collections.synchronizedList(mutableListOf<Int>())
    }
}

// MediaStore.insertImage decodes the photo with ImageDecoder, which needs the native graphics.
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [WallpaperShadow::class])
@RunWith(RobolectricTestRunner::class)
class PhotoViewActivityTest {
    @get:Rule
    val standIn = TestSupport.Server()
    private lateinit var photo: Photo
    private val app get() = RuntimeEnvironment.getApplication()
    private val perms = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)

    @Before
    fun setUp() {
        val server = standIn.server
        PhotoSource.baseUrl = server.url() + "/"
        // Image and thumbnail point at the same file. start() reads this field, so reassigning it
        // changes what the next started screen shows.
        photo = Photo("n1", "nature", "2024-01-01", server.url() + "/photo.png", server.url() + "/photo.png")
    }

    /**
     * setup() takes the activity through create, start and resume, with the photo and its album
     * passed as extras.
     */
    private fun start(): PhotoViewActivity = Robolectric.buildActivity(
        PhotoViewActivity::class.java,
        Intent(app, PhotoViewActivity::class.java).putExtra("photo", photo).putExtra("album", "nature")
    ).setup().get()

    private fun savedImages() = app.contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null, null)!!.use { it.count }

    /**
     * True while any ProgressDialog is still showing; used to check that the loading indicator is
     * gone after both success and failure.
     */
    private fun loadingShown() = ShadowDialog.getShownDialogs().any { it is ProgressDialog && it.isShowing }

    @Test
    fun pagerFillsWithTheAlbumPageByPage() {
        val activity = start()
        // The album is loaded page by page, and the pager must end up with all three nature
        // photos.
        TestSupport.waitFor { activity.viewPager.adapter?.itemCount == 3 }
    }

    @Test
    fun starAddsThenRemovesTheFavourite() {
        val activity = start()
        // The drawable's resource id tells the state: ic_star_border means not a favourite, and
        // ic_star means a favourite.
        val star = { shadowOf(activity.btnFav.drawable).createdFromResId }
        TestSupport.waitFor { star() == R.drawable.ic_star_border }
        activity.btnFav.performClick()
        TestSupport.waitFor { star() == R.drawable.ic_star }
        assertEquals(activity.getString(R.string.save_favorite_message),
            activity.findViewById<TextView>(com.google.android.material.R.id.snackbar_text).text.toString())

        // A second screen for the same photo starts with the filled star, so the favourite
        // outlived the first activity; clicking it then removes the favourite.
        val restarted = start()
        TestSupport.waitFor { shadowOf(restarted.btnFav.drawable).createdFromResId == R.drawable.ic_star }
        restarted.btnFav.performClick()
        TestSupport.waitFor { shadowOf(restarted.btnFav.drawable).createdFromResId == R.drawable.ic_star_border }
    }

    @Test
    fun shareSendsThePhotoUrl() {
        val activity = start()
        activity.btnShare.performClick()
        val chooser = shadowOf(activity).nextStartedActivity
        // The started intent is a chooser that wraps the send intent in EXTRA_INTENT, and that
        // intent's EXTRA_TEXT carries the photo URL.
        assertEquals(photo.url, chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun saveNeedsThePermissionThenPutsThePhotoInTheGallery() {
        val activity = start()
        activity.btnSavePhoto.performClick()
        // Saving first asks for the storage permissions with request code 110.
        assertEquals(110, shadowOf(activity).lastRequestedPermission.requestCode)
        val denied = IntArray(2) { PackageManager.PERMISSION_DENIED }
        // With both permissions denied, nothing is written to the gallery.
        activity.onRequestPermissionsResult(110, perms, denied)
        assertEquals(0, savedImages())

        shadowOf(app).grantPermissions(*perms)
        activity.btnSavePhoto.performClick()
        // Once the permissions are granted, a second click saves one image and closes the loading
        // dialog.
        TestSupport.waitFor { savedImages() == 1 && !loadingShown() }

        // The JSON file is not an image. The save on this new screen must fail with a toast, hide
        // the loading dialog and leave the gallery at one image.
        photo = Photo("n1", "nature", "2024-01-01", standIn.server.url() + "/ads.json", photo.thumb)
        val notAnImage = start()
        notAnImage.btnSavePhoto.performClick()
        TestSupport.waitFor { ShadowToast.getTextOfLatestToast() == app.getString(R.string.save_photo_failed) }
        assertFalse(loadingShown())
        assertEquals(1, savedImages())
    }

    @Test
    fun croppedPhotoSetsTheWallpaperAndACropErrorIsShown() {
        val activity = start()
        activity.btnSetWallpaper.performClick()
        // The crop screen is started for a result asynchronously, hence the wait before taking it.
        TestSupport.waitFor { shadowOf(activity).peekNextStartedActivityForResult() != null }
        val crop = shadowOf(activity).nextStartedActivityForResult
        // A real PNG in the cache directory serves as the crop output that each OK result points
        // at.
        val cropped = File(activity.cacheDir, "cropped.png").apply { writeBytes(File("stubs/data/photo.png").readBytes()) }

        val home = WallpaperManager.FLAG_SYSTEM
        val lock = WallpaperManager.FLAG_LOCK
        // Each button must set exactly its own flags: home gives FLAG_SYSTEM (1), lock gives
        // FLAG_LOCK (2), and both gives both. The flags are compared sorted, so [1, 2] matches
        // whatever order the calls came in.
        for ((button, flags) in listOf(R.id.btnSetHomeScreen to listOf(home), R.id.btnSetLockScreen to listOf(lock), R.id.btnBoth to listOf(home, lock))) {
            WallpaperShadow.set.clear()
            // Each OK crop result opens a MaterialDialog whose custom view holds the three target
            // buttons.
            shadowOf(activity).receiveResult(crop.intent, Activity.RESULT_OK, Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, Uri.fromFile(cropped)))
            (ShadowDialog.getLatestDialog() as MaterialDialog).getCustomView().findViewById<android.view.View>(button).performClick()
            TestSupport.waitFor { WallpaperShadow.set.size == flags.size && !loadingShown() }
            assertEquals(flags, WallpaperShadow.set.sorted())
        }

        // An OK result pointing at a file that does not exist must end in the failure toast, with
        // no loading dialog left.
        val missing = Uri.fromFile(File(activity.cacheDir, "missing.png"))
        shadowOf(activity).receiveResult(crop.intent, Activity.RESULT_OK, Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, missing))
        (ShadowDialog.getLatestDialog() as MaterialDialog).getCustomView().findViewById<android.view.View>(R.id.btnSetHomeScreen).performClick()
        TestSupport.waitFor { ShadowToast.getTextOfLatestToast() == app.getString(R.string.set_wallpaper_failed) }
        assertFalse(loadingShown())

        // A UCrop error result shows the throwable's message as the toast text.
        shadowOf(activity).receiveResult(crop.intent, UCrop.RESULT_ERROR, Intent().putExtra(UCrop.EXTRA_ERROR, Throwable("Crop failed")))
        assertEquals("Crop failed", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun fullscreenShowsTheViewer() {
        val activity = start()
        // No dialog exists before the click, so the dialog that shows afterwards comes from the
        // fullscreen button.
        assertNull(ShadowDialog.getLatestDialog())
        activity.btnFullscreen.performClick()
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
    }
}
