package contract;

import com.github.bean.user.AccountInfo;
import com.pelvavo.baselibrary.base.BaseView;

/**
 * The Me tab as UserPresenter reports to it.
 */
public interface ProfileView extends BaseView<AccountInfo> {

    /** The number of feedback messages with unread answers. */
    void onUnreadFeedback(int unreadCount);

    /** A user-info request has ended, with or without an answer. */
    void onRequestFinish();

    void onGetUserInfo(AccountInfo data);
}
