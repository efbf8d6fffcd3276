/*
 * Turns a raw response body into a typed result. onSuccess(Response) reads the backend envelope
 * with its data kept as a JsonElement, converts that data into the subclass's T (found by
 * dataType), then calls the abstract onSuccess(result, data) or onError. Parse failures and
 * non-success codes both end in onError, so each answer reaches exactly one of the two.
 */
package http;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.pelvavo.baselibrary.request.ApiException;
import com.pelvavo.baselibrary.request.HttpResult;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;
import retrofit2.Response;

/**
 * Parses the backend's envelope and hands its data, as the T of the subclass, to onSuccess; a code
 * other than 200 becomes an ApiException.
 */
public abstract class HttpCallback<T> implements ResultCallback {

    /**
     * One Gson instance, shared by every callback; Gson is safe to reuse across threads.
     */
    private static final Gson GSON = new Gson();

    public abstract void onSuccess(HttpResult<?> result, T data);

    @Override
    public void onSuccess(Response<ResponseBody> response) {
        HttpResult<T> result;
        try {
            String text = response.body() != null ? response.body().string() : "";
            // The data is read as a JsonElement first, so an error envelope whose data does not
            // fit T does not break the parse.
            HttpResult<JsonElement> envelope =
                    GSON.fromJson(text, new TypeToken<HttpResult<JsonElement>>() { }.getType());
            // An empty body parses to null, so it is reported as an error here.
            if (envelope == null) {
                throw new IllegalStateException("empty answer");
            }
            result = new HttpResult<>();
            result.code = envelope.code;
            result.msg = envelope.msg;
            if (envelope.isSuccess() && envelope.data != null && !envelope.data.isJsonNull()) {
                result.data = GSON.fromJson(envelope.data, dataType());
            }
        } catch (Exception e) {
            // Any read or parse failure becomes code -1; a null message is passed on as the text
            // "null".
            onError(new ApiException(-1, String.valueOf(e.getMessage())));
            return;
        }
        if (result.isSuccess()) {
            onSuccess(result, result.data);
        } else {
            onError(new ApiException(result.code, result.msg));
        }
    }

    /** The T that the subclass gives HttpCallback. */
    private Type dataType() {
        // Walks up from the concrete class, so new HttpCallback<RechargeQueryBean>() { } yields
        // RechargeQueryBean, and so does a subclass of a class that fixed T.
        for (Class<?> c = getClass(); c != null; c = c.getSuperclass()) {
            Type type = c.getGenericSuperclass();
            if (type instanceof ParameterizedType
                    && ((ParameterizedType) type).getRawType() == HttpCallback.class) {
                return ((ParameterizedType) type).getActualTypeArguments()[0];
            }
        }
        // When no type argument is found, Gson builds its generic maps and lists.
        return Object.class;
    }
}
