/*
 * Wraps an AppMeasurementSdk behind the AnalyticsConnector interface as one lazily created,
 * process-wide instance. getInstance builds it once, passing the data collection flag for the
 * default app and subscribing to later changes of that flag. logEvent and setUserProperty run
 * origin and name checks from zzc before forwarding to app measurement, and drop anything rejected
 * without reporting it. registerListener keeps at most one listener per origin, wrapped in a
 * bridge object that is stored in the listeners map.
 */
package app.analytics2;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresPermission;
import androidx.annotation.WorkerThread;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.util.VisibleForTesting;
import com.google.android.gms.internal.measurement.zzef;
import com.google.android.gms.measurement.api.AppMeasurementSdk;
import com.google.firebase.DataCollectionDefaultChange;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.connector.internal.zzc;
import com.google.firebase.analytics.connector.internal.zze;
import com.google.firebase.analytics.connector.internal.zzg;
import com.google.firebase.events.Subscriber;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Class that aggregates all Class that intended to extend the
 * capabilities of AppMeasurement into a single implementation of
 * AnalyticsConnector interface.
 */
public class AnalyticsConnectorImpl implements AnalyticsConnector {

    /**
     * Receives every forwarded call. It is set once in the constructor and is checked to be
     * non-null there.
     */
    @VisibleForTesting
    final AppMeasurementSdk appMeasurement;
    /**
     * Maps each origin to the bridge object built for its listener. It is a ConcurrentHashMap, so
     * registrations from different threads share it without external locking.
     */
    @VisibleForTesting
    final Map listeners; // Maps origin String to its listener

    /**
     * volatile so that the unlocked first null check in getInstance sees a fully constructed
     * instance once another thread has published it.
     */
    private static volatile AnalyticsConnector instance;

    /**
     * Package-private and reached through getInstance; a null measurement SDK fails here.
     */
    AnalyticsConnectorImpl(AppMeasurementSdk appMeasurement) {
        Preconditions.checkNotNull(appMeasurement);
        this.appMeasurement = appMeasurement;
        this.listeners = new ConcurrentHashMap();
    }

    @NonNull
    @RequiresPermission(allOf = {"android.permission.INTERNET", "android.permission.ACCESS_NETWORK_STATE", "android.permission.WAKE_LOCK"})
    @KeepForSdk
    public static AnalyticsConnector getInstance(@NonNull FirebaseApp firebaseAppInfo, @NonNull Context context, @NonNull Subscriber subscriber) {
        Preconditions.checkNotNull(firebaseAppInfo);
        Preconditions.checkNotNull(context);
        Preconditions.checkNotNull(subscriber);
        // Both the given context and its application context must be non-null before anything is
        // built.
        Preconditions.checkNotNull(context.getApplicationContext());
        // Double-checked locking. The outer check skips the lock once the instance exists, and the
        // inner check under the class lock stops two racing threads from each creating one.
        if (instance == null) {
            synchronized (AnalyticsConnectorImpl.class) {
                if (instance == null) {
                    // Holds at most the single data collection flag and stays empty for apps that
                    // are not the default app.
                    Bundle bundle = new Bundle(1);
                    if (firebaseAppInfo.isDefaultApp()) {
                        // Forward later changes of the data collection flag to app measurement
                        subscriber.subscribe(DataCollectionDefaultChange.class, r -> r.run(), action -> {
                            boolean enabled = action.getPayload().enabled;
                            // The handler runs inline on the publishing thread (r -> r.run()). It
                            // takes the same class lock and requires the instance to exist before
                            // passing the new flag on.
                            synchronized (AnalyticsConnectorImpl.class) {
                                ((AnalyticsConnectorImpl) Preconditions.checkNotNull(instance)).appMeasurement.zza(enabled);
                            }
                        });
                        bundle.putBoolean("dataCollectionDefaultEnabled", firebaseAppInfo.isDataCollectionDefaultEnabled());
                    }
                    instance = new AnalyticsConnectorImpl(
                            zzef.zzg(
                                    context,
                                    null,
                                    null,
                                    null,
                                    bundle).zzd());
                }
            }
        }

        return instance;
    }

    @Override
    @NonNull
    @WorkerThread
    @KeepForSdk
    public ConnectorHandle registerListener(@NonNull String origin, @NonNull AnalyticsConnectorListener listener) {
        // Only the listener is checked here. The origin is vetted by zzc.zzd just below.
        Preconditions.checkNotNull(listener);

        if (!zzc.zzd(origin)) { // check if origin is allowed
            return null;
        }

        // A second registration for an origin that already has a bridge returns null and leaves
        // the first listener in place.
        if (hasListener(origin)) {
            return null;
        }

        // Bridge messages to app measurement.
        AppMeasurementSdk appMeasurementSdk = appMeasurement;
        Object delegate;
        // Only "fiam" and "clx" get a bridge. Any other origin that passes zzc.zzd still ends with
        // null and nothing stored. For example, "abc" reaches the final return null.
        if ("fiam".equals(origin)) {
            delegate = new zze(appMeasurementSdk, listener::onEvent);
        } else if ("clx".equals(origin)) {
            delegate = new zzg(appMeasurementSdk, listener::onEvent);
        } else {
            delegate = null;
        }

        // Validate the returned listener is legit, if so register it with it's origin
        if (delegate != null) {
            listeners.put(origin, delegate);
            // The handle carries no data and is not linked to the map entry.
            return new ConnectorHandle() {
            };
        }
        // Listener not created, returning null
        return null;
    }

    @Override
    @KeepForSdk
    public void logEvent(
            @NonNull String origin, @NonNull String name, @NonNull Bundle bundle) {

        // A missing bundle is replaced by an empty one, so the checks below and the putLong always
        // have a bundle to work on.
        if (bundle == null) {
            bundle = new Bundle();
        }

        // Three checks run in order: origin, then name with parameters, then all three together.
        // The first one that fails drops the event.
        if (!zzc.zzd(origin)) {
            return;
        }

        if (!zzc.zzb(name, bundle)) {
            return;
        }

        if (!zzc.zza(origin, name, bundle)) {
            return;
        }

        // For origin "clx" with event "_ae", the long 1 is stored under "_r" before forwarding.
        // This changes the caller's own bundle.
        if ("clx".equals(origin) && "_ae".equals(name)) {
            bundle.putLong("_r", 1L);
        }

        appMeasurement.logEvent(origin, name, bundle);
    }

    @Override
    @KeepForSdk
    public void setUserProperty(
            @NonNull String origin, @NonNull String name, @NonNull Object value) {

        // Same pattern as logEvent: the origin must pass, then the origin and name pair, or the
        // property is dropped.
        if (!zzc.zzd(origin)) {
            return;
        }

        if (!zzc.zze(origin, name)) {
            return;
        }
        appMeasurement.setUserProperty(origin, name, value);
    }

    /**
     * An empty origin never counts as registered. Otherwise a key must be present with a non-null
     * bridge.
     */
    private final boolean hasListener(@NonNull String origin) {
        return !origin.isEmpty() && listeners.containsKey(origin) && listeners.get(origin) != null;
    }
}
