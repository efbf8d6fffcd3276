/*
 * Zips the app's log files and uploads them to S3, debouncing requests on the main thread and
 * doing the work on one background thread. scheduleUpload and cancelAndUploadNow both end in
 * uploadLogs on uploadExecutor. uploadLogs checks canUploadLog, zips each log file into a second
 * folder and hands every zip to uploadFile. uploadFile sends one file with the AWS TransferUtility
 * and retries on error. When a transfer completes, the callback deletes stale logs and the zip is
 * deleted. The preference uploadAlog is set true when a run starts and back to false on each early
 * exit, on an exception and after a successful upload.
 */
package app.ui;

import android.text.TextUtils;

import com.amazonaws.auth.BasicAWSCredentials;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.amazonaws.regions.Region;
import com.amazonaws.services.s3.AmazonS3Client;
import com.amazonaws.services.s3.S3ClientOptions;
import com.pelvavo.baselibrary.util.AppContextUtil;
import com.pelvavo.baselibrary.util.FileUtils;
import com.pelvavo.baselibrary.util.PrefUtils;
import com.pelvavo.baselibrary.util.ResourceUtils;
import com.pelvavo.baselibrary.util.UserUtils;

import app.deeplink.DeepLinkManager;

import app.log.Logger;

import callback.UploadCallback;

import tools.FileOps;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 日志上传工具类
 */
public class LogUploader {
    /**
     * 在limit时间内多次调度只计时一次，只执行一次
     */
    static Runnable uploadTask;

    /**
     * A single thread, so runs of uploadLogs never overlap and queue in the order they are
     * submitted.
     */
    private static final ExecutorService uploadExecutor = Executors.newSingleThreadExecutor();

    /**
     * 能否上传日志
     *
     * @return 是/否
     */
    private static boolean canUploadLog() {
        // Uploading is refused only when isBeyondWeek is true and screen_shot_open is false or
        // absent; that case also clears uploadAlog. Every other combination allows it.
        if (DeepLinkManager.getInstance().isBeyondWeek()) {
            if (!PrefUtils.getBoolean("screen_shot_open", false)) {//false关闭截屏
                PrefUtils.putBoolean("uploadAlog", false);
                return false;
            }
        }
        return true;
    }

    private static void uploadLogs() {
        // Marks a run in progress before any check; each early return and the catch below set it
        // back to false.
        PrefUtils.putBoolean("uploadAlog", true);
        if (!canUploadLog()) {
            PrefUtils.putBoolean("uploadAlog", false);
            Logger.info("上报Alog-->canUploadAlog");
            return;
        }
        try {
            String oriDirPath = Logger.getLogDir();
            // replace changes every "log" in the path, so "/a/log/b" becomes "/a/logUpload/b/" (the
            // separator puts the zips inside that folder).
            String gzipDirPath = oriDirPath.replace("log", "logUpload") + File.separator;
            FileUtils.createDir(gzipDirPath);

            File baseFile = new File(oriDirPath);
            if (!baseFile.exists()) {
                PrefUtils.putBoolean("uploadAlog", false);
                Logger.info("上报Alog--> log files is null.");
                return;
            }
            // listFiles returns null when the path is not a readable directory. That case and an
            // empty folder both end the run.
            File[] list = baseFile.listFiles();
            if (list == null) {
                PrefUtils.putBoolean("uploadAlog", false);
                Logger.info("上报Alog--> log files is empty.");
                return;
            }
            if (list.length == 0) {
                PrefUtils.putBoolean("uploadAlog", false);
                Logger.info("上报Alog--> log files is empty.");
                return;
            }
            //遍历目录下所有文件
            for (File file : list) {
                // Each entry of the log folder is zipped to its own file in the upload folder,
                // named by toZipName.
                FileOps.zipFile(file, gzipDirPath + toZipName(file));
            }
            // The upload folder is listed afresh, so zips left by earlier runs whose transfer
            // never completed are sent again along with the new ones.
            File[] gzipFiles = new File(gzipDirPath).listFiles();
            if (gzipFiles != null && gzipFiles.length > 0) {
                Logger.info("上报Alog");

                // Every zip of this run goes up under the same target name: the uid plus .zip, or
                // the current time in milliseconds when there is no uid. The files are told apart
                // by the path, which ends in the zip's own name without .zip.
                String originFileName = TextUtils.isEmpty(UserUtils.getUid()) ? (System.currentTimeMillis() + "") : UserUtils.getUid();
                String targetName = originFileName + ".zip";
                //遍历目录下所有文件
                for (File file : gzipFiles) {
                    String fName = file.getName().replace(".zip", "");
                    String path = "app-screenshot/alog/" + fName;
                    // path goes in as TransferUtility's bucket argument and targetName as the
                    // object key; count 0 marks the first attempt.
                    uploadFile(path, targetName, file.getAbsolutePath(), 0, new UploadCallback() {
                        @Override
                        public void onUploaded(File resultFile) {
                            Logger.info("上报Alog--> success.");
                            PrefUtils.putBoolean("uploadAlog", false);
                            deleteStaleLogs(resultFile);
                        }
                    });
                }
            } else {
                PrefUtils.putBoolean("uploadAlog", false);
                Logger.info("上报Alog--> gzip files is empty.");
            }
        } catch (Throwable e) {
            Logger.error(e);
            Logger.info("上报Alog-->error，" + e.getMessage());
            PrefUtils.putBoolean("uploadAlog", false);
        }
    }

    /**
     * Builds the zip name by dropping every occurrence of Logger's prefix and the last extension,
     * so prefix + "x.txt" gives "x.zip". A name with no dot makes substring throw
     * StringIndexOutOfBoundsException, which the catch in uploadLogs handles.
     */
    private static String toZipName(File logFile) {
        if (logFile == null) {
            return "";
        }

        String fileName = logFile.getName().replace(Logger.getLogFilePrefix(), "");
        int end = fileName.lastIndexOf('.');
        fileName = fileName.substring(0, end);
        fileName += ".zip";
        return fileName;
    }

    /**
     * 延迟上报日志
     */
    public static void scheduleUpload() {
        // Debounce: each call removes the pending run and reposts it, so only the last call within
        // 300 ms runs. uploadLogs then runs on a single background thread, one run at a time.
        if (uploadTask == null) {
            uploadTask = new Runnable() {
                @Override
                public void run() {
                    uploadExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            runScheduledUpload();
                        }
                    });
                }
            };
        }
        // The same Runnable instance is reused, which is why removeCallbacks finds the earlier
        // pending post before the new one is queued.
        ResourceUtils.getMainHandler().removeCallbacks(uploadTask);
        ResourceUtils.getMainHandler().postDelayed(uploadTask, 300);
    }

    /**
     * 删除陈旧日志
     *
     * @param resultFile 日志文件
     */
    private static void deleteStaleLogs(File resultFile) {
        //文件名称为用户id
        String zipName = resultFile.getName().replace(".zip", "");
        String currentUserId = UserUtils.getUserId();
        //上传后，如果uid一致，不清空log日志
        if (TextUtils.isEmpty(zipName) || TextUtils.isEmpty(currentUserId)) {
            return;
        }
        if (zipName.equals(currentUserId)) {
            return;
        }
        // When the names differ, every log file whose name contains the zip's base name is
        // deleted; the match is by substring, not by equality.
        File baseFile = new File(Logger.getLogDir());
        if (!baseFile.exists()) {
            return;
        }
        File[] list = baseFile.listFiles();
        if (list == null || list.length == 0) {
            return;
        }
        //遍历目录下所有文件
        for (File file : list) {
            if (file.getName().contains(zipName)) {
                FileUtils.deleteFile(file);
            }
        }
    }

    /**
     * Entry point of the scheduled task; it runs on uploadExecutor.
     */
    static void runScheduledUpload() {
        uploadLogs();
    }

    /**
     * 取消上次上报，直接执行上报
     */
    public static void cancelAndUploadNow() {
        // Runs uploadLogs on the upload thread, after any run already there. A later
        // scheduleUpload creates a new task.
        if (uploadTask != null) {
            ResourceUtils.getMainHandler().removeCallbacks(uploadTask);
            uploadTask = null;
        }
        uploadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                uploadLogs();
            }
        });
    }

    /**
     * Uploads one local file and calls callback once the transfer completes. If localPath does not
     * exist, nothing happens and the callback is never called. count is the number of earlier
     * attempts for this file.
     */
    public static void uploadFile(final String path, final String fileName, final String localPath, final int count, UploadCallback callback) {
        final File fileLog = new File(localPath);
        if (fileLog.exists()) {
            // The storage's keys and endpoint are settings (system properties) given at start;
            // without an endpoint the SDK's own S3 endpoint of the region is used.
            final BasicAWSCredentials basicAWSCredentials = new BasicAWSCredentials(
                    System.getProperty("novel.logUpload.accessKey", ""), System.getProperty("novel.logUpload.secretKey", ""));

            // Path-style access is off, so requests use virtual-hosted style addressing; the
            // region is fixed to us-east-1.
            S3ClientOptions options = S3ClientOptions.builder().setPathStyleAccess(false).build();
            AmazonS3Client amazonS3Client = new AmazonS3Client(basicAWSCredentials, Region.getRegion("us-east-1"));
            amazonS3Client.setS3ClientOptions(options);
            String endpoint = System.getProperty("novel.logUpload.url", "");
            if (!TextUtils.isEmpty(endpoint)) {
                amazonS3Client.setEndpoint(endpoint);
            }
            final TransferUtility transferUtility = TransferUtility
                    .builder()
                    .context(AppContextUtil.getContext())
                    .s3Client(amazonS3Client)
                    .build();

            // Each attempt builds a new client and TransferUtility.
            transferUtility.upload(path, fileName, fileLog).setTransferListener(new TransferListener() {
                @Override
                public void onStateChanged(int id, TransferState state) {
                    // The callback runs before the local zip is deleted; deleteStaleLogs only
                    // reads the file's name.
                    if (state == TransferState.COMPLETED) {
                        Logger.debug("上传完成---------------------");
                        if (callback != null) {
                            callback.onUploaded(fileLog);
                        }
                        fileLog.delete();
                    }
                }

                @Override
                public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {
                }

                @Override
                public void onError(int id, Exception ex) {
                    ex.printStackTrace();
                    Logger.info(ex.getMessage());
                    // Retries while count + 1 is below 3, so a file gets at most three attempts
                    // (counts 0, 1 and 2). After the third failure the error is only logged.
                    if (count + 1 < 3) {
                        uploadFile(path, fileName, localPath, count + 1, callback);
                    }
                }
            });
        }
    }
}
