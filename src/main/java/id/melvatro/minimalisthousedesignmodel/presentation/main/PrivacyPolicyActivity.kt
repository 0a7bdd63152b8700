/*
 * Shows the privacy policy HTML bundled in the assets in a WebView under a toolbar whose up button
 * acts like back. Back first steps through the WebView's history and only closes the activity when
 * there is no page left to go back to. A progress bar is shown while the page loads and hidden
 * once it reports 100 percent.
 */
package id.melvatro.minimalisthousedesignmodel.presentation.main

import android.os.Bundle
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.appcompat.app.AppCompatActivity

import id.melvatro.minimalisthousedesignmodel.R

import kotlinx.android.synthetic.main.activity_privacy_policy.*

class PrivacyPolicyActivity : AppCompatActivity() {

    // Loads every requested URL in this same WebView rather than handing it to another app.
    class InAppWebViewClient : WebViewClient() {

        override fun shouldOverrideUrlLoading(
            view: WebView?,
            url: String?
        ): Boolean {
            if (url != null) {
                view?.loadUrl(url)
            }

            return false
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_privacy_policy)

        setSupportActionBar(toolbar)
        supportActionBar?.show()
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        webView.loadUrl("file:///android_asset/privacy_police.html")
        webView.setWebViewClient(InAppWebViewClient())

        val webSettings = webView.settings
        webSettings.javaScriptEnabled = true
        webSettings.loadsImagesAutomatically = true
        webSettings.domStorageEnabled = true

        webView.setWebChromeClient(object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                // Any value below 100 shows the bar, and exactly 100 hides it.
                if (newProgress < 100) {
                    progressBar?.visibility = View.VISIBLE
                }

                if (newProgress == 100) {
                    progressBar?.visibility = View.GONE
                }
            }
        })
    }

    override fun onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack()
        } else {
            super.onBackPressed()
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        // onBackPressed already does the navigation, and the result of super is returned
        // unchanged.
        onBackPressed()
        return super.onSupportNavigateUp()
    }

}
