package com.github.bean.database;

import com.github.bean.database.table.BookInfo;
import com.google.gson.Gson;
import com.raizlabs.android.dbflow.converter.TypeConverter;

/**
 * Stores a BookInfo inside another table's row as its JSON (the same form the backend sends).
 */
public class BookInfoConverter extends TypeConverter<String, BookInfo> {

    private static final Gson GSON = new Gson();

    @Override
    public String getDBValue(BookInfo model) {
        return model == null ? null : GSON.toJson(model);
    }

    @Override
    public BookInfo getModelValue(String data) {
        return data == null ? null : GSON.fromJson(data, BookInfo.class);
    }
}
