/*
 * Applies one ModelSaver operation to every model in a collection, compiling each needed statement
 * once per batch and reusing it. Each method without a wrapper uses the saver's writable database.
 * All methods lock the batch object, return early on an empty collection and close their
 * statements in finally. No transaction is opened here, so if a model fails midway, the models
 * before it stay written and those after it are skipped.
 */
package database;

import androidx.annotation.NonNull;

import java.util.Collection;

import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public class BatchOperations<TModel> {


    /**
     * Despite the name this is the ModelSaver; the DBFlow ModelAdapter that compiles statements is
     * reached through its getModelAdapter.
     */
    private final ModelSaver<TModel> modelAdapter;

    public BatchOperations(@NonNull ModelSaver<TModel> adapter) {
        this.modelAdapter = adapter;
    }

    public synchronized void deleteAll(@NonNull Collection<TModel> models) {
        deleteAll(models, modelAdapter.getWritableDatabase());
    }

    public synchronized void deleteAll(@NonNull Collection<TModel> models, @NonNull DatabaseWrapper wrapper) {
        if (models.isEmpty()) {
            return;
        }

        // Compiled once here and bound per model by deleteWithStatement, whereas the saver's
        // delete(model, wrapper) would compile one per model.
        DatabaseStatement compiledStatement = modelAdapter.getModelAdapter().getDeleteStatement(wrapper);

        try {
            for (TModel model : models) {
                modelAdapter.deleteWithStatement(model, compiledStatement, wrapper);
            }
        } finally {
            compiledStatement.close();
        }
    }

    public synchronized void insertAll(@NonNull Collection<TModel> models) {
        insertAll(models, modelAdapter.getWritableDatabase());
    }

    public synchronized void insertAll(@NonNull Collection<TModel> models, @NonNull DatabaseWrapper wrapper) {
        if (models.isEmpty()) {
            return;
        }

        DatabaseStatement compiledStatement = modelAdapter.getModelAdapter().getInsertStatement(wrapper);

        try {
            for (TModel model : models) {
                modelAdapter.insertWithStatement(model, compiledStatement, wrapper);
            }
        } finally {
            compiledStatement.close();
        }
    }

    public synchronized void saveAll(@NonNull Collection<TModel> models) {
        saveAll(models, modelAdapter.getWritableDatabase());
    }

    public synchronized void saveAll(@NonNull Collection<TModel> models, @NonNull DatabaseWrapper wrapper) {
        if (models.isEmpty()) {
            return;
        }

        // Both are compiled because save chooses per model. Example: of three models only the
        // first exists, so it is updated through updateStatement and the other two are inserted
        // through insertStatement.
        DatabaseStatement insertStatement = modelAdapter.getModelAdapter().getInsertStatement(wrapper);
        DatabaseStatement updateStatement = modelAdapter.getModelAdapter().getUpdateStatement(wrapper);


        try {
            for (TModel model : models) {
                modelAdapter.save(model, wrapper, insertStatement, updateStatement);
            }
        } finally {
            insertStatement.close();
            updateStatement.close();
        }
    }

    public synchronized void updateAll(@NonNull Collection<TModel> models) {
        updateAll(models, modelAdapter.getWritableDatabase());
    }

    public synchronized void updateAll(@NonNull Collection<TModel> models, @NonNull DatabaseWrapper wrapper) {
        if (models.isEmpty()) {
            return;
        }

        DatabaseStatement updateStatement = modelAdapter.getModelAdapter().getUpdateStatement(wrapper);

        try {
            for (TModel model : models) {
                modelAdapter.updateWithStatement(model, wrapper, updateStatement);
            }
        } finally {
            updateStatement.close();
        }
    }
}
