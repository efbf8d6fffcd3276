// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow, JitPack only): see stubs/dbflow/README.md.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.language.property.Property;

import java.util.List;

/**
 * The table part of a select or delete. Query methods here run it without conditions.
 */
public class From<T> {

    final Class<T> table;
    final boolean delete;

    From(Class<T> table, boolean delete) {
        this.table = table;
        this.delete = delete;
    }

    public Class<T> getTable() {
        return table;
    }

    public Where<T> where(Operator<?>... conditions) {
        Where<T> where = new Where<>(this);
        for (Operator<?> condition : conditions) {
            where.and(condition);
        }
        return where;
    }

    public Where<T> orderBy(Property<?> property, boolean ascending) {
        return where().orderBy(property, ascending);
    }

    public T querySingle() {
        return where().querySingle();
    }

    public List<T> queryList() {
        return where().queryList();
    }

    public void execute() {
        where().execute();
    }
}
