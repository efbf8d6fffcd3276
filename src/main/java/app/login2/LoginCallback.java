/*
 * Receives login outcomes: loginType names the method (5 Google, 6 Facebook, 7 email, 8 guest in
 * these handlers), and every success path passes loginResult 1.
 */
package app.login2;

import com.github.bean.user.AccountInfo;
import com.pelvavo.novel.account.denglu.LoginerYichang;

public interface LoginCallback {
    void onLoginSucceeded(int loginType, int loginResult, AccountInfo accountInfo);

    void onLoginFailed(int loginType, LoginerYichang error);
}
