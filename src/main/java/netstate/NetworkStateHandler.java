package netstate;

import android.app.Application;

import com.pelvavo.baselibrary.util.NetworkUtil;
import com.pelvavo.baselibrary.util.ResourceUtils;
import com.pelvavo.net.process.NetworkMonitor;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.log.Logger;

/**
 * Whether the network can be used, for the parts of the app that wait for it. The first listener
 * of the running application starts the monitoring (net/process NetworkMonitor) and the first
 * reading, a second later; from then on listeners hear the first state and every change, on the
 * main thread.
 */
public final class NetworkStateHandler {

    /** Hears the network become usable (true) or unusable (false). */
    public interface Listener {
        void onNetworkChanged(boolean netValid);
    }

    private static final NetworkStateHandler INSTANCE = new NetworkStateHandler();
    private static final long FIRST_READING_DELAY_MS = 1000;

    private final List<Listener> listeners = new CopyOnWriteArrayList<>();
    private Boolean netValid;
    /** The application whose network is watched; listeners and state belong to it. */
    private Application monitored;

    private NetworkStateHandler() {
    }

    public static NetworkStateHandler getInstance() {
        return INSTANCE;
    }

    public synchronized void addListener(Listener listener) {
        startMonitoring();
        listeners.add(listener);
    }

    /** Reported by the monitor; listeners hear it when it differs from the last state. */
    public synchronized void onNetworkChanged(boolean valid) {
        if (netValid != null && netValid == valid) {
            return;
        }
        netValid = valid;
        Logger.log("NetworkStateHandler", "network valid: " + valid);
        for (Listener listener : listeners) {
            listener.onNetworkChanged(valid);
        }
    }

    private void startMonitoring() {
        if (monitored == ResourceUtils.application) {
            return;
        }
        monitored = ResourceUtils.application;
        listeners.clear();
        netValid = null;
        NetworkMonitor.register();
        ResourceUtils.getHandler().postDelayed(
                () -> onNetworkChanged(NetworkUtil.isNetworkValid(ResourceUtils.getAppContext())),
                FIRST_READING_DELAY_MS);
    }
}
