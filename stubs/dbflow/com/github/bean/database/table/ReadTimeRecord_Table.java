// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow, JitPack only): see stubs/dbflow/README.md.
// Written by hand in the shape of the class that DBFlow's annotation processor generates.
package com.github.bean.database.table;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

/**
 * Table of ReadTimeRecord: one Property per column, for where(...) conditions.
 */
public final class ReadTimeRecord_Table extends ModelAdapter<ReadTimeRecord> {

    public static final Property<Long> id = new Property<>(ReadTimeRecord.class, "id");
    public static final Property<String> bid = new Property<>(ReadTimeRecord.class, "bid");
    public static final Property<String> startTime = new Property<>(ReadTimeRecord.class, "startTime");
    public static final Property<Integer> duration = new Property<>(ReadTimeRecord.class, "duration");

    public ReadTimeRecord_Table(DatabaseDefinition databaseDefinition) {
        super(ReadTimeRecord.class, databaseDefinition);
    }
}
