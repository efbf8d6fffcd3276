/*
 * Runs Facebook login. login starts the LoginManager flow with the public_profile permission, and
 * onActivityResult forwards the result to callbackManager. On success, the registered callback
 * issues a Graph "me" request and passes the returned fields to LoginPresenter.thirdPartyLogin
 * under "facebook". Every callback reads the loginContext field at the moment it fires, so the
 * result goes to the context of the most recent login call.
 */
package app.login2;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.AccessToken;
import com.facebook.AccessTokenTracker;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.LoginStatusCallback;
import com.facebook.Profile;
import com.facebook.ProfileTracker;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.FacebookSdk;
import com.github.bean.user.AccountInfo;
import com.pelvavo.baselibrary.request.ApiException;
import com.pelvavo.baselibrary.request.HttpResult;
import com.pelvavo.baselibrary.util.UserUtils;
import com.pelvavo.novel.account.denglu.LoginerYichang;
import com.pelvavo.pv.presenter.LoginPresenter;
import com.pelvavo.sensors.SensorsConfig;

import java.util.Arrays;
import java.util.Collections;

import org.json.JSONObject;

import lifecycle.ActivityStack;
import http.HttpCallback;

/**
 * Facebook login, reported with type 6. startLogin (run by initHandlers, else by login) creates
 * the callbackManager and registers the result callback.
 */
public class FacebookLoginHandler extends LoginHandler {
    /**
     * Created by startLogin; stopTracking dereferences both trackers, so startLogin must have run
     * before it.
     */
    private AccessTokenTracker accessTokenTracker;
    private ProfileTracker profileTracker;
    /**
     * Null until startLogin runs; until then, onActivityResult drops incoming results.
     */
    private CallbackManager callbackManager;
    /**
     * Replaced on every login call, even when login then returns early because no activity is
     * available.
     */
    private LoginContext loginContext;

    private void handleLoginResult(LoginResult loginResult) {
        // The "me" request is built with the token from the login result and runs asynchronously
        // via executeAsync.
        GraphRequest request = GraphRequest.newMeRequest(loginResult.getAccessToken(),
                new GraphRequest.GraphJSONObjectCallback() {
                    @Override public void onCompleted(JSONObject object, GraphResponse response) {
                        // A null body is reported to the callback as a failed login.
                        if (object == null) {
                            LoginerYichang loginException = new LoginerYichang(
                                    response != null && response.getError() != null
                                            ? response.getError().getErrorMessage()
                                            : "graph request failed");
                            loginException.setErrorCode(0);
                            loginContext.getCallback()
                                    .onLoginFailed(6, loginException);
                            return;
                        }

                        // optString returns an empty string for a missing key, so any absent field
                        // is sent to the backend as "".
                        String id = object.optString("id");
                        String name = object.optString("name");
                        String lastName = object.optString("last_name");
                        String firstName = object.optString("first_name");
                        String email = object.optString("email");
                        String profilePicture = "";
                        // token_for_business goes into the same argument position where the Google
                        // handler passes its ID token.
                        String web=object.optString("token_for_business");

                        JSONObject pictureData = object.optJSONObject("picture");
                        // The URL sits under picture.data.url; if either level is missing,
                        // profilePicture stays empty.
                        JSONObject picture = pictureData == null ? null : pictureData.optJSONObject("data");

                        if (picture != null) {
                            profilePicture = picture.optString("url");
                        }

                        UserUtils.saveUserName(firstName, lastName);

                        // The Facebook id is captured so the success callback can copy it into
                        // accountInfo.openId.
                        final String cbOpenId = id;
                        LoginPresenter loginPresenter = new LoginPresenter();
                        loginPresenter.thirdPartyLogin("facebook", "", id, name, firstName,
                                lastName, email, profilePicture,
                                web, "", "", new HttpCallback<AccountInfo>() {
                                    @Override public void onFail(
                                            ApiException ex) {
                                        super.onFail(ex);
                                        LoginPresenter.setMergeFlag("0");

                                        LoginerYichang loginException = new LoginerYichang(
                                                ex.getMessage());
                                        loginException.setErrorCode(ex.getCode());
                                        loginContext.getCallback()
                                                .onLoginFailed(6, loginException);
                                    }

                                    @Override public void onSuccess(HttpResult result, AccountInfo accountInfo) {
                                        // openId is set only on a non-null result, but the success
                                        // callback runs either way, possibly with null.
                                        if (accountInfo != null) {
                                            accountInfo.openId = cbOpenId;
                                        }
                                        LoginPresenter.setMergeFlag("0");
                                        loginContext.getCallback().onLoginSucceeded(6, 1, accountInfo);
                                        SensorsConfig.INSTANCE.setRegisteredUser(true);
                                    }
                                });
                    }
                });
        Bundle parameters = new Bundle();
        // The requested field list has to include every key read in onCompleted,
        // token_for_business among them.
        parameters.putString("fields",
                "id,name,email,link,gender,birthday,picture,locale,updated_time,timezone,age_range,first_name,last_name,token_for_business");
        request.setParameters(parameters);
        request.executeAsync();
    }

    public static void initSdk(Application app) {
        // Enables SDK auto-initialization and then completes initialization immediately.
        FacebookSdk.setAutoInitEnabled(true);
        FacebookSdk.fullyInitialize();
    }

    @Override public void login(LoginContext loginContext) {
        this.loginContext = loginContext;

        // With no live activity, nothing is started and the callback is never invoked.
        if (loginContext.getActivity() == null) {
            return;
        }
        // The result callback is registered here unless initHandlers already did it.
        if (callbackManager == null) {
            startLogin();
        }
        // The result comes back through onActivityResult, then callbackManager, then the callback
        // registered in startLogin.
        LoginManager.getInstance()
                .logInWithReadPermissions(loginContext.getActivity(), Collections.singletonList("public_profile"));

        LoginManager.getInstance().retrieveLoginStatus(loginContext.getActivity(), new LoginStatusCallback() {
            @Override public void onFailure() {

            }

            @Override public void onError(@NonNull Exception exception) {

            }

            @Override public void onCompleted(@NonNull AccessToken accessToken) {

            }
        });
    }

    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results arriving before startLogin has run are ignored.
        if (callbackManager != null) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void stopTracking() {
        accessTokenTracker.stopTracking();
        profileTracker.stopTracking();
    }

    /**
     * Each call creates new trackers and a new callbackManager and registers another callback with
     * the shared LoginManager.
     */
    public void startLogin() {
        accessTokenTracker = new AccessTokenTracker() {
            @Override protected void onCurrentAccessTokenChanged(AccessToken oldAccessToken, AccessToken currentAccessToken) {

            }
        };
        profileTracker = new ProfileTracker() {
            @Override protected void onCurrentProfileChanged(@Nullable Profile oldProfile, @Nullable Profile currentProfile) {

            }
        };
        callbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance()
                .registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
                    @Override public void onSuccess(LoginResult loginResult) {
                        Profile profile = Profile.getCurrentProfile();
                        AccessToken accessToken = loginResult.getAccessToken();
                        accessToken.getToken();
                        accessToken.getUserId();
                        if (profile != null) {
                            if (profile.getFirstName() != null) {
                                String first_name = profile.getFirstName();
                            }
                            if (profile.getLastName() != null) {
                                String last_name = profile.getLastName();
                            }

                            if (profile.getId() != null) {
                                String Id = profile.getId();
                            }

                            if (profile.getLinkUri() != null) {
                                profile.getLinkUri().toString();
                            }
                        }

                        // The backend login starts only from the Graph request; the profile reads
                        // above do not feed into it.
                        handleLoginResult(loginResult);// 调用sdk getme 接口
                    }

                    @Override public void onCancel() {
                        // A cancelled login is reported as type 6 with error code 0.
                        LoginerYichang loginException = new LoginerYichang("user cancel");
                        loginException.setErrorCode(0);
                        loginContext.getCallback()
                                .onLoginFailed(6, loginException);// 取消
                    }

                    @Override public void onError(@NonNull FacebookException error) {
                        // SDK errors are reported with code 0 and the SDK's own message.
                        LoginerYichang loginException = new LoginerYichang(error.getMessage());
                        loginException.setErrorCode(0);
                        loginContext.getCallback()
                                .onLoginFailed(6, loginException);// 登陆错误
                    }
                });
    }
}
