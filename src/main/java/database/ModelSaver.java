/*
 * Writes single models through a DBFlow ModelAdapter: each operation saves or deletes the model's
 * foreign keys, binds the model to a statement, executes it and publishes a change through
 * NotifyDistributor only when a row was affected. The *WithStatement methods run on a statement
 * the caller owns and never close it. The two-argument forms work through statements compiled from
 * the wrapper and closed in finally, and the one-argument forms use the adapter's own statements
 * without closing them. setModelAdapter must be called before any other method; the insert,
 * update, save and delete methods are synchronized on the saver.
 */
package database;

import androidx.annotation.NonNull;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.BaseModel;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public class ModelSaver<TModel> {

    /**
     * Null until setModelAdapter runs; every method reaches through it.
     */
    private ModelAdapter<TModel> modelAdapter;

    public synchronized boolean delete(@NonNull TModel model) {
        return deleteWithStatement(model, modelAdapter.getDeleteStatement(),
                getWritableDatabase());
    }

    public synchronized boolean deleteWithStatement(@NonNull TModel model,
                                                    @NonNull DatabaseStatement deleteStatement,
                                                    @NonNull DatabaseWrapper wrapper) {
        modelAdapter.deleteForeignKeys(model, wrapper);
        modelAdapter.bindToDeleteStatement(deleteStatement, model);
        // executeUpdateDelete returns the number of affected rows, so any non-zero count means
        // success.
        boolean successful = deleteStatement.executeUpdateDelete() != 0;
        if (successful) {
            com.raizlabs.android.dbflow.runtime.NotifyDistributor.get().notifyModelChanged(model, modelAdapter, BaseModel.Action.DELETE);
        }
        // Runs even when no row matched, so the model's auto-increment value is reset to 0 in both
        // cases.
        modelAdapter.updateAutoIncrement(model, 0);
        return successful;
    }

    public synchronized boolean delete(@NonNull TModel model, @NonNull DatabaseWrapper wrapper) {
        DatabaseStatement statement = modelAdapter.getDeleteStatement(wrapper);
        try {
            return deleteWithStatement(model, statement, wrapper);
        } finally {
            statement.close();
        }
    }

    public synchronized long insertWithStatement(@NonNull TModel model,
                                                 @NonNull DatabaseStatement insertStatement,
                                                 @NonNull DatabaseWrapper wrapper) {
        modelAdapter.saveForeignKeys(model, wrapper);
        modelAdapter.bindToInsertStatement(insertStatement, model);
        // -1 signals a failed insert; any other value is the new row id, written back into the
        // model before the INSERT notice.
        long id = insertStatement.executeInsert();
        if (id > -1) {
            modelAdapter.updateAutoIncrement(model, id);
            // notify of insertion completed.
            com.raizlabs.android.dbflow.runtime.NotifyDistributor.get().notifyModelChanged(model, modelAdapter,
                    BaseModel.Action.INSERT);
        }
        return id;
    }

    public synchronized long insert(@NonNull TModel model, @NonNull DatabaseWrapper
            wrapper) {
        DatabaseStatement insertStatement = modelAdapter.getInsertStatement(wrapper);
        try {
            return insertWithStatement(model, insertStatement, wrapper);
        } finally {
            insertStatement.close();
        }
    }

    public synchronized boolean save(@NonNull TModel model) {
        return save(model, getWritableDatabase(), modelAdapter.getInsertStatement(),
                modelAdapter.getUpdateStatement());
    }

    public synchronized boolean save(@NonNull TModel model,
                                     @NonNull DatabaseWrapper wrapper) {
        // Example: exists() is true but the update changes no row, so exists becomes false and the
        // model is inserted; an id of 12 makes it true again, and listeners get INSERT followed by
        // SAVE.
        boolean exists = getModelAdapter().exists(model, wrapper);
        if (exists) {
            exists = update(model, wrapper);
        }

        if (!exists) {
            // Calls the overridable insert, so InsertAdapter's auto-increment path is used here
            // when this is an InsertAdapter.
            exists = -1 < insert(model, wrapper);
        }

        if (exists) {
            com.raizlabs.android.dbflow.runtime.NotifyDistributor.get().notifyModelChanged(model, getModelAdapter(), BaseModel.Action.SAVE);
        }
        return exists;
    }

    public synchronized boolean save(@NonNull TModel model, @NonNull DatabaseWrapper wrapper,
                                     @NonNull DatabaseStatement insertStatement,
                                     @NonNull DatabaseStatement updateStatement) {
        // Same fallback with the caller's statements, none closed here; a successful call sends
        // UPDATE or INSERT first, then SAVE.
        boolean exists = modelAdapter.exists(model, wrapper);
        if (exists) {
            exists = updateWithStatement(model, wrapper, updateStatement);
        }

        if (!exists) {
            // When this is an InsertAdapter, its insertWithStatement may leave insertStatement
            // unused for auto-increment models.
            exists = -1 < insertWithStatement(model, insertStatement, wrapper);
        }

        if (exists) {
            // if we were successful, then we notify. otherwise it is out of the scope of it.
            com.raizlabs.android.dbflow.runtime.NotifyDistributor.get().notifyModelChanged(model, modelAdapter, BaseModel.Action.SAVE);
        }
        return exists;
    }

    public synchronized boolean update(@NonNull TModel model, @NonNull DatabaseWrapper wrapper) {
        DatabaseStatement statement = modelAdapter.getUpdateStatement(wrapper);
        try {
            return updateWithStatement(model, wrapper, statement);
        } finally {
            statement.close();
        }
    }

    public synchronized boolean updateWithStatement(@NonNull TModel model,
                                                    @NonNull DatabaseWrapper wrapper, @NonNull DatabaseStatement updateStatement) {
        // Foreign keys are saved before binding, even when the update then matches no row.
        modelAdapter.saveForeignKeys(model, wrapper);
        modelAdapter.bindToUpdateStatement(updateStatement, model);
        boolean successful = updateStatement.executeUpdateDelete() != 0;
        if (successful) {
            com.raizlabs.android.dbflow.runtime.NotifyDistributor.get().notifyModelChanged(model, modelAdapter, BaseModel.Action.UPDATE);
        }
        return successful;
    }

    public synchronized long insert(@NonNull TModel model) {
        // Uses the adapter's insert statement without closing it; InsertAdapter overrides this
        // form to compile its own.
        return insertWithStatement(model, modelAdapter.getInsertStatement(), getWritableDatabase());
    }

    public synchronized boolean update(@NonNull TModel model) {
        return updateWithStatement(model, getWritableDatabase(), modelAdapter.getUpdateStatement());
    }

    @NonNull
    public ModelAdapter<TModel> getModelAdapter() {
        return modelAdapter;
    }

    @NonNull
    protected DatabaseWrapper getWritableDatabase() {
        // Looked up on each call through FlowManager, which must already be initialized, for
        // example by AppInitializer.initDatabase.
        return FlowManager.getDatabaseForTable(modelAdapter.getModelClass()).getWritableDatabase();
    }

    public void setModelAdapter(@NonNull ModelAdapter<TModel> modelAdapter) {
        this.modelAdapter = modelAdapter;
    }

}
