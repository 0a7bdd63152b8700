package oc

import io.reactivex.schedulers.Schedulers

/** Stand-in for a shrunk name: RxJava 2's io scheduler. */
object a_2 {
    @JvmField
    val b = Schedulers.io()
}
