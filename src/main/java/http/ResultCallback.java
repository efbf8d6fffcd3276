package http;

import com.pelvavo.baselibrary.request.ApiException;

import okhttp3.ResponseBody;
import retrofit2.Response;

/**
 * Receives a request's raw answer, or its failure. The failure goes to onError, then onFail, then
 * onFailure: an implementer may take it under any of these names, and super passes it on.
 */
public interface ResultCallback {

    /** The raw answer; a callback that only hears the outcome (onResult) leaves it. */
    default void onSuccess(Response<ResponseBody> response) {
    }

    default void onError(ApiException e) {
        onFail(e);
    }

    default void onFail(ApiException e) {
        onFailure(e);
    }

    default void onFailure(ApiException e) {
    }

    /** The outcome of a step that has no answer of its own to hand over (null when there is none). */
    default void onResult(Object result) {
    }
}
