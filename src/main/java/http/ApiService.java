/*
 * Declares the generic HTTP verbs the app calls. Each takes a full URL, which Retrofit uses in
 * place of the base URL, and each returns the whole Response, so non-2xx answers arrive as values
 * rather than as stream errors.
 */
package http;

import java.util.Map;

import io.reactivex.Observable;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * The one Retrofit service: every endpoint is a full URL of api.ApiEndpoints, and every answer is
 * the raw body, parsed by RequestSubscriber.
 */
public interface ApiService {

    @GET
    Observable<Response<ResponseBody>> get(@Url String url);

    /**
     * The parameters go into the query string.
     */
    @GET
    Observable<Response<ResponseBody>> getWithParams(@Url String url, @QueryMap Map<String, Object> params);

    @POST
    Observable<Response<ResponseBody>> post(@Url String url);

    /**
     * The parameters are sent as a form-encoded body.
     */
    @FormUrlEncoded
    @POST
    Observable<Response<ResponseBody>> postWithParams(@Url String url, @FieldMap Map<String, Object> params);

    /**
     * The body is sent exactly as the caller built it, e.g. JSON.
     */
    @POST
    Observable<Response<ResponseBody>> postJson(@Url String url, @Body RequestBody body);

    @DELETE
    Observable<Response<ResponseBody>> delete(@Url String url);

    @DELETE
    Observable<Response<ResponseBody>> deleteWithParams(@Url String url, @QueryMap Map<String, Object> params);
}
