// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow, JitPack only): see stubs/dbflow/README.md.
package com.raizlabs.android.dbflow.runtime;

import com.raizlabs.android.dbflow.structure.BaseModel;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Calls the listeners registered for a table directly, on the thread that changed the model.
 */
public final class DirectModelNotifier implements ModelNotifier {

    private static final DirectModelNotifier INSTANCE = new DirectModelNotifier();

    private final Map<Class<?>, List<OnModelStateChangedListener<?>>> listeners = new ConcurrentHashMap<>();

    public static DirectModelNotifier get() {
        return INSTANCE;
    }

    private DirectModelNotifier() {
    }

    public interface OnModelStateChangedListener<T> {

        void onModelChanged(T model, BaseModel.Action action);
    }

    public <T> void registerForModelStateChanges(Class<T> table, OnModelStateChangedListener<T> listener) {
        listeners.computeIfAbsent(table, k -> new CopyOnWriteArrayList<>()).add(listener);
    }

    public <T> void unregisterForModelStateChanges(Class<T> table, OnModelStateChangedListener<T> listener) {
        List<OnModelStateChangedListener<?>> list = listeners.get(table);
        if (list != null) {
            list.remove(listener);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> void notifyModelChanged(T model, ModelAdapter<T> adapter, BaseModel.Action action) {
        List<OnModelStateChangedListener<?>> list = listeners.get(adapter.getModelClass());
        if (list != null) {
            for (OnModelStateChangedListener<?> listener : list) {
                ((OnModelStateChangedListener<T>) listener).onModelChanged(model, action);
            }
        }
    }
}
