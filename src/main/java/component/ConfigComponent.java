package component;

import android.app.Application;

/**
 * A part of the app that follows the application's life: attached with its base context, then
 * created and terminated with it.
 */
public interface ConfigComponent {

    void attach(Application application);

    void onAppCreate(Application application);

    void onAppTerminate(Application application);
}
