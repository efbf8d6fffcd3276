// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow, JitPack only): see stubs/dbflow/README.md.
package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.sql.language.Operator;

/**
 * A column of a table, as the generated X_Table classes declare them; it builds the conditions
 * of where(...).
 */
public class Property<T> {

    private final Class<?> table;
    private final String columnName;

    public Property(Class<?> table, String columnName) {
        this.table = table;
        this.columnName = columnName;
    }

    public Class<?> getTable() {
        return table;
    }

    /**
     * The quoted column name, as it goes into SQL.
     */
    public String getQuery() {
        return "`" + columnName + "`";
    }

    public Operator<T> eq(T value) {
        return new Operator<>(this, "=", value);
    }

    public Operator<T> lessThanOrEq(T value) {
        return new Operator<>(this, "<=", value);
    }

    @Override
    public String toString() {
        return getQuery();
    }
}
