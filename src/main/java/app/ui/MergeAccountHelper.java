/*
 * Detects a merge-account request in the clipboard and shows the merge dialog. The check runs only
 * for a signed-in user whose "mergeAccount" preference is false. The clipboard text is treated as
 * a query string, appended to ApiConfig.baseUrl and parsed with Uri. Its destProductId must equal
 * this app's product id, and both src_account and merge_code must be non-empty.
 * showMergeAssetsDialog then dismisses every open DialogFragment and shows MergeAssetsFragment
 * under the tag "mergeAccount".
 */
package app.ui;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.pelvavo.baselibrary.util.AppConfig;
import com.pelvavo.baselibrary.util.ClipboardUtils;
import com.pelvavo.baselibrary.util.CollectionUtils2;
import com.pelvavo.baselibrary.util.PrefUtils;
import com.pelvavo.baselibrary.util.UserUtils;
import com.pelvavo.novel.view.fragment.MergeAssetsFragment;
import api.ApiConfig;

import java.util.List;

public class MergeAccountHelper {
    public static void checkMergeAccount(Activity activity) {
        // An empty user id means nobody is signed in, so nothing is checked.
        if (!TextUtils.isEmpty(UserUtils.getUserId())) {
            if (!PrefUtils.getBoolean("mergeAccount", false)) {
                String clipText = ClipboardUtils.getText();
                if (TextUtils.isEmpty(clipText)) {
                    return;
                }
                String mergeCode = "";
                String src_account = "";
                String srcAppName = "";
                String destProductId = "";
                String coins = "";
                String bonus = "";
                // Both key names must appear somewhere in the text before any parsing is done.
                if (clipText != null && clipText.contains("src_account") && clipText.contains("merge_code")) {
                    // For example, the clip "src_account=A&merge_code=B&destProductId=P" becomes
                    // baseUrl + "?src_account=A&merge_code=B&destProductId=P". Each
                    // getQueryParameter call then reads one of those values.
                    Uri uri = Uri.parse(ApiConfig.baseUrl + "?" + clipText);
                    // For an opaque Uri the fields keep their empty-string starting values, since
                    // query parameters cannot be read from it.
                    if (!uri.isOpaque()) {
                        src_account = uri.getQueryParameter("src_account");
                        mergeCode = uri.getQueryParameter("merge_code");
                        srcAppName = uri.getQueryParameter("srcAppName");
                        destProductId = uri.getQueryParameter("destProductId");
                        coins = uri.getQueryParameter("coins");
                        bonus = uri.getQueryParameter("bonus");
                    }

                    // A missing or different destProductId ends the check, so a code meant for
                    // another product is ignored.
                    if (!TextUtils.equals(destProductId, AppConfig.getProductId())) {
                        return;
                    }
                    if (!TextUtils.isEmpty(src_account) && !TextUtils.isEmpty(mergeCode)) {
                        // The dialog is shown only on a live activity.
                        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                            showMergeAssetsDialog(activity, src_account, mergeCode, coins, bonus, srcAppName);
                        }
                    }
                }
            }
        }
    }

    public static void showMergeAssetsDialog(Activity activity, String srcAccountId, String srcMergeCode, String coins, String bonus, String srcAppName) {
        // Activities that are not FragmentActivity are ignored, because the dialog needs the
        // support fragment manager.
        if (activity instanceof FragmentActivity) {
            List<Fragment> fragmentList = ((FragmentActivity) activity).getSupportFragmentManager().getFragments();
            if (CollectionUtils2.isNotEmpty(fragmentList)) {
                for (int index = 0; index < fragmentList.size(); index++) {
                    Fragment fragment = fragmentList.get(index);
                    if (fragment instanceof DialogFragment) {
                        ((DialogFragment) fragment).dismissAllowingStateLoss();
                    }
                }
            }
            // Coins, bonus and source app name are passed to the fragment as read from the
            // clipboard and may be null.
            MergeAssetsFragment fragment = MergeAssetsFragment.newInstance(srcAccountId, srcMergeCode, coins, bonus, srcAppName);
            if (fragment.isAdded()) {
                fragment.dismiss();
            }
            fragment.showDialog(activity, "mergeAccount");
        }
    }
}
