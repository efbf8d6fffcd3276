// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow, JitPack only): see stubs/dbflow/README.md.
package com.raizlabs.android.dbflow.runtime;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.BaseModel;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

/**
 * Hands a model change to the ModelNotifier of the database that the model's table belongs to.
 */
public final class NotifyDistributor implements ModelNotifier {

    private static final NotifyDistributor INSTANCE = new NotifyDistributor();

    public static NotifyDistributor get() {
        return INSTANCE;
    }

    private NotifyDistributor() {
    }

    @Override
    public <T> void notifyModelChanged(T model, ModelAdapter<T> adapter, BaseModel.Action action) {
        FlowManager.getModelNotifierForTable(adapter.getModelClass()).notifyModelChanged(model, adapter, action);
    }
}
