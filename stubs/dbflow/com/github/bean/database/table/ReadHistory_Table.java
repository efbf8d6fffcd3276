// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow, JitPack only): see stubs/dbflow/README.md.
// Written by hand in the shape of the class that DBFlow's annotation processor generates.
package com.github.bean.database.table;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

/**
 * Table of ReadHistory: one Property per column, for where(...) conditions.
 */
public final class ReadHistory_Table extends ModelAdapter<ReadHistory> {

    public static final Property<String> bookId = new Property<>(ReadHistory.class, "bookId");
    public static final Property<String> comBookId = new Property<>(ReadHistory.class, "comBookId");
    public static final Property<String> bookInfo = new Property<>(ReadHistory.class, "bookInfo");
    public static final Property<Integer> chapterPos = new Property<>(ReadHistory.class, "chapterPos");
    public static final Property<Long> readTime = new Property<>(ReadHistory.class, "readTime");

    public ReadHistory_Table(DatabaseDefinition databaseDefinition) {
        super(ReadHistory.class, databaseDefinition);
    }
}
