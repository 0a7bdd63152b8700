package cc

import io.reactivex.functions.Consumer

/** Stand-in for a shrunk name: the same observer as f_2 (RxJava 2). */
class d_2<T>(onSuccess: Consumer<in T>, onError: Consumer<in Throwable>) : f_2<T>(onSuccess, onError)
