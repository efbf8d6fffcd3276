package http;

import api.ApiConfig;
import io.reactivex.schedulers.Schedulers;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * Builds the Retrofit services on HttpManager's client; requests run on the IO scheduler.
 */
public class RetrofitClient {

    private static final RetrofitClient INSTANCE = new RetrofitClient();

    private Retrofit retrofit;
    private Object client;
    private String baseUrl;

    public static RetrofitClient getInstance() {
        return INSTANCE;
    }

    public synchronized <T> T create(Class<T> service) {
        // Rebuilt when start-up changed the client or the base URL moved.
        if (retrofit == null || client != HttpManager.getInstance().getClient()
                || !ApiConfig.baseUrl.equals(baseUrl)) {
            client = HttpManager.getInstance().getClient();
            baseUrl = ApiConfig.baseUrl;
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(HttpManager.getInstance().getClient())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
                    .build();
        }
        return retrofit.create(service);
    }
}
