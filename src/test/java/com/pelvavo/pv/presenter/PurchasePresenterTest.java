/*
 * Buys chapters of book 1001 through PurchasePresenter against a backend server started once for
 * the class, and checks the effect on the server's account record. buy turns the callback into a
 * value: whichever of onSuccess or onError fires sets an AtomicReference, and App.await polls
 * until it is set. fetch downloads a URL with a fresh OkHttpClient to see what the server itself
 * serves for a chapter.
 */
package com.pelvavo.pv.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.github.bean.zhifu.PayResultBean;
import com.pelvavo.baselibrary.request.ApiException;
import com.pelvavo.baselibrary.request.HttpResult;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

import backend.BackendServer;
import backend.Store;
import http.HttpCallback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import testing.App;

/** A locked chapter is bought with the account's coins, bonus first; with too few it stays locked. */
@RunWith(RobolectricTestRunner.class)
public class PurchasePresenterTest {

    private static BackendServer server;

    @BeforeClass
    public static void startBackend() throws Exception {
        server = App.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        System.clearProperty("novel.baseUrl");
        server.stop();
    }

    @Test
    public void enoughCoinsBuyAndUnlockTheChapterTooFewAreRefused() throws Exception {
        Store.Account account = App.signedIn(server);
        account.coins = 20;

        AtomicReference<Object> answer = buy("1001-6");
        PayResultBean paid = (PayResultBean) answer.get();
        // Bonus is spent first: it falls to zero while the 20 coins stay untouched.
        assertEquals(0, account.bonus);
        assertEquals(20, account.coins);
        assertTrue(paid.downloadUrls.get(0).chapterContent.startsWith("The Moonlit Contract - Chapter 6"));
        assertTrue(fetch(paid.downloadUrls.get(0).url).startsWith("The Moonlit Contract - Chapter 6"));

        // The 20 coins left do not cover chapter 7, so the call ends in onError with the server's
        // code.
        ApiException refused = (ApiException) buy("1001-7").get();
        assertEquals(20030, refused.getCode());
        assertEquals(20, account.coins);
        assertFalse(account.bought.contains("1001-7"));
        // Asks the server directly for the unbought chapter's text; it answers with a 403 code in
        // the body.
        assertTrue(fetch(server.baseUrl() + "chapter/text?account_id=" + account.id + "&book_id=1001&chapter_id=1001-7")
                .contains("\"code\":403"));
    }

    /**
     * The returned reference holds either a PayResultBean or an ApiException; callers cast after
     * get.
     */
    private static AtomicReference<Object> buy(String chapterId) throws InterruptedException {
        AtomicReference<Object> answer = new AtomicReference<>();
        new PurchasePresenter().purchaseChapter("1001", chapterId, 1, new HttpCallback<PayResultBean>() {
            @Override
            public void onSuccess(HttpResult<?> result, PayResultBean data) {
                answer.set(data);
            }

            @Override
            public void onError(ApiException e) {
                answer.set(e);
            }
        });
        App.await(() -> answer.get() != null);
        return answer;
    }

    private static String fetch(String url) throws Exception {
        // try-with-resources closes the response and its body.
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            return response.body().string();
        }
    }
}
