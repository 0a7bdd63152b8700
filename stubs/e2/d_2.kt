package e2

import android.app.Dialog
import android.content.Context
import android.view.View

/** Stand-in for a shrunk name: a dialog whose custom view sits at c.contentLayout.customView (android.app.Dialog). */
class d_2(context: Context) : Dialog(context) {
    class ContentLayout {
        var customView: View? = null
    }

    class Views {
        val contentLayout = ContentLayout()
    }

    @JvmField
    val c = Views()
}
