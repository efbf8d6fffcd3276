/*
 * Copies text to the clipboard and opens links. openUrl first tries an in-app route built from the
 * url. If no route opens and the url starts with "http", it shows the page in WebActivity. When
 * the url carries "needLogin=1" and no user is signed in, it opens LoginActivity instead.
 */
package app.ui;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.pelvavo.novel.view.actvitity.LoginActivity;
import com.pelvavo.novel.view.actvitity.WebActivity;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.StringUtils;
import lifecycle.ActivityStack;
import router.ArouterNavigator;
import intent.IntentUtils;
import app.login.AccountManager;

public class LinkUtils {

    public static void copyToClipboard(Context context, String label, String text) {
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText(label, text);
        // If the clipboard service is unavailable, the copy is silently skipped.
        if (cmb != null) {
            cmb.setPrimaryClip(clip);
        }
    }

    public static boolean openUrl(Context context, String url) {
        if (context == null) {
            return false;
        }
        if (StringUtils.isTrimEmpty(url)) {
            return false;
        }
        // A successful route wins, and no web page is opened.
        if (IntentUtils.openRoute(context, ArouterNavigator.buildRoute(url))) {
            return true;
        } else if (url.startsWith("http") || url.startsWith("https")) {
            // The login screen starts from the top activity in ActivityStack, not from the given
            // context. Returning false tells the caller the page itself did not open.
            if (url.contains("needLogin=1") && !AccountManager.getInstance().isLoggedIn()) {
                ActivityUtils.startActivity(ActivityStack.getInstance().getTopActivity(), LoginActivity.class, 2130771983, 2130771984);
                return false;
            }
            Intent intent = new Intent(context, WebActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("url", url);
            intent.putExtras(bundle);
            // Starting an activity from a context that is not an Activity requires
            // FLAG_ACTIVITY_NEW_TASK.
            boolean isActivity = context instanceof Activity;
            if (!isActivity) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
            // A transition can only be overridden on an Activity, so other contexts get the
            // default animation.
            if (isActivity) {
                ((Activity) context).overridePendingTransition(2130771983, 2130771984);
            }
            return true;
        }
        return false;
    }
}
