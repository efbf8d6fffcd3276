package channel;

import android.app.Application;

import component.ConfigComponent;

/**
 * The channel module's component. This channel has nothing of its own to set up.
 */
public class DefaultComponent implements ConfigComponent {

    @Override
    public void attach(Application application) {
    }

    @Override
    public void onAppCreate(Application application) {
    }

    @Override
    public void onAppTerminate(Application application) {
    }
}
