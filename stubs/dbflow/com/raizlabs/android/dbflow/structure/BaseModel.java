// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow, JitPack only): see stubs/dbflow/README.md.
package com.raizlabs.android.dbflow.structure;

import com.raizlabs.android.dbflow.config.FlowManager;

/**
 * Base class of table models: saves, inserts, updates and deletes itself through its table's
 * ModelAdapter. It holds no state, so Gson and Parcelable see only the subclass fields.
 */
public class BaseModel {

    /**
     * What happened to a model, as passed to the model notifiers.
     */
    public enum Action {
        SAVE,
        INSERT,
        UPDATE,
        DELETE,
        CHANGE
    }

    /**
     * Updates the row when it exists, otherwise inserts it.
     */
    public boolean save() {
        return getModelAdapter().save(this);
    }

    /**
     * @return the new row id, or -1 when nothing was inserted
     */
    public long insert() {
        return getModelAdapter().insert(this);
    }

    /**
     * @return true when a row with this primary key was changed
     */
    public boolean update() {
        return getModelAdapter().update(this);
    }

    /**
     * @return true when a row with this primary key was deleted
     */
    public boolean delete() {
        return getModelAdapter().delete(this);
    }

    public boolean exists() {
        return getModelAdapter().exists(this);
    }

    @SuppressWarnings("unchecked")
    public ModelAdapter<BaseModel> getModelAdapter() {
        return FlowManager.getModelAdapter((Class<BaseModel>) getClass());
    }
}
