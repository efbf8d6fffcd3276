/*
 * Keeps one OkHttp builder and a client built lazily from it. addInterceptor and setDns change the
 * builder and drop the cached client, so the next getClient builds a new one.
 * RetrofitClient.create compares client identity, so each such change also leads to a new
 * Retrofit.
 */
package http;

import java.util.concurrent.TimeUnit;

import okhttp3.Dns;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

/**
 * Holds the app's OkHttp set-up: the interceptors and DNS that start-up adds, and the client built
 * from them.
 */
public class HttpManager {

    private static final HttpManager INSTANCE = new HttpManager();

    private final OkHttpClient.Builder builder = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(20, TimeUnit.SECONDS)
            .writeTimeout(20, TimeUnit.SECONDS);
    private OkHttpClient client;

    public static HttpManager getInstance() {
        return INSTANCE;
    }

    public synchronized HttpManager addInterceptor(Interceptor interceptor) {
        builder.addInterceptor(interceptor);
        // Clients built earlier keep their old set-up; only the next getClient picks up this
        // interceptor.
        client = null;
        return this;
    }

    public synchronized HttpManager setDns(Dns dns) {
        builder.dns(dns);
        client = null;
        return this;
    }

    /**
     * Synchronized with the setters, so no caller gets a client built from a half-changed builder.
     */
    public synchronized OkHttpClient getClient() {
        if (client == null) {
            client = builder.build();
        }
        return client;
    }
}
