package l2

/** Stand-in for a shrunk name: a callback b(). */
interface k_2 {
    fun b()
}
