/*
 * Runs the main screen's backend requests and reacts to their results. checkNotice passes a notice
 * to the view when it is flagged for display; otherwise, or when the request fails, it falls
 * through to checkVersionUpdate. That method refreshes crypto settings when told to, saves two
 * server flags to preferences and hands the bean to checkUpdate, which picks a forced or optional
 * upgrade dialog. Calls that need an account return early when no user id is stored, and results
 * reach the view only while mView is set.
 */
package com.pelvavo.pv.presenter

import contract.MainView
import android.content.Context
import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import app.analytics.FacebookEventLogger
import com.github.bean.app.ResultBean
import com.github.bean.app.VersionUpgradeBean
import com.github.bean.operation.ActivityDataBean
import com.github.bean.operation.CheckNoticeBean
import com.pelvavo.baselibrary.base.BasePresenter
import com.pelvavo.baselibrary.request.ApiException
import com.pelvavo.baselibrary.request.HttpResult
import com.pelvavo.baselibrary.util.ResourceUtils
import com.pelvavo.baselibrary.util.UserUtils
import com.pelvavo.baselibrary.widget.dialog.AppTipDialog
import com.pelvavo.novel.R
import com.pelvavo.sensors.SensorsConfig
import com.tencent.common.util.PreferencesUtil
import dialogs.DialogManager
import lifecycle.ActivityStack
import http.HttpCallback
import cache.CryptoConfig
import book.BookUtil
import utils.BrowserUtils
import api.ApiEndpoints

class MainPresenter : BasePresenter<MainView>() {

    fun checkNotice() {
        post(
            ApiEndpoints.URL_CHECK_NOTICE,
            object : HttpCallback<CheckNoticeBean>() {
                override fun onSuccess(
                    result: HttpResult<*>,
                    checkNoticeBean: CheckNoticeBean?
                ) {
                    // A successful call with a null body does nothing, so the version check is
                    // skipped in that case.
                    if (checkNoticeBean != null) {
                        if (checkNoticeBean.is_show) {
                            mView?.onCheckNotice(checkNoticeBean)
                        } else {
                            checkVersionUpdate()
                        }
                    }
                }

                override fun onFailure(apiException: ApiException) {
                    checkVersionUpdate()
                }
            })
    }

    fun checkVersionUpdate() {
        post(
            ApiEndpoints.URL_CHECK_VERSION_UPDATE,
            object : HttpCallback<VersionUpgradeBean>() {
                override fun onSuccess(
                    result: HttpResult<*>,
                    versionUpgradeBean: VersionUpgradeBean?
                ) {
                    // A missing bean or refresh_ver counts as 0, and BookUtil.shouldRefresh
                    // decides whether that value calls for a refresh.
                    if (BookUtil.shouldRefresh(
                            versionUpgradeBean?.refresh_ver ?: 0
                        )
                    ) {
                        CryptoConfig.refresh()
                    }
                    // This runs even for a null bean; isupgrade then matches neither 1 nor 2, so
                    // no dialog appears.
                    checkUpdate(versionUpgradeBean)
                    // A null bean stores false for both flags, so a response without a body
                    // switches both features off until the next successful check.
                    PreferencesUtil.put(
                        "screen_shot_open",
                        versionUpgradeBean != null && versionUpgradeBean.screenshot == 1
                    )
                    PreferencesUtil.put(
                        "need_recharge_login",
                        versionUpgradeBean != null && versionUpgradeBean.need_login == 1
                    )
                }
                // On failure the stored flags keep their last values and no dialog is shown.
                override fun onFailure(apiException: ApiException) {}
            })
    }

    private fun checkUpdate(bean: VersionUpgradeBean?) {
        val upgradeUrl = bean?.upgrade_url ?: ""
        // The app context is the fallback when no activity is on the stack, and it is only used
        // here to load strings.
        var context: Context? =
            ActivityStack.getInstance().currentActivity()
        if (context == null) {
            context = ResourceUtils.getAppContext()
        }
        // An empty note becomes the default text. A null note, from a null bean or field, fails
        // the == true test and stays null.
        var upgradeNote = if (bean?.upgrade_note?.isEmpty() == true) {
            context?.getString(R.string.upgrade_note_new) ?: ""
        } else {
            bean?.upgrade_note
        }
        // isupgrade 1 means a forced upgrade and 2 an optional one. Any other value, such as 0,
        // shows nothing.
        val upgrade = bean?.isupgrade == 1
        val optionalUpgrade = bean?.isupgrade == 2

        // Track that the upgrade popup is shown
        if (upgrade || optionalUpgrade) {
            SensorsConfig.trackEvent(
                SensorsConfig.eventSource(2),
                "20001",
                "",
                "Upgrade_popup"
            )
        }

        if (upgrade) {
            // If the top activity is not a FragmentActivity the method returns, but the popup
            // event above has already been tracked.
            val activity =
                ActivityStack.getInstance().currentActivity() as? FragmentActivity ?: return
            // The second button label is empty, and UpgradeDialogListener handles both buttons.
            DialogManager.getInstance().showTipDialog(
                activity.supportFragmentManager,
                context?.getString(R.string.upgrade_title) ?: "",
                upgradeNote,
                context?.getString(R.string.upgrade_update_now) ?: "",
                "",
                UpgradeDialogListener(upgradeUrl)
            )
        } else if (optionalUpgrade) {
            val activity =
                ActivityStack.getInstance().currentActivity() as? FragmentActivity ?: return
            // The trailing lambda handles the confirm button: it opens the upgrade URL in a
            // browser and logs the click.
            DialogManager.getInstance().showAlertDialog(
                activity.supportFragmentManager,
                context?.getString(R.string.upgrade_title) ?: "",
                upgradeNote,
                context?.getString(R.string.upgrade_update_now) ?: "",
                false
            ) { baseDialogFragment ->
                BrowserUtils.openUrl(
                    ActivityStack.getInstance().currentActivity(),
                    upgradeUrl
                )
                FacebookEventLogger.getInstance().trackPageClick(
                    "upgrade_popup",
                    "upgrade_popup"
                )
            }
        }
    }

    fun getActivityData() {
        val user_id: String? = UserUtils.getUserId()
        // With no logged-in user no request is sent and the view is not called.
        if (user_id.isNullOrEmpty()) {
            return
        }
        post(
            ApiEndpoints.URL_GET_ACTIVITY_DATA,
            LinkedHashMap<String, Any>().apply {
                // The user id is read again here, not taken from user_id.
                put("account_id", UserUtils.getUserId())
            },
            object : HttpCallback<List<ActivityDataBean>>() {
                override fun onSuccess(
                    result: HttpResult<*>,
                    data: List<ActivityDataBean>?
                ) {
                    data?.let {
                        mView?.onActivityDataLoaded(it)
                    }
                }

                // Failure handling is left to the base HttpCallback.
                override fun onFailure(apiException: ApiException) {
                    super.onFailure(apiException)
                }
            })
    }

    fun mergeAccount(
        froomId: String?, toId: String?, code: String?,
        callback: HttpCallback<ResultBean>
    ) {
        // If any argument is null or empty the method returns without calling callback, so the
        // caller gets no reply.
        if (froomId.isNullOrEmpty() || toId.isNullOrEmpty() || code.isNullOrEmpty()) {
            return
        }
        post(ApiEndpoints.URL_MERGE_ACCOUNT,
            LinkedHashMap<String, Any>().apply {
                put("src_account_id", froomId)
                put("to_account_id", toId)
                put("merge_code", code)
            },
            callback)
    }

    /**
     * A successful report triggers getActivityData again, so the view receives the updated
     * activity list.
     */
    fun payMarketingCallback(activityId: String?) {
        if (activityId.isNullOrEmpty()) {
            return
        }
        post(
            ApiEndpoints.URL_PAY_MARKETING_CALLBACK,
            LinkedHashMap<String, Any>().apply {
                put("account_id", UserUtils.getUserId())
                put("marketing_id", activityId)
            },
            object : HttpCallback<Any>() {
                override fun onSuccess(result: HttpResult<*>, data: Any?) {
                    getActivityData()
                }
            })
    }

    /**
     * This overload uses the same endpoint but only hands the result to the caller: no crypto
     * refresh, saved flags or dialog.
     */
    fun checkVersionUpdate(callback: HttpCallback<VersionUpgradeBean>) {
        post(ApiEndpoints.URL_CHECK_VERSION_UPDATE, callback)
    }

    /**
     * Both a stored user id and a non-empty token are needed before the token is registered.
     */
    fun setPushToken(token: String?) {
        if (TextUtils.isEmpty(UserUtils.getUserId())) {
            return
        }
        if (token.isNullOrEmpty()) {
            return
        }
        post(ApiEndpoints.URL_SET_PUSH_TOKEN, LinkedHashMap<String, Any>().apply {
            put("account_id", UserUtils.getUserId())
            put("registration_token", token)
        }, SetPushTokenCallback(token))
    }

    /**
     * The token is saved locally only after the server accepts it, so on failure the previously
     * saved token is kept.
     */
    class SetPushTokenCallback(private val token: String?) :
        HttpCallback<Any>() {
        override fun onSuccess(
            result: HttpResult<*>,
            data: Any?
        ) {
            UserUtils.savePushToken(token)
        }
    }

    /**
     * The URL may be an empty string when the response had no upgrade_url.
     */
    class UpgradeDialogListener(private var url: String?) :
        AppTipDialog.OnTipListener {

        /**
         * Opens the URL with the activity that is on top when the button is pressed, not when the
         * dialog was built.
         */
        override fun onConfirm() {
            BrowserUtils.openUrl(ActivityStack.getInstance().currentActivity(), url)
            FacebookEventLogger.getInstance().trackPageClick("upgrade_popup", "upgrade_popup")
        }

        /**
         * Cancel logs the same event as confirm, so the two buttons are not told apart in
         * tracking.
         */
        override fun onCancel() {
            FacebookEventLogger.getInstance().trackPageClick("upgrade_popup", "upgrade_popup")
        }

    }
}
