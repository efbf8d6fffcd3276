/*
 * Runs Google sign-in. login builds sign-in options that request an ID token for the configured
 * web client id plus the email, then launches the sign-in intent with request code 100001.
 * onActivityResult handles only that code, reads the signed-in account, and sends its fields to
 * LoginPresenter.thirdPartyLogin under "google". The outcome reaches the callback of the stored
 * loginContext as login type 5.
 */
package app.login2;

import android.content.Intent;

import com.github.bean.user.AccountInfo;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.pelvavo.baselibrary.request.HttpResult;
import com.pelvavo.baselibrary.util.UserUtils;
import com.pelvavo.novel.account.denglu.LoginerYichang;
import com.pelvavo.pv.presenter.LoginPresenter;
import com.pelvavo.sensors.SensorsConfig;

import http.HttpCallback;
import com.pelvavo.novel.R;

public class GoogleLoginHandler extends LoginHandler {
   /**
    * Set by login and read later by the result callbacks; it stays null if login returned early
    * because no activity was available.
    */
   private LoginContext loginContext;

   public GoogleLoginHandler() {
   }

   @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
      // This code has to match the request code login passes to startActivityForResult.
      if (requestCode == 100001) {
         Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);

         try {
            // getResult throws the Google ApiException when sign-in failed or was cancelled; the
            // catch below reports that as code 0.
            GoogleSignInAccount account = task.getResult(ApiException.class);
            String authCode = account.getServerAuthCode();
            String token = account.getIdToken();
            // Null account fields are replaced by empty strings before being sent.
            String id = account.getId() == null ? "" : account.getId();
            String displayName = account.getDisplayName() == null ? "" : account.getDisplayName();
            String firstName = account.getGivenName() == null ? "" : account.getGivenName();
            String lastName = account.getFamilyName() == null ? "" : account.getFamilyName();
            String email = account.getEmail() == null ? "" : account.getEmail();
            String profilePicture =
                account.getPhotoUrl() == null ? "" : account.getPhotoUrl().toString();
            UserUtils.saveUserName(firstName, lastName);
            // The Google account id is captured so the success callback can store it as
            // accountInfo.openId.
            final String cbOpenId = id;
            LoginPresenter loginPresenter = new LoginPresenter();
            // The ID token goes with the account id, so the backend can check the sign-in.
            loginPresenter.thirdPartyLogin("google", "", id, displayName, firstName,
                lastName, email, profilePicture, token, "", "",
                new HttpCallback<AccountInfo>() {
                    // The fully qualified name is needed because the Google ApiException import
                    // already uses the short name.
                    @Override public void onFail(com.pelvavo.baselibrary.request.ApiException ex) {
                        super.onFail(ex);
                        LoginPresenter.setMergeFlag("0");
                        LoginerYichang loginException =
                            new LoginerYichang(ex.getMessage());
                        loginException.setErrorCode(ex.getCode());
                        loginContext.getCallback().onLoginFailed(5, loginException);
                    }

                    @Override public void onSuccess(HttpResult result, AccountInfo accountInfo) {
                        // openId is set only on a non-null result; the type 5 success is reported
                        // either way.
                        if (accountInfo != null) {
                            accountInfo.openId = cbOpenId;
                        }
                        LoginPresenter.setMergeFlag("0");
                        loginContext.getCallback().onLoginSucceeded(5, 1, accountInfo);
                        SensorsConfig.INSTANCE.setRegisteredUser(true);
                    }
                });
        } catch (ApiException e) {
            e.printStackTrace();
            LoginerYichang loginException = new LoginerYichang("catch exception");
            loginException.setErrorCode(0);
            loginContext.getCallback().onLoginFailed(5, loginException);
        }
      }
      // 非的话谷歌登陆，忽略
   }

   @Override public void login(LoginContext context) {
      // Returns before storing the context, so a later result would read the previous
      // loginContext.
      if (context.getActivity() == null) {
         return;
      }
      this.loginContext = context;

      // string resource holding the server client id for the ID token request
      GoogleSignInOptions gso = new GoogleSignInOptions.Builder(
          GoogleSignInOptions.DEFAULT_SIGN_IN).requestIdToken(
          context.getActivity().getResources().getString(R.string.default_web_client_id))
          .requestEmail()
          .build();

      GoogleSignInClient mGoogleSignInClient =
          GoogleSignIn.getClient(context.getActivity(), gso);

      Intent signInIntent = mGoogleSignInClient.getSignInIntent();
      // The chosen account arrives in onActivityResult under this request code.
      context.getActivity().startActivityForResult(signInIntent, 100001);
   }

   public void disconnect() {
   }

   public void release() {
   }
}
