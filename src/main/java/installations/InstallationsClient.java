/*
 * Declares two asynchronous Task operations: an installation token fetch taking a boolean flag,
 * and a string id lookup.
 */
package installations;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;
import com.google.firebase.installations.InstallationTokenResult;

public interface InstallationsClient {
	
	@NonNull
	Task<InstallationTokenResult> fetchToken(boolean forceRefresh);
	
	@NonNull
	Task<String> getId();
}
