/*
 * Extension properties on Activity that look up each view of the photo viewer layout by id on
 * every access, without caching.
 */
package kotlinx.android.synthetic.main.activity_photo_view

import android.app.Activity
import android.view.View
import android.widget.ImageView
import androidx.viewpager2.widget.ViewPager2
import id.melvatro.minimalisthousedesignmodel.R

// The views of layout/activity_photo_view, as the Kotlin Android Extensions plugin gives them.
val Activity.btnBack: View get() = findViewById(R.id.btnBack)
val Activity.btnSavePhoto: View get() = findViewById(R.id.btnSavePhoto)
val Activity.btnSetWallpaper: View get() = findViewById(R.id.btnSetWallpaper)
val Activity.btnShare: View get() = findViewById(R.id.btnShare)
val Activity.btnFullscreen: View get() = findViewById(R.id.btnFullscreen)
/**
 * Typed as ImageView so callers can change its image; findViewById casts the result to the
 * declared type.
 */
val Activity.btnFav: ImageView get() = findViewById(R.id.btnFav)
val Activity.viewPager: ViewPager2 get() = findViewById(R.id.viewPager)
