package f6

import gc.c_2
import io.reactivex.Single
import support.SchedulerProvider

/** Stand-in for a shrunk name: applies the provider's schedulers (subscribe on io, observe on ui) to a Single. */
object a0_2 {
    fun <T> e(single: Single<T>, schedulerProvider: SchedulerProvider) =
        c_2(single.subscribeOn(schedulerProvider.io()).observeOn(schedulerProvider.ui()))
}
