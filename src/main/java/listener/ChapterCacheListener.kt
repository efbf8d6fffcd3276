package listener

/**
 * Receives a catalogue read from the chapter cache or the backend. Readers take it as
 * onData then onFinish, or as onLoaded (a list) or onNoData (nothing stored); each overrides the
 * pair it knows.
 */
interface ChapterCacheListener {
    fun onData(data: Any) {}

    fun onFinish() {}

    fun onLoaded(data: Any) {}

    fun onNoData() {}
}
