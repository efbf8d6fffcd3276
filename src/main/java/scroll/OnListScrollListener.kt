package scroll

/** Told how far a list scrolled. */
fun interface OnListScrollListener {
    fun onScroll(dx: Int, dy: Int)
}
