package com.pelvavo.novel.event;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import message.LoginStateEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EventDispatcher implements LifecycleEventObserver {

    /** Hears the app's numbered events (4: the API's domain moved; data is the new base URL). */
    public interface Listener {
        void onEvent(int eventId, Object data);
    }

    private final EventBus eventBus;
    private static EventDispatcher instance;
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();

    private EventDispatcher(EventBus eventBus) {
        this.eventBus = eventBus;
    }

    /**
     * Built lazily around EventBus.getDefault() on the first call; later calls return the same instance.
     */
    public static EventDispatcher getInstance() {
        if (instance == null) {
            instance = new EventDispatcher(EventBus.getDefault());
        }
        return instance;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void register(Object target) {
        // Null targets are ignored. register runs only when isRegistered returns false for the
        // target, and unregister below only when it returns true.
        if (target != null && !eventBus.isRegistered(target)) {
            eventBus.register(target);
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void unregister(Object target) {
        if (target != null && eventBus.isRegistered(target)) {
            eventBus.unregister(target);
        }
    }

    public void post(Object event) {
        eventBus.post(event);
    }

    /**
     * Null events are dropped here; post forwards without a check.
     */
    public <T> void postEvent(LoginStateEvent<T> event) {
        if (event == null) return;
        eventBus.post(event);
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    /** Hands a numbered event to every listener, in the order they were added. */
    public void dispatch(int eventId, Object data) {
        for (Listener listener : listeners) {
            listener.onEvent(eventId, data);
        }
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {

    }
}
