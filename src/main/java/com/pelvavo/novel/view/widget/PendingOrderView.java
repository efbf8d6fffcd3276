package com.pelvavo.novel.view.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.pelvavo.baselibrary.util.UserUtils;
import com.pelvavo.novel.R;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import api.ApiEndpoints;
import http.HttpManager;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * The notice bar of unfinished top-up orders (paid in the store but not yet credited), on the
 * top-up, wallet and reader screens. It asks the pending-order list of the signed-in user (and
 * book, when set) and shows "N unfinished orders" while there are any. A tap asks again; when the
 * orders it showed are gone (the server credited them) it hides and tells the restore listener.
 */
public class PendingOrderView extends TextView {

    /** The orders shown before have been credited. */
    public interface OnRestoreSuccessListener {
        void onRestoreSuccess();
    }

    private static final ExecutorService IO = Executors.newSingleThreadExecutor();
    private final Handler main = new Handler(Looper.getMainLooper());
    private OnRestoreSuccessListener restoreListener;
    private String bookId;
    private int pendingCount;

    public PendingOrderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Sets the bar's look and its tap (asking again); hidden until orders are found.
     */
    public void init() {
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
        setPadding(pad, pad, pad, pad);
        setGravity(Gravity.CENTER_VERTICAL);
        setOnClickListener(v -> getPendingOrder());
        if (pendingCount == 0) {
            setVisibility(GONE);
        }
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public void setOnRestoreSuccessListener(OnRestoreSuccessListener listener) {
        this.restoreListener = listener;
    }

    /**
     * Shows the bar with the last count, when there are orders.
     */
    public void showPending() {
        if (pendingCount > 0) {
            setText(getContext().getString(R.string.bindings_pending_orders, pendingCount));
            setVisibility(VISIBLE);
        }
    }

    /**
     * Asks the server for the user's pending orders, then shows or hides the bar.
     */
    public void getPendingOrder() {
        String url = ApiEndpoints.PENDING_ORDER_LIST_URL;
        String userId = UserUtils.getUserId();
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(userId)) {
            return;
        }
        FormBody.Builder form = new FormBody.Builder().add("account_id", userId).add("offset", "0").add("limit", "20");
        if (!TextUtils.isEmpty(bookId)) {
            form.add("book_id", bookId);
        }
        Request request = new Request.Builder().url(url).post(form.build()).build();
        IO.execute(() -> {
            int count = -1;
            try (Response response = HttpManager.getInstance().getClient().newCall(request).execute()) {
                ResponseBody body = response.body();
                if (response.isSuccessful() && body != null) {
                    JSONObject json = new JSONObject(body.string());
                    JSONArray data = json.optJSONArray("data");
                    count = data == null ? 0 : data.length();
                }
            } catch (IOException | org.json.JSONException e) {
                count = -1;
            }
            int found = count;
            main.post(() -> onPendingCount(found));
        });
    }

    private void onPendingCount(int count) {
        if (count < 0) {
            return;
        }
        int before = pendingCount;
        pendingCount = count;
        if (count > 0) {
            showPending();
        } else {
            setVisibility(GONE);
            if (before > 0 && restoreListener != null) {
                restoreListener.onRestoreSuccess();
            }
        }
    }
}
