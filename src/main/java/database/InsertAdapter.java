/*
 * Changes ModelSaver's inserts for models where the adapter reports an auto-increment: those are
 * bound with bindToStatement into the adapter's compiled statement, while other models follow the
 * ModelSaver path. As in ModelSaver, a returned id other than -1 is written back into the model
 * and an INSERT change is published.
 */
package database;

import androidx.annotation.NonNull;

import com.raizlabs.android.dbflow.config.FlowLog;
import com.raizlabs.android.dbflow.structure.BaseModel;

import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public class InsertAdapter<TModel> extends ModelSaver<TModel> {



    @Override
    public synchronized long insertWithStatement(@NonNull TModel model, @NonNull DatabaseStatement insertStatement, @NonNull DatabaseWrapper wrapper) {
        // Decided per model, so a batch can mix both paths; auto-increment models each compile and
        // close their own statement in insert and gain nothing from the shared one.
        if (!getModelAdapter().hasAutoIncrement(model)) {
            return super.insertWithStatement(model, insertStatement, wrapper);
        } else {
            // an autoincrement column was specified, so the given insert statement is ignored.
            FlowLog.log(FlowLog.Level.W, "Ignoring insert statement " + insertStatement + " since " +
                    "an autoincrement column specified in the insert.");
            // The ignored statement is not closed here; its owner, such as
            // BatchOperations.insertAll, still closes it.
            return insert(model, wrapper);
        }
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public synchronized long insert(@NonNull TModel model, @NonNull DatabaseWrapper wrapper) {
        // only if the table has potential for an auto increment statement do we compile it first.
        boolean hasAutoInc = getModelAdapter().hasAutoIncrement(model);
        DatabaseStatement statement;
        if (hasAutoInc) {
            statement = getModelAdapter().getCompiledStatement(wrapper);
        } else {
            statement = getModelAdapter().getInsertStatement(wrapper);
        }
        long id;
        try {
            getModelAdapter().saveForeignKeys(model, wrapper);
            if (hasAutoInc) {
                getModelAdapter().bindToStatement(statement, model);
            } else {
                getModelAdapter().bindToInsertStatement(statement, model);
            }
            // executeInsert returns the new row id, or -1 when the insert fails.
            id = statement.executeInsert();
            if (id > -1) {
                getModelAdapter().updateAutoIncrement(model, id);
                com.raizlabs.android.dbflow.runtime.NotifyDistributor.get().notifyModelChanged(model, getModelAdapter(),
                        BaseModel.Action.INSERT);
            }
        } finally {
            // Compiled in this method, so it is closed here even when binding or executing throws.
            statement.close();
        }
        return id;
    }

    @Override
    public synchronized long insert(@NonNull TModel model) {
        return insert(model, getWritableDatabase());
    }
}
