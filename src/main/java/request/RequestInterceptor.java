package request;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.pelvavo.baselibrary.util.AppConfig;
import com.pelvavo.baselibrary.util.UserUtils;
import com.tencent.common.util.PreferencesUtil;

import java.io.IOException;

import build.BuildFlags;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import utils.LanguageUtil;

/**
 * Adds what the backend wants on every request: the session (Authorization, with the token type
 * the login gave), the account and device ids, the app's language, product code and version.
 * Values are read per request, so a login or a language change applies to the next request.
 * Headers are set, not added, so running twice over a request changes nothing.
 */
public class RequestInterceptor implements Interceptor {

    private RequestInterceptor() {
    }

    @NonNull
    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        Request.Builder request = chain.request().newBuilder();
        String token = UserUtils.getToken();
        if (!TextUtils.isEmpty(token)) {
            String type = PreferencesUtil.get("KEY_ACCESS_TOKEN_TYPE", "");
            request.header("Authorization", TextUtils.isEmpty(type) ? token : type + " " + token);
        }
        set(request, "user-id", UserUtils.getUserId());
        set(request, "device-id", AppConfig.getDeviceId());
        set(request, "language", LanguageUtil.getCurrentLanguage());
        set(request, "app-code", BuildFlags.appCode);
        set(request, "app-version", AppConfig.getVersionName());
        set(request, "version-code", String.valueOf(BuildFlags.versionCode));
        set(request, "platform", "android");
        return chain.proceed(request.build());
    }

    private static void set(Request.Builder request, String name, String value) {
        if (!TextUtils.isEmpty(value)) {
            request.header(name, value);
        }
    }

    /** Builds the interceptor. */
    public static class Builder {

        public RequestInterceptor build() {
            return new RequestInterceptor();
        }
    }
}
