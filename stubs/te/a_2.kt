package te

import android.util.Log

/** Stand-in for a shrunk name: logs an error (android.util.Log). */
object a_2 {
    fun b(error: Throwable) {
        Log.e("App", error.toString(), error)
    }
}
