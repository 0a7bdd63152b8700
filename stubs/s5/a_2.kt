package s5

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import kotlin.reflect.KClass

/** Stand-in for a shrunk name: the activity's ViewModel of a class, made by the app's Koin module (androidx ViewModelProvider). */
object a_2 {
    fun <T : ViewModel> j(activity: ComponentActivity, clazz: KClass<T>): T =
        ViewModelProvider(activity, object : ViewModelProvider.Factory {
            override fun <V : ViewModel> create(modelClass: Class<V>): V =
                e.b_2.c(activity).b.b(null, modelClass.kotlin, null)
        }).get(clazz.java)
}
