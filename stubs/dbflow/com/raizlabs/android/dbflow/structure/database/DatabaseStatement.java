// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow, JitPack only): see stubs/dbflow/README.md.
package com.raizlabs.android.dbflow.structure.database;

/**
 * A compiled statement; indexes of the bind methods start at 1.
 */
public interface DatabaseStatement {

    /**
     * @return the number of rows changed
     */
    long executeUpdateDelete();

    void execute();

    void close();

    long simpleQueryForLong();

    /**
     * @return the new row id, or -1 when no row was inserted
     */
    long executeInsert();

    void bindString(int index, String s);

    void bindNull(int index);

    void bindLong(int index, long aLong);

    void bindDouble(int index, double aDouble);

    void bindBlob(int index, byte[] bytes);

    void bindStringOrNull(int index, String s);
}
