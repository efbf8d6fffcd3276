package com.pelvavo.service;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.pelvavo.baselibrary.request.HttpResult;
import com.pelvavo.baselibrary.util.JsonUtil;
import com.pelvavo.pv.presenter.UploadRecordPresenter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import app.ui.ServiceManager;
import http.HttpCallback;

/**
 * Records each screen the user opens (its name and when) while the main screen lives, and uploads
 * the records every five minutes and when it stops; records are dropped once the backend took
 * them. One runs at a time; ServiceManager stops it.
 */
public final class PageViewRecordService implements ServiceManager.Service,
        Application.ActivityLifecycleCallbacks {

    private static final long UPLOAD_INTERVAL_MILLIS = 5 * 60 * 1000;
    private static PageViewRecordService running;

    private final Application application;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable uploadTask = this::uploadAndReschedule;
    private final List<Map<String, String>> records = new ArrayList<>();
    private final UploadRecordPresenter presenter = new UploadRecordPresenter();

    private PageViewRecordService(Application application) {
        this.application = application;
    }

    public static void start(Context context) {
        if (running != null) {
            return;
        }
        running = new PageViewRecordService((Application) context.getApplicationContext());
        running.application.registerActivityLifecycleCallbacks(running);
        running.handler.postDelayed(running.uploadTask, UPLOAD_INTERVAL_MILLIS);
        ServiceManager.getInstance().register(running);
    }

    @Override
    public void stop() {
        application.unregisterActivityLifecycleCallbacks(this);
        handler.removeCallbacks(uploadTask);
        upload();
        if (running == this) {
            running = null;
        }
    }

    private void record(Activity activity) {
        Map<String, String> record = new LinkedHashMap<>();
        record.put("page", activity.getClass().getSimpleName());
        record.put("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date()));
        records.add(record);
    }

    private void uploadAndReschedule() {
        upload();
        handler.postDelayed(uploadTask, UPLOAD_INTERVAL_MILLIS);
    }

    private void upload() {
        if (records.isEmpty()) {
            return;
        }
        final List<Map<String, String>> batch = new ArrayList<>(records);
        presenter.uploadPageViewRecord(JsonUtil.toJson(batch), new HttpCallback<Object>() {
            @Override
            public void onSuccess(HttpResult<?> result, Object data) {
                records.removeAll(batch);
            }
        });
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        record(activity);
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
    }
}
