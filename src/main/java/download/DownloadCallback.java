package download;

import com.pelvavo.baselibrary.request.ApiException;

/** Hears a chapter download on the main thread: each change of its status, or its failure. */
public interface DownloadCallback {
    void onError(DownloadTask task, ApiException apiException);

    void onStatusChange(DownloadTask task);
}
