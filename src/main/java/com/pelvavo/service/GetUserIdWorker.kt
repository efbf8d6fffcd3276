package com.pelvavo.service

import android.content.Context
import app.login.AccountManager
import com.pelvavo.baselibrary.request.ApiException
import com.pelvavo.baselibrary.util.ResourceUtils
import com.pelvavo.baselibrary.util.UserUtils
import androidx.work.Worker
import androidx.work.WorkerParameters
import http.ResultCallback
import okhttp3.ResponseBody
import retrofit2.Response
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/** Background work that gets the app a user id: a guest login, retried later when it fails. */
class GetUserIdWorker(context: Context, params: WorkerParameters) : Worker(context, params) {

    override fun doWork(): Result {
        if (UserUtils.getUserId().isNotEmpty()) return Result.success()
        val done = CountDownLatch(1)
        ResourceUtils.runOnMainThread {
            AccountManager.getInstance().ensureGuestLogin(object : ResultCallback {
                override fun onSuccess(response: Response<ResponseBody>) = done.countDown()

                override fun onError(e: ApiException) = done.countDown()
            })
        }
        done.await(30, TimeUnit.SECONDS)
        return if (UserUtils.getUserId().isNotEmpty()) Result.success() else Result.retry()
    }
}
