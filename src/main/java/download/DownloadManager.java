/*
 * enqueue hands each task to the IO executor. There run marks it running, fetches its url with the
 * shared HTTP client, refuses error answers, writes the text to the chapter file and marks it
 * done. change and fail set the task's status on the worker thread and then post the callback to
 * the main thread. The callback therefore reads the task's status as it is when the post runs.
 */
package download;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pelvavo.baselibrary.request.ApiException;
import com.pelvavo.baselibrary.util.AppExecutors;

import java.io.IOException;

import cache.CryptoConfig;
import http.HttpManager;
import okhttp3.Request;
import okhttp3.Response;
import tools.FileOps;

/**
 * Downloads chapter texts on the IO executor and stores them in the chapter cache. A url that
 * answers the backend's JSON envelope instead of text is refused with its code (for example a
 * chapter not bought); a failed connection fails with code -1, which is worth retrying.
 */
public final class DownloadManager {

    private static final DownloadManager INSTANCE = new DownloadManager();
    private final Handler main = new Handler(Looper.getMainLooper());

    public static DownloadManager getInstance() {
        return INSTANCE;
    }

    public void enqueue(final DownloadTask task, final DownloadCallback callback) {
        AppExecutors.Companion.getInstance().io().executor().execute(() -> run(task, callback));
    }

    private void run(DownloadTask task, DownloadCallback callback) {
        change(task, DownloadTask.STATUS_RUNNING, callback);
        try (Response response = HttpManager.getInstance().getClient()
                .newCall(new Request.Builder().url(task.url).build()).execute()) {
            String text = response.body() != null ? response.body().string() : "";
            // String.valueOf turns a missing header into "null", so the contains checks need no
            // null test.
            String type = String.valueOf(response.header("Content-Type"));
            // For example, a 200 answer typed application/json with a code and msg is refused with
            // that code. A 404 HTML page is refused with 404 and its status message.
            if (!response.isSuccessful() || type.contains("json")) {
                JsonObject envelope = type.contains("json") ? JsonParser.parseString(text).getAsJsonObject() : null;
                throw new ApiException(envelope != null ? envelope.get("code").getAsInt() : response.code(),
                        envelope != null ? envelope.get("msg").getAsString() : response.message());
            }
            FileOps.write(CryptoConfig.getChapterFile(task.bookId, task.chapterId, task.updateTime), text);
            change(task, DownloadTask.STATUS_DONE, callback);
        } catch (ApiException e) {
            fail(task, e, callback);
        } catch (IOException | RuntimeException e) {
            // Network and write errors end here with code -1, as do parse errors and envelopes
            // that lack code or msg.
            fail(task, new ApiException(-1, String.valueOf(e.getMessage())), callback);
        }
    }

    private void change(DownloadTask task, int status, DownloadCallback callback) {
        task.status = status;
        main.post(() -> callback.onStatusChange(task));
    }

    private void fail(DownloadTask task, ApiException e, DownloadCallback callback) {
        task.status = DownloadTask.STATUS_FAILED;
        main.post(() -> callback.onError(task, e));
    }
}
