// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow, JitPack only): see stubs/dbflow/README.md.
package com.raizlabs.android.dbflow.annotation;

import com.raizlabs.android.dbflow.converter.TypeConverter;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a field as a column, named after the field unless name is set. A typeConverter stores a
 * field type that SQLite has no column type for.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Column {

    String name() default "";

    @SuppressWarnings("rawtypes")
    Class<? extends TypeConverter> typeConverter() default TypeConverter.class;
}
