/*
 * Creates a DefaultConfigComponent in attachBaseContext, which Android calls before onCreate, and
 * attaches it there. The later onCreate and onTerminate forwards therefore find it set, and their
 * null checks skip forwarding only if it was never created.
 */
package com.pelvavo.baselibrary.base;

import android.app.Application;
import android.content.Context;

import component.DefaultConfigComponent;
import component.ConfigComponent;

/**
 * 应用基类，生命周期回调交给 {@link ConfigComponent} 处理
 */
public class BaseApplication
        extends Application {
    private ConfigComponent delegate;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        if (delegate == null) {
            this.delegate = new DefaultConfigComponent(this);
        }
        this.delegate.attach(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (this.delegate != null) {
            this.delegate.onAppCreate(this);
        }
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        if (this.delegate != null) {
            this.delegate.onAppTerminate(this);
        }
    }
}
