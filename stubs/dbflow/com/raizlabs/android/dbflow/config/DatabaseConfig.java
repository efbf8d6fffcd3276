// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow, JitPack only): see stubs/dbflow/README.md.
package com.raizlabs.android.dbflow.config;

import com.raizlabs.android.dbflow.runtime.ModelNotifier;

/**
 * Settings of one database: its class, file name (without the ".db" extension) and the notifier
 * that hears of saved, updated and deleted models.
 */
public final class DatabaseConfig {

    private final Class<?> databaseClass;
    private final String databaseName;
    private final ModelNotifier modelNotifier;

    private DatabaseConfig(Builder builder) {
        databaseClass = builder.databaseClass;
        databaseName = builder.databaseName;
        modelNotifier = builder.modelNotifier;
    }

    public Class<?> databaseClass() {
        return databaseClass;
    }

    /**
     * Null when the @Database name (or the class name) is to be used.
     */
    public String getDatabaseName() {
        return databaseName;
    }

    /**
     * Null when the default notifier is to be used.
     */
    public ModelNotifier modelNotifier() {
        return modelNotifier;
    }

    public static final class Builder {

        private final Class<?> databaseClass;
        private String databaseName;
        private ModelNotifier modelNotifier;

        public Builder(Class<?> databaseClass) {
            this.databaseClass = databaseClass;
        }

        public Builder modelNotifier(ModelNotifier modelNotifier) {
            this.modelNotifier = modelNotifier;
            return this;
        }

        public Builder databaseName(String name) {
            this.databaseName = name;
            return this;
        }

        public DatabaseConfig build() {
            return new DatabaseConfig(this);
        }
    }
}
