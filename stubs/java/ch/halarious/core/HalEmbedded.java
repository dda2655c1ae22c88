// Stand-in for the halarious library (ch.halarious.core): only what this app calls.
package ch.halarious.core;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a field that {@link HalDeserializer} fills from "_embedded.&lt;name&gt;", read into the
 * field's type: one resource, or a List (or array) of resources, each with its own links and
 * embedded resources.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface HalEmbedded {

    /**
     * The embedded relation, e.g. "locations:item". When empty, the field's own name is used.
     */
    String name() default "";
}
