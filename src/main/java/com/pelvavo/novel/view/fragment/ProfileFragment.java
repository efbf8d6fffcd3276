/*
 * Builds the profile tab: user header, wallet balances, menu rows that open other screens,
 * pull-to-refresh, and red dots for unread feedback and an unvisited reward page. UserPresenter
 * does the network work and reports back through the ProfileView callbacks onGetUserInfo,
 * onUnreadFeedback and onRequestFinish, which update the binding. onVisible first draws the header
 * from AccountManager's cached login state and then asks for fresh user info. EventBus
 * subscriptions for login changes, sent feedback and coin gains trigger the same requests. Each
 * time the tab becomes visible, the activity-scoped SwitchPageViewModel is set back to its default
 * page.
 */
package com.pelvavo.novel.view.fragment;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Keep;
import androidx.lifecycle.ViewModelProvider;

import com.github.bean.user.AccountInfo;
import com.github.bean.user.User;
import com.pelvavo.baselibrary.util.ClipboardUtils;
import com.pelvavo.baselibrary.util.NetworkUtil;
import com.pelvavo.baselibrary.util.ToastUtils2;
import com.pelvavo.baselibrary.util.UserUtils;
import com.pelvavo.baselibrary.util.ViewUtils;
import com.pelvavo.novel.R;
import com.pelvavo.novel.databinding.FragmentProfileBinding;
import com.pelvavo.novel.view.actvitity.AccountManageActivity;
import com.pelvavo.novel.view.actvitity.LoginActivity;
import com.pelvavo.novel.view.actvitity.MoreSettingActivity;
import com.pelvavo.novel.view.actvitity.RewardActivity;
import com.pelvavo.pv.presenter.UserPresenter;
import com.pelvavo.sensors.SensorsConfig;
import com.pelvavo.sensors.base.BaseSensorsTrackCustomFragment;
import com.pelvavo.ui.feedback.FeedBackActivity;
import com.pelvavo.ui.main.history.ReadHistoryActivity;
import com.pelvavo.ui.pay.PayActivity;
import com.pelvavo.ui.wallet.UserWalletActivity;
import com.pelvavo.ui.wallet.record.UserWalletRecordActivity;
import com.pelvavo.ui.writer.BecomeWriterActivity;
import com.pelvavo.viewmodel.SwitchPageViewModel;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.blankj.utilcode.util.ActivityUtils;

import app.login.AccountManager;

import book.BookUtil;
import utils.BrowserUtils;
import common.LoginTracker;

import contract.ProfileView;

import event.CoinGainEvent;
import event.FeedbackSentEvent;

import image.CoverImageLoader;

import message.LoginStateEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.ui.LogUploader;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class ProfileFragment extends BaseSensorsTrackCustomFragment<FragmentProfileBinding, UserPresenter> implements ProfileView {

    private SwitchPageViewModel viewModel;
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_profile;
    }
    @Override
    protected boolean isRegisterEventBus() {
        // Returning true asks the base class to register this fragment with EventBus, which the
        // @Subscribe methods below need in order to receive events.
        return true;
    }

    @Override
    public boolean isLightStatusBar() {
        // Read from a boolean resource so the status bar style can vary by resource qualifier.
        return getRes().getBoolean(R.bool.is_light_status_bar);
    }

    @Override
    protected void initView() {
        // The ViewModel is scoped to the host activity, so the page selection is shared with that
        // activity's other fragments.
        viewModel = new ViewModelProvider(activity).get(SwitchPageViewModel.class);
        // The reward dot stays visible until the reward page has been opened once; onRewardClick
        // records that visit.
        binding.layoutContent.ivRewardDot.setVisibility(BookUtil.isRewardVisited() ? GONE : VISIBLE);
        // The unread feedback count is fetched when the view is built and comes back through
        // onUnreadFeedback.
        presenter.getUnReadFeedback();
    }

    @Override
    protected void initListener() {
        binding.layoutContent.layoutUser.setOnClickListener(this::onAccountClick);
        binding.layoutContent.tvReadHistory.setOnClickListener(this::onReadHistoryClick);
        binding.layoutContent.tvBecomeWriter.setOnClickListener(this::onBecomeWriterClick);
        binding.layoutContent.tvShare.setOnClickListener(this::onShareClick);
        binding.layoutContent.tvFeedback.setOnClickListener(this::onFeedbackClick);
        binding.layoutContent.tvSettings.setOnClickListener(this::onSettingsClick);

        binding.layoutContent.layoutWallet.setOnClickListener(this::onWalletClick);
        binding.layoutContent.tvWallet.setOnClickListener(this::onBalanceClick);
        binding.layoutContent.tvRecharge.setOnClickListener(this::onRechargeClick);
        binding.layoutContent.tvReward.setOnClickListener(this::onRewardClick);
        binding.layoutContent.layoutBonusRecord.setOnClickListener(this::onRecordClick);
        // The bonus value and its title both forward to the bonus record row, so all three views
        // open the same record screen.
        binding.layoutContent.tvBonus.setOnClickListener(this::onCoinRowClick);
        binding.layoutContent.tvBonusTitle.setOnClickListener(this::onWithdrawRowClick);
        binding.layoutContent.tvAccountId.setOnClickListener(this::onCopyAccountClick);
        ViewUtils.bind(binding.layoutContent.tvAccountId);

        binding.refreshLayout.setOnRefreshListener(this::onRefresh);
    }

    @SensorsDataInstrumented
    private void onCopyAccountClick(View view) {

        ClipboardUtils.copy(UserUtils.getAccountId());
        ToastUtils2.show(activity.getString(R.string.copied));
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onWithdrawRowClick(View view) {
        // performClick runs the record row's own listener, so a tap here is tracked twice: once
        // for this view and once for the record row.
        binding.layoutContent.layoutBonusRecord.performClick();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onCoinRowClick(View view) {
        binding.layoutContent.layoutBonusRecord.performClick();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onRecordClick(View view) {
        UserWalletRecordActivity.start(activity, 2);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onRewardClick(View view) {
        // The visited flag is written only the first time, but the dot is hidden on every tap.
        if (!BookUtil.isRewardVisited()) BookUtil.setRewardVisited();
        binding.layoutContent.ivRewardDot.setVisibility(GONE);
        ActivityUtils.startActivity(activity, RewardActivity.class);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onRechargeClick(View view) {
        PayActivity.start(activity);
        SensorsConfig.Companion.trackRechargeClick("", "", "", "me");
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onBalanceClick(View view) {
        ActivityUtils.startActivity(activity, UserWalletActivity.class);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onWalletClick(View view) {
        ActivityUtils.startActivity(activity, UserWalletActivity.class);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onBecomeWriterClick(View view) {
        ActivityUtils.startActivity(activity, BecomeWriterActivity.class);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void onRefresh(RefreshLayout refreshLayout) {
        // With a connection both requests run and onRequestFinish later stops the spinner;
        // offline, no request is made, so the spinner is stopped here and a tip is shown instead.
        if (NetworkUtil.isConnected(activity)) {
            presenter.getUserInfo();
            presenter.getUnReadFeedback();
        } else {
            binding.refreshLayout.finishRefresh();
            showTip(getResString(R.string.network_intelligent), 0);
        }
    }

    @SensorsDataInstrumented
    private void onFeedbackClick(View view) {
        ActivityUtils.startActivity(activity, FeedBackActivity.class);
        // A log upload is scheduled every time the feedback screen is opened.
        LogUploader.scheduleUpload();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onShareClick(View view) {
        // getHostContext can be null when the fragment is detached; the tap then only gets
        // tracked.
        if (getHostContext() != null) BrowserUtils.open(getHostContext());
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onSettingsClick(View view) {
        ActivityUtils.startActivity(activity, MoreSettingActivity.class);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSendFeedbackSuccessEvent(FeedbackSentEvent event) {
        // After feedback is sent, the unread count is fetched again so the dot reflects it.
        presenter.getUnReadFeedback();
    }

    @SensorsDataInstrumented
    private void onReadHistoryClick(View view) {
        ActivityUtils.startActivity(activity, ReadHistoryActivity.class);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onAccountClick(View view) {
        // Guests log a login-entrance event and go to the login screen with a fade; logged-in
        // users open account management with a bottom-in transition. overridePendingTransition
        // must follow startActivity to apply to that launch.
        if (!AccountManager.getInstance().isLoginAccount()) {
            SensorsConfig.trackLoginEntrance("personal_center");
            ActivityUtils.startActivity(activity, LoginActivity.class);
            activity.overridePendingTransition(R.anim.fragment_alpha_in, R.anim.fragment_alpha_out);
        } else {
            ActivityUtils.startActivity(activity, AccountManageActivity.class);
            activity.overridePendingTransition(R.anim.activity_bottom_in, R.anim.fragment_alpha_out);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onVisible() {
        super.onVisible();
        // Guest header: the stored account id, if any, is shown in the nickname line, the avatar
        // is reset, the login prompt appears and the separate account id view is hidden.
        if (!AccountManager.getInstance().isLoginAccount()) {
            if (!TextUtils.isEmpty(UserUtils.getAccountId())) binding.layoutContent.tvNickname.setText(getResString(R.string.user_account) + " " + UserUtils.getAccountId());
            binding.layoutContent.ivAvatar.setImageResource(R.drawable.ic_default_photo);
            binding.layoutContent.tvLogin.setVisibility(VISIBLE);
            binding.layoutContent.tvAccountId.setVisibility(GONE);
        } else {
            // The cached photo is drawn right away, before fresh user info arrives; updateUserInfo
            // reloads it only when the server avatar differs.
            if (TextUtils.isEmpty(AccountManager.getInstance().getUserPhoto()))
                binding.layoutContent.ivAvatar.setImageResource(R.drawable.ic_default_photo);
            else
                CoverImageLoader.load(binding.layoutContent.ivAvatar, AccountManager.getInstance().getUserPhoto(), binding.layoutContent.ivAvatar.getDrawable());
            binding.layoutContent.tvLogin.setVisibility(GONE);
            binding.layoutContent.tvAccountId.setVisibility(VISIBLE);
            binding.layoutContent.tvAccountId.setText(UserUtils.getAccountId());
        }
        // refreshUserInfo does nothing when canLoad() returns false, so the header may keep only
        // the cached values above.
        refreshUserInfo();
        LoginTracker.getInstance().track(getResString(R.string._personal_center_), ProfileFragment.class.getSimpleName());
        // The shared page selection is written only when it differs from the default, which avoids
        // needless updates to observers.
        if (viewModel.getCurrentPage() != viewModel.getDefaultPage()) viewModel.setCurrentPage(viewModel.getDefaultPage());
    }

    @Override
    public void onUnreadFeedback(int unreadCount) {
        // Any count above zero shows the dot; zero or a negative count hides it.
        binding.layoutContent.ivFeedbackDot.setVisibility(unreadCount > 0 ? VISIBLE : GONE);
    }

    @Override
    public void onRequestFinish() {//refresh
        binding.refreshLayout.finishRefresh();

    }

    @Override
    public void onGetUserInfo(AccountInfo data) {
        // The user is stored in AccountManager before updateUserInfo runs, and updateUserInfo
        // stores it again at its end; a null user leaves the views unchanged.
        AccountManager.getInstance().updateUser(data.user);
        updateUserInfo(data.user);
    }

    private void refreshUserInfo() {
        if (!canLoad()) return;
        presenter.getUserInfo();
    }

    @SuppressLint("SetTextI18n")
    private void updateUserInfo(User user) {
        if (user == null) return;

        if (AccountManager.getInstance().isLoginAccount()) {
            binding.layoutContent.tvNickname.setText(user.nickname);
            // The avatar is reloaded only when the response URL differs from the one
            // AccountManager holds; an empty URL falls back to the default image.
            if (!TextUtils.equals(user.avatar, AccountManager.getInstance().getUserPhoto())) {
                if (TextUtils.isEmpty(user.avatar)) {
                    binding.layoutContent.ivAvatar.setImageResource(R.drawable.ic_default_photo);
                } else {
                    CoverImageLoader.load(binding.layoutContent.ivAvatar, user.avatar, binding.layoutContent.ivAvatar.getDrawable());
                }
            }
        } else {
            binding.layoutContent.ivAvatar.setImageResource(R.drawable.ic_default_photo);
            // For guests the nickname line is the user_account string, a space, and the account id
            // from the response rather than the locally stored one.
            binding.layoutContent.tvNickname.setText(getResString(R.string.user_account) + " " + user.account_id);
        }

        binding.layoutContent.tvCoins.setText(BrowserUtils.formatCount(user.coins));
        binding.layoutContent.tvBonus.setText(BrowserUtils.formatCount(user.bonus));

        AccountManager.getInstance().updateUser(user);
    }

    @Subscribe(priority = 98, threadMode = ThreadMode.POSTING)
    @Keep
    public void onEvent(LoginStateEvent<Boolean> event) {
        // Only events of type 1 whose data is true reload user info and the unread count; all
        // others are ignored. POSTING runs this on the poster's thread, and priority 98 orders it
        // among this event's subscribers.
        if (event != null && event.type == 1) {
            if (event.data) {
                refreshUserInfo();
                presenter.getUnReadFeedback();
            }

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetCoinSuccess(CoinGainEvent event) {
        // Only successful coin gains refresh the balances, and this request calls the presenter
        // directly without the canLoad check.
        if (event.isSuccess()) {
            presenter.getUserInfo();
        }
    }
}
