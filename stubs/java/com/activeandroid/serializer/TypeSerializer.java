// Stand-in for the ActiveAndroid library (com.activeandroid): only what this app calls, on Android's SQLite.
package com.activeandroid.serializer;

/**
 * Converts a field type that SQLite cannot store directly (the deserialized type) to one it can
 * (the serialized type: String, a number type, Boolean or byte[]) and back. Serializers are
 * registered through the AA_SERIALIZERS meta-data and need a public no-argument constructor.
 */
public abstract class TypeSerializer {

    /** The field type this serializer handles. */
    public abstract Class<?> getDeserializedType();

    /** The type stored in the database column. */
    public abstract Class<?> getSerializedType();

    /** Field value to column value. */
    public abstract Object serialize(Object data);

    /** Column value to field value. */
    public abstract Object deserialize(Object data);
}
