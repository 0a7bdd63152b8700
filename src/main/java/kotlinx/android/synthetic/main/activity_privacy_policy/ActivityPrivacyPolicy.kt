package kotlinx.android.synthetic.main.activity_privacy_policy

import android.app.Activity
import android.webkit.WebView
import android.widget.ProgressBar
import androidx.appcompat.widget.Toolbar
import id.melvatro.minimalisthousedesignmodel.R

// The views of layout/activity_privacy_policy, as the Kotlin Android Extensions plugin gives them.
val Activity.toolbar: Toolbar get() = findViewById(R.id.toolbar)
val Activity.webView: WebView get() = findViewById(R.id.webView)
val Activity.progressBar: ProgressBar? get() = findViewById(R.id.progressBar)
