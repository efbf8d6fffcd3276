// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow, JitPack only): see stubs/dbflow/README.md.
// Written by hand in the shape of the class that DBFlow's annotation processor generates.
package com.github.bean.database.table;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

/**
 * Table of ReadingRecord: one Property per column.
 */
public final class ReadingRecord_Table extends ModelAdapter<ReadingRecord> {

    public static final Property<String> book_id = new Property<>(ReadingRecord.class, "book_id");
    public static final Property<Integer> chapterPos = new Property<>(ReadingRecord.class, "chapterPos");
    public static final Property<Integer> topOffset = new Property<>(ReadingRecord.class, "topOffset");

    public ReadingRecord_Table(DatabaseDefinition databaseDefinition) {
        super(ReadingRecord.class, databaseDefinition);
    }
}
