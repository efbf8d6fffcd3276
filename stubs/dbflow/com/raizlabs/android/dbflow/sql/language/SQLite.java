// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow, JitPack only): see stubs/dbflow/README.md.
package com.raizlabs.android.dbflow.sql.language;

/**
 * Start of DBFlow's query language: SQLite.select().from(X.class).where(...).queryList(), and
 * SQLite.delete(X.class).where(...).execute().
 */
public final class SQLite {

    private SQLite() {
    }

    /**
     * Selects every column (SELECT *).
     */
    public static Select select() {
        return new Select();
    }

    public static <T> From<T> delete(Class<T> table) {
        return new From<>(table, true);
    }
}
