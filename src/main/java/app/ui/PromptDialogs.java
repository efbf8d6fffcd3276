package app.ui;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.pelvavo.baselibrary.base.fragment.BaseDialogFragment;
import com.pelvavo.baselibrary.base.fragment.CommonAlertFragment;
import com.pelvavo.baselibrary.util.CollectionUtils2;
import com.pelvavo.baselibrary.util.EventBusUtils;
import com.pelvavo.novel.view.fragment.ReaderLoginWarningFragment;
import com.pelvavo.pv.presenter.LoginPresenter;
import com.pelvavo.sensors.SensorsConfig;
import router.ArouterNavigator;
import event.RechargeLoginResultEvent;
import app.event.MergeAssetsEvent;
import app.login.AccountManager;
import app.text.StyledText;

import java.util.List;

public class PromptDialogs {

    /**
     * Allowing state loss lets this run even after the activity has saved its instance state.
     */
    private static void dismissDialogFragments(FragmentActivity activity) {
        List<Fragment> fragmentList = activity.getSupportFragmentManager().getFragments();
        if (CollectionUtils2.isNotEmpty(fragmentList)) {
            for (int i = 0; i < fragmentList.size(); i++) {
                Fragment fragment = fragmentList.get(i);
                if (fragment instanceof DialogFragment) {
                    ((DialogFragment) fragment).dismissAllowingStateLoss();
                }
            }
        }
    }

    /**
     * Each show method returns early on a null, destroyed or finishing activity, clears other
     * dialogs, then shows a single alert.
     */
    public static void showPaySignHint(FragmentActivity activity, String langId) {
        if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
            return;
        }
        dismissDialogFragments(activity);
        CommonAlertFragment alert = new CommonAlertFragment();
        // There is no cancel button. The listener dismisses only for view id 2131362869, and any
        // other click leaves the dialog open.
        alert.setTitle(activity.getString(2131820969)).setMessage(StyledText.parse(activity.getString(2131820850, langId))).setMessageColor(ContextCompat.getColor(activity, 2131100063)).setShowCancel(false).setConfirmText(activity.getString(2131820906)).setConfirmColor(ContextCompat.getColor(activity, 2131099765)).setCloseIcon(2131231259).setOnDialogClickListener(new BaseDialogFragment.OnDialogClickListener() {
            @Override
            public void onClick(int viewId, Object... params) {
                if (viewId == 2131362869) {
                    alert.dismiss();
                }
            }
        });
        if (alert.isAdded()) {
            alert.dismiss();
        }
        alert.showDialog(activity, "PaySignHint");
    }

    public static void showLoginPrompt(FragmentActivity activity) {
        if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
            return;
        }
        dismissDialogFragments(activity);
        CommonAlertFragment alertFragment = new CommonAlertFragment();
        // One button opens the login screen and the other posts RechargeLoginResultEvent. Both track the
        // prompt, differing only in the last flag, and neither dismisses the dialog here.
        alertFragment.setTitle(activity.getString(2131820851)).setMessage(activity.getString(2131820939)).setMessageColor(ContextCompat.getColor(activity, 2131100063)).setCancelText(activity.getString(2131820938)).setCancelColor(ContextCompat.getColor(activity, 2131100054)).setConfirmText(activity.getString(2131821001)).setConfirmColor(ContextCompat.getColor(activity, 2131099797)).setOnDialogClickListener(new BaseDialogFragment.OnDialogClickListener() {
            @Override
            public void onClick(int viewId, Object... params) {
                if (viewId == 2131362869) {
                    ArouterNavigator.navigate("/app/login/LoginActivity");
                    SensorsConfig.trackLoginPrompt(activity, true, false);
                } else if (viewId == 2131362861) {
                    EventBusUtils.post(new RechargeLoginResultEvent(true));
                    SensorsConfig.trackLoginPrompt(activity, true, true);
                }
            }
        });
        if (alertFragment.isAdded()) {
            alertFragment.dismiss();
        }
        alertFragment.showDialog(activity, "PaySignHint");
    }

    public static void showMergeAssetsPrompt(FragmentActivity activity, final int type) {
        if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
            return;
        }
        dismissDialogFragments(activity);
        CommonAlertFragment alert = new CommonAlertFragment();
        alert.setTitle(activity.getString(2131821015)).setMessage(activity.getString(2131821016)).setMessageColor(ContextCompat.getColor(activity, 2131100063)).setConfirmText(activity.getString(2131820868)).setConfirmColor(ContextCompat.getColor(activity, 2131099765)).setCancelText(activity.getString(2131820606)).setCancelColor(ContextCompat.getColor(activity, 2131100054)).setCloseIcon(2131231259).setOnDialogClickListener(new BaseDialogFragment.OnDialogClickListener() {
            @Override
            public void onClick(int viewId, Object... params) {
                // The merge flag is set before either path runs. Type 7 posts MergeAssetsEvent
                // instead of logging in; any other type is passed to AccountManager.login.
                if (viewId == 2131362869) {
                    LoginPresenter.setMergeFlag("1");
                    if (type == 7) {
                        EventBusUtils.post(new MergeAssetsEvent());
                    } else {
                        AccountManager.getInstance().login(type, null);
                    }
                    alert.dismiss();
                }
            }
        });
        if (alert.isAdded()) {
            alert.dismiss();
        }
        alert.showDialog(activity, "LoginMergeAssets");
    }

    public static void showReaderLoginWarning(FragmentActivity activity) {
        if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
            return;
        }
        dismissDialogFragments(activity);
        // This dialog gets no click handling here; its own class handles clicks.
        ReaderLoginWarningFragment alert = new ReaderLoginWarningFragment();
        if (alert.isAdded()) {
            alert.dismiss();
        }
        alert.showDialog(activity, "readerLoginWarning");
    }
}
