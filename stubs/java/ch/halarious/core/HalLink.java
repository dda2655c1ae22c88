// Stand-in for the halarious library (ch.halarious.core): only what this app calls.
package ch.halarious.core;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a field that {@link HalDeserializer} fills from the link "_links.&lt;name&gt;". A String
 * field gets the link's href; a {@link HalReference} field gets the whole link object; a List (or
 * array) field gets one entry per link when the relation holds an array of links.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface HalLink {

    /**
     * The link relation, e.g. "locations:collection". When empty, the field's own name is used
     * (so a field called "self" reads "_links.self").
     */
    String name() default "";
}
