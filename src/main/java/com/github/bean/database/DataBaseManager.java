package com.github.bean.database;

import com.github.bean.database.table.ReadHistory;
import com.github.bean.database.table.ReadHistory_Table;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.util.List;

/**
 * Queries over the app database that screens share.
 */
public class DataBaseManager {

    private static final DataBaseManager INSTANCE = new DataBaseManager();

    public static DataBaseManager getInstance() {
        return INSTANCE;
    }

    private DataBaseManager() {
    }

    /**
     * Every reading-history row, most recently read first; empty when there is none.
     */
    public List<ReadHistory> getReadHistory() {
        return SQLite.select()
                .from(ReadHistory.class)
                .orderBy(ReadHistory_Table.readTime, false)
                .queryList();
    }
}
