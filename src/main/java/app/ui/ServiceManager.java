package app.ui;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the background jobs that the main screen starts (PageViewRecordService) and stops them
 * all when it goes (release).
 */
public final class ServiceManager {

    /** A background job that can be stopped. */
    public interface Service {
        void stop();
    }

    private static final ServiceManager INSTANCE = new ServiceManager();
    private final List<Service> services = new ArrayList<>();

    private ServiceManager() {
    }

    public static ServiceManager getInstance() {
        return INSTANCE;
    }

    public synchronized void register(Service service) {
        if (!services.contains(service)) {
            services.add(service);
        }
    }

    public void release() {
        List<Service> running;
        synchronized (this) {
            running = new ArrayList<>(services);
            services.clear();
        }
        for (Service service : running) {
            service.stop();
        }
    }
}
