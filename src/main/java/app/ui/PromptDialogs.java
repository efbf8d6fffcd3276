/*
 * Shows four prompt dialogs on a FragmentActivity. Each method returns early for a null, destroyed
 * or finishing activity. It then dismisses every DialogFragment in the support fragment manager
 * and shows its dialog under a tag. Three methods build a CommonAlertFragment through chained
 * setters and react to clicks by view id. The fourth shows a ReaderLoginWarningFragment with no
 * listener set here.
 */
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
import com.pelvavo.novel.R;

public class PromptDialogs {

    /**
     * dismissAllowingStateLoss does not throw if the activity has already saved its state. Only
     * fragments held directly by the support manager are visited.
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
     * langId is formatted into the pay_sign_message string, and the result is passed through
     * StyledText.parse before display.
     */
    public static void showPaySignHint(FragmentActivity activity, String langId) {
        if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
            return;
        }
        // Clearing other dialogs first keeps the new prompt from opening on top of an existing
        // one.
        dismissDialogFragments(activity);
        CommonAlertFragment alert = new CommonAlertFragment();
        // There is no cancel button. The listener dismisses only for view id R.id.btn_right, and any
        // other click leaves the dialog open.
        alert.setTitle(activity.getString(R.string.pay_sign_title)).setMessage(StyledText.parse(activity.getString(R.string.pay_sign_message, langId))).setMessageColor(ContextCompat.getColor(activity, R.color.reader_row_text_day)).setShowCancel(false).setConfirmText(activity.getString(R.string.pay_sign_ok)).setConfirmColor(ContextCompat.getColor(activity, R.color.prompt_confirm)).setCloseIcon(R.drawable.ic_prompt_close).setOnDialogClickListener(new BaseDialogFragment.OnDialogClickListener() {
            @Override
            public void onClick(int viewId, Object... params) {
                if (viewId == R.id.btn_right) {
                    alert.dismiss();
                }
            }
        });
        if (alert.isAdded()) {
            alert.dismiss();
        }
        alert.showDialog(activity, "PaySignHint");
    }

    /**
     * Uses the same "PaySignHint" tag as showPaySignHint.
     */
    public static void showLoginPrompt(FragmentActivity activity) {
        if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
            return;
        }
        dismissDialogFragments(activity);
        CommonAlertFragment alertFragment = new CommonAlertFragment();
        // One button opens the login screen and the other posts RechargeLoginResultEvent. Both track the
        // prompt, differing only in the last flag, and neither dismisses the dialog here.
        alertFragment.setTitle(activity.getString(R.string.login_prompt_title)).setMessage(activity.getString(R.string.login_prompt_message)).setMessageColor(ContextCompat.getColor(activity, R.color.reader_row_text_day)).setCancelText(activity.getString(R.string.login_prompt_later)).setCancelColor(ContextCompat.getColor(activity, R.color.reader_row_text_day_selected)).setConfirmText(activity.getString(R.string.login_prompt_login)).setConfirmColor(ContextCompat.getColor(activity, R.color.prompt_confirm_login)).setOnDialogClickListener(new BaseDialogFragment.OnDialogClickListener() {
            @Override
            public void onClick(int viewId, Object... params) {
                if (viewId == R.id.btn_right) {
                    ArouterNavigator.navigate("/app/login/LoginActivity");
                    SensorsConfig.trackLoginPrompt(activity, true, false);
                } else if (viewId == R.id.btn_left) {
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

    /**
     * type selects the confirm action: 7 posts MergeAssetsEvent, and any other value is passed to
     * AccountManager.login.
     */
    public static void showMergeAssetsPrompt(FragmentActivity activity, final int type) {
        if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
            return;
        }
        dismissDialogFragments(activity);
        CommonAlertFragment alert = new CommonAlertFragment();
        alert.setTitle(activity.getString(R.string.merge_prompt_title)).setMessage(activity.getString(R.string.merge_prompt_message)).setMessageColor(ContextCompat.getColor(activity, R.color.reader_row_text_day)).setConfirmText(activity.getString(R.string.merge_prompt_merge)).setConfirmColor(ContextCompat.getColor(activity, R.color.prompt_confirm)).setCancelText(activity.getString(R.string.merge_prompt_cancel)).setCancelColor(ContextCompat.getColor(activity, R.color.reader_row_text_day_selected)).setCloseIcon(R.drawable.ic_prompt_close).setOnDialogClickListener(new BaseDialogFragment.OnDialogClickListener() {
            @Override
            public void onClick(int viewId, Object... params) {
                if (viewId == R.id.btn_right) {
                    // The merge flag is set to "1" before either action runs, so whichever path
                    // follows sees it.
                    LoginPresenter.setMergeFlag("1");
                    if (type == 7) {
                        EventBusUtils.post(new MergeAssetsEvent());
                    } else {
                        AccountManager.getInstance().login(type, null);
                    }
                    // Only the confirm button dismisses the dialog here. Cancel and close clicks
                    // are not handled by this listener.
                    alert.dismiss();
                }
            }
        });
        if (alert.isAdded()) {
            alert.dismiss();
        }
        alert.showDialog(activity, "LoginMergeAssets");
    }

    /**
     * The reader login warning has no text or click setup in this method, so its content comes
     * from the fragment itself.
     */
    public static void showReaderLoginWarning(FragmentActivity activity) {
        if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
            return;
        }
        dismissDialogFragments(activity);
        ReaderLoginWarningFragment alert = new ReaderLoginWarningFragment();
        if (alert.isAdded()) {
            alert.dismiss();
        }
        alert.showDialog(activity, "readerLoginWarning");
    }
}
