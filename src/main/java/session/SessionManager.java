package session;

import android.text.TextUtils;

import com.github.bean.user.AccountInfo;
import com.pelvavo.baselibrary.base.BasePresenter;
import com.pelvavo.baselibrary.base.BaseView;
import com.pelvavo.baselibrary.request.HttpResult;
import com.pelvavo.baselibrary.util.ResourceUtils;
import com.pelvavo.baselibrary.util.UserUtils;
import com.pelvavo.device.Device;

import java.util.HashMap;
import java.util.Map;

import api.ApiEndpoints;
import app.login.AccountManager;
import http.HttpCallback;

/**
 * Brings the stored session up to date with the backend: the signed-in account is fetched again
 * and stored, and the device's id and hardware snapshot are checked, which uploads the snapshot
 * when the backend has none for this device yet or it changed.
 */
public final class SessionManager {

    private static final SessionManager INSTANCE = new SessionManager();

    private SessionManager() {
    }

    public static SessionManager getInstance() {
        return INSTANCE;
    }

    public void refresh() {
        if (UserUtils.isLoggedIn() && !TextUtils.isEmpty(UserUtils.getUserId())) {
            new SessionPresenter().fetchAccount(UserUtils.getUserId());
        }
        Device.initialize(ResourceUtils.getContext(), null);
    }

    /** The request for the signed-in account. */
    private static final class SessionPresenter extends BasePresenter<BaseView<Object>> {

        void fetchAccount(String accountId) {
            Map<String, Object> params = new HashMap<>();
            params.put("account_id", accountId);
            post(ApiEndpoints.userInfo, params, new HttpCallback<AccountInfo>() {
                @Override
                public void onSuccess(HttpResult<?> result, AccountInfo info) {
                    if (info != null && info.user != null
                            && TextUtils.equals(accountId, info.user.account_id)) {
                        AccountManager.getInstance().updateUser(info.user);
                    }
                }
            });
        }
    }
}
