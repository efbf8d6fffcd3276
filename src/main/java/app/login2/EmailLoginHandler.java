/*
 * Logs in with an email address and a code taken from the login context's extras. Both values go
 * to LoginPresenter.thirdPartyLogin under the "email" provider. The outcome reaches the context's
 * callback as login type 7. On both server outcomes the merge flag is reset to "0". Failure codes
 * 10013 and 10012 also show a toast built from their string resources.
 */
package app.login2;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.github.bean.user.AccountInfo;
import com.pelvavo.baselibrary.request.ApiException;
import com.pelvavo.baselibrary.request.HttpResult;
import com.pelvavo.baselibrary.util.AppContextUtil;
import com.pelvavo.baselibrary.util.ToastUtils2;
import com.pelvavo.novel.account.denglu.LoginerYichang;
import com.pelvavo.pv.presenter.LoginPresenter;
import com.pelvavo.sensors.SensorsConfig;

import http.HttpCallback;
import app.log.Logger;
import com.pelvavo.novel.R;

public class EmailLoginHandler extends LoginHandler {
   public EmailLoginHandler() {
   }

   @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
   }

   @Override public void login(LoginContext loginContext) {
      // Any exception, including null extras, is logged and reported to the callback.
      try {
         LoginPresenter loginPresenter = new LoginPresenter();
         Bundle extras = loginContext.dataProvider.getExtras();
         String email = extras.getString("email");
         String code = extras.getString("code");
         // Both values are required; if either is empty, it is logged and the callback is
         // told the login failed.
         if (!TextUtils.isEmpty(email) && !TextUtils.isEmpty(code)) {
            // The email fills both the open-id slot and the email slot, followed by the code;
            // every other profile field is sent empty.
            loginPresenter.thirdPartyLogin("email", "", email, "", "",
                "", "", "", "", email, code,
                new HttpCallback<AccountInfo>() {
                   @Override public void onFail(
                       ApiException ex) {
                      super.onFail(ex);
                      // The merge flag is reset before the failure is reported, and the login
                      // exception carries the server's error code.
                      LoginPresenter.setMergeFlag("0");
                      LoginerYichang loginException = new LoginerYichang(
                          ex.getMessage());
                      loginException.setErrorCode(ex.getCode());
                      loginContext.getCallback().onLoginFailed(7, loginException);
                      Logger.log(ex.getErrorMsg());
                      // Only these two codes show a toast; any other failure code reaches just the
                      // callback and the log.
                      if (ex.getCode() == 10013) {
                         ToastUtils2.show(
                             AppContextUtil.getString(R.string.email_login_code_wrong));
                      } else if (ex.getCode() == 10012) {
                         ToastUtils2.show(AppContextUtil.getString(R.string.email_login_code_expired));
                      }
                   }

                   @Override public void onSuccess(HttpResult result, AccountInfo accountInfo) {
                      // Type 7 with result 1 marks a successful email login, after which analytics
                      // record the user as registered.
                      loginContext.getCallback().onLoginSucceeded(7, 1, accountInfo);
                      SensorsConfig.INSTANCE.setRegisteredUser(true);
                      LoginPresenter.setMergeFlag("0");
                   }
                });
         } else {
            // The log line shows the email but masks the code as "***", or "empty" when it is
            // missing.
            Logger.log("emailLogin--->email--->" + email + ", code--->"
                + (TextUtils.isEmpty(code) ? "empty" : "***"));
            loginContext.getCallback().onLoginFailed(7,
                new LoginerYichang("email or code is empty"));
         }
      } catch (Exception e) {
         e.printStackTrace();
         Logger.log("EmailLogin-->" + e.getMessage());
         loginContext.getCallback().onLoginFailed(7, new LoginerYichang(e.getMessage()));
      }
   }
}
