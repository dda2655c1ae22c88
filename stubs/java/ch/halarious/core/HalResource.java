// Stand-in for the halarious library (ch.halarious.core): only what this app calls.
package ch.halarious.core;

/**
 * Marker for classes that are read from HAL JSON. Such a class may carry {@link HalLink} and
 * {@link HalEmbedded} fields, which {@link HalDeserializer} fills from "_links" and "_embedded".
 */
public interface HalResource {
}
