package xb

import io.reactivex.disposables.Disposable

/** Stand-in for a shrunk name: a set of RxJava 2 subscriptions; a is the set (null once cleared), b tells it is disposed. */
class b_2 {
    @JvmField
    var a: MutableSet<Disposable>? = null

    @JvmField
    @Volatile
    var b = false

    fun add(disposable: Disposable) = c(disposable)

    fun c(disposable: Disposable) {
        if (!b) {
            synchronized(this) {
                if (!b) {
                    (a ?: HashSet<Disposable>().also { a = it }).add(disposable)
                    return
                }
            }
        }
        disposable.dispose()
    }

    fun clear() {
        if (b) return
        val set = synchronized(this) {
            if (b) return
            a.also { a = null }
        }
        d(set)
    }

    companion object {
        fun d(set: Set<Disposable>?) {
            set?.forEach { it.dispose() }
        }
    }
}
