// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow, JitPack only): see stubs/dbflow/README.md.
package com.raizlabs.android.dbflow.config;

import android.content.Context;

import com.raizlabs.android.dbflow.annotation.Table;
import com.raizlabs.android.dbflow.runtime.ModelNotifier;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

import java.util.HashMap;
import java.util.Map;

/**
 * Entry point: init once with a FlowConfig, then look databases and table adapters up by class.
 * A table belongs to the database named in its @Table annotation.
 */
public final class FlowManager {

    private static FlowConfig config;
    private static final Map<Class<?>, DatabaseDefinition> databases = new HashMap<>();

    private FlowManager() {
    }

    /**
     * Starts DBFlow with the given configuration. Calling it again closes the databases opened
     * under the previous one.
     */
    public static synchronized void init(FlowConfig flowConfig) {
        destroy();
        config = flowConfig;
    }

    /**
     * Closes every open database and forgets the configuration.
     */
    public static synchronized void destroy() {
        for (DatabaseDefinition definition : databases.values()) {
            definition.close();
        }
        databases.clear();
        config = null;
    }

    public static synchronized FlowConfig getConfig() {
        if (config == null) {
            throw new IllegalStateException("FlowManager.init(FlowConfig) has not been called");
        }
        return config;
    }

    public static Context getContext() {
        return getConfig().getContext();
    }

    public static synchronized DatabaseDefinition getDatabase(Class<?> databaseClass) {
        DatabaseDefinition definition = databases.get(databaseClass);
        if (definition == null) {
            FlowConfig flowConfig = getConfig();
            definition = new DatabaseDefinition(flowConfig.getContext(), databaseClass,
                    flowConfig.getConfigForDatabase(databaseClass));
            databases.put(databaseClass, definition);
        }
        return definition;
    }

    public static DatabaseDefinition getDatabaseForTable(Class<?> table) {
        Table annotation = table.getAnnotation(Table.class);
        if (annotation == null) {
            throw new IllegalArgumentException(table.getName() + " is not a @Table model");
        }
        return getDatabase(annotation.database());
    }

    public static <T> ModelAdapter<T> getModelAdapter(Class<T> table) {
        return getDatabaseForTable(table).getModelAdapterForTable(table);
    }

    public static ModelNotifier getModelNotifierForTable(Class<?> table) {
        return getDatabaseForTable(table).getModelNotifier();
    }
}
