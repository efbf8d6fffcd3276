// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow, JitPack only): see stubs/dbflow/README.md.
package com.raizlabs.android.dbflow.structure.database;

import android.database.sqlite.SQLiteStatement;

/**
 * DatabaseStatement over an android SQLiteStatement.
 */
public class AndroidDatabaseStatement implements DatabaseStatement {

    private final SQLiteStatement statement;

    public AndroidDatabaseStatement(SQLiteStatement statement) {
        this.statement = statement;
    }

    @Override
    public long executeUpdateDelete() {
        // Called unconditionally here, whereas DBFlow falls back to execute plus a changes() query
        // on devices older than Honeycomb.
        return statement.executeUpdateDelete();
    }

    @Override
    public void execute() {
        statement.execute();
    }

    @Override
    public void close() {
        statement.close();
    }

    @Override
    public long simpleQueryForLong() {
        return statement.simpleQueryForLong();
    }

    @Override
    public long executeInsert() {
        return statement.executeInsert();
    }

    @Override
    public void bindString(int index, String s) {
        statement.bindString(index, s);
    }

    @Override
    public void bindNull(int index) {
        statement.bindNull(index);
    }

    @Override
    public void bindLong(int index, long aLong) {
        statement.bindLong(index, aLong);
    }

    @Override
    public void bindDouble(int index, double aDouble) {
        statement.bindDouble(index, aDouble);
    }

    @Override
    public void bindBlob(int index, byte[] bytes) {
        statement.bindBlob(index, bytes);
    }

    @Override
    public void bindStringOrNull(int index, String s) {
        if (s != null) {
            statement.bindString(index, s);
        } else {
            statement.bindNull(index);
        }
    }

    @Override
    public String toString() {
        return statement.toString();
    }
}
