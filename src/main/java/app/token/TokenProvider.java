/*
 * Declares a source of string tokens, fetched asynchronously as a Task or read from a cache that
 * may return null, with registration of TokenListener instances.
 */
package app.token;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.tasks.Task;

@KeepForSdk public interface TokenProvider {
    @KeepForSdk interface TokenListener {
    }

    @KeepForSdk @NonNull Task<String> getToken();

    @KeepForSdk @Nullable String getCachedToken();

    @KeepForSdk void addListener(TokenListener tokenListener);
}
