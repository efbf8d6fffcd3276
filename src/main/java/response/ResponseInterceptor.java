package response;

import androidx.annotation.NonNull;

import org.json.JSONObject;

import java.io.IOException;

import app.log.Logger;
import app.login.AccountManager;
import com.pelvavo.baselibrary.util.ResourceUtils;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Watches the backend's answers: each exchange is logged, and when the backend refuses the
 * session a request carried (envelope code 401), the stored session is dropped and a guest login
 * follows, as after a logout.
 */
public class ResponseInterceptor implements Interceptor {

    /** The envelope code of a session the backend does not know (any more). */
    static final int SESSION_REFUSED = 401;
    private static final long PEEK_BYTES = 64 * 1024;

    @NonNull
    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        Request request = chain.request();
        long start = System.currentTimeMillis();
        Response response = chain.proceed(request);
        Logger.log("HTTP", request.method() + " " + request.url().encodedPath() + " -> " + response.code()
                + " (" + (System.currentTimeMillis() - start) + " ms)");
        if (request.header("Authorization") != null && envelopeCode(response) == SESSION_REFUSED) {
            Logger.log("HTTP", "session refused by " + request.url().encodedPath());
            ResourceUtils.runOnMainThread(() -> {
                AccountManager.getInstance().logout();
                AccountManager.getInstance().checkLogin();
            });
        }
        return response;
    }

    /** The code of the JSON envelope, without consuming the body; 0 when it is not one. */
    private static int envelopeCode(Response response) {
        MediaType type = response.body() == null ? null : response.body().contentType();
        if (type == null || !"json".equals(type.subtype())) {
            return 0;
        }
        try {
            return new JSONObject(response.peekBody(PEEK_BYTES).string()).optInt("code");
        } catch (Exception e) {
            return 0;
        }
    }
}
