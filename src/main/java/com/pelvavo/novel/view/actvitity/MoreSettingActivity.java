/*
 * Runs the settings screen: it shows the sign-out label, cache size, current language and
 * notification switch, and wires each row to its action. The account-deletion row is driven by a
 * DelAccountNoticePresenter: requestAccountState creates and attaches a new presenter,
 * onAccountStateChanged stores the returned status and relabels or hides the row, and
 * onDeleteResult asks for the state again after a successful request. A DelAccountEvent on
 * EventBus refreshes the state, and a successful login event closes the screen. onResume reads the
 * system notification setting into the switch and into the analytics profile.
 */
package com.pelvavo.novel.view.actvitity;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.ToastUtils;
import com.github.bean.app.LanguageItemBean;
import com.github.bean.app.StateBean;
import com.pelvavo.baselibrary.base.BaseActivity;
import com.pelvavo.baselibrary.base.BaseView;
import com.pelvavo.baselibrary.base.fragment.CommonAlertFragment;
import com.pelvavo.baselibrary.request.ApiException;
import com.pelvavo.baselibrary.util.TransitionUtils;
import com.pelvavo.baselibrary.util.CacheUtils;
import com.pelvavo.baselibrary.util.CollectionUtils2;
import com.pelvavo.novel.R;
import com.pelvavo.novel.account.DelAccountNoticeActivity;
import com.pelvavo.novel.databinding.ModuleActivityMoreSettingBinding;
import com.pelvavo.novel.faxian.ChangeLanguagesFragment;
import com.pelvavo.pv.presenter.DelAccountNoticePresenter;
import com.pelvavo.pv.presenter.LoginPresenter;
import com.pelvavo.sensors.SensorsConfig;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.blankj.utilcode.util.ActivityUtils;

import java.util.List;

import event.DelAccountEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import router.ArouterNavigator;
import book.BookUtil;
import utils.BrowserUtils;
import utils.LanguageUtil;

import message.LoginStateEvent;

import http.ResultCallback;

import contract.IDelAccountNoticeView;

/**
 * 更多设置页
 */

public class MoreSettingActivity extends BaseActivity<ModuleActivityMoreSettingBinding, LoginPresenter>
        implements BaseView<Object>, IDelAccountNoticeView, ResultCallback {
    /**
     * Taken from StateBean.status: 0 shows the delete-account label and opens
     * DelAccountNoticeActivity on tap, 2 hides the row, and any other value shows the cancel label
     * and opens the cancel dialog.
     */
    private int accountStatus; // 注销账户状态

    private DelAccountNoticePresenter delAccountPresenter;


    /**
     * Each call builds and attaches a new presenter and replaces the field; the false argument is
     * passed to getAccountState unchanged.
     */
    private void requestAccountState(){
        delAccountPresenter = new DelAccountNoticePresenter();
        delAccountPresenter.attachView(this);
        delAccountPresenter.getAccountState(false);
    }

    @Override
    public void onAccountStateChanged(@NonNull StateBean stateModel) {
        // 注销账户
        accountStatus = stateModel.status;
        viewBinding.tvDelAccount.setText(getString(accountStatus == 0 ? R.string.rp_setting_del_account : R.string.rp_cancel_del_account));
        viewBinding.llDelAccount.setVisibility(accountStatus != 2 ? View.VISIBLE : View.GONE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.module_activity_more_setting;
    }

    @Override
    protected void onViewReady(Bundle savedInstanceState) {
        showLoading(getString(R.string.loading));
    }

    @Override
    protected void initView() {
        // BrowserUtils supplies this row's text, and signOut also goes through BrowserUtils.
        viewBinding.tvSignOut.setText(BrowserUtils.getAccountActionText());
        String cacheSize = CacheUtils.getCacheSize(this);
        viewBinding.tvCacheSize.setText(cacheSize);
        viewBinding.tvLanguage.setText(LanguageUtil.getCurrentLanguage());

        List<LanguageItemBean> languageItems = BookUtil.getLanguageList();
        // The language row is shown only for two or more languages; a null or single-item list
        // hides it, and showChangeLanguageDialog applies the same test.
        boolean changeLanguage = languageItems != null && languageItems.size() > 1;
        viewBinding.llLanguage.setVisibility(changeLanguage ? View.VISIBLE : View.GONE);

        // Started after the other rows are filled; onAccountStateChanged later sets the
        // delete-account row.
        requestAccountState();
    }

    @Override
    protected void initData() {
        // Each click handler calls SensorsDataAutoTrackHelper.trackViewOnClick after its action,
        // so the click is recorded for analytics.
        viewBinding.llLogin.setOnClickListener(MoreSettingActivity.this::onLoginClick);

        viewBinding.llAboutUs.setOnClickListener(MoreSettingActivity.this::onAboutClick);

        viewBinding.llUserAgreement.setOnClickListener(MoreSettingActivity.this::onUserAgreementClick);

        viewBinding.switchNotification.setOnClickListener(MoreSettingActivity.this::onNotificationClick);

        viewBinding.llClearCache.setOnClickListener(MoreSettingActivity.this::onClearCacheClick);

        viewBinding.tvSignOut.setOnClickListener(MoreSettingActivity.this::onSignOutClick);

        viewBinding.tvLanguage.setOnClickListener(MoreSettingActivity.this::onLanguageClick);

        viewBinding.llDelAccount.setOnClickListener(this::onDelAccountClick);
    }

    @Override
    protected boolean needsEventBus() {
        return true;
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish() so the left-to-right slide-out replaces the default exit
        // animation.
        TransitionUtils.overrideTransition(this, R.anim.slide_stay, R.anim.slide_out_left_to_right);
    }

    private void signOut() {
        BrowserUtils.signOut(this);

    }

    @SensorsDataInstrumented
    private void onLoginClick(View view) {
        // Opens LoginActivity by its ARouter route path, then finishes this screen.
        ArouterNavigator.navigate("/app/login/LoginActivity");
        finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onAboutClick(View view) {
        ActivityUtils.startActivity(this, AboutUsActivity.class);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onUserAgreementClick(View view) {
        BrowserUtils.openBrowser(this);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * The switch shows the system's notification setting for the app, which only the system can
     * change: a tap keeps the shown state and opens that setting; onResume shows what the user
     * leaves it at.
     */
    @SensorsDataInstrumented
    private void onNotificationClick(View view) {
        viewBinding.switchNotification.setChecked(BrowserUtils.isNotificationEnabled(this));
        // EXTRA_APP_PACKAGE names this app, so the system opens this app's own notification page.
        startActivity(new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                .putExtra(Settings.EXTRA_APP_PACKAGE, getPackageName()));
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onClearCacheClick(View view) {
        CacheUtils.clearCache(this);
        // The label is set to a zero size directly instead of being recomputed with
        // CacheUtils.getCacheSize.
        viewBinding.tvCacheSize.setText("0.0Byte");
        ToastUtils.showShort(getString(R.string.settings_toast_msg_cleared));
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onSignOutClick(View view) {
        signOut();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onDelAccountClick(View view) {
        // Status 0 starts the deletion notice flow; any other status offers to cancel the pending
        // deletion.
        if (accountStatus == 0) {
            startActivity(new Intent(this, DelAccountNoticeActivity.class));
        } else {
            // 取消注销账户
            showCancelDelAccountDialog();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void showCancelDelAccountDialog() {
        CommonAlertFragment fragment = new CommonAlertFragment();
        fragment.setMessage(getString(R.string.rp_exit_content));
        fragment.setTitle(getString(R.string.rp_exit));
        fragment.setConfirmText(getString(R.string.user_confirm));
        fragment.setConfirmTextColor(ContextCompat.getColor(this, R.color.black));
        fragment.setCancelText(getString(R.string.user_cancel));
        fragment.setCancelTextColor(ContextCompat.getColor(this, R.color.theme));
        fragment.setBackgroundResource(R.drawable.bg_white_r6);
        if (fragment.isAdded()) {
            fragment.dismiss();
        }
        fragment.setOnButtonClickListener(this::onCancelDelAccountResult);
        fragment.showDialog(this, "cancelDelAccount");
    }

    private void onCancelDelAccountResult(int buttonId, Object[] extraValues) {
        // Only a tap on the right-hand confirm button sends the request; any other button just
        // closes the dialog without a call.
        if (buttonId == R.id.btn_right) {
            // delAccountPresenter was set by requestAccountState in initView; the outcome of this
            // request arrives in onDeleteResult.
            delAccountPresenter.delAccount(0);
        }
    }

    @SensorsDataInstrumented
    private void onLanguageClick(View view) {
        showChangeLanguageDialog();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void showChangeLanguageDialog() {
        List<LanguageItemBean> languageItems = BookUtil.getLanguageList();
        // Returns without a dialog for a null, empty or single-item list, matching the visibility
        // rule in initView.
        if(!CollectionUtils2.isNotEmpty(languageItems) || languageItems.size() <= 1) {
            return;
        }
        ChangeLanguagesFragment changeLanguagesFragment = new ChangeLanguagesFragment();
        if (changeLanguagesFragment.isAdded()) {
            changeLanguagesFragment.dismiss();
        }
        changeLanguagesFragment.showDialog(this, "changeLanguage");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDelAccountRequestEvent(DelAccountEvent event) {
        // The field stays null only until initView has run requestAccountState.
        if(delAccountPresenter != null) {
            delAccountPresenter.getAccountState(false);
        }
    }

    /**
     * 监听登录态变化
     *
     * @param event 事件
     */
    @Subscribe(threadMode = ThreadMode.POSTING, priority = 100)
    @Keep
    public void onEvent(LoginStateEvent<Boolean> event) {
        // Priority 100 runs this after LoginActivity's subscriber (110) for the same event; the
        // screen closes on state 1 with value true.
        if (event != null && event.state == 1
                && event.value.booleanValue()) {
            finish();
        }
    }

    /** A failed request shows nothing here (BaseView and ResultCallback both offer onError). */
    @Override
    public void onError(ApiException e) {
    }

    @Override
    public void onResult(Object result) {
        // Any result delivered to this ResultCallback is recorded as a logout in analytics; the
        // result object itself is not read.
        SensorsConfig.INSTANCE.trackLogout();
    }

    @Override
    public void onDeleteResult(@NonNull StateBean result, int type) {
        // Only a true result shows the success toast and reloads the account state, which relabels
        // or hides the row; type is not read.
        if (result.isResult()) {
            ToastUtils.showShort(this.getString(R.string.submit_success));
            requestAccountState();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // An exception while reading or reporting the notification state is printed instead of
        // stopping onResume.
        try {
            boolean enabled = BrowserUtils.isNotificationEnabled(this);
            viewBinding.switchNotification.setChecked(enabled);

            // Both the boolean and a localized open/closed label go to the analytics config on
            // every resume, so they follow changes made in system settings.
            SensorsConfig.INSTANCE.setNotificationEnabled(enabled);
            SensorsConfig.INSTANCE.setNotificationState(getString(enabled ? R.string.setting_state_open : R.string.setting_state_close));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
