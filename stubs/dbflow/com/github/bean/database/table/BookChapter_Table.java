// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow, JitPack only): see stubs/dbflow/README.md.
// Written by hand in the shape of the class that DBFlow's annotation processor generates.
package com.github.bean.database.table;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

/**
 * Table of BookChapter: one Property per column that the app queries by.
 */
public final class BookChapter_Table extends ModelAdapter<BookChapter> {

    public static final Property<String> book_id = new Property<>(BookChapter.class, "book_id");
    public static final Property<String> chapter_id = new Property<>(BookChapter.class, "chapter_id");
    public static final Property<Integer> index = new Property<>(BookChapter.class, "index");

    public BookChapter_Table(DatabaseDefinition databaseDefinition) {
        super(BookChapter.class, databaseDefinition);
    }
}
