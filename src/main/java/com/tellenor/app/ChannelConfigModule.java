/*
 * Adds one DefaultComponent to the component list given by the caller, and registers no activity
 * lifecycle callbacks.
 */
package com.tellenor.app;

import android.app.Application;
import android.content.Context;

import java.util.List;

import channel.DefaultComponent;

import component.ConfigComponent;
import appconfig.ConfigModule;

public class ChannelConfigModule implements ConfigModule {

    @Override
    public void addComponents(Context context, List<ConfigComponent> components) {
        components.add(new DefaultComponent());
    }

    /**
     * Leaves the listener list exactly as it was passed in.
     */
    @Override
    public void addLifecycleCallbacks(Context context, List<Application.ActivityLifecycleCallbacks> listeners) {

    }

}
