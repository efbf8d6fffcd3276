package listener;

import android.app.Activity;

import com.pelvavo.baselibrary.util.EventBusUtils;
import com.pelvavo.novel.view.widget.PendingOrderView;

import event.PaySuccessEvent;

/**
 * When the unfinished orders a screen showed were credited, tells that screen (and every other
 * one listening) that coins came in, while it is still open.
 */
public class RestoreSuccessListener implements PendingOrderView.OnRestoreSuccessListener {
    private final Activity activity;

    public RestoreSuccessListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onRestoreSuccess() {
        if (!activity.isFinishing()) {
            EventBusUtils.post(new PaySuccessEvent(""));
        }
    }
}
