/*
 * Builds a Firebase component that supplies an empty anonymous HeartBeatInfoRegistrar instance
 * under the HeartBeatInfoRegistrar type.
 */
package app.heartbeat;

import com.google.firebase.components.Component;

public class HeartBeatComponent {

    public static Component<?> getComponent() {
        return Component.<HeartBeatInfoRegistrar>of(new HeartBeatInfoRegistrar() {
        }, HeartBeatInfoRegistrar.class);
    }
}
