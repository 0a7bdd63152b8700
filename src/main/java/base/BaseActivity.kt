/*
 * A base for activities that set their content from getLayoutId in onCreate and share one progress
 * dialog.
 */
package base

import android.app.ProgressDialog
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

abstract class BaseActivity : AppCompatActivity() {

    private var loading: ProgressDialog? = null

    abstract fun getLayoutId(): Int

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())
    }

    fun showLoading(text: String) {
        // Dismissing the old dialog first keeps at most one dialog open when showLoading is called
        // twice.
        loading?.dismiss()
        loading = ProgressDialog.show(this, null, text)
    }

    fun hideLoading() {
        loading?.dismiss()
    }
}
