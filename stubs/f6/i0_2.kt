package f6

/** Stand-in for a shrunk name: a one-element list (Kotlin listOf). */
object i0_2 {
    fun <T> a(element: T) = listOf(element)
}
