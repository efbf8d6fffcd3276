/*
 * Issues HTTP calls through the Retrofit ApiService. Each observable is composed with a
 * LifecycleTransformer built from the view's lifecycle subject, then subscribed by a
 * RequestSubscriber that reports to a ResultCallback, and the subscriber is kept in a list. That
 * list is disposed when the observed Lifecycle reaches ON_DESTROY, which
 * BaseActivity.initPresenter wires up. Most entry points first call canAddRequest, which reports
 * an error when offline and otherwise asks RequestManager. The get overloads taking a DataEnum
 * choose between a cached JSON body from CacheCleaner and a network call whose successful,
 * non-empty body is written back to that cache.
 */
package com.pelvavo.baselibrary.base;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.pelvavo.baselibrary.request.ApiException;
import com.pelvavo.baselibrary.request.DataEnum;
import com.pelvavo.baselibrary.util.NetworkUtil;
import com.pelvavo.baselibrary.util.AppContextUtil;
import com.pelvavo.baselibrary.util.CollectionUtils2;
import com.pelvavo.baselibrary.util.JsonUtil;

import http.ApiService;
import http.RequestSubscriber;
import http.RequestManager;
import http.LifecycleTransformer;
import http.ResultCallback;
import http.RetrofitClient;

import cache.CacheCleaner;
import app.log.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import io.reactivex.functions.Function;

import retrofit2.Response;

abstract public class BasePresenter<V extends BaseView>
        implements LifecycleObserver {
    /**
     * Set by attachView and cleared on destroy. While null, requests get a null lifecycle subject
     * and RequestManager is asked with an empty key.
     */
    public V mView;
    /**
     * Entries are only appended, one per subscription, and are disposed together in
     * disposeAllSubscribe.
     */
    private List<RequestSubscriber> subscribes = new ArrayList<>();

    public BasePresenter() {
    }

    public BasePresenter(V view) {
        this.mView = view;
    }


    /**
     * Plain GET with no params; the WithLoading variants differ only in passing true as the
     * show-loading argument to RequestSubscriber.
     */
    protected void get(String url, ResultCallback subscriber) {
        if (!canAddRequest(url, null, subscriber)) return;
        Observable observable = RetrofitClient.getInstance().create(ApiService.class)
                .get(url)
                .compose(new LifecycleTransformer<>(
                        mView == null ? null : mView.getLifecycleSubject()));
        RequestSubscriber requestSubscriber = new RequestSubscriber(url, null, mView, subscriber);
        observable.subscribe(requestSubscriber);
        subscribes.add(requestSubscriber);
    }

    protected void getWithLoading(String url, ResultCallback subscriber) {
        if (!canAddRequest(url, null, subscriber)) return;
        Observable observable = RetrofitClient.getInstance().create(ApiService.class)
                .get(url)
                .compose(new LifecycleTransformer<>(mView != null ? mView.getLifecycleSubject() : null));
        RequestSubscriber requestSubscriber =
                new RequestSubscriber(url, null, mView, true, subscriber);
        observable.subscribe(requestSubscriber);
        subscribes.add(requestSubscriber);
    }

    protected void postWithLoading(String url, ResultCallback subscriber) {
        if (!canAddRequest(url, null, subscriber)) return;
        Observable observable =
                RetrofitClient.getInstance().create(ApiService.class).post(url)
                        .compose(new LifecycleTransformer<>(mView != null ? mView.getLifecycleSubject()
                                : null));
        RequestSubscriber requestSubscriber =
                new RequestSubscriber(url, null, mView, true, subscriber);
        observable.subscribe(requestSubscriber);
        subscribes.add(requestSubscriber);
    }

    /**
     * Unlike postJson, this skips canAddRequest, so neither the offline error nor RequestManager's
     * check applies.
     */
    protected void postJsonWithLoading(String url, RequestBody body, ResultCallback subscriber) {
        Observable observable = RetrofitClient.getInstance().create(ApiService.class).postJson(url, body)
                .compose(new LifecycleTransformer<>(mView == null ? null : mView.getLifecycleSubject()));
        RequestSubscriber requestSubscriber = new RequestSubscriber(url, null, mView, true, subscriber);
        observable.subscribe(requestSubscriber);
        subscribes.add(requestSubscriber);
    }

    protected void post(String url, ResultCallback subscriber) {
        if (!canAddRequest(url, null, subscriber)) return;
        Map<String, Object> newMap = null;
        Observable observable = RetrofitClient.getInstance().create(ApiService.class).post(url)
                .compose(new LifecycleTransformer<>(mView == null ? null : mView.getLifecycleSubject()));
        RequestSubscriber requestSubscriber =
                new RequestSubscriber(url, newMap, mView, subscriber);
        observable.subscribe(requestSubscriber);
        subscribes.add(requestSubscriber);
    }

    protected void postJson(String url, RequestBody body, ResultCallback subscriber) {
        if (!canAddRequest(url, null, subscriber)) {
            return;
        }
        Observable observable = RetrofitClient.getInstance().create(ApiService.class).postJson(url, body)
                .compose(new LifecycleTransformer<>(mView == null ? null : mView.getLifecycleSubject()));
        RequestSubscriber requestSubscriber =
                new RequestSubscriber(url, null, mView, subscriber);
        observable.subscribe(requestSubscriber);
        subscribes.add(requestSubscriber);
    }

    /**
     * @param url        请求路径
     * @param params     请求参数
     * @param callback   回调
     * @param dataEnum   数据来源
     * @param isShowLoad 是否显示加载框
     */
    protected void get(String url, Map<String, Object> params,
                       boolean isShowLoad, DataEnum dataEnum, final ResultCallback callback) {
        // An empty map lets generateKey, RequestManager and getFromNet work with no params.
        if (params == null) {
            params = new HashMap<>();
        }
        Observable<Response<ResponseBody>> fromCache = null;
        Observable<Response<ResponseBody>> fromNet = null;
        RequestSubscriber cacheSubscriber = null;
        RequestSubscriber netSubscriber = null;
        if (dataEnum == DataEnum.CACHE_ONLY) {
            String url_params = CacheCleaner.instance.generateKey(url, params);
            Logger.info(url_params);
            // Null when the key is empty or nothing is stored, which sends CACHE_ONLY into the
            // network branch below.
            fromCache = getFromCache(url_params);
            if (fromCache != null) {
                Observable observable = fromCache
                        .compose(new LifecycleTransformer<>(
                                mView == null ? null : mView.getLifecycleSubject()));
                RequestSubscriber requestSubscriber =
                        new RequestSubscriber(url, params, mView, isShowLoad, callback);
                observable.subscribe(requestSubscriber);
                cacheSubscriber = requestSubscriber;
            }
        }


        // This branch asks RequestManager directly rather than canAddRequest, so being offline is
        // not reported to the callback here.
        if (dataEnum == DataEnum.NET_ONLY || (dataEnum == DataEnum.CACHE_ONLY && fromCache == null)) {
            Logger.debug("fromNet====");
            String key = "";
            if (mView != null) {
                key = mView.hashCode() + "";
            }
            if (!RequestManager.getInstance()
                    .canRequest(url, params, key)) {
                // Returning here loses nothing: this branch runs only when no cache subscription
                // was made.
                return;
            }
            fromNet = getFromNet(url, params);
            Observable observable = fromNet.compose(
                    new LifecycleTransformer<>(mView == null ? null : mView.getLifecycleSubject()));
            RequestSubscriber requestSubscriber =
                    new RequestSubscriber(url, params, mView, isShowLoad, callback);
            observable.subscribe(requestSubscriber);
            netSubscriber = requestSubscriber;
        }


        if (dataEnum == DataEnum.CACHE_NET) {
            String url_params = CacheCleaner.instance.generateKey(url, params);
            Logger.info(url_params);
            fromCache = getFromCache(url_params);
            // Building the network observable does not send the request; the Retrofit call starts
            // only when something subscribes, so an unused fromNet costs nothing.
            fromNet = getFromNet(url, params);
            if (fromCache == null) {
                if (canAddRequest(url, params, callback)) {
                    Observable observable = fromNet.compose(new LifecycleTransformer<>(
                            mView != null ? mView.getLifecycleSubject() : null));
                    RequestSubscriber requestSubscriber =
                            new RequestSubscriber(url, params, mView, isShowLoad, callback);
                    observable.subscribe(requestSubscriber);
                    netSubscriber = requestSubscriber;
                }
            } else {                    // 有缓存数据
                // Offline with cached data: only the cache is emitted, so the callback never sees
                // a network error.
                if (!NetworkUtil.isNetworkAvailable(AppContextUtil.getContext())) {       // 无网络，直接返回缓存 数据
                    Observable observable = fromCache.compose(new LifecycleTransformer<>(
                            mView != null ? mView.getLifecycleSubject() : null));
                    RequestSubscriber requestSubscriber =
                            new RequestSubscriber(url, params, mView, isShowLoad, callback);
                    observable.subscribe(requestSubscriber);
                    cacheSubscriber = requestSubscriber;
                } else {                          // 有网络的情况下，需要缓存和网络数据都要返回
                    if (canAddRequest(url, params, callback)) {
                        // concat subscribes to fromNet only after fromCache completes, so the
                        // callback gets the cached response first. Show-loading is false because
                        // cached data is already on screen.
                        Observable observable = Observable
                                .concat(fromCache, fromNet)
                                .compose(new LifecycleTransformer<>(
                                        mView != null ? mView.getLifecycleSubject() : null));
                        RequestSubscriber requestSubscriber =
                                new RequestSubscriber(url, params, mView, false, callback);
                        observable.subscribe(requestSubscriber);
                        netSubscriber = requestSubscriber;
                    } else {              //有缓存，但是网络数据请求拦截
                        // RequestManager rejected the network call, so only the cached data is
                        // delivered.
                        Observable observable = fromCache.compose(new LifecycleTransformer<>(
                                mView != null ? mView.getLifecycleSubject() : null));
                        RequestSubscriber requestSubscriber =
                                new RequestSubscriber(url, params, mView, isShowLoad, callback);
                        observable.subscribe(requestSubscriber);
                        cacheSubscriber = requestSubscriber;
                    }
                }
            }
        }
        // At most one cache and one network subscriber are kept per call, ready for disposal on
        // destroy.
        if (cacheSubscriber != null) {
            subscribes.add(cacheSubscriber);
        }
        if (netSubscriber != null) {
            subscribes.add(netSubscriber);
        }
    }

    /**
     * Same DataEnum rules as the overload above, but cached data goes to callback and network data
     * to resultNetCallback. Online under CACHE_NET it makes two independent subscriptions instead
     * of a concat.
     */
    protected void get(final String url, Map<String, Object> params,
                       boolean isShowLoad, DataEnum dataEnum,
                       final ResultCallback callback, ResultCallback resultNetCallback) {
        if (params == null) {
            params = new HashMap<>();
        }
        Observable<Response<ResponseBody>> fromCache = null;
        Observable<Response<ResponseBody>> fromNet = null;
        RequestSubscriber cacheSubscriber = null;
        RequestSubscriber netSubscriber = null;
        if (dataEnum == DataEnum.CACHE_ONLY) {
            String url_params = CacheCleaner.instance.generateKey(url, params);
            Logger.info(url_params);
            fromCache = getFromCache(url_params);
            if (fromCache != null) {
                Observable observable = fromCache
                        .compose(new LifecycleTransformer<>(
                                mView == null ? null : mView.getLifecycleSubject()));
                RequestSubscriber requestSubscriber =
                        new RequestSubscriber(url, params, mView, isShowLoad, callback);
                observable.subscribe(requestSubscriber);
                cacheSubscriber = requestSubscriber;
            }
        }
        if (dataEnum == DataEnum.NET_ONLY || (dataEnum == DataEnum.CACHE_ONLY && fromCache == null)) {
            Logger.debug("fromNet====");
            // This network path subscribes without canAddRequest or RequestManager, unlike the
            // single-callback overload.
            fromNet = getFromNet(url, params);
            Observable
                    observable = fromNet.compose(
                    new LifecycleTransformer<>(mView == null ? null : mView.getLifecycleSubject()));
            RequestSubscriber requestSubscriber =
                    new RequestSubscriber(url, params, mView, isShowLoad, resultNetCallback);
            observable.subscribe(requestSubscriber);
            netSubscriber = requestSubscriber;
        }
        if (dataEnum == DataEnum.CACHE_NET) {
            String url_params = CacheCleaner.instance.generateKey(url, params);
            Logger.info(url_params);
            fromCache = getFromCache(url_params);
            fromNet = getFromNet(url, params);
            if (fromCache == null) {
                if (canAddRequest(url, params, resultNetCallback)) {
                    Observable observable = fromNet
                            .compose(new LifecycleTransformer<>(
                                    mView != null ? mView.getLifecycleSubject() : null));
                    RequestSubscriber requestSubscriber =
                            new RequestSubscriber(url, params, mView, isShowLoad,
                                    resultNetCallback);
                    observable.subscribe(requestSubscriber);
                    netSubscriber = requestSubscriber;
                }
            } else {                    // 有缓存数据
                // Offline: only callback gets the cached data, and resultNetCallback is never
                // called.
                if (!NetworkUtil.isNetworkAvailable(AppContextUtil.getContext())) {       // 无网络，直接返回缓存数据
                    Observable observable = fromCache.compose(new LifecycleTransformer<>(
                            mView != null ? mView.getLifecycleSubject() : null));
                    RequestSubscriber requestSubscriber =
                            new RequestSubscriber(url, params, mView, isShowLoad,
                                    callback);
                    observable.subscribe(requestSubscriber);
                    cacheSubscriber = requestSubscriber;
                } else {                          // 有网络的情况下，需要缓存和网络数据都要返回
                    // The cached data is delivered even when the network request below is
                    // rejected.
                    Observable cacheObservable = fromCache.compose(new LifecycleTransformer<>(
                            mView == null ? null : mView.getLifecycleSubject()));
                    RequestSubscriber requestSubscriber =
                            new RequestSubscriber(url, params, mView, false, callback);
                    cacheObservable.subscribe(requestSubscriber);
                    cacheSubscriber = requestSubscriber;
                    // Example: cache present and online, but RequestManager refuses; callback
                    // still gets the cached data and resultNetCallback gets nothing.
                    if (canAddRequest(url, params, resultNetCallback)) {
                        Observable netObservable = fromNet.compose(new LifecycleTransformer<>(
                                mView != null ? mView.getLifecycleSubject() : null));
                        RequestSubscriber subscriber = new RequestSubscriber(url, params, mView,
                                false, resultNetCallback);
                        netObservable.subscribe(subscriber);
                        netSubscriber = subscriber;
                    }
                }
            }
        }
        if (cacheSubscriber != null) {
            subscribes.add(cacheSubscriber);
        }
        if (netSubscriber != null) {
            subscribes.add(netSubscriber);
        }
    }

    protected void get(String url, Map<String, Object> params, final ResultCallback callback) {
        if (!canAddRequest(url, params, callback)) return;
        // Sends the params map through getWithParams; the params are also passed to
        // RequestSubscriber.
        Observable observable = RetrofitClient.getInstance().create(ApiService.class)
                .getWithParams(url, params)
                .compose(new LifecycleTransformer<>(
                        mView == null ? null : mView.getLifecycleSubject()));

        RequestSubscriber requestSubscriber =
                new RequestSubscriber(url, params, mView, callback);
        observable.subscribe(requestSubscriber);

        subscribes.add(requestSubscriber);
    }

    protected void getWithLoading(String url, Map<String, Object> params,
                                  final ResultCallback callback) {
        if (!canAddRequest(url, params, callback)) return;
        Observable observable = RetrofitClient.getInstance().create(ApiService.class)
                .getWithParams(url, params)
                .compose(new LifecycleTransformer<>(
                        mView == null ? null : mView.getLifecycleSubject()));

        RequestSubscriber requestSubscriber =
                new RequestSubscriber(url, params, mView, true, callback);
        observable.subscribe(requestSubscriber);

        subscribes.add(requestSubscriber);
    }

    /**
     * Like post(url, params, callback), with the show-loading flag taken from the caller.
     */
    protected void post(String url, Map<String, Object> params, boolean isShowLoad,
                        final ResultCallback callback) {
        if (!canAddRequest(url, params, callback)) return;
        Observable observable = RetrofitClient.getInstance().create(ApiService.class)
                .postWithParams(url, params)
                .compose(new LifecycleTransformer<>(
                        mView == null ? null : mView.getLifecycleSubject()));
        RequestSubscriber requestSubscriber =
                new RequestSubscriber(url, params, mView, isShowLoad, callback);
        observable.subscribe(requestSubscriber);
        subscribes.add(requestSubscriber);
    }

    protected void post(String url, Map<String, Object> params, final ResultCallback callback) {
        if (!canAddRequest(url, params, callback)) return;

        Observable observable =
                RetrofitClient.getInstance().create(ApiService.class).postWithParams(url, params)
                        .compose(new LifecycleTransformer<>(
                                mView == null ? null : mView.getLifecycleSubject()));

        RequestSubscriber requestSubscriber =
                new RequestSubscriber(url, params, mView, callback);
        observable.subscribe(requestSubscriber);

        subscribes.add(requestSubscriber);
    }


    protected void postWithLoading(String url, Map<String, Object> params,
                                   final ResultCallback callback) {
        if (!canAddRequest(url, params, callback)) return;

        Observable observable =
                RetrofitClient.getInstance().create(ApiService.class).postWithParams(url, params)
                        .compose(new LifecycleTransformer<>(
                                mView == null ? null : mView.getLifecycleSubject()));

        RequestSubscriber requestSubscriber =
                new RequestSubscriber(url, params, mView, true, callback);
        observable.subscribe(requestSubscriber);

        subscribes.add(requestSubscriber);
    }

    /**
     * 无网络时回调错误；否则交给 RequestManager 判断能否发起请求
     */
    private boolean canAddRequest(String url, final Map<String, Object> params,
                                  ResultCallback callback) {
        if (AppContextUtil.getContext() != null && !NetworkUtil
                .isNetworkAvailable(AppContextUtil.getContext())) {
            callback.onError(new ApiException(-10001, "Net Available."));
            return false;
        }
        String key = "";
        if (mView != null) {
            // The view's hash code, as a string, is passed to RequestManager together with url and
            // params.
            key = mView.hashCode() + "";
        }
        return RequestManager.getInstance().canRequest(url, params, key);
    }


    /**
     * Both delete variants send without canAddRequest.
     */
    protected void deleteWithLoading(String url, Map<String, Object> params,
                                     ResultCallback callback) {
        Observable observable = RetrofitClient.getInstance().create(ApiService.class)
                .deleteWithParams(url, params)
                .compose(new LifecycleTransformer<>(mView != null ? mView.getLifecycleSubject() : null));
        RequestSubscriber requestSubscriber =
                new RequestSubscriber(url, params, mView, true, callback);
        observable.subscribe(requestSubscriber);
        subscribes.add(requestSubscriber);
    }

    protected void deleteWithLoading(String url, ResultCallback callback) {
        Observable observable = RetrofitClient.getInstance().create(ApiService.class)
                .delete(url)
                .compose(new LifecycleTransformer<>(
                        mView == null ? null : mView.getLifecycleSubject()));
        RequestSubscriber requestSubscriber =
                new RequestSubscriber(url, null, mView, true, callback);
        observable.subscribe(requestSubscriber);
        subscribes.add(requestSubscriber);
    }

    /**
     * Called from BaseActivity.initPresenter when the activity implements BaseView.
     */
    public void attachView(@NonNull V view) {
        this.mView = view;
    }

    /**
     * 解绑view取消网络请求
     */
    private void detachView() {
        // The view is cleared before disposal, so callbacks running afterwards see no view.
        this.mView = null;
        disposeAllSubscribe();
    }

    /**
     * 取消所有的网络请求
     */
    private void disposeAllSubscribe() {
        // Subscribers without a disposable are skipped; the list itself is not cleared.
        if (CollectionUtils2.isNotEmpty(subscribes)) {
            for (int i = 0; i < subscribes.size(); i++) {
                if (subscribes.get(i).getDisposable() != null) {
                    subscribes.get(i).getDisposable().dispose();
                }
            }
        }
    }

    /**
     * 页面销毁时解绑 view 并取消请求
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        detachView();
    }




    private Observable<Response<ResponseBody>> getFromCache(final String url_params) {
        // No key, or nothing stored under it, returns null, and callers then go to the network.
        if (TextUtils.isEmpty(url_params)) {
            return null;
        }
        // The cache is read once, here, so every subscription emits this same string even if the
        // cache changes later.
        final String cached = CacheCleaner.instance.read(url_params);
        if (TextUtils.isEmpty(cached)) {
            return null;
        }
        return Observable.create(new ObservableOnSubscribe<Response<ResponseBody>>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<Response<ResponseBody>> e) throws Exception {
                // Wraps the cached text as a successful JSON response, emitted once, so
                // subscribers handle it like a network reply.
                e.onNext(Response.success(ResponseBody.create(cached, MediaType.get("application/json"))));
                e.onComplete();
            }
        });
    }

    /**
     * Non-successful responses pass through unchanged and are not cached. A successful body is
     * read into a string, saved under url and params when not empty, and rebuilt as a new
     * response.
     */
    private Observable<Response<ResponseBody>> getFromNet(final String url,
                                                   final Map<String, Object> params) {
        return RetrofitClient
                .getInstance()
                .create(ApiService.class)
                .postWithParams(url, params)
                .map(new Function<Response<ResponseBody>, Response<ResponseBody>>() {
                    @Override
                    public Response<ResponseBody> apply(Response<ResponseBody> stringResponse) {
                        if (!stringResponse.isSuccessful()) {
                            return stringResponse;
                        }
                        try {
                            // string() consumes the OkHttp body, so it cannot be read again; that
                            // is why a fresh response is built from the text below.
                            String responseString = stringResponse.body() != null
                                    ? stringResponse.body().string()
                                    : "";
                            if (!TextUtils.isEmpty(responseString)) {
                                // Saved with url and params, while reads in get use
                                // CacheCleaner.generateKey on the same url and params.
                                CacheCleaner.instance.save(url, params, responseString);
                            }
                            return Response.success(
                                    ResponseBody.create(responseString,
                                            MediaType.get("application/json")));
                        } catch (Exception e) {
                            Logger.printException(e);
                            // Example: an exception with no message yields HTTP code 500 and the
                            // body {"code":-1,"msg":"unKnown error"}, which reaches the callback as
                            // code -1.
                            Map<String, Object> wrapMap = new HashMap<>();
                            wrapMap.put("code", -1);
                            wrapMap.put("msg", TextUtils.isEmpty(e.getMessage())
                                    ? "unKnown error"
                                    : e.getMessage());
                            return Response.error(500, ResponseBody.create(
                                    JsonUtil.toJson(wrapMap),
                                    MediaType.get("application/json")));
                        }
                    }
                });
    }


    /**
     * 合并请求
     *
     * @param iterableRequest 请求数据的集合
     * @param isShowDialog    是否显示加载对话框
     * @param callback        回调
     */
    public void concatRequest(Iterable<ObservableSource<Response<ResponseBody>>> iterableRequest,
                              boolean isShowDialog, final ResultCallback callback) {
        Observable observable = Observable.concat(iterableRequest).compose(new LifecycleTransformer<>(
                mView == null ? null : mView.getLifecycleSubject()));
        RequestSubscriber requestSubscriber =
                new RequestSubscriber(mView, isShowDialog, callback);
        observable.subscribe(requestSubscriber);
        subscribes.add(requestSubscriber);
    }
}
