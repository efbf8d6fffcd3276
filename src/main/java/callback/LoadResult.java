package callback;

/**
 * What a ResourceLoader hands to its LoadCallback: the loaded value, or the error that stopped it.
 */
public final class LoadResult<T> {
    public final T value;
    public final Exception error;

    public LoadResult(T value, Exception error) {
        this.value = value;
        this.error = error;
    }
}
