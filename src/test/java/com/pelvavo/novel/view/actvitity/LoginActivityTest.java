/*
 * Exercises login through the app's own entry points against a local backend: the login prompt's
 * confirm button and the e-mail code screen. It also feeds back the result intents that Google's
 * and Facebook's sign-in screens would return, delivered with Robolectric's receiveResult. Public
 * static helpers open the login screen from the prompt, take the next started intent and check
 * where it goes, request an e-mail code, and submit a code. Most tests start signed in as a guest
 * through App.signedIn, then check the AccountManager singleton and the backend account record.
 * ARouter is re-initialised before every test so that routes open on that test's application.
 */
package com.pelvavo.novel.view.actvitity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.pelvavo.novel.R;
import com.tencent.common.util.PreferencesUtil;

import org.junit.Before;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;

import app.login.AccountManager;
import app.ui.PromptDialogs;
import backend.BackendServer;
import backend.Store;
import testing.App;

/**
 * Logging in from the login prompt: by e-mail code (a wrong code refused), by Google's and
 * Facebook's sign-in results as the host hands them back, and logging out when the token expired.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private static BackendServer server;

    @BeforeClass
    public static void startBackend() throws Exception {
        server = App.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        System.clearProperty("novel.baseUrl");
        server.stop();
    }

    @Before
    public void routerOnThisApplication() throws Exception {
        routeWithThisApplication();
    }

    /**
     * ARouter starts once per process and keeps the application it started with; each test has
     * a new one, so it is started again with this test's (the routes it registered stay).
     */
    public static void routeWithThisApplication() throws Exception {
        // hasInit is ARouter's private started flag, and resetting it to false lets the following
        // init call run again with the new application.
        Field hasInit = ARouter.class.getDeclaredField("hasInit");
        hasInit.setAccessible(true);
        hasInit.set(null, false);
        ARouter.init(RuntimeEnvironment.getApplication());
    }

    /** The login prompt's confirm button opens the login screen, as the app shows it. */
    public static LoginActivity openFromPrompt() throws InterruptedException {
        // A bare FragmentActivity hosts the prompt, so the prompt is exercised apart from any
        // particular app screen.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PromptDialogs.showLoginPrompt(host);
        // The prompt is added under the tag PaySignHint. The test waits until the fragment exists
        // and has a view before clicking its right button.
        App.await(() -> host.getSupportFragmentManager().findFragmentByTag("PaySignHint") != null
                && host.getSupportFragmentManager().findFragmentByTag("PaySignHint").getView() != null);
        host.getSupportFragmentManager().findFragmentByTag("PaySignHint").requireView()
                .findViewById(R.id.btn_right).performClick();
        // The confirm tap only starts an intent, and LoginActivity is then built from that intent
        // so it runs with whatever the prompt put into it.
        return Robolectric.buildActivity(LoginActivity.class, nextStarted(LoginActivity.class)).setup().get();
    }

    public static Intent nextStarted(Class<? extends Activity> screen) throws InterruptedException {
        // Peeking first leaves the queue untouched while polling. The intent is then taken, and
        // its target must be the given screen or the assertion fails.
        App.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** The e-mail screen from the login screen, the code sent to address. */
    public static EmailLoginActivity emailScreen(BackendServer server, LoginActivity login, String address) throws InterruptedException {
        // The e-mail button starts EmailLoginActivity, which is built from the captured intent so
        // the helper can drive it.
        login.findViewById(R.id.email_login_button).performClick();
        EmailLoginActivity email = Robolectric.buildActivity(EmailLoginActivity.class,
                nextStarted(EmailLoginActivity.class)).setup().get();
        ((EditText) email.findViewById(R.id.et_email)).setText(address);
        email.findViewById(R.id.btn_send_code).performClick();
        // The code is later read straight from the backend store, so the helper waits until the
        // store holds a code for this address and the sent hint is shown.
        App.await(() -> server.store().emailCodes.containsKey(address)
                && email.findViewById(R.id.tv_code_send_hint).isShown());
        return email;
    }

    public static void submit(EmailLoginActivity email, String code) {
        ((EditText) email.findViewById(R.id.et_verify)).setText(code);
        // submit does not wait, so callers await the outcome themselves.
        email.findViewById(R.id.btn_login).performClick();
    }

    @Test
    public void anEmailCodeLogsInAfterAWrongCodeIsRefused() throws Exception {
        Store.Account guest = App.signedIn(server);
        LoginActivity login = openFromPrompt();
        EmailLoginActivity email = emailScreen(server, login, "reader@example.com");

        // The test treats 000000 as a code that differs from the one the store issued.
        submit(email, "000000");
        // The wait ends once the refused attempt is over. The user is still the guest, and the
        // e-mail screen stays open.
        App.await(() -> !AccountManager.getInstance().isLoginInProgress());
        assertEquals(guest.id, AccountManager.getInstance().getUserId());
        assertFalse(email.isFinishing());

        // The right code is read from the backend store, where the send step put it.
        submit(email, server.store().emailCodes.get("reader@example.com"));
        App.await(email::isFinishing);
        assertTrue(login.isFinishing());
        // The login lands on the same account object the guest was using, which is now marked with
        // the email type.
        assertEquals("email", guest.oauthType);
        // Login type 7 is stored for e-mail, and the default of -1 would mean the key was never
        // written.
        assertEquals(7, (int) PreferencesUtil.get("KEY_LOGIN_TYPE", -1));
        assertTrue(AccountManager.getInstance().isLoginAccount());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void googlesSignInResultLogsInWithThatGoogleAccount() throws Exception {
        // Reflection fetches the server's existing handler for the third-party login path, so a
        // wrapper can record each user_token and then pass the request on.
        java.lang.reflect.Field routes = BackendServer.class.getDeclaredField("routes");
        routes.setAccessible(true);
        BackendServer.Handler backendLogin = ((java.util.Map<String, BackendServer.Handler>) routes.get(server)).get("/third/party/login");
        java.util.List<String> tokens = new java.util.ArrayList<>();
        server.route("/third/party/login", request -> {
            tokens.add(request.param("user_token"));
            // Delegating keeps the backend's own login behaviour; the token is only recorded on
            // the way through.
            return backendLogin.handle(request);
        });
        Store.Account guest = App.signedIn(server);
        LoginActivity login = openFromPrompt();
        login.findViewById(R.id.third_party_login_button).performClick();
        Intent signIn = shadowOf(login).getNextStartedActivityForResult().intent;
        // Google's sign-in screen is recognised only by the end of its class name.
        assertTrue(signIn.getComponent().getClassName().endsWith("SignInHubActivity"));

        // The expiration is Long.MAX_VALUE divided by 1000, the largest seconds value whose
        // millisecond form still fits in a long.
        GoogleSignInAccount account = GoogleSignInAccount.zab("{\"id\":\"g-42\",\"tokenId\":\"g-token\",\"email\":\"g@example.com\","
                + "\"displayName\":\"Gail\",\"expirationTime\":" + Long.MAX_VALUE / 1000 + ",\"obfuscatedIdentifier\":\"x\",\"grantedScopes\":[]}");
        // The account travels back under the googleSignInAccount extra, and login is complete once
        // the login screen finishes.
        shadowOf(login).receiveResult(signIn, Activity.RESULT_OK, new Intent().putExtra("googleSignInAccount", account));
        App.await(login::isFinishing);
        assertEquals("google", guest.oauthType);
        assertEquals("g-42", guest.openId);
        assertEquals(5, (int) PreferencesUtil.get("KEY_LOGIN_TYPE", -1));
        // The original handler is put back for later tests. The recorded list must hold only
        // g-token, which means the backend received the Google ID token exactly once.
        server.route("/third/party/login", backendLogin);
        assertEquals(java.util.Collections.singletonList("g-token"), tokens);
    }

    @Test
    public void facebooksCancelledResultReachesTheLoginItStarted() throws Exception {
        Store.Account guest = App.signedIn(server);
        LoginActivity login = openFromPrompt();
        // The button with the phone id is the one that starts Facebook's activity here.
        login.findViewById(R.id.phone_login_button).performClick();
        Intent facebook = shadowOf(login).getNextStartedActivityForResult().intent;
        assertEquals("com.facebook.FacebookActivity", facebook.getComponent().getClassName());
        // Starting the Facebook flow sets the in-progress flag, which the cancelled result must
        // clear.
        assertTrue(AccountManager.getInstance().isLoginInProgress());

        // A cancel carries no data, so null is passed. The user stays the guest, and the login
        // screen stays open.
        shadowOf(login).receiveResult(facebook, Activity.RESULT_CANCELED, null);
        assertFalse(AccountManager.getInstance().isLoginInProgress());
        assertEquals(guest.id, AccountManager.getInstance().getUserId());
        assertFalse(login.isFinishing());
    }

    @Test
    public void anExpiredTokenLogsOutAndLeavingWithoutLoggingInSignsInAsAGuestAgain() throws Exception {
        Store.Account guest = App.signedIn(server);
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class).putExtra("tokenExpire", true)).setup();
        assertFalse(AccountManager.getInstance().isLoggedIn());
        assertEquals("", AccountManager.getInstance().getUserId());

        // Closing without logging in and then destroying the screen should bring back a guest
        // login. The test waits for it and expects the guest's earlier id.
        login.get().findViewById(R.id.close_button).performClick();
        login.pause().stop().destroy();
        App.await(() -> AccountManager.getInstance().isLoggedIn());
        assertEquals(guest.id, AccountManager.getInstance().getUserId());
    }

    @Test
    public void aGuestLoginAfterAnEmailAccountLoggedOutIsNoRealAccount() throws Exception {
        App.signedIn(server);
        LoginActivity login = openFromPrompt();
        // This test logs in with a real e-mail account first, so that the logout that follows has
        // an account to leave.
        EmailLoginActivity email = emailScreen(server, login, "leaver@example.com");
        submit(email, server.store().emailCodes.get("leaver@example.com"));
        App.await(email::isFinishing);
        // The expired-token screen logs the e-mail account out, which leaves an empty user id.
        ActivityController<LoginActivity> expired = Robolectric.buildActivity(LoginActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class).putExtra("tokenExpire", true)).setup();
        assertEquals("", AccountManager.getInstance().getUserId());

        // A guest login is requested with null as its argument. Once a user id exists, that
        // account must not count as a login account.
        AccountManager.getInstance().ensureGuestLogin(null);
        App.await(() -> !AccountManager.getInstance().getUserId().isEmpty());
        assertFalse(AccountManager.getInstance().isLoginAccount());
        // The expired screen is destroyed only after the check, so it stays open while the guest
        // login runs.
        expired.pause().stop().destroy();
    }
}
