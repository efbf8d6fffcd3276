package com.pelvavo.pv.presenter

import api.ApiEndpoints
import com.github.bean.operation.RewardSignBean
import com.github.bean.operation.RewardSignBean.TaskBean.TaskItemBean
import com.pelvavo.baselibrary.base.BasePresenter
import com.pelvavo.baselibrary.request.ApiException
import com.pelvavo.baselibrary.request.HttpResult
import com.pelvavo.baselibrary.util.UserUtils
import contract.RewardView
import http.HttpCallback

/**
 * The Rewards page's requests: the day's check-in with the check-in week, the novice and daily
 * tasks, and claiming a finished task's coins.
 */
class RewardPresenter : BasePresenter<RewardView>() {

    private companion object {
        /** The backend's refusal of a second check-in on a day or a second claim of a task. */
        const val ALREADY_DONE = 409
        const val NO_NETWORK = -10001
    }

    /**
     * Checks the account in for today; the answer's week then has autoSignShow 1. When today is
     * already checked in the backend refuses, and the week is loaded as it stands.
     */
    fun getSignTaskData(showLoading: Boolean) {
        post(ApiEndpoints.REWARD_CHECK_IN, accountParams(), showLoading, object : HttpCallback<RewardSignBean>() {
            override fun onSuccess(result: HttpResult<*>, t: RewardSignBean?) {
                t?.let { mView?.onSignDataLoaded(it) }
            }

            override fun onError(e: ApiException) {
                if (e.code == ALREADY_DONE) loadSignWeek() else mView?.onLoadError(e)
            }
        })
    }

    private fun loadSignWeek() {
        get(ApiEndpoints.REWARD_SIGN, accountParams(), object : HttpCallback<RewardSignBean>() {
            override fun onSuccess(result: HttpResult<*>, t: RewardSignBean?) {
                t?.let { mView?.onSignDataLoaded(it) }
            }

            override fun onError(e: ApiException) {
                mView?.onLoadError(e)
            }
        })
    }

    fun getTaskData(showLoading: Boolean) {
        val callback = object : HttpCallback<RewardSignBean>() {
            override fun onSuccess(result: HttpResult<*>, t: RewardSignBean?) {
                t?.let { mView?.onTaskDataLoaded(it) }
            }

            override fun onError(e: ApiException) {
                mView?.onLoadError(e)
            }
        }
        if (showLoading) getWithLoading(ApiEndpoints.REWARD_TASKS, accountParams(), callback)
        else get(ApiEndpoints.REWARD_TASKS, accountParams(), callback)
    }

    /**
     * Claims a finished task; its coins are shown and the lists reloaded. The backend grants its
     * own amount for the task, whatever prizeAmount the row showed.
     */
    fun reportTask(taskId: String?, taskType: Int, specificType: Int, prizeAmount: String?) {
        val params = accountParams()
        params["taskId"] = taskId.orEmpty()
        params["taskType"] = taskType
        params["specificType"] = specificType
        params["prizeAmount"] = prizeAmount.orEmpty()
        postWithLoading(ApiEndpoints.REWARD_CLAIM, params, object : HttpCallback<TaskItemBean>() {
            override fun onSuccess(result: HttpResult<*>, t: TaskItemBean?) {
                t?.let { mView?.onCoinReceived(it.prizeAmount) }
                getTaskData(false)
            }

            override fun onError(e: ApiException) {
                // A refused claim (claimed already, not finished) shows the lists as they stand.
                if (e.code == NO_NETWORK) mView?.showNetworkError() else getTaskData(false)
            }
        })
    }

    private fun accountParams(): MutableMap<String, Any> = mutableMapOf("account_id" to UserUtils.getUserId())
}
