/*
 * Periodically turns the stored reading-time records into one summary per book, posts them to the
 * server and deletes them after success. start sets up a main-thread Handler that runs
 * uploadInBackground every five minutes and reposts its own message; stop drops all pending
 * messages. The work runs on the shared IO executor: collectAndUpload groups the records and
 * uploadRecords sends them through UploadRecordPresenter.
 */
package app.ui;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.TimeUtils;
import com.github.bean.database.table.ReadTimeRecord;
import com.github.bean.reader.ReadTimeRecordTransferBean;
import com.pelvavo.baselibrary.request.HttpResult;
import com.pelvavo.baselibrary.util.AppExecutors;
import com.pelvavo.baselibrary.util.CollectionUtils2;
import com.pelvavo.baselibrary.util.JsonUtil;
import com.pelvavo.pv.presenter.UploadRecordPresenter;

import app.log.Logger;

import http.HttpCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 每隔5分钟，将 ReadTimeRecord 上传到接口
 */
public class ReadTimeUploader {

    private Handler handler;
    private final long uploadIntervalMillis = 5 * 60 * 1000;

    private UploadRecordPresenter uploadPresenter;

    public static ReadTimeUploader getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Creates the presenter and handler once and queues the first message one interval ahead. Each
     * call queues another message that reposts itself, so every call without a stop in between
     * adds a further repeating chain.
     */
    public void start() {
        if (uploadPresenter == null) {
            uploadPresenter = new UploadRecordPresenter();
        }
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(@NonNull Message msg) {
                    // 69905 is the only message acted on: it uploads, then schedules itself again.
                    if (msg.what == 69905) {
                        Logger.debug("handleMessage----->");
                        uploadInBackground();
                        handler.sendEmptyMessageDelayed(69905, uploadIntervalMillis);
                    }
                    super.handleMessage(msg);
                }
            };
        }
        handler.sendEmptyMessageDelayed(69905, uploadIntervalMillis);
    }

    /**
     * Passing null removes every pending message, ending the repeat; the handler and presenter are
     * kept for the next start.
     */
    public void stop() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    private static class SingletonHolder {
        private static final ReadTimeUploader instance = new ReadTimeUploader();
    }

    private ReadTimeUploader() {
    }

    public void uploadInBackground() {
        AppExecutors.Companion.getInstance().io().executor().execute(this::collectAndUpload);
    }

    private void collectAndUpload() {
        List<ReadTimeRecord> all = ReadTimeRecord.Companion.getAllRecords();
        if (CollectionUtils2.isNotEmpty(all)) {
            List<String> books = new ArrayList<>();
            for (ReadTimeRecord record : all) {
                if (!books.contains(record.getBid())) {
                    books.add(record.getBid());
                }
            }

            List<ReadTimeRecordTransferBean> list = new ArrayList<>();
            long lastRecordId = 0;
            for (String bookId : books) {
                ReadTimeRecordTransferBean bean = new ReadTimeRecordTransferBean();
                long startTime = Long.MAX_VALUE;
                int duration = 0;
                // For each book, the record with the earliest parsed start time supplies
                // start_time, and the durations of all its records are summed. end_time is that
                // start plus the sum read as seconds. For example, records starting at t and t +
                // 500 s with durations 60 and 120 give start t, duration 180 and end t + 180 s.
                ReadTimeRecord better = all.get(0);
                for (ReadTimeRecord record : all) {
                    // lastRecordId ends up as the largest id over all records, whatever their
                    // book.
                    lastRecordId = Math.max(record.getId(), lastRecordId);
                    long millis = TimeUtils.string2Millis(record.getStartTime());
                    if (millis < startTime && TextUtils.equals(record.getBid(), bookId)) {
                        startTime = millis;
                        better = record;
                    }
                    if (TextUtils.equals(record.getBid(), bookId)) {
                        duration += record.getDuration();
                    }
                }
                bean.setStart_time(better.getStartTime());
                bean.setEnd_time(TimeUtils.millis2String(startTime + duration * 1000L));
                bean.setBook_id(bookId);
                bean.setDuration(duration);
                list.add(bean);
            }

            Logger.debug(JsonUtil.toJson(list));
            uploadRecords(list, lastRecordId);
        }
    }

    /**
     * Sends all summaries as one JSON string and sends nothing for an empty list. Only on success
     * is delByMaxId called with the largest record id. start must have created uploadPresenter
     * first.
     */
    private void uploadRecords(List<ReadTimeRecordTransferBean> list, final long maxRecordId) {
        if (!list.isEmpty()) {
            uploadPresenter.uploadReadTimeRecord(JsonUtil.toJson(list), new HttpCallback<Object>() {
                @Override
                public void onSuccess(HttpResult result, Object obj) {
                    ReadTimeRecord.Companion.delByMaxId(maxRecordId);
                }
            });
        }
    }

}
