/*
 * Logs in as a guest. If AppConfig has no device id yet, it first requests device info and then
 * sends the request from that callback. A success reports login type 8 and marks the analytics
 * user as not registered. A failure schedules a retry through UiTaskRunner with retryIndex raised
 * by one. After three failed attempts the last error is reported.
 */
package app.login2;

import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.github.bean.user.AccountInfo;
import com.pelvavo.baselibrary.request.ApiException;
import com.pelvavo.baselibrary.request.HttpResult;
import com.pelvavo.baselibrary.util.AppContextUtil;
import com.pelvavo.baselibrary.util.UserUtils;
import com.pelvavo.device.Callback;
import com.pelvavo.device.Device;
import com.pelvavo.novel.account.denglu.LoginerYichang;
import com.pelvavo.pv.presenter.LoginPresenter;
import com.pelvavo.sensors.SensorsConfig;

import http.HttpCallback;
import com.pelvavo.baselibrary.util.AppConfig;
import app.log.Logger;
import ui.UiTaskRunner;

public class GuestLoginHandler extends LoginHandler {
   public GuestLoginHandler() {
   }

   @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {

   }

   /**
    * retryIndex counts earlier failed attempts, starting at 0.
    */
   private void requestGuestLogin(LoginContext mloginContext, int retryIndex) {
      Logger.log("GuestLogin", "doRequest");
      new LoginPresenter().guestLogin(new HttpCallback<AccountInfo>() {
            @Override public void onSuccess(HttpResult result, AccountInfo accountInfo) {
               mloginContext.getCallback().onLoginSucceeded(8, 1, accountInfo);
               SensorsConfig.INSTANCE.setRegisteredUser(false);
               Logger.log("GuestLogin",
                      "onSuccess, " + UserUtils.getUserId());
               }

                    @Override public void onFail(ApiException ex) {
                        Logger.log("GuestLogin", "onFail");
                        // Trace: failures at 0 and 1 schedule retries 1 and 2, and a failure at 2
                        // reports the error, for three attempts in total.
                        if (retryIndex < 2) {
                            scheduleRetry(mloginContext, retryIndex);
                        } else {
                            // Unlike the other handlers, the exception message here comes from
                            // getErrorMsg.
                            LoginerYichang loginException = new LoginerYichang(
                                    ex.getErrorMsg());
                            loginException.setErrorCode(ex.getCode());
                            mloginContext.getCallback().onLoginFailed(8, loginException);
                        }
                    }
                });

   }

   @Override public void login(LoginContext loginContext) {
      if (TextUtils.isEmpty(AppConfig.getDeviceId())) {
         // Without an app context no request is made and the callback is never invoked.
         if (AppContextUtil.getContext() != null) {
            Device.INSTANCE.requestDeviceInfo(AppContextUtil.getContext(),
                new Callback() {
                  @Override public void onResult(@NonNull String result) {
                     // The device-info result string is not inspected; the login request starts
                     // whatever it contains.
                     requestGuestLogin(loginContext, 0);
                  }
                });
         }
      } else {
         requestGuestLogin(loginContext, 0);
      }
   }

   private void retryGuestLogin(LoginContext loginContext, int retryIndex) {
      // Each retry passes the index plus one, which moves the attempt toward the limit checked in
      // onFail.
      requestGuestLogin(loginContext, retryIndex + 1);
   }

   private void scheduleRetry(LoginContext loginContext, int retryIndex) {
      // The retry is deferred through UiTaskRunner instead of running directly inside the failure
      // callback.
      UiTaskRunner.schedule(1,
          () -> retryGuestLogin(loginContext, retryIndex));
   }
}
