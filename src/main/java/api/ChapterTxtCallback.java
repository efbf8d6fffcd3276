package api;

import com.novel.bean.model.api.APIError;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Receives a call that answers raw text (a chapter's): the body on success, an APIError with the
 * HTTP code or the code of a JSON refusal the backend answered instead, or -1 when the call failed
 * to connect.
 */
public abstract class ChapterTxtCallback<T> implements Callback<T> {

    protected abstract void onSuccess(Call<T> call, T body);

    protected void onError(Call<T> call, APIError apiError) {
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        T body = response.body();
        MediaType type = body instanceof ResponseBody ? ((ResponseBody) body).contentType() : null;
        if (type != null && "json".equals(type.subtype())) {
            try {
                JsonObject envelope = JsonParser.parseString(((ResponseBody) body).string()).getAsJsonObject();
                onError(call, new APIError(envelope.get("code").getAsInt(), envelope.get("msg").getAsString()));
            } catch (IOException | RuntimeException e) {
                onError(call, new APIError(-1, String.valueOf(e.getMessage())));
            }
        } else if (response.isSuccessful() && body != null) {
            onSuccess(call, body);
        } else {
            onError(call, new APIError(response.code(), response.message()));
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        onError(call, new APIError(-1, String.valueOf(t.getMessage())));
    }
}
