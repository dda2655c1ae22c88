// Stand-in for the ActiveAndroid library (com.activeandroid): only what this app calls, on Android's SQLite.
package com.activeandroid.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a field of a {@link com.activeandroid.Model} subclass as a table column.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Column {
    /** The column name; the field's name when empty. */
    String name() default "";
}
