package da

import android.app.Dialog
import android.content.Context
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout

/** Stand-in for a shrunk name: a full-screen image viewer; a.a is its dialog, a.c hides the status bar (android.app.Dialog). */
class a_2<T>(context: Context, builder: la.a_2<T>) {
    class Viewer(@JvmField val a: Dialog) {
        @JvmField
        var c = false
    }

    @JvmField
    val a: Viewer

    init {
        val images = LinearLayout(context)
        images.orientation = LinearLayout.VERTICAL
        builder.f.forEach { image -> ImageView(context).also { images.addView(it); builder.loader(it, image) } }
        val dialog = object : Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen) {
            override fun show() {
                if (!a.c) window?.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
                super.show()
            }
        }
        dialog.setContentView(images)
        a = Viewer(dialog)
    }
}
