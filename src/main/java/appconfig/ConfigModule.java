package appconfig;

import android.app.Application;
import android.content.Context;

import java.util.List;

import component.ConfigComponent;

/**
 * A module of the app, named in the manifest's meta-data, that adds its components and activity
 * callbacks to the application.
 */
public interface ConfigModule {

    void addComponents(Context context, List<ConfigComponent> components);

    void addLifecycleCallbacks(Context context, List<Application.ActivityLifecycleCallbacks> listeners);
}
