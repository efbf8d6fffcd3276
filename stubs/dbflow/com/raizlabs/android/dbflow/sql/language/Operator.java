// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow, JitPack only): see stubs/dbflow/README.md.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.language.property.Property;

/**
 * One condition: a column, an operation and a value. The value is passed as a statement
 * argument; eq(null) becomes IS NULL.
 */
public class Operator<T> {

    private final Property<T> property;
    private final String operation;
    private final T value;

    public Operator(Property<T> property, String operation, T value) {
        this.property = property;
        this.operation = operation;
        this.value = value;
    }

    /**
     * True when getQuery() holds a "?" that value() fills.
     */
    public boolean hasArgument() {
        return value != null;
    }

    public T value() {
        return value;
    }

    public String getQuery() {
        if (value == null && "=".equals(operation)) {
            return property.getQuery() + " IS NULL";
        }
        return property.getQuery() + operation + (value == null ? "NULL" : "?");
    }

    @Override
    public String toString() {
        return getQuery();
    }
}
