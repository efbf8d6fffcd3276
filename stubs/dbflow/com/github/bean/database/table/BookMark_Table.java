// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow, JitPack only): see stubs/dbflow/README.md.
// Written by hand in the shape of the class that DBFlow's annotation processor generates.
package com.github.bean.database.table;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

/**
 * Table of BookMark: one Property per column.
 */
public final class BookMark_Table extends ModelAdapter<BookMark> {

    public static final Property<String> book_id = new Property<>(BookMark.class, "book_id");
    public static final Property<String> cid = new Property<>(BookMark.class, "cid");
    public static final Property<Integer> position = new Property<>(BookMark.class, "position");

    public BookMark_Table(DatabaseDefinition databaseDefinition) {
        super(BookMark.class, databaseDefinition);
    }
}
