/*
 * Bridges a Retrofit Observable to a ResultCallback. onSubscribe keeps the Disposable and turns
 * the loading state on. onNext sends 2xx answers to onSuccess and all others, through
 * toApiException, to onError. onError and onComplete both run end, which frees the RequestManager
 * entry and turns loading off.
 */
package http;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pelvavo.baselibrary.base.BaseView;
import com.pelvavo.baselibrary.request.ApiException;

import java.util.Map;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import okhttp3.ResponseBody;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * Takes a request's answers to its callback on the main thread: a successful exchange to
 * onSuccess, anything else as an ApiException to onError. It shows the view's loading indicator
 * while the request runs when asked to, and frees the request in RequestManager when it ends.
 */
public class RequestSubscriber implements Observer<Response<ResponseBody>> {

    private final String url;
    private final Map<String, Object> params;
    private final BaseView view;
    private final boolean showLoading;
    private final ResultCallback callback;
    /**
     * Set in onSubscribe and null before then; the caller may dispose it to cancel the request.
     */
    private Disposable disposable;

    public RequestSubscriber(String url, Map<String, Object> params, BaseView view, ResultCallback callback) {
        this(url, params, view, false, callback);
    }

    public RequestSubscriber(String url, Map<String, Object> params, BaseView view, boolean showLoading,
                             ResultCallback callback) {
        this.url = url;
        this.params = params;
        this.view = view;
        this.showLoading = showLoading;
        this.callback = callback;
    }

    /**
     * With no url, end frees nothing in RequestManager, so this form suits requests that were
     * never registered there.
     */
    public RequestSubscriber(BaseView view, boolean showLoading, ResultCallback callback) {
        this(null, null, view, showLoading, callback);
    }

    public Disposable getDisposable() {
        return disposable;
    }

    @Override
    public void onSubscribe(Disposable d) {
        disposable = d;
        if (showLoading && view != null) {
            view.setLoadingState(true);
        }
    }

    @Override
    public void onNext(Response<ResponseBody> response) {
        // Because ApiService returns Response, an HTTP 404 or 500 arrives here rather than in
        // onError; end still runs afterwards through onComplete.
        if (response.isSuccessful()) {
            callback.onSuccess(response);
        } else {
            callback.onError(toApiException(response));
        }
    }

    @Override
    public void onError(Throwable e) {
        // The entry is freed before the callback runs, so the callback may resend the same
        // request.
        end();
        ApiException error;
        if (e instanceof ApiException) {
            error = (ApiException) e;
        } else if (e instanceof HttpException && ((HttpException) e).response() != null) {
            error = toApiException(((HttpException) e).response());
        } else {
            // Network failures and other exceptions carry code -1.
            error = new ApiException(-1, String.valueOf(e.getMessage()));
        }
        callback.onError(error);
    }

    @Override
    public void onComplete() {
        end();
    }

    private void end() {
        if (url != null) {
            // The key uses the view's hashCode, or an empty string when there is no view. It must
            // match the viewKey given to canRequest, or the entry stays and every later identical
            // request is dropped.
            RequestManager.getInstance().finish(url, params, view == null ? "" : view.hashCode() + "");
        }
        if (showLoading && view != null) {
            view.setLoadingState(false);
        }
    }

    /** A failed exchange: the envelope's code and message when the body carries one. */
    private static ApiException toApiException(Response<?> response) {
        // Try-with-resources closes the error body. Example: a 500 whose body is
        // {"code":5001,"msg":"x"} gives ApiException(5001, "x"). An HTML body or a null body fails
        // the parse and falls back to the status code and reason, e.g. (502, "Bad Gateway").
        try (ResponseBody body = response.errorBody()) {
            JsonObject envelope = JsonParser.parseString(body.string()).getAsJsonObject();
            return new ApiException(envelope.get("code").getAsInt(), envelope.get("msg").getAsString());
        } catch (Exception e) {
            return new ApiException(response.code(), response.message());
        }
    }
}
