package auth;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;

import token.TokenResult;

/**
 * The token arrives through a Task, so callers must await it or attach listeners.
 */
public interface TokenProvider {
	@NonNull
	Task<TokenResult> fetchToken(boolean forceRefresh);
}
