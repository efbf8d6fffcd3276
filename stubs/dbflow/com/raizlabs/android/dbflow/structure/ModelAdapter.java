// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow, JitPack only): see stubs/dbflow/README.md.
package com.raizlabs.android.dbflow.structure;

import android.database.Cursor;

import com.raizlabs.android.dbflow.annotation.Column;
import com.raizlabs.android.dbflow.annotation.PrimaryKey;
import com.raizlabs.android.dbflow.annotation.Table;
import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.converter.TypeConverter;
import com.raizlabs.android.dbflow.runtime.NotifyDistributor;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * The table of one model class. DBFlow generates this class per table; the stand-in reads the
 * model's @Column and @PrimaryKey fields (superclass fields first) by reflection instead, and
 * builds the same statements from them: insert (all columns but an autoincrement key), compiled
 * insert (all columns), update (all columns, by primary key) and delete (by primary key).
 * Statements from the no-argument getters are cached here and never closed by their users.
 */
public class ModelAdapter<TModel> {

    private final Class<TModel> modelClass;
    private final DatabaseDefinition databaseDefinition;
    private final String tableName;
    private final List<ColumnField> columns = new ArrayList<>();
    private final List<ColumnField> primaryKeys = new ArrayList<>();
    private ColumnField autoIncrement;

    private DatabaseStatement insertStatement;
    private DatabaseStatement compiledStatement;
    private DatabaseStatement updateStatement;
    private DatabaseStatement deleteStatement;

    public ModelAdapter(Class<TModel> modelClass, DatabaseDefinition databaseDefinition) {
        this.modelClass = modelClass;
        this.databaseDefinition = databaseDefinition;
        Table table = modelClass.getAnnotation(Table.class);
        tableName = table != null && !table.name().isEmpty() ? table.name() : modelClass.getSimpleName();

        List<Class<?>> hierarchy = new ArrayList<>();
        for (Class<?> c = modelClass; c != null && c != Object.class; c = c.getSuperclass()) {
            hierarchy.add(0, c);
        }
        for (Class<?> c : hierarchy) {
            for (Field field : c.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers())) {
                    continue;
                }
                PrimaryKey primaryKey = field.getAnnotation(PrimaryKey.class);
                Column column = field.getAnnotation(Column.class);
                if (primaryKey == null && column == null) {
                    continue;
                }
                ColumnField columnField = new ColumnField(field, column, primaryKey);
                columns.add(columnField);
                if (primaryKey != null) {
                    primaryKeys.add(columnField);
                    if (primaryKey.autoincrement()) {
                        autoIncrement = columnField;
                    }
                }
            }
        }
        if (primaryKeys.isEmpty()) {
            throw new IllegalStateException(modelClass.getName() + " has no @PrimaryKey field");
        }
        if (autoIncrement != null && primaryKeys.size() > 1) {
            throw new IllegalStateException(modelClass.getName() + ": an autoincrement key must be the only key");
        }
    }

    public Class<TModel> getModelClass() {
        return modelClass;
    }

    /**
     * The quoted table name, as it goes into SQL.
     */
    public String getTableName() {
        return quote(tableName);
    }

    public TModel newInstance() {
        try {
            return modelClass.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(modelClass.getName() + " needs a no-argument constructor", e);
        }
    }

    // ---- statements ----

    public String getCreationQuery() {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(getTableName()).append('(');
        for (int i = 0; i < columns.size(); i++) {
            ColumnField column = columns.get(i);
            if (i > 0) {
                sql.append(", ");
            }
            sql.append(quote(column.name)).append(' ').append(column.sqlType());
            if (column == autoIncrement) {
                sql.append(" PRIMARY KEY AUTOINCREMENT");
            }
        }
        if (autoIncrement == null) {
            sql.append(", PRIMARY KEY(").append(joinNames(primaryKeys, ",")).append(')');
        }
        return sql.append(')').toString();
    }

    String getInsertStatementQuery() {
        List<ColumnField> insertColumns = insertColumns();
        return "INSERT INTO " + getTableName() + "(" + joinNames(insertColumns, ",") + ") VALUES ("
                + placeholders(insertColumns.size()) + ")";
    }

    String getCompiledStatementQuery() {
        return "INSERT INTO " + getTableName() + "(" + joinNames(columns, ",") + ") VALUES ("
                + placeholders(columns.size()) + ")";
    }

    String getUpdateStatementQuery() {
        return "UPDATE " + getTableName() + " SET " + joinNames(columns, "=?,") + "=? WHERE "
                + primaryKeyClause();
    }

    String getDeleteStatementQuery() {
        return "DELETE FROM " + getTableName() + " WHERE " + primaryKeyClause();
    }

    public DatabaseStatement getInsertStatement(DatabaseWrapper wrapper) {
        return wrapper.compileStatement(getInsertStatementQuery());
    }

    public DatabaseStatement getCompiledStatement(DatabaseWrapper wrapper) {
        return wrapper.compileStatement(getCompiledStatementQuery());
    }

    public DatabaseStatement getUpdateStatement(DatabaseWrapper wrapper) {
        return wrapper.compileStatement(getUpdateStatementQuery());
    }

    public DatabaseStatement getDeleteStatement(DatabaseWrapper wrapper) {
        return wrapper.compileStatement(getDeleteStatementQuery());
    }

    public synchronized DatabaseStatement getInsertStatement() {
        if (insertStatement == null) {
            insertStatement = getInsertStatement(getWritableDatabase());
        }
        return insertStatement;
    }

    public synchronized DatabaseStatement getCompiledStatement() {
        if (compiledStatement == null) {
            compiledStatement = getCompiledStatement(getWritableDatabase());
        }
        return compiledStatement;
    }

    public synchronized DatabaseStatement getUpdateStatement() {
        if (updateStatement == null) {
            updateStatement = getUpdateStatement(getWritableDatabase());
        }
        return updateStatement;
    }

    public synchronized DatabaseStatement getDeleteStatement() {
        if (deleteStatement == null) {
            deleteStatement = getDeleteStatement(getWritableDatabase());
        }
        return deleteStatement;
    }

    /**
     * Closes the cached statements; DatabaseDefinition calls it when the database closes.
     */
    public synchronized void closeStatements() {
        for (DatabaseStatement statement : new DatabaseStatement[]{insertStatement, compiledStatement,
                updateStatement, deleteStatement}) {
            if (statement != null) {
                statement.close();
            }
        }
        insertStatement = compiledStatement = updateStatement = deleteStatement = null;
    }

    // ---- binding ----

    public void bindToInsertStatement(DatabaseStatement statement, TModel model) {
        List<ColumnField> insertColumns = insertColumns();
        for (int i = 0; i < insertColumns.size(); i++) {
            bind(statement, i + 1, insertColumns.get(i).getDbValue(model));
        }
    }

    /**
     * Binds every column, the autoincrement key included, for the compiled insert statement.
     */
    public void bindToStatement(DatabaseStatement statement, TModel model) {
        for (int i = 0; i < columns.size(); i++) {
            bind(statement, i + 1, columns.get(i).getDbValue(model));
        }
    }

    public void bindToUpdateStatement(DatabaseStatement statement, TModel model) {
        bindToStatement(statement, model);
        for (int i = 0; i < primaryKeys.size(); i++) {
            bind(statement, columns.size() + i + 1, primaryKeys.get(i).getDbValue(model));
        }
    }

    public void bindToDeleteStatement(DatabaseStatement statement, TModel model) {
        for (int i = 0; i < primaryKeys.size(); i++) {
            bind(statement, i + 1, primaryKeys.get(i).getDbValue(model));
        }
    }

    /**
     * Binds a column value: null, String, a number, Boolean (as 1 or 0) or byte[].
     */
    public static void bind(DatabaseStatement statement, int index, Object value) {
        if (value == null) {
            statement.bindNull(index);
        } else if (value instanceof String) {
            statement.bindString(index, (String) value);
        } else if (value instanceof Boolean) {
            statement.bindLong(index, (Boolean) value ? 1 : 0);
        } else if (value instanceof Double || value instanceof Float) {
            statement.bindDouble(index, ((Number) value).doubleValue());
        } else if (value instanceof Number) {
            statement.bindLong(index, ((Number) value).longValue());
        } else if (value instanceof byte[]) {
            statement.bindBlob(index, (byte[]) value);
        } else {
            statement.bindString(index, value.toString());
        }
    }

    public void loadFromCursor(Cursor cursor, TModel model) {
        for (ColumnField column : columns) {
            int index = cursor.getColumnIndex(column.name);
            // When the cursor lacks this column, this stub leaves the field as it was; DBFlow's
            // generated loadFromCursor sets it to its default value (null, 0 or false).
            if (index >= 0) {
                column.setFromCursor(model, cursor, index);
            }
        }
    }

    // ---- keys ----

    public Number getAutoIncrementingId(TModel model) {
        return autoIncrement != null ? (Number) autoIncrement.get(model) : null;
    }

    /**
     * True when the table has an autoincrement key and this model already has a value in it, so
     * an insert must write the key too.
     */
    public boolean hasAutoIncrement(TModel model) {
        Number id = getAutoIncrementingId(model);
        return id != null && id.longValue() > 0;
    }

    public void updateAutoIncrement(TModel model, Number id) {
        if (autoIncrement != null) {
            autoIncrement.setNumber(model, id);
        }
    }

    /**
     * Models of the stand-in have no @ForeignKey fields, so there is nothing to save first.
     */
    public void saveForeignKeys(TModel model, DatabaseWrapper wrapper) {
    }

    /**
     * Models of the stand-in have no @ForeignKey fields, so there is nothing to delete first.
     */
    public void deleteForeignKeys(TModel model, DatabaseWrapper wrapper) {
    }

    public boolean exists(TModel model) {
        return exists(model, getWritableDatabase());
    }

    public boolean exists(TModel model, DatabaseWrapper wrapper) {
        if (autoIncrement != null && !hasAutoIncrement(model)) {
            return false;
        }
        DatabaseStatement statement = wrapper.compileStatement(
                "SELECT COUNT(*) FROM " + getTableName() + " WHERE " + primaryKeyClause());
        try {
            bindToDeleteStatement(statement, model);
            return statement.simpleQueryForLong() > 0;
        } finally {
            statement.close();
        }
    }

    // ---- saving (what BaseModel calls) ----

    public synchronized boolean save(TModel model) {
        DatabaseWrapper wrapper = getWritableDatabase();
        boolean saved = exists(model, wrapper) && update(model, wrapper);
        if (!saved) {
            saved = insert(model, wrapper) > -1;
        }
        if (saved) {
            NotifyDistributor.get().notifyModelChanged(model, this, BaseModel.Action.SAVE);
        }
        return saved;
    }

    public synchronized long insert(TModel model) {
        return insert(model, getWritableDatabase());
    }

    private long insert(TModel model, DatabaseWrapper wrapper) {
        boolean withKey = hasAutoIncrement(model);
        DatabaseStatement statement = withKey ? getCompiledStatement(wrapper) : getInsertStatement(wrapper);
        try {
            if (withKey) {
                bindToStatement(statement, model);
            } else {
                bindToInsertStatement(statement, model);
            }
            long id = statement.executeInsert();
            if (id > -1) {
                updateAutoIncrement(model, id);
                NotifyDistributor.get().notifyModelChanged(model, this, BaseModel.Action.INSERT);
            }
            return id;
        } finally {
            statement.close();
        }
    }

    public synchronized boolean update(TModel model) {
        return update(model, getWritableDatabase());
    }

    private boolean update(TModel model, DatabaseWrapper wrapper) {
        DatabaseStatement statement = getUpdateStatement(wrapper);
        try {
            bindToUpdateStatement(statement, model);
            boolean updated = statement.executeUpdateDelete() != 0;
            if (updated) {
                NotifyDistributor.get().notifyModelChanged(model, this, BaseModel.Action.UPDATE);
            }
            return updated;
        } finally {
            statement.close();
        }
    }

    public synchronized boolean delete(TModel model) {
        DatabaseStatement statement = getDeleteStatement(getWritableDatabase());
        try {
            bindToDeleteStatement(statement, model);
            boolean deleted = statement.executeUpdateDelete() != 0;
            if (deleted) {
                NotifyDistributor.get().notifyModelChanged(model, this, BaseModel.Action.DELETE);
            }
            updateAutoIncrement(model, 0);
            return deleted;
        } finally {
            statement.close();
        }
    }

    // ---- helpers ----

    private DatabaseWrapper getWritableDatabase() {
        return databaseDefinition.getWritableDatabase();
    }

    private List<ColumnField> insertColumns() {
        if (autoIncrement == null) {
            return columns;
        }
        List<ColumnField> insertColumns = new ArrayList<>(columns);
        insertColumns.remove(autoIncrement);
        return insertColumns;
    }

    private String primaryKeyClause() {
        return joinNames(primaryKeys, "=? AND ") + "=?";
    }

    private static String joinNames(List<ColumnField> fields, String separator) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < fields.size(); i++) {
            if (i > 0) {
                sb.append(separator);
            }
            sb.append(quote(fields.get(i).name));
        }
        return sb.toString();
    }

    private static String placeholders(int count) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < count; i++) {
            sb.append(i > 0 ? ",?" : "?");
        }
        return sb.toString();
    }

    static String quote(String name) {
        return "`" + name + "`";
    }

    /**
     * One column: its field, name, and the converter that maps the field value to what the
     * column stores.
     */
    private static final class ColumnField {

        final Field field;
        final String name;
        final TypeConverter<Object, Object> converter;
        /** The type stored in the column: the field type, or the converter's data type. */
        final Class<?> dataType;

        @SuppressWarnings("unchecked")
        ColumnField(Field field, Column column, PrimaryKey primaryKey) {
            this.field = field;
            field.setAccessible(true);
            name = column != null && !column.name().isEmpty() ? column.name() : field.getName();
            if (column != null && column.typeConverter() != TypeConverter.class) {
                try {
                    converter = column.typeConverter().getDeclaredConstructor().newInstance();
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("Cannot create " + column.typeConverter().getName(), e);
                }
                dataType = converterDataType(column.typeConverter());
            } else {
                converter = null;
                dataType = field.getType();
            }
            sqlType();
            if (primaryKey != null && primaryKey.autoincrement() && !"INTEGER".equals(sqlType())) {
                throw new IllegalStateException(field + ": an autoincrement key must be an integer");
            }
        }

        private static Class<?> converterDataType(Class<?> converterClass) {
            for (Class<?> c = converterClass; c != null; c = c.getSuperclass()) {
                Type type = c.getGenericSuperclass();
                if (type instanceof ParameterizedType
                        && ((ParameterizedType) type).getRawType() == TypeConverter.class) {
                    Type data = ((ParameterizedType) type).getActualTypeArguments()[0];
                    if (data instanceof Class) {
                        return (Class<?>) data;
                    }
                }
            }
            throw new IllegalStateException(converterClass.getName() + " must name its data class");
        }

        String sqlType() {
            Class<?> t = dataType;
            if (t == String.class || t == char.class || t == Character.class) {
                return "TEXT";
            } else if (t == int.class || t == Integer.class || t == long.class || t == Long.class
                    || t == short.class || t == Short.class || t == byte.class || t == Byte.class
                    || t == boolean.class || t == Boolean.class) {
                return "INTEGER";
            } else if (t == double.class || t == Double.class || t == float.class || t == Float.class) {
                return "REAL";
            } else if (t == byte[].class) {
                return "BLOB";
            }
            throw new IllegalStateException(field + ": no column type for " + t.getName()
                    + " (give it a typeConverter)");
        }

        Object get(Object model) {
            try {
                return field.get(model);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }

        Object getDbValue(Object model) {
            Object value = get(model);
            return converter != null ? converter.getDBValue(value) : value;
        }

        void setNumber(Object model, Number number) {
            Class<?> t = field.getType();
            Object value;
            if (t == int.class || t == Integer.class) {
                value = number.intValue();
            } else if (t == short.class || t == Short.class) {
                value = number.shortValue();
            } else {
                value = number.longValue();
            }
            set(model, value);
        }

        void setFromCursor(Object model, Cursor cursor, int index) {
            Object value = read(cursor, index, dataType);
            if (converter != null) {
                value = converter.getModelValue(value);
            }
            // When a primitive field's column holds NULL, this stub leaves the field unchanged;
            // DBFlow's generated code writes the primitive default (0 or false) instead.
            if (value == null && field.getType().isPrimitive()) {
                return;
            }
            set(model, value);
        }

        private void set(Object model, Object value) {
            try {
                field.set(model, value);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }

        private static Object read(Cursor cursor, int index, Class<?> t) {
            if (cursor.isNull(index)) {
                return null;
            }
            if (t == String.class) {
                return cursor.getString(index);
            } else if (t == int.class || t == Integer.class) {
                return cursor.getInt(index);
            } else if (t == long.class || t == Long.class) {
                return cursor.getLong(index);
            } else if (t == short.class || t == Short.class) {
                return cursor.getShort(index);
            } else if (t == byte.class || t == Byte.class) {
                return (byte) cursor.getInt(index);
            } else if (t == boolean.class || t == Boolean.class) {
                return cursor.getInt(index) != 0;
            } else if (t == double.class || t == Double.class) {
                return cursor.getDouble(index);
            } else if (t == float.class || t == Float.class) {
                return cursor.getFloat(index);
            } else if (t == char.class || t == Character.class) {
                String s = cursor.getString(index);
                return s.isEmpty() ? null : s.charAt(0);
            }
            return cursor.getBlob(index);
        }
    }
}
