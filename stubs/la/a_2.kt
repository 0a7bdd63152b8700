package la

import android.widget.ImageView

/** Stand-in for a shrunk name: the images of a full-screen viewer (f) and how to load one into a view. */
class a_2<T>(@JvmField val f: List<T>, val loader: (ImageView, T) -> Unit)
