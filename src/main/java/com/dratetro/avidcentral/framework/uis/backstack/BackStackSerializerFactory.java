/*
 * Builds a serializer and a deserializer for one storage key.
 */
package com.dratetro.avidcentral.framework.uis.backstack;

public interface BackStackSerializerFactory {
    BackStackSerializer createSerializer(String key);
    BackStackDeserializer createDeserializer(String key);
}
