package eventbus;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusBuilder;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;

/**
 * Sets up the app's default EventBus: init starts the set-up and addIndex hands it the subscriber
 * index that annotation processing generated, so subscribers are found without reflection. The
 * default bus can be installed once per process; a later set-up keeps it.
 */
public final class EventBusManager {

    private static EventBusBuilder builder;
    private static boolean installed;

    private EventBusManager() {
    }

    public static synchronized void init() {
        builder = EventBus.builder()
                .logNoSubscriberMessages(false)
                .sendNoSubscriberEvent(false)
                .throwSubscriberException(false);
    }

    /** Adds the index and installs the bus as EventBus.getDefault(), unless one is installed. */
    public static synchronized void addIndex(SubscriberInfoIndex index) {
        if (builder == null) {
            init();
        }
        builder.addIndex(index);
        if (!installed) {
            builder.installDefaultEventBus();
            installed = true;
        }
    }
}
