package com.pelvavo.novel.event;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import message.LoginStateEvent;

import ob.c_2;

public class EventDispatcher implements LifecycleEventObserver {

    private final c_2 eventBus;
    private static EventDispatcher instance;

    private EventDispatcher(c_2 eventBus) {
        this.eventBus = eventBus;
    }

    /**
     * Built lazily around c_2.d() on the first call; later calls return the same instance.
     */
    public static EventDispatcher getInstance() {
        if (instance == null) {
            instance = new EventDispatcher(c_2.d());
        }
        return instance;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void register(Object target) {
        // Null targets are ignored. q runs only when k returns false for the target, and s below
        // only when it returns true.
        if (target != null && !eventBus.k(target)) {
            eventBus.q(target);
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void unregister(Object target) {
        if (target != null && eventBus.k(target)) {
            eventBus.s(target);
        }
    }

    public void post(Object event) {
        eventBus.b(event);
    }

    /**
     * Null events are dropped here; post forwards without a check.
     */
    public <T> void postEvent(LoginStateEvent<T> event) {
        if (event == null) return;
        eventBus.m(event);
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {

    }
}
