/*
 * Runs the rewards screen, which shows a daily sign-in grid and two task lists, novice and daily,
 * and lets the user claim coin rewards. The views are set up in initViews and filled from the
 * presenter's callbacks onSignDataLoaded and onTaskDataLoaded. The three adapters share the
 * fragment's lists, which are cleared and refilled in place. Task taps either jump to another
 * screen or, for logged-in users, report the task through the presenter. A claimed reward reaches
 * onCoinReceived, which shows a dialog, posts RewardStateEvent(true) and tracks the claim; login
 * events and resumes reload the data.
 */
package com.pelvavo.novel.huodong

import app.login.AccountManager
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import androidx.annotation.Keep
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ToastUtils
import com.github.bean.operation.RewardSignBean
import com.pelvavo.adapter.DailyCheckAdapter
import com.pelvavo.baselibrary.base.ItemClickListener
import com.pelvavo.baselibrary.request.ApiException
import com.pelvavo.baselibrary.util.DensityUtil
import com.pelvavo.baselibrary.util.EventBusUtils
import com.pelvavo.baselibrary.util.NetworkUtil
import com.pelvavo.baselibrary.util.UserUtils
import com.pelvavo.baselibrary.util.setVisible
import com.pelvavo.novel.R
import com.pelvavo.novel.databinding.FragmentRewardsBinding
import com.pelvavo.novel.decoration.RewardSignItemDecoration
import com.pelvavo.novel.faxian.shipei.FuliGuizeFragment
import com.pelvavo.novel.view.actvitity.LoginActivity
import com.pelvavo.novel.view.actvitity.MainActivity
import com.pelvavo.novel.view.actvitity.MoreSettingActivity
import com.pelvavo.pv.presenter.RewardPresenter
import com.pelvavo.sensors.SensorsConfig
import com.pelvavo.sensors.base.BaseSensorsTrackCustomFragment
import com.pelvavo.ui.pay.PayActivity
import com.pelvavo.viewmodel.SwitchPageViewModel
import com.tencent.common.util.TimeUtils
import contract.RewardView
import events.RewardStateEvent
import events.SelectTabEvent
import app.log.Logger
import message.LoginStateEvent
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import shape.ShapeUtils
import router.ArouterNavigator
import book.BookUtil
import utils.BrowserUtils

/**
 * 福利社
 */
class FuliFragment : BaseSensorsTrackCustomFragment<FragmentRewardsBinding, RewardPresenter>(), RewardView {

    companion object {
        fun newInstance(bookId: String?): FuliFragment {
            // The main-tab entry point always passes isMainTab as true.
            return createWithArgs(bookId,true)
        }

        fun createWithArgs(bookId: String? ,isMainTab : Boolean): FuliFragment {
            val f = FuliFragment()
            // The Bundle is attached only when bookId is non-empty. With a null or "" bookId there
            // are no arguments at all, so isMainTab is not stored either, and initData leaves
            // bookId as "".
            bookId.takeIf { !it.isNullOrEmpty() }?.also {
                val args = Bundle().apply {
                    putString("bookId", bookId)
                    putBoolean("isMainTab", isMainTab)
                }
                f.arguments = args
            }
            return f
        }
    }
    /**
     * These adapters are nullable and are created in initViews, so any call made before then does
     * nothing through the safe calls.
     */
    private var checkAdapter: DailyCheckAdapter? = null
    private var noviceAdapter: FuliTaskAdapter? = null
    private var dailyAdapter: FuliTaskAdapter? = null
    /**
     * Holds the result of BrowserUtils.isNotificationEnabled, not the account state.
     * refreshNoviceTaskStatus reads it to decide whether specificType 2 tasks can be claimed.
     */
    private var loggedIn = false
    /**
     * Becomes true on the first sign-data callback. Until then onResume does not reload, so it
     * does not repeat the requests made in initData.
     */
    private var signLoaded = false
    private lateinit var switchPageModel:SwitchPageViewModel
    /**
     * Nothing here resets this after onCoinReceived sets it, so every later onPause posts
     * RewardStateEvent(false).
     */
    private var coinRewarded = false
    /**
     * Set just before a claim so that onCoinReceived tracks the claim under the matching source
     * label.
     */
    private var reportSource = ""
    private var bookId=""
    /**
     * These lists are passed by reference to the adapters. Callbacks must mutate them in place
     * rather than replace them, or the adapters would keep showing the old lists.
     */
    private val signItems = mutableListOf<RewardSignBean.SignBean.SignListBean>()
    private val noviceTasks = mutableListOf<RewardSignBean.TaskBean.TaskItemBean>()
    private val dailyTasks = mutableListOf<RewardSignBean.TaskBean.TaskItemBean>()

    override fun getLayoutId() = R.layout.fragment_rewards
    override fun isTitleVisible() = resources.getBoolean(R.bool.action_bar_visible)
    override fun shouldRetainState() = true
    override fun needsEventBus() = true

    override fun initViews() {
        super.initViews()
        adjustTitleLayout()
        mBinding.layoutContent.ivBg.background = ShapeUtils.solidBackground(mContext, 10F, R.color.white)
        mBinding.layoutContent.rvCheck.background = ShapeUtils.strokeBackground(mContext, 10F, R.color.gray_f)
        mBinding.layoutContent.tvNoviceTasks.background = ShapeUtils.solidBackground(mContext, 10F, R.color.novice_bg)
        mBinding.layoutContent.rvNoviceTask.background = ShapeUtils.strokeBackground(mContext, 10F, R.color.gray_f)
        mBinding.layoutContent.tvDailyTasks.background = ShapeUtils.solidBackground(mContext, 10F, R.color.white_fe)
        mBinding.layoutContent.rvDailyTask.background = ShapeUtils.strokeBackground(mContext, 10F, R.color.gray_f)
        // The span count of 4 matches the first argument given to RewardSignItemDecoration below.
        val mLayoutManager = GridLayoutManager(mContext, 4)
        mBinding.layoutContent.rvCheck.layoutManager = mLayoutManager
        checkAdapter = DailyCheckAdapter(mContext, signItems)
        mBinding.layoutContent.rvCheck.addItemDecoration(RewardSignItemDecoration(4, 12, 18))
        mBinding.layoutContent.rvCheck.adapter = checkAdapter
        mBinding.layoutContent.rvNoviceTask.layoutManager = LinearLayoutManager(mContext)
        noviceAdapter = FuliTaskAdapter(R.layout.item_task_info, mContext, noviceTasks)
        mBinding.layoutContent.rvNoviceTask.adapter = noviceAdapter
        mBinding.layoutContent.rvDailyTask.layoutManager = LinearLayoutManager(mContext)
        dailyAdapter = FuliTaskAdapter(R.layout.item_task_info, mContext, dailyTasks)
        mBinding.layoutContent.rvDailyTask.adapter = dailyAdapter
    }

    private fun adjustTitleLayout() {
        val statusbarHeight = DensityUtil.getStatusBarHeight(mContext)
        val layoutParams: ViewGroup.LayoutParams = mBinding.layoutContent.rewardsTitleBar.layoutParams
        // This cast assumes the title bar's parent gives it margin layout params; any other kind
        // throws ClassCastException here.
        val params: ViewGroup.MarginLayoutParams = layoutParams as ViewGroup.MarginLayoutParams
        // Pushes the title bar below the status bar. If the status bar is 24px high, the bar
        // starts 24px down.
        params.topMargin = statusbarHeight

        // As a main tab the back button is hidden
        if (mContext is MainActivity) {
            mBinding.layoutContent.ivBack.visibility = View.INVISIBLE
            params.height = resources.getDimensionPixelOffset(R.dimen.action_bar_height)
        } else {
            params.height = resources.getDimensionPixelOffset(R.dimen.action_bar_default_height)
        }
        // The params must be assigned back so that the changed margin and height take effect.
        mBinding.layoutContent.rewardsTitleBar.layoutParams = params
    }

    private fun showRulesDialog() {
        // A new dialog is created on each call and shown under the tag "rewardRules".
        val fuliguize = FuliGuizeFragment()
        if (fuliguize.isAdded) {
            fuliguize.dismiss()
        }
        fuliguize.showDialog(mContext,"rewardRules")
    }

    private fun claimTodaySignReward() {
        // Picks the first sign entry whose date equals today's string. If no entry matches, no
        // dialog is shown and no event is posted.
        val signBean = signItems.firstOrNull {
            TextUtils.equals(it.date, TimeUtils.getTodayString())
        }
        signBean?.also {
            reportSource = "Daily Check"
            onCoinReceived(it.signPrizeAmount)
        }
    }

    override fun initData() {
        arguments?.also {
            bookId = it.getString("bookId", "")
        }

        // Sign data needs an account, so logged-out users get the login prompt instead of the
        // grid. Task data is requested in both cases.
        if (AccountManager.getInstance().isLoginAccount){
            mPresenter.getSignTaskData(true)
        }else{
            mBinding.layoutContent.llCheckLogin.setVisible(true)
            mBinding.layoutContent.tvDailyCheck.setVisible(false)
            mBinding.layoutContent.rvCheck.setVisible(false)

        }
        mPresenter.getTaskData(true)
        loggedIn = BrowserUtils.isNotificationEnabled(mContext)

        // This model is scoped to the host activity so it is shared with it. It must be set here
        // before onResume reads it, because it is lateinit; the cast throws if the host is not a
        // FragmentActivity.
        switchPageModel = ViewModelProvider(mContext as FragmentActivity).get(SwitchPageViewModel::class.java)


    }

    override fun bindListeners() {
        noviceAdapter?.setOnItemClickListener(ItemClickListener { t, pos, data, actionType ->
            if (actionType == R.id.reward_task_action) {
                // isFinish 0 opens the screen for the task and 1 claims it. Any other value, such
                // as 2, ignores the tap.
                when (data.isFinish) {
                    0 -> { //切换到对应Tab
                        Logger.d("RewardFragment--> Click notice item-->switchToSpecPage()")
                        handleNoviceTaskAction(data.specificType)
                    }

                    1 -> { //领取奖励
                        // Claiming needs an account, so logged-out users are sent to login and the
                        // tap is tracked. reportTask is not called in that case.
                        if (!AccountManager.getInstance().isLoginAccount){
                            Logger.d("RewardFragment-->Click notice item-->login ")
                            SensorsConfig.setLoginSource("reward_novice_tasks")
                            ArouterNavigator.navigate("/app/login/LoginActivity")
                            SensorsConfig.trackClick("rewards", "reward_novice_tasks_login_click","36")
                            return@ItemClickListener
                        }
                        Logger.d("RewardFragment--> Click notice item-->reportTask()")
                        reportSource = "Novice task"
                        mPresenter.reportTask(data.taskId, data.taskType, data.specificType, data.prizeAmount)
                    }
                }
            }
        })

        dailyAdapter?.setOnItemClickListener(ItemClickListener { t, pos, data, actionType ->
            if (actionType == R.id.reward_task_action) {
                // This follows the same isFinish rules as the novice list, but navigation goes
                // through handleDailyTaskAction, which also receives the task id.
                when (data.isFinish) {
                    0 -> { //切换到对应Tab
                        Logger.d("RewardFragment--> Click daily task item-->switchToDailySpecPage()")
                        handleDailyTaskAction(data.specificType,data.taskId)
                    }

                    1 -> { //领取奖励
                        if (!AccountManager.getInstance().isLoginAccount){
                            Logger.d("RewardFragment-->Click notice item-->login ")
                            SensorsConfig.setLoginSource("reward_daily_tasks")
                            ArouterNavigator.navigate("/app/login/LoginActivity")
                            SensorsConfig.trackClick("rewards", "reward_daily_tasks_login_click","37")
                            return@ItemClickListener
                        }
                        Logger.d("RewardFragment--> Click daily task item-->reportTask()")
                        reportSource = "Daily Task"
                        mPresenter.reportTask(data.taskId, data.taskType, data.specificType, data.prizeAmount)
                    }
                }
            }
        })

        mBinding.layoutContent.ivBack.setOnClickListener {
            Logger.d("RewardFragment--> Click button back.")
            mContext.finish()
        }

        mBinding.layoutContent.tvRules.setOnClickListener {
            Logger.d("RewardFragment--> Click rules.")
            showRulesDialog()
        }


        mBinding.layoutContent.emptyView.setOnClickListener {
            Logger.d("RewardFragment--> Click empty view.")
            if (NetworkUtil.isNetworkAvailable(mContext)) {
                // An empty user id means there is no session. In that case the UI is set to
                // logged-out and an automatic login is tried instead of reloading.
                if (TextUtils.isEmpty(UserUtils.getUserId())) {
                    updateLoginState(false)
                    AccountManager.getInstance().autoLogin()
                } else {
                    mBinding.layoutContent.emptyView.visibility = View.GONE
                    mPresenter?.getSignTaskData(true)
                    mPresenter?.getTaskData(true)
                }
            } else {
                // With no network the empty view stays visible and only a toast is shown.
                showToast(getString(R.string.citrus_loading_failed_hint))
            }
        }
        mBinding.layoutContent.llCheckLogin.setOnClickListener {
            SensorsConfig.setLoginSource("reward_sign_in")
            ArouterNavigator.navigate("/app/login/LoginActivity")
            SensorsConfig.trackClick("rewards", "reward_sign_login_click","33")

        }
    }

    private fun handleNoviceTaskAction(taskType: Int?) {
        // A null specificType ignores the tap. Values outside 0 to 3 also do nothing.
        taskType ?: return
        when (taskType) {
            0 -> {
                SensorsConfig.setLoginSource("reward_novice_tasks")
                startActivity(Intent(mContext, LoginActivity::class.java))
            }

            1 -> {
                // Inside MainActivity the discover tab is selected directly. Elsewhere a
                // SelectTabEvent(1) is posted and this activity is closed.
                if (mContext is MainActivity) {
                    (mContext as MainActivity).selectDiscoverTab()
                } else {
                    EventBusUtils.post(SelectTabEvent(1))
                    mContext.finish()
                }
            }

            2 -> {
                startActivity(Intent(mContext, MoreSettingActivity::class.java))
            }

            3 -> {
                ArouterNavigator.navigate("/app/login/EmailLoginActivity")

            }

        }
    }

    private fun handleDailyTaskAction(taskType: Int?,taskId: String?) {
        taskType ?: return
        when (taskType) {
            0 -> {
                // The event is posted even inside MainActivity; only a separate host activity is
                // finished.
                EventBusUtils.post(SelectTabEvent(0))
                if (mContext !is MainActivity) {
                    mContext.finish()
                }
            }
            1->{
                //前往充值页
                PayActivity.startWithTask( mContext,taskId, bookId)
                SensorsConfig.trackPaySource("", "", "", "Daily_recharge")
            }
        }
    }

    @Keep
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: LoginStateEvent<Boolean>?) {
        if (event != null) {
            // Only type 1, the login result, is handled. A true result reveals the sign grid and
            // reloads both data sets, and anything else marks the UI as logged out.
            when (event.type) {
                //登录成功
                1 -> {
                    if (event.data == true) {
                        mBinding.layoutContent.llCheckLogin.setVisible(false)
                        mBinding.layoutContent.tvDailyCheck.setVisible(true)
                        mBinding.layoutContent.rvCheck.setVisible(true)

                        mPresenter.getSignTaskData(true)
                        mPresenter.getTaskData(true)
                    } else {
                        updateLoginState(false)
                    }
                }
            }
        }
    }
    override fun onResume() {
        super.onResume()

        Logger.info("RewardFragment onResume-------")
        if (mContext is MainActivity){
            // Writes the page the shared model already holds back into it, only when hosted by
            // MainActivity.
            switchPageModel.setCurrentPage(switchPageModel.getCurrentPage())
        }

        if (signLoaded) {
            loggedIn = BrowserUtils.isNotificationEnabled(mContext)
            // Resume reloads pass false, while initData, the empty view and the login event pass
            // true. The notification check is also refreshed first, so refreshNoviceTaskStatus
            // sees the current setting.
            mPresenter.getSignTaskData(false)
            mPresenter.getTaskData(false)
        }
    }

    override fun onPause() {
        super.onPause()
        if (coinRewarded) {
            EventBusUtils.post(RewardStateEvent(false))
        }
    }

    /**
     * 签到列表信息
     */
    override fun onSignDataLoaded(signBean: RewardSignBean) {
        signLoaded = true
        signItems.clear()
        signItems.addAll(signBean.sign.signList)
        checkAdapter?.notifyDataSetChanged()

        // The title, background and grid are shown only when the list has entries. An empty sign
        // list hides all three.
        mBinding.layoutContent.tvDailyCheck.setVisible(!signItems.isNullOrEmpty())
        mBinding.layoutContent.ivBg.setVisible(!signItems.isNullOrEmpty())
        mBinding.layoutContent.rvCheck.setVisible(!signItems.isNullOrEmpty())
        // 0：不弹出；1：弹出
        if (signBean.sign.autoSignShow == 1) { //输出签到成功的弹窗.
            Logger.d("Reward, showSignSuccessDialog")
            claimTodaySignReward()
            BookUtil.saveSignList(signBean.sign.signList)
        }
    }

    /**
     * 初级任务 日常任务
     */
    override fun onTaskDataLoaded(taskBean: RewardSignBean) {
        mBinding.layoutContent.emptyView.setVisibility(View.GONE)
        noviceTasks.clear()
        // The novice list is copied and then adjusted before display. The daily list is handed to
        // its adapter as it arrives and is not copied into dailyTasks.
        noviceTasks.addAll(taskBean.task.noviceTaskList)
        refreshNoviceTaskStatus()
        // The section needs both items and noviceTaskIsShow == 1. For example, three tasks with
        // the flag at 0 hide the section, and the adapter keeps its previous data.
        val showNovice = noviceTasks.isNotEmpty() && taskBean.task.noviceTaskIsShow == 1
        mBinding.layoutContent.tvNoviceTasks.setVisible(showNovice)
        mBinding.layoutContent.line1.setVisible(showNovice)
        mBinding.layoutContent.rvNoviceTask.setVisible(showNovice)
        if (showNovice) noviceAdapter?.setNewData(noviceTasks)

        val showDaily = taskBean.task.dailyTaskList.isNullOrEmpty().not() && taskBean.task.dailyTaskIsShow == 1
        mBinding.layoutContent.tvDailyTasks.setVisible(showDaily)
        mBinding.layoutContent.line2.setVisible(showDaily)
        mBinding.layoutContent.rvDailyTask.setVisible(showDaily)
        if (showDaily) dailyAdapter?.setNewData(taskBean.task.dailyTaskList)
    }

    private fun refreshNoviceTaskStatus() {
        if (noviceTasks.isNotEmpty()) {
            for (task in noviceTasks) {
                // Unfinished specificType 2 tasks follow the notification setting. If it is on,
                // isFinish becomes 1 and a tap claims the task. If it is off, isFinish becomes 0
                // and a tap calls handleNoviceTaskAction(2), which opens MoreSettingActivity.
                // Tasks already at 2 are left alone.
                if (task.specificType == 2 && task.isFinish != 2) {
                    task.isFinish = if (loggedIn) 1 else 0
                }
            }
        }
    }

    /**
     * 领取金币接口
     */
    override fun onCoinReceived(coin: String) { //领取签到/完成任务
        Logger.d("RewardFragment--> getCoinSuccess, coin:$coin")
        // A new dialog is created for each claim and shown under the tag "GetTaskCoin". The coin
        // string is passed as received.
        val coinFragment = LingquCoinFragment.newInstance(coin)
        if (coinFragment.isAdded) {
            coinFragment.dismiss()
        }
        coinFragment.showDialog(mContext,"GetTaskCoin")

        coinRewarded = true
        // Posts true right away, and onPause later posts false once any coin has been claimed.
        EventBusUtils.post(RewardStateEvent(true))
        // Uses whatever reportSource the last claim path set; it is "" if none was set.
        SensorsConfig.trackCoinReceived(reportSource, coin)
    }

    override fun onLoadError(e: ApiException?) {
        if (!NetworkUtil.isNetworkAvailable(mContext)) {
            // Without a network the empty view is forced visible with the network error. The other
            // branch only changes its content and leaves visibility as it was.
            mBinding.layoutContent.emptyView.setVisibility(View.VISIBLE)
            mBinding.layoutContent.emptyView.showError(R.string.check_network, R.drawable.no_network_error)
        } else {
            mBinding.layoutContent.emptyView.showError(R.string.loading_failed_text, R.drawable.ic_empty)
        }
    }

    override fun showNetworkError() {
        ToastUtils.showShort(getString(R.string.no_network_toast))
    }
}
