// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow, JitPack only): see stubs/dbflow/README.md.
package com.raizlabs.android.dbflow.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a database class. The stand-in reads it at run time: name (when no DatabaseConfig gives
 * one) and version.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Database {

    String name() default "";

    int version();
}
