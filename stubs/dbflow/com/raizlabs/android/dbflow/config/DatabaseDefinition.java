// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow, JitPack only): see stubs/dbflow/README.md.
package com.raizlabs.android.dbflow.config;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.raizlabs.android.dbflow.annotation.Database;
import com.raizlabs.android.dbflow.runtime.DirectModelNotifier;
import com.raizlabs.android.dbflow.runtime.ModelNotifier;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.AndroidDatabase;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.transaction.ITransaction;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

/**
 * One SQLite database file (its name plus ".db") and the adapters of its tables. Without DBFlow's
 * annotation processor there is no table list: a table is created (if it does not exist) the
 * first time its adapter is asked for. The adapter is the hand-written X_Table class when there is
 * one, otherwise a ModelAdapter that reads the model's columns by reflection.
 */
public class DatabaseDefinition {

    private final Class<?> databaseClass;
    private final String databaseName;
    private final int databaseVersion;
    private final ModelNotifier modelNotifier;
    private final SQLiteOpenHelper openHelper;
    private final Map<Class<?>, ModelAdapter<?>> modelAdapters = new HashMap<>();
    private AndroidDatabase database;

    DatabaseDefinition(Context context, Class<?> databaseClass, DatabaseConfig config) {
        this.databaseClass = databaseClass;
        Database annotation = databaseClass.getAnnotation(Database.class);
        String name = config != null ? config.getDatabaseName() : null;
        if (name == null || name.isEmpty()) {
            name = annotation != null && !annotation.name().isEmpty() ? annotation.name() : databaseClass.getSimpleName();
        }
        databaseName = name;
        databaseVersion = annotation != null ? annotation.version() : 1;
        modelNotifier = config != null && config.modelNotifier() != null ? config.modelNotifier() : DirectModelNotifier.get();
        openHelper = new SQLiteOpenHelper(context, getDatabaseFileName(), null, databaseVersion) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // tables are created on first use, see getModelAdapterForTable
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                // no migrations: missing tables are still created on first use
            }
        };
    }

    public Class<?> getAssociatedDatabaseClassFile() {
        return databaseClass;
    }

    public String getDatabaseName() {
        return databaseName;
    }

    public String getDatabaseFileName() {
        return databaseName + ".db";
    }

    public int getDatabaseVersion() {
        return databaseVersion;
    }

    public ModelNotifier getModelNotifier() {
        return modelNotifier;
    }

    public synchronized DatabaseWrapper getWritableDatabase() {
        if (database == null) {
            database = new AndroidDatabase(openHelper.getWritableDatabase());
        }
        return database;
    }

    /**
     * The adapter of a table of this database; its table is created on the first call.
     */
    @SuppressWarnings("unchecked")
    public synchronized <T> ModelAdapter<T> getModelAdapterForTable(Class<T> table) {
        ModelAdapter<T> adapter = (ModelAdapter<T>) modelAdapters.get(table);
        if (adapter == null) {
            adapter = createModelAdapter(table);
            getWritableDatabase().execSQL(adapter.getCreationQuery());
            modelAdapters.put(table, adapter);
        }
        return adapter;
    }

    @SuppressWarnings("unchecked")
    private <T> ModelAdapter<T> createModelAdapter(Class<T> table) {
        Class<?> tableClass;
        try {
            tableClass = Class.forName(table.getName() + "_Table", true, table.getClassLoader());
        } catch (ClassNotFoundException e) {
            return new ModelAdapter<>(table, this);
        }
        try {
            Constructor<?> constructor = tableClass.getConstructor(DatabaseDefinition.class);
            return (ModelAdapter<T>) constructor.newInstance(this);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create " + tableClass.getName(), e);
        }
    }

    /**
     * Runs the transaction in a database transaction: everything it wrote is kept when it
     * returns, and nothing when it throws.
     */
    public void executeTransaction(ITransaction transaction) {
        DatabaseWrapper wrapper = getWritableDatabase();
        wrapper.beginTransaction();
        try {
            transaction.execute(wrapper);
            wrapper.setTransactionSuccessful();
        } finally {
            wrapper.endTransaction();
        }
    }

    /**
     * Closes the database; the adapters (and their cached statements) go with it.
     */
    public synchronized void close() {
        for (ModelAdapter<?> adapter : modelAdapters.values()) {
            adapter.closeStatements();
        }
        modelAdapters.clear();
        database = null;
        openHelper.close();
    }
}
