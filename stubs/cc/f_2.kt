package cc

import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.internal.observers.ConsumerSingleObserver

/** Stand-in for a shrunk name: a Single's observer from success and error callbacks that is also a Disposable (RxJava 2). */
open class f_2<T> private constructor(observer: ConsumerSingleObserver<T>) :
    SingleObserver<T> by observer, Disposable by observer {

    constructor(onSuccess: Consumer<in T>, onError: Consumer<in Throwable>) : this(ConsumerSingleObserver(onSuccess, onError))
}
