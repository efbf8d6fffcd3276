/*
 * Shows the alert, tip, bottom and sex-choice dialogs through one eager singleton, passing the
 * current theme mode from AppEnvironment to each dialog that takes one. The three fragment dialogs
 * use a fixed tag per kind. A request is dropped while the FragmentManager still holds a matching
 * fragment under that tag, while dialogs of different kinds can stack.
 */
package dialogs;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.pelvavo.baselibrary.widget.dialog.AppAlertDialog;
import com.pelvavo.baselibrary.widget.dialog.AppTipDialog;
import com.pelvavo.dialog.ChangeSexSheetDialogFragment;
import com.pelvavo.dialog.base.BaseDialog;

import config.AppEnvironment;

import widget.BottomAlertDialog;

public class DialogManager {

    private final static DialogManager instance = new DialogManager();

    public void showAlertDialog(FragmentManager fragmentManager, String title, String content, String cancel, boolean showCancelBtn, AppAlertDialog.OnAlertListener listener) {

        // The dialog is built and given its listener before the duplicate check, so a dropped
        // request discards this instance and its listener is never called.
        final AppAlertDialog alertDialog = AppAlertDialog.newInstance(title, content, cancel, showCancelBtn, AppEnvironment.getInstance().getThemeMode());

        //回调
        alertDialog.setOnAlertListener(listener);

        String tag = "dialog_app_alert";
        //防止重复显示
        Fragment dialog = fragmentManager.findFragmentByTag(tag);
        // A fragment under the tag that is not a BaseDialog, or no fragment at all, lets the new
        // dialog show.
        if (dialog instanceof BaseDialog) {
            return;
        }
        alertDialog.show(fragmentManager, tag);
    }

    /**
     * 显示提示框
     */
    public void showTipDialog(FragmentManager fragmentManager, String title, String content, String confirm, String cancel, AppTipDialog.OnTipListener listener) {

        final AppTipDialog exitReadDialog = AppTipDialog.newInstance(title, content, confirm, cancel, AppEnvironment.getInstance().getThemeMode());

        //回调
        exitReadDialog.setOnTipListener(listener);

        String tag = "dialog_exit_read";
        //防止重复显示
        Fragment dialog = fragmentManager.findFragmentByTag(tag);
        if (dialog instanceof BaseDialog) {
            return;
        }
        exitReadDialog.show(fragmentManager, tag);
    }

    /**
     * 显示底部弹出弹框
     */
    public void showBottomDialog(Context context, String title, String content, String confirm, String cancel, BottomAlertDialog.OnActionListener listener) {
        // There is no tag and no duplicate check here: every call shows a new bottom dialog, built
        // from a Context rather than a FragmentManager.
        final BottomAlertDialog bottomAlertDialog = BottomAlertDialog.newInstance(context, title, content, confirm, cancel, AppEnvironment.getInstance().getThemeMode());
        bottomAlertDialog.setOnActionListener(listener);
        bottomAlertDialog.show();
    }

    /**
     * 显示性别选择弹框
     */
    public void showChangeSexDialog(FragmentManager fragmentManager, int sex, ChangeSexSheetDialogFragment.OnSexSelectedListener listener) {

        final ChangeSexSheetDialogFragment sexSheetDialog = ChangeSexSheetDialogFragment.newInstance(sex);

        sexSheetDialog.setOnSexSelectedListener(listener);

        String tag = "dialog_change_sex";
        //防止重复显示
        // The sheet is a bottom-sheet fragment, not a BaseDialog, so the check is on its own type.
        Fragment dialog = fragmentManager.findFragmentByTag(tag);
        if (dialog instanceof ChangeSexSheetDialogFragment) {
            return;
        }
        sexSheetDialog.show(fragmentManager, tag);
    }

    public static DialogManager getInstance() {
        return instance;
    }

    private DialogManager() {

    }
}
