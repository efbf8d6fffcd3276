package b8;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A Retrofit callback that hands a successful answer's body to onSuccess; failures, and answers
 * without a body, go to onFailed, which does nothing unless overridden.
 */
public abstract class ApiCallback<T> implements Callback<T> {

    protected abstract void onSuccess(Call<T> call, T body);

    protected void onFailed(Call<T> call, Throwable error) {
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if (response.isSuccessful() && response.body() != null) {
            onSuccess(call, response.body());
        } else {
            onFailed(call, new IllegalStateException("HTTP " + response.code()));
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable error) {
        onFailed(call, error);
    }
}
