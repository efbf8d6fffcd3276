/*
 * Runs the base presenter's request path against a local backend: a refused post, a repeated post
 * while the first one runs, a cache-only get before and after the server stops, and a get to a
 * path the server lacks. Each request reports to a Recorder, which appends either the parsed data
 * or the ApiException to one list, so each test waits for that list to fill and then reads its
 * first element. setUp starts the backend and puts a freshly created account's id into the shared
 * params. tearDown stops the server and clears the cache, so a stored copy from one test cannot
 * answer another.
 */
package com.pelvavo.baselibrary.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.github.bean.qianbao.QianbaoBean;
import com.pelvavo.baselibrary.request.ApiException;
import com.pelvavo.baselibrary.request.DataEnum;
import com.pelvavo.baselibrary.request.HttpResult;
import com.pelvavo.baselibrary.util.ResourceUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import api.ApiEndpoints;
import backend.BackendServer;
import backend.Store;
import cache.CacheCleaner;
import http.HttpCallback;
import testing.Backend;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BasePresenterTest {

    /** A presenter that makes the base class's requests on the test's behalf. */
    static class Requests extends BasePresenter<BaseView> {
        /**
         * Calls the base class's post with the wallet balance endpoint fixed, so tests pass only
         * params and a callback.
         */
        void post(Map<String, Object> params, HttpCallback<?> callback) {
            post(ApiEndpoints.walletBalance, params, callback);
        }

        /**
         * Calls the base class's get on the same endpoint with the false flag, letting each test
         * choose the DataEnum source.
         */
        void cached(Map<String, Object> params, DataEnum source, HttpCallback<?> callback) {
            get(ApiEndpoints.walletBalance, params, false, source, callback);
        }
    }

    static class Recorder extends HttpCallback<QianbaoBean> {
        /**
         * Holds both outcomes in the order they arrive; tests tell them apart by casting or by
         * instanceof.
         */
        final List<Object> seen = new ArrayList<>();

        @Override
        public void onSuccess(HttpResult<?> result, QianbaoBean data) {
            seen.add(data);
        }

        @Override
        public void onFail(ApiException e) {
            seen.add(e);
        }
    }

    private BackendServer server;
    private Map<String, Object> params;

    @Before
    public void setUp() throws Exception {
        // ResourceUtils receives the application and a main-looper Handler before any presenter is
        // built.
        ResourceUtils.init(RuntimeEnvironment.getApplication(), new Handler(Looper.getMainLooper()));
        server = Backend.start();
        Store.Account account = server.store().createAccount("device-2");
        params = new HashMap<>();
        params.put("account_id", account.id);
    }

    @After
    public void tearDown() {
        server.stop();
        // Without this clear, the copy stored by the cache-only test would remain for later tests.
        CacheCleaner.instance.clear();
    }

    @Test
    public void refusedRequestReachesTheCallbackAsItsCodeAndMessage() throws Exception {
        Recorder callback = new Recorder();
        // The store never created an account with this id, so the backend refuses the request, and
        // its 401 status and message arrive as the ApiException's code and msg.
        params.put("account_id", "nobody");
        new Requests().post(params, callback);
        Backend.await(() -> !callback.seen.isEmpty());

        ApiException error = (ApiException) callback.seen.get(0);
        assertEquals(401, error.getCode());
        assertEquals("unknown account nobody", error.getMsg());
    }

    @Test
    public void sameRequestIsDroppedWhileItRunsAndAllowedAfterwards() throws Exception {
        Requests presenter = new Requests();
        Recorder first = new Recorder();
        Recorder second = new Recorder();
        presenter.post(params, first);
        // Same presenter, same params, while the first post is still in flight: this call is
        // dropped, so second stays empty even after first has its answer.
        presenter.post(params, second);
        Backend.await(() -> !first.seen.isEmpty());
        assertTrue(second.seen.isEmpty());

        // Once the first request has finished, the identical call goes through and yields parsed
        // QianbaoBean data.
        presenter.post(params, second);
        Backend.await(() -> !second.seen.isEmpty());
        assertTrue(second.seen.get(0) instanceof QianbaoBean);
    }

    @Test
    public void cacheOnlyAnswersFromTheStoredCopyOnceTheNetworkFilledIt() throws Exception {
        Recorder fromNet = new Recorder();
        // With the cache empty, CACHE_ONLY is answered from the network, which fills the cache;
        // both calls must report the same secondaryBalance of 30.
        new Requests().cached(params, DataEnum.CACHE_ONLY, fromNet);
        Backend.await(() -> !fromNet.seen.isEmpty());
        assertEquals(30, ((QianbaoBean) fromNet.seen.get(0)).secondaryBalance);

        // With the server stopped, only the stored copy can supply the second answer.
        server.stop();
        Recorder fromCache = new Recorder();
        new Requests().cached(params, DataEnum.CACHE_ONLY, fromCache);
        Backend.await(() -> !fromCache.seen.isEmpty());
        assertEquals(30, ((QianbaoBean) fromCache.seen.get(0)).secondaryBalance);
    }

    @Test
    public void unknownEndpointReachesTheCallbackAsTheServersCode() throws Exception {
        Recorder callback = new Recorder();
        // The presenter's get is called directly with a path the backend does not serve, and the
        // server's 404 reaches onFail as the exception's code.
        new Requests().get("no/such/endpoint", params, false, DataEnum.NET_ONLY, callback);
        Backend.await(() -> !callback.seen.isEmpty());

        // The message prints the element when it is parsed data instead of an ApiException.
        assertTrue(String.valueOf(callback.seen.get(0)), callback.seen.get(0) instanceof ApiException);
        assertEquals(404, ((ApiException) callback.seen.get(0)).getCode());
    }
}
