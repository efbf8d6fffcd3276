// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow, JitPack only): see stubs/dbflow/README.md.
// Written by hand in the shape of the class that DBFlow's annotation processor generates.
package com.github.bean.database.table;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

/**
 * Table of BookInfo: one Property per column, for where(...) conditions.
 */
public final class BookInfo_Table extends ModelAdapter<BookInfo> {

    /**
     * Only the column Properties are declared here. DBFlow's generated table also gathers them in
     * ALL_COLUMN_PROPERTIES and implements the adapter's methods that bind, load and save rows,
     * none of which this class provides.
     */
    public static final Property<String> book_id = new Property<>(BookInfo.class, "book_id");
    public static final Property<String> com_book_id = new Property<>(BookInfo.class, "com_book_id");
    public static final Property<String> title = new Property<>(BookInfo.class, "title");
    public static final Property<String> cover = new Property<>(BookInfo.class, "cover");
    public static final Property<String> book_category = new Property<>(BookInfo.class, "book_category");
    public static final Property<String> language = new Property<>(BookInfo.class, "language");
    public static final Property<Integer> finished = new Property<>(BookInfo.class, "finished");
    public static final Property<Integer> chapter_count = new Property<>(BookInfo.class, "chapter_count");
    public static final Property<Integer> views_count = new Property<>(BookInfo.class, "views_count");
    public static final Property<Integer> marketing_type = new Property<>(BookInfo.class, "marketing_type");
    public static final Property<Integer> discount = new Property<>(BookInfo.class, "discount");
    public static final Property<Integer> subscribe = new Property<>(BookInfo.class, "subscribe");
    public static final Property<String> latestChapterTip = new Property<>(BookInfo.class, "latestChapterTip");
    public static final Property<String> first_chapter_id = new Property<>(BookInfo.class, "first_chapter_id");
    public static final Property<String> first_chapter_title = new Property<>(BookInfo.class, "first_chapter_title");
    public static final Property<String> first_chapter_url = new Property<>(BookInfo.class, "first_chapter_url");
    public static final Property<String> first_chapter_update_time = new Property<>(BookInfo.class, "first_chapter_update_time");
    public static final Property<String> userId = new Property<>(BookInfo.class, "userId");
    public static final Property<String> lastRead = new Property<>(BookInfo.class, "lastRead");
    public static final Property<String> update_time = new Property<>(BookInfo.class, "update_time");
    public static final Property<Integer> isUpdate = new Property<>(BookInfo.class, "isUpdate");

    public BookInfo_Table(DatabaseDefinition databaseDefinition) {
        super(BookInfo.class, databaseDefinition);
    }
}
