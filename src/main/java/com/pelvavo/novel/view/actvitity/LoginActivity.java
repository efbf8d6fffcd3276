/*
 * Shows the login screen: it hosts a Login2Fragment in the window's content container, slides in
 * from the bottom and out through the top, and closes itself when an EventBus login-state event
 * reports success. AccountManager handlers are set up in initView, receive this activity's
 * onActivityResult calls, and are released in onDestroy. When launched with the tokenExpire extra,
 * the stored login is logged out on entry, and if the activity closes with still no token,
 * AccountManager.login(8, null) is called again.
 */
package com.pelvavo.novel.view.actvitity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.pelvavo.baselibrary.base.BaseActivity;
import com.pelvavo.baselibrary.base.fragment.BaseFragment;
import com.pelvavo.baselibrary.request.EmptyPresenter;
import com.pelvavo.baselibrary.util.TransitionUtils;
import com.pelvavo.baselibrary.util.UserUtils;
import com.pelvavo.novel.R;
import com.pelvavo.novel.databinding.ActivityLoginBinding;
import com.pelvavo.novel.view.fragment.Login2Fragment;
import com.pelvavo.pv.presenter.LoginPresenter;
import com.pelvavo.sensors.SensorsConfig;
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker;
import com.tencent.common.util.FragmentUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import app.login.AccountManager;
import message.LoginStateEvent;

/**
 * 登录页
 */
@Route(path = "/app/login/LoginActivity")
public class LoginActivity extends BaseActivity<ActivityLoginBinding, EmptyPresenter> implements ScreenAutoTracker {

    /**
     * Set from the tokenExpire extra in initView and read again in onDestroy to decide whether
     * login must start again.
     */
    private boolean tokenExpired;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initView() {
        LoginPresenter.setMergeFlag("0"); // 默认参数不合并
        Login2Fragment fragment = BaseFragment.newInstance(Login2Fragment.class, null);
        // The fragment goes into android.R.id.content, the window's root content container.
        FragmentUtils.replaceFragment(getSupportFragmentManager(), fragment, android.R.id.content, false);
        // 重置掉变量
        AccountManager.getInstance().initHandlers();
        TransitionUtils.overrideTransition(this, R.anim.slide_in_bottom_bottom_100, R.anim.slide_stay);
        if(getIntent() != null) {
            tokenExpired = getIntent().getBooleanExtra("tokenExpire", false);
            if(tokenExpired) {
                // Clears the expired session first, so onDestroy's empty-token check shows whether
                // a new login happened on this screen.
                AccountManager.getInstance().logout();
            }
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Applied after super.finish() so this exit animation replaces the default one.
        TransitionUtils.overrideTransition(this, R.anim.slide_stay, R.anim.slide_out_top_top_100);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 直接通知透传
        if (AccountManager.getInstance().getLoginHandler() != null) {
            // A login flow started by the handler returns its result to this activity, and
            // forwarding it lets the handler complete that flow.
            AccountManager.getInstance().getLoginHandler().onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onViewReady(Bundle savedInstanceState) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only for an expired-token launch that ends without a new token; 8 is passed to login
        // unchanged.
        if(tokenExpired && TextUtils.isEmpty(UserUtils.getToken())) {
            AccountManager.getInstance().login(8, null);
        }
        // Handlers set up by initHandlers are released whether or not login succeeded.
        AccountManager.getInstance().releaseHandlers();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 监听登录态变化
     */
    @Subscribe(threadMode = ThreadMode.POSTING, priority = 110)
    @Keep
    public void onEvent(LoginStateEvent<Boolean> event) {
        // With priority 110 this runs before MoreSettingActivity's subscriber at 100; only state 1
        // with value true closes the page.
        if (event != null && event.state == 1 &&
                event.value.booleanValue()) {
            // 登录成功，关闭单纯的登录页
            finish();
        }
    }

    @Override
    protected boolean needsEventBus() {
        return true;
    }

    @Override
    public String getScreenUrl() {
        return getString(R.string.sensors_login_screen);
    }

    @Override
    public JSONObject getTrackProperties() {
        return SensorsConfig.INSTANCE.getPageProperties(getClass().getSimpleName());
    }
}
