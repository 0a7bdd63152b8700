package gc

import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.SingleObserver
import java.util.concurrent.Callable

/** Stand-in for a shrunk name: an RxJava 2 Single; a(scheduler) observes on, d(scheduler) subscribes on, a/b(observer) subscribe. */
class c_2<T>(private val single: Single<T>) {
    constructor(callable: Callable<T>) : this(Single.fromCallable(callable))

    fun a(scheduler: Scheduler) = c_2(single.observeOn(scheduler))

    fun d(scheduler: Scheduler) = c_2(single.subscribeOn(scheduler))

    fun a(observer: SingleObserver<in T>) = single.subscribe(observer)

    fun b(observer: SingleObserver<in T>) = single.subscribe(observer)
}
