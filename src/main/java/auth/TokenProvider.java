/*
 * Declares a single asynchronous fetch of an installation token result, taking a boolean flag.
 */
package auth;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;

import com.google.firebase.installations.InstallationTokenResult;

public interface TokenProvider {
	@NonNull
	Task<InstallationTokenResult> fetchToken(boolean forceRefresh);
}
