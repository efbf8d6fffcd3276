/*
 * Checks that WalletPresenter fetches the signed-in account's balance and hands it to its view.
 * Unlike the other presenter tests, it starts a new server before each test and stops it after.
 * The test creates an account on that server, names it as the signed-in user in preferences, and
 * polls until the view's callback has stored the bean.
 */
package com.pelvavo.pv.presenter;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.github.bean.qianbao.QianbaoBean;
import com.pelvavo.baselibrary.base.BaseView;
import com.pelvavo.baselibrary.util.ResourceUtils;
import com.tencent.common.util.PreferencesUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicReference;

import backend.BackendServer;
import backend.Store;
import testing.Backend;

/**
 * Runs with the plain Application class; setUp initialises ResourceUtils itself with that
 * application and a main-looper handler.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WalletPresenterTest {

    private BackendServer server;
    /**
     * Null until onBalanceLoaded runs, which is what the test polls for.
     */
    private final AtomicReference<QianbaoBean> balance = new AtomicReference<>();
    private final BaseView<QianbaoBean> view = new BaseView<QianbaoBean>() {
        @Override
        public void onBalanceLoaded(QianbaoBean data) {
            balance.set(data);
        }
    };

    @Before
    public void setUp() throws Exception {
        ResourceUtils.init(RuntimeEnvironment.getApplication(), new Handler(Looper.getMainLooper()));
        server = Backend.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void balanceOfTheSignedInAccountReachesTheView() throws Exception {
        Store.Account account = server.store().createAccount("device-1");
        account.coins = 120;
        // Makes the new account the signed-in user whose balance is requested.
        PreferencesUtil.put("KEY_USER_ID", account.id);
        WalletPresenter presenter = new WalletPresenter();
        presenter.attachView(view);

        presenter.getWalletBalance();
        Backend.await(() -> balance.get() != null);

        assertEquals(120, balance.get().primaryBalance);
        // The test does not set this value or the discount; both come from what the server reports
        // for the account.
        assertEquals(30, balance.get().secondaryBalance);
        assertEquals(15, balance.get().discount);
    }
}
