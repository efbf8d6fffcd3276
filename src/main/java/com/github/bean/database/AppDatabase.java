package com.github.bean.database;

import com.raizlabs.android.dbflow.annotation.Database;

/**
 * The app's DBFlow database: the book, chapter, history, record and failed-order tables in
 * database.table. Its file name comes from R.string.db (AppInitializer.initDatabase).
 */
@Database(version = AppDatabase.VERSION)
public class AppDatabase {

    public static final int VERSION = 1;
}
