// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow, JitPack only): see stubs/dbflow/README.md.
package com.raizlabs.android.dbflow.sql.language;

import android.database.Cursor;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * Conditions (joined with AND), order and limit of a select or delete, and the methods that run
 * it on the table's database. Values always go in as statement arguments.
 */
public class Where<T> {

    private final From<T> from;
    private final List<Operator<?>> conditions = new ArrayList<>();
    private final List<String> orderBy = new ArrayList<>();
    private int limit = -1;

    Where(From<T> from) {
        this.from = from;
    }

    public Where<T> and(Operator<?> condition) {
        conditions.add(condition);
        return this;
    }

    public Where<T> orderBy(Property<?> property, boolean ascending) {
        orderBy.add(property.getQuery() + (ascending ? " ASC" : " DESC"));
        return this;
    }

    public Where<T> limit(int count) {
        limit = count;
        return this;
    }

    public String getQuery() {
        ModelAdapter<T> adapter = FlowManager.getModelAdapter(from.table);
        StringBuilder sql = new StringBuilder(from.delete ? "DELETE" : "SELECT *")
                .append(" FROM ").append(adapter.getTableName());
        for (int i = 0; i < conditions.size(); i++) {
            sql.append(i == 0 ? " WHERE " : " AND ").append(conditions.get(i).getQuery());
        }
        if (!orderBy.isEmpty()) {
            sql.append(" ORDER BY ").append(String.join(",", orderBy));
        }
        if (limit >= 0) {
            sql.append(" LIMIT ").append(limit);
        }
        return sql.toString();
    }

    /**
     * @return the first row, or null when none matches
     */
    public T querySingle() {
        limit(1);
        List<T> list = queryList();
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * @return the matching rows; an empty list when none matches
     */
    public List<T> queryList() {
        ModelAdapter<T> adapter = FlowManager.getModelAdapter(from.table);
        List<String> args = new ArrayList<>();
        for (Operator<?> condition : conditions) {
            if (condition.hasArgument()) {
                Object value = condition.value();
                args.add(value instanceof Boolean ? ((Boolean) value ? "1" : "0") : String.valueOf(value));
            }
        }
        List<T> result = new ArrayList<>();
        Cursor cursor = database().rawQuery(getQuery(), args.toArray(new String[0]));
        try {
            while (cursor.moveToNext()) {
                T model = adapter.newInstance();
                adapter.loadFromCursor(cursor, model);
                result.add(model);
            }
        } finally {
            cursor.close();
        }
        return result;
    }

    /**
     * Runs a delete.
     */
    public void execute() {
        // On a select this stub throws, while DBFlow's execute runs any query and closes the
        // cursor of a select.
        executeUpdateDelete();
    }

    /**
     * Runs a delete.
     *
     * @return the number of rows deleted
     */
    public long executeUpdateDelete() {
        if (!from.delete) {
            throw new IllegalStateException("Not a delete: " + getQuery());
        }
        DatabaseStatement statement = database().compileStatement(getQuery());
        try {
            int index = 1;
            for (Operator<?> condition : conditions) {
                if (condition.hasArgument()) {
                    ModelAdapter.bind(statement, index++, condition.value());
                }
            }
            return statement.executeUpdateDelete();
        } finally {
            statement.close();
        }
    }

    private DatabaseWrapper database() {
        return FlowManager.getDatabaseForTable(from.table).getWritableDatabase();
    }
}
