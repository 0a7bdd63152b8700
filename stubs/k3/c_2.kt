package k3

import android.graphics.drawable.Drawable
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

/** Stand-in for a shrunk name: a Glide target; a(resource) when it is ready, h(placeholder) when it is cleared. */
abstract class c_2<T : Any> : CustomTarget<T>() {
    abstract fun a(obj: Any)

    abstract fun h(placeholder: Drawable?)

    override fun onResourceReady(resource: T, transition: Transition<in T>?) = a(resource)

    override fun onLoadCleared(placeholder: Drawable?) = h(placeholder)
}
