/*
 * Builds every module the manifest names by reflection, once, in the constructor, and each module
 * appends to the two shared lists. The three lifecycle methods then walk those lists in list
 * order. attach reaches only the components. onAppCreate and onAppTerminate first register or
 * unregister the activity callbacks and then call the components.
 */
package component;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

import appconfig.ConfigModule;

/**
 * The application's delegate: it finds the modules named in the manifest (meta-data whose value is
 * "ConfigModule"), takes their components and activity callbacks, and runs them with the
 * application's life.
 */
public class DefaultConfigComponent implements ConfigComponent {

    static final String MODULE_VALUE = "ConfigModule";

    private final List<ConfigComponent> components = new ArrayList<>();
    private final List<Application.ActivityLifecycleCallbacks> callbacks = new ArrayList<>();

    public DefaultConfigComponent(Application application) {
        // The lists are filled here, before attach, so every later lifecycle call sees the same
        // components and callbacks.
        for (ConfigModule module : modules(application)) {
            module.addComponents(application, components);
            module.addLifecycleCallbacks(application, callbacks);
        }
    }

    private static List<ConfigModule> modules(Application application) {
        List<ConfigModule> modules = new ArrayList<>();
        try {
            ApplicationInfo info = application.getPackageManager().getApplicationInfo(
                    application.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                for (String key : info.metaData.keySet()) {
                    // The meta-data key is taken as a fully qualified class name; entries with any
                    // other value are skipped.
                    if (MODULE_VALUE.equals(info.metaData.get(key))) {
                        modules.add((ConfigModule) Class.forName(key).getDeclaredConstructor().newInstance());
                    }
                }
            }
        } catch (Exception e) {
            // Any failure to build a module stops the application's start with this exception: an
            // unknown class, a constructor that needs arguments or cannot be called, or a class
            // that is not a ConfigModule.
            throw new IllegalStateException("cannot load the config modules", e);
        }
        return modules;
    }

    @Override
    public void attach(Application application) {
        for (ConfigComponent component : components) {
            component.attach(application);
        }
    }

    @Override
    public void onAppCreate(Application application) {
        // Callbacks go in before the components start, so activities opened from a component's
        // onAppCreate are already reported to them.
        for (Application.ActivityLifecycleCallbacks callback : callbacks) {
            application.registerActivityLifecycleCallbacks(callback);
        }
        for (ConfigComponent component : components) {
            component.onAppCreate(application);
        }
    }

    @Override
    public void onAppTerminate(Application application) {
        for (Application.ActivityLifecycleCallbacks callback : callbacks) {
            application.unregisterActivityLifecycleCallbacks(callback);
        }
        for (ConfigComponent component : components) {
            component.onAppTerminate(application);
        }
    }
}
