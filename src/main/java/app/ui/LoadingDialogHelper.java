/*
 * Keeps at most one loading dialog in a static field. Show requests are posted to the UI thread
 * through ResourceUtils.runOnUiThread. There, any existing dialog is dismissed first, and nothing
 * is shown for a finishing or destroyed activity. A new dialog is then built that cannot be
 * cancelled by an outside touch, with custom enter and exit animations and no dimming.
 * dismissLoadingOnMainThread removes it again on the UI thread.
 */
package app.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;

import com.pelvavo.baselibrary.util.ResourceUtils;
import com.pelvavo.novel.view.widget.LoadingDialog;
import com.tencent.common.util.Abase;
import lifecycle.ActivityStack;
import app.enteranim.EnterAnimation;
import app.exitanim.ExitAnimation;
import com.pelvavo.novel.R;

public class LoadingDialogHelper {
    @SuppressLint("StaticFieldLeak")
    private static LoadingDialog loadingDialog;

    /**
     * The field is cleared only when the dialog is showing. A dialog that exists but is not
     * showing stays referenced until the next show replaces it.
     */
    private static void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    private static void showLoadingDialog(Context context, String msg, boolean cancelable) {
        // The old dialog is replaced unconditionally, so repeated show calls never stack dialogs.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        // Only Activity contexts are checked for being alive. Other contexts go straight to
        // creating the dialog.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isDestroyed() || activity.isFinishing()) {
                return;
            }
        }
        loadingDialog = new LoadingDialog(context);
        loadingDialog.setMessage(msg);
        loadingDialog.setCancelable(cancelable);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setShowAnimation(new EnterAnimation()).setDismissAnimation(new ExitAnimation()).setOffsetY(0).setDimAmount(0).show();
    }

    public static void dismissLoadingOnMainThread() {
        ResourceUtils.runOnUiThread(()-> dismissLoading());
    }


    public static void showDefaultLoading() {
        // Shows the dialog on the current top activity with the login_loading text, and it cannot
        // be cancelled.
        showLoading(ActivityStack.getInstance().getTopActivity(), Abase.getResources().getString(R.string.login_loading));
    }
    public static void showLoading(Context context, String msg) {
        showLoadingCancelable(context, msg, false);
    }
    public static void showLoadingCancelable(Context context, String msg, boolean cancelable) {
        // A null context is dropped before anything is posted to the UI thread.
        if (context == null) {
            return;
        }
        ResourceUtils.runOnUiThread(()-> showLoadingDialog(context, msg, cancelable));
    }

}
