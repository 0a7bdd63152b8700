package wb

import io.reactivex.android.schedulers.AndroidSchedulers

/** Stand-in for a shrunk name: RxAndroid's main-thread scheduler. */
object a_2 {
    fun a() = AndroidSchedulers.mainThread()
}
