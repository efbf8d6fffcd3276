package app.analytics2;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.annotation.KeepForSdk;

/**
 * Interface for communication between Firebase and FirebaseAnalytics.
 */
public interface AnalyticsConnector {

    /**
     * Listener that receives messages from Firebase Analytics.
     */
    @KeepForSdk
    interface AnalyticsConnectorListener {
        /**
         * Indicates an event happened in the analytics SDK.
         *
         * @param i      the event type.
         * @param bundle some extra information about the event.
         */
        @KeepForSdk
        void onEvent(int i, @Nullable Bundle bundle);
    }

    /**
     * Handle representing a registered listener.
     */
    @KeepForSdk
    interface ConnectorHandle {

    }

    /**
     * Logs an app event with optional parameters.
     *
     * @param origin the client event origin string.
     * @param name   event name.
     * @param bundle optional list of parameters paired with this event.
     */
    @KeepForSdk
    void logEvent(
            @NonNull String origin, @NonNull String name, @Nullable Bundle bundle);

    /**
     * Sets a user property.
     *
     * @param origin the client user property origin string.
     * @param name   user property name.
     * @param value  user property value.
     */
    @KeepForSdk
    void setUserProperty(
            @NonNull String origin, @NonNull String name, @NonNull Object value);

    /**
     * Used to register an {@link AnalyticsConnectorListener} to receive messages from Firebase
     * Analytics. Returns null if an invalid origin is provided or if the listener is already
     * registered.
     *
     * @param origin   the origin for which to register a listener
     * @param listener an instance of {@link AnalyticsConnectorListener} to be progressed in case any event
     *                 occur in analytics SDK.
     * @return the registered handle.
     */
    @Nullable
    @KeepForSdk
    ConnectorHandle registerListener(@NonNull String origin, @NonNull AnalyticsConnectorListener listener);
}
