/*
 * Shows one photo from the launching intent beside a pager over its album, and lets the user save
 * that photo to the gallery, share its URL, open it full screen, toggle it as a favorite, or crop
 * it and set it as wallpaper. The album's photos come from PhotoViewModel's LiveData, which fills
 * the list that PhotoPagerAdapter reads. Background work runs as RxJava singles on the io
 * scheduler, with results delivered on the main thread and held in one CompositeDisposable that
 * onDestroy clears. The wallpaper path is a chain: Glide downloads the file, it is copied to the
 * cache, UCrop crops it, and onActivityResult chooses the target screen before setWallpaper writes
 * it.
 */
package id.melvatro.minimalisthousedesignmodel.presentation.main

import android.Manifest
import android.app.Activity
import android.app.WallpaperManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.util.Log
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

import base.BaseActivity

import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.customview.getCustomView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.material.snackbar.Snackbar
import com.yalantis.ucrop.UCrop

import data.FavoriteRepository

import fragment.PhotoFragment

import id.melvatro.minimalisthousedesignmodel.R

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.activity_photo_view.*

import model.Photo

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

import pub.devrel.easypermissions.EasyPermissions

import support.with

import viewmodel.PhotoViewModel

import java.io.File
import java.util.ArrayList

class PhotoViewActivity : BaseActivity(), EasyPermissions.PermissionCallbacks {

    /**
     * Taken from the intent's "photo" extra; every action button works on this photo, not on
     * whichever page the pager shows.
     */
    private var photo: Photo? = null
    /**
     * Backing list of PhotoPagerAdapter; only the viewModel.photos observer adds to it.
     */
    private val photos = ArrayList<Photo>()
    private var albumName: String? = null

    private val disposables = CompositeDisposable()

    private val viewModel: PhotoViewModel by viewModel()

    /**
     * Passed to requestPermissions in methodRequiresTwoPermission.
     */
    private val requestCode = 110

    /**
     * Set by the viewModel.favorite observer and also directly by AddFavoriteAction and
     * RemoveFavoriteAction; the favorite button reads it to choose between delete and add.
     */
    private var isFavorite = false

    private val favoriteRepository: FavoriteRepository by inject()

    override fun getLayoutId(): Int {
        return R.layout.activity_photo_view
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Either extra may be missing; albumName is forced non-null at loadPhotos, so a launch
        // without "album" throws there.
        photo = intent.getParcelableExtra<Photo>("photo")
        albumName = intent.getStringExtra("album")

        btnBack.setOnClickListener { finish() }

        btnSavePhoto.setOnClickListener {
            methodRequiresTwoPermission()
        }

        btnSetWallpaper.setOnClickListener {
            showDialogChooser()
        }

        btnShare.setOnClickListener {
            val shareIntent = Intent()
            shareIntent.action = Intent.ACTION_SEND
            shareIntent.type = "text/plain"
            // Shares the URL as text rather than the image; with no photo the extra is null.
            shareIntent.putExtra(Intent.EXTRA_TEXT, photo?.url)
            startActivity(Intent.createChooser(shareIntent, null))
        }

        btnFullscreen.setOnClickListener {
            ImageViewerCallback(this).invoke()
        }

        // Each emission appends to photos and installs a fresh adapter over the whole list.
        viewModel.photos.observe(this) { list ->
            photos.addAll(list)
            viewPager.adapter = PhotoPagerAdapter(this)
        }

        viewModel.loadPhotos(albumName!!)

        // activeNetworkInfo is null when no network is active; the check runs once at creation and
        // only warns, while loading still goes ahead.
        val cm = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetwork = cm.activeNetworkInfo

        if (activeNetwork == null) {
            Snackbar.make(
                viewPager,
                getString(R.string.no_internet),
                Snackbar.LENGTH_LONG
            ).show()
        }

        // Fed by loadPhotoDetails, and by nothing else in this activity.
        viewModel.favorite.observe(this) { favorite ->
            isFavorite = favorite
            btnFav.setImageResource(if (favorite) R.drawable.ic_star else R.drawable.ic_star_border)
        }

        // Without a photo extra the favorite lookup never runs and isFavorite stays false.
        photo?.let {
            loadPhotoDetails(it.id)
        }

        btnFav.setOnClickListener {
            val selectedPhoto = photo ?: return@setOnClickListener
            if (isFavorite) {
                // subscribeOn applies to the source wherever it sits in the chain, so the delete
                // runs on io even though observeOn comes first.
                val single = Single.fromCallable {
                    favoriteRepository.deleteFavorite(selectedPhoto)
                }.observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                // On failure the error is only printed; isFavorite and the icon stay as they were.
                disposables.add(single.subscribe(
                    { RemoveFavoriteAction(this).invoke() },
                    { it.printStackTrace() }
                ))
            } else {
                val single = Single.fromCallable {
                    favoriteRepository.addFavorite(selectedPhoto)
                }.observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                disposables.add(single.subscribe(
                    { AddFavoriteAction(this).invoke() },
                    { it.printStackTrace() }
                ))
            }
        }

    }

    /**
     * Membership is signalled by success or error, not by the emitted value: any item marks the
     * photo as a favorite and any error marks it as not one. The disposable goes into the view
     * model's container, not this activity's.
     */
    private fun loadPhotoDetails(photoId: String) {
        val single = viewModel.repository.getFavoriteById(photoId).with(viewModel.schedulerProvider)
        viewModel.disposables.add(single.subscribe(
            { viewModel.favorite.value = true },
            { viewModel.favorite.value = false }
        ))
    }

    /**
     * Inner so it can read the activity's photos list; the item count follows that list.
     */
    inner class PhotoPagerAdapter(activity: PhotoViewActivity) : FragmentStateAdapter(activity) {

        override fun getItemCount(): Int = photos.size

        override fun createFragment(position: Int): Fragment {
            val selectedPhotoPager = photos[position]
            val fragment = PhotoFragment()
            val bundle = Bundle()
            // The photo travels in the fragment's arguments under "photo", which lets
            // FragmentStateAdapter recreate the page from saved state.
            bundle.putParcelable("photo", selectedPhotoPager)
            fragment.arguments = bundle
            return fragment
        }

    }

    private fun methodRequiresTwoPermission() {
        val perms = arrayOf(
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
        )

        // Below API 23 permissions are granted at install, so the photo is saved at once; from API
        // 23 on, both permissions must already be granted.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M ||
            perms.all { checkSelfPermission(it) == PackageManager.PERMISSION_GRANTED }
        ) {
            savePhoto()
        } else {
            // The answer arrives in onRequestPermissionsResult; the granted callback onPermissionsGranted
            // saves the photo.
            requestPermissions(perms, requestCode)
        }
    }

    /**
     * Needs photo to be non-null, since the !! below throws otherwise. The loading indicator shown
     * here is hidden by SavePhotoTarget.
     */
    private fun savePhoto() {
        showLoading(getString(R.string.saving_photo))

        // downloadOnly yields the cached source file rather than a decoded image, which is what
        // insertImage needs as a path.
        Glide.with(this)
            .downloadOnly()
            .load(photo!!.url)
            .into(
                SavePhotoTarget(
                    this
                )
            )
    }

    /**
     * Adds the downloaded file to the gallery. The file name becomes the title and there is no
     * description. The loading indicator is hidden when the insert ends; a failure is told.
     */
    class SavePhotoTarget(private val activity: PhotoViewActivity) : CustomTarget<File>() {

        override fun onResourceReady(resource: File, transition: Transition<in File>?) {
            val single = Single.fromCallable {
                // In RxJava 2 a null return from fromCallable becomes an error, so a null result
                // from insertImage also reaches the failure toast.
                MediaStore.Images.Media.insertImage(
                    activity.contentResolver,
                    resource.absolutePath,
                    resource.name,
                    null
                )
            }.observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
            activity.disposables.add(single.subscribe(
                { activity.hideLoading() },
                {
                    it.printStackTrace()
                    activity.hideLoading()
                    Toast.makeText(activity, R.string.save_photo_failed, Toast.LENGTH_SHORT).show()
                }
            ))
        }

        /**
         * Nothing to release, because this target holds a File and not a drawable.
         */
        override fun onLoadCleared(placeholder: Drawable?) {
        }

    }

    /**
     * destinationType is FLAG_SYSTEM or FLAG_LOCK and is used only on API 24 and later; below that
     * the stream always goes to the system wallpaper.
     */
    private fun setWallpaper(destinationType: Int, destinationUri: Uri) {
        showLoading(getString(R.string.setting_wallpaper))

        val single = Single.fromCallable {
            val wallpaperManager = WallpaperManager.getInstance(this)
            // A Uri that cannot be opened throws and the failure is told; a null stream sets nothing.
            contentResolver.openInputStream(destinationUri)?.use { stream ->
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // A null crop hint uses the whole image, and true allows the wallpaper to be
                    // backed up.
                    wallpaperManager.setStream(stream, null, true, destinationType)
                } else {
                    wallpaperManager.setStream(stream)
                }
            }
            // The explicit Unit keeps the callable non-null when openInputStream returns null,
            // which fromCallable would otherwise turn into an error.
            Unit
        }.observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
        disposables.add(single.subscribe(
            { hideLoading() },
            {
                it.printStackTrace()
                hideLoading()
                Toast.makeText(this, R.string.set_wallpaper_failed, Toast.LENGTH_SHORT).show()
            }
        ))
    }

    /**
     * Example: a downloaded file named abc.jpg is copied over cacheDir/abc.jpg, then cropped at
     * 9:16 into cacheDir/cropped_abc.jpg. The crop result comes back through onActivityResult
     * under UCrop.REQUEST_CROP. If the copy fails, the error is only printed and no crop starts.
     */
    private fun showDialogChooser() {
        Glide.with(this)
            .downloadOnly()
            .load(photo!!.url)
            .into(object : CustomTarget<File>() {
                override fun onResourceReady(resource: File, transition: Transition<in File>?) {
                    val single = Single.fromCallable {
                        resource.copyTo(File(cacheDir, resource.name), true)
                    }.observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                    disposables.add(single.subscribe(
                        { file ->
                            UCrop.of(Uri.fromFile(file), Uri.fromFile(File(cacheDir, "cropped_" + file.name)))
                                .withAspectRatio(9f, 16f)
                                .start(this@PhotoViewActivity)
                        },
                        { it.printStackTrace() }
                    ))
                }

                override fun onLoadCleared(placeholder: Drawable?) {
                }

            })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only a successful UCrop result leads to a wallpaper; a cancelled crop falls through to
        // super with no message.
        if (resultCode == Activity.RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
            if (data != null) {
                val resultUri = UCrop.getOutput(data)

                if (resultUri != null) {
                    // Below API 24 no screen choice is offered and only the system wallpaper is
                    // set.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                        setWallpaper(WallpaperManager.FLAG_SYSTEM, resultUri)
                    } else {
                        // available since android nougat
                        val dialog = MaterialDialog(this)
                        dialog.customView(R.layout.dialog_set_wallpaper)

                        val customView = dialog.getCustomView()

                        val btnHomeScreen =
                            customView.findViewById<LinearLayout>(R.id.btnSetHomeScreen)
                        val btnLockScreen =
                            customView.findViewById<LinearLayout>(R.id.btnSetLockScreen)
                        val btnBoth = customView.findViewById<LinearLayout>(R.id.btnBoth)

                        btnHomeScreen.setOnClickListener {
                            setWallpaper(WallpaperManager.FLAG_SYSTEM, resultUri)
                            dialog.dismiss()
                        }
                        btnLockScreen.setOnClickListener {
                            setWallpaper(WallpaperManager.FLAG_LOCK, resultUri)
                            dialog.dismiss()
                        }
                        // The two calls run as separate singles, and each opens the Uri and shows
                        // and hides the loading indicator on its own.
                        btnBoth.setOnClickListener {
                            setWallpaper(WallpaperManager.FLAG_SYSTEM, resultUri)
                            setWallpaper(WallpaperManager.FLAG_LOCK, resultUri)
                            dialog.dismiss()
                        }

                        dialog.show()
                    }
                }
            }
        } else if (resultCode == UCrop.RESULT_ERROR && data != null) {
            val cropError = UCrop.getError(data)
            // Shows the library's error message when there is one, and otherwise a fixed text.
            if (cropError != null) {
                Toast.makeText(this, cropError.message, Toast.LENGTH_LONG).show()
            } else {
                Toast.makeText(this, "Something wrong when cropped an image.", Toast.LENGTH_SHORT).show()
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Reached through EasyPermissions from onRequestPermissionsResult; neither requestCode nor
     * perms is checked, so any fully granted request saves the photo.
     */
    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {
        savePhoto()
    }

    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) {

    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Hands the result to EasyPermissions, which calls back onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    class ImageViewerCallback(private val activity: PhotoViewActivity) : () -> Unit {
        override fun invoke() {
            // The list always has exactly one element, the photo URL or null; each image is loaded
            // into its ImageView with Glide.
            val images = listOf(activity.photo?.url)
            val builder = la.a_2(images) { imageView: ImageView, image: String? ->
                Glide.with(activity).load(image).into(imageView)
            }
            val viewer = da.a_2(activity, builder)
            if (builder.f.isNotEmpty()) {
                viewer.a.c = true
                viewer.a.a.show()
            } else {
                // The log tag is the library_name string resource.
                Log.w(activity.getString(R.string.library_name), "Images list cannot be empty! Viewer ignored.")
            }
        }
    }

    override fun onDestroy() {
        // removes all subscriptions while keeping the container usable
        disposables.clear()
        // Clearing first cancels pending favorite, save and wallpaper singles, so their callbacks
        // cannot touch the views after this point.
        super.onDestroy()
    }

    /**
     * Runs on the main thread after a successful delete; it updates isFavorite and the icon
     * directly and leaves viewModel.favorite unchanged.
     */
    class RemoveFavoriteAction(private val activity: PhotoViewActivity) : () -> Unit {
        override fun invoke() {
            activity.isFavorite = false
            activity.btnFav.setImageResource(R.drawable.ic_star_border)
            Snackbar.make(
                activity.viewPager,
                activity.getString(R.string.delete_favorite_message),
                Snackbar.LENGTH_SHORT
            ).show()
        }

    }

    /**
     * Runs on the main thread after a successful add; it updates isFavorite and the icon directly
     * and leaves viewModel.favorite unchanged.
     */
    class AddFavoriteAction(private val activity: PhotoViewActivity) : () -> Unit {
        override fun invoke() {
            activity.isFavorite = true
            activity.btnFav.setImageResource(R.drawable.ic_star)
            Snackbar.make(
                activity.viewPager,
                activity.getString(R.string.save_favorite_message),
                Snackbar.LENGTH_SHORT
            ).show()
        }

    }

}
