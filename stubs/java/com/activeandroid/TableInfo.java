// Stand-in for the ActiveAndroid library (com.activeandroid): only what this app calls, on Android's SQLite.
package com.activeandroid;

import android.content.ContentValues;
import android.database.Cursor;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.serializer.TypeSerializer;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * The table of one model class: its name and the @Column fields with their columns. Supported
 * field types are String, the primitive number types and their boxes, boolean/Boolean, byte[],
 * Date (milliseconds), enums (by name) and any type with a registered TypeSerializer.
 */
public final class TableInfo {

    public static final String ID_COLUMN = "Id";

    private final Class<? extends Model> type;
    private final String tableName;
    private final List<Field> fields = new ArrayList<>();
    private final List<String> columns = new ArrayList<>();

    TableInfo(Class<? extends Model> type) {
        this.type = type;
        Table table = type.getAnnotation(Table.class);
        this.tableName = table != null && !table.name().isEmpty() ? table.name() : type.getSimpleName();

        // Superclass columns first, each class's fields in declaration order.
        List<Class<?>> hierarchy = new ArrayList<>();
        for (Class<?> c = type; c != null && c != Model.class; c = c.getSuperclass()) {
            hierarchy.add(c);
        }
        Collections.reverse(hierarchy);
        for (Class<?> c : hierarchy) {
            for (Field field : c.getDeclaredFields()) {
                Column column = field.getAnnotation(Column.class);
                if (column == null || Modifier.isStatic(field.getModifiers())) {
                    continue;
                }
                String name = column.name().isEmpty() ? field.getName() : column.name();
                if (ID_COLUMN.equalsIgnoreCase(name)) {
                    throw new IllegalArgumentException(type.getName() + "." + field.getName()
                            + ": the column name Id is reserved");
                }
                field.setAccessible(true);
                fields.add(field);
                columns.add(name);
            }
        }
    }

    public Class<? extends Model> getType() {
        return type;
    }

    public String getTableName() {
        return tableName;
    }

    String getCreateSql() {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(tableName)
                .append(" (").append(ID_COLUMN).append(" INTEGER PRIMARY KEY AUTOINCREMENT");
        for (int i = 0; i < fields.size(); i++) {
            Field field = fields.get(i);
            TypeSerializer serializer = serializerFor(field.getType());
            Class<?> stored = serializer != null ? serializer.getSerializedType() : field.getType();
            String sqlType = sqlType(stored);
            if (sqlType == null) {
                throw new IllegalArgumentException(type.getName() + "." + field.getName()
                        + ": unsupported column type " + field.getType().getName()
                        + " (register a TypeSerializer for it in AA_SERIALIZERS)");
            }
            sql.append(", ").append(columns.get(i)).append(' ').append(sqlType);
        }
        return sql.append(')').toString();
    }

    /** The model's column values, without the Id. */
    ContentValues toContentValues(Model model) {
        ContentValues values = new ContentValues();
        for (int i = 0; i < fields.size(); i++) {
            Field field = fields.get(i);
            Object value;
            try {
                value = field.get(model);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
            TypeSerializer serializer = serializerFor(field.getType());
            if (serializer != null && value != null) {
                value = serializer.serialize(value);
            }
            put(values, columns.get(i), value);
        }
        return values;
    }

    /**
     * A new model built with the class's no-argument constructor from the cursor's current row.
     * Columns the cursor lacks are left at the field's initial value.
     */
    public Model load(Cursor cursor) {
        Model model;
        try {
            Constructor<? extends Model> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            model = constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(type.getName() + " needs a no-argument constructor", e);
        }
        int idIndex = cursor.getColumnIndex(ID_COLUMN);
        if (idIndex >= 0 && !cursor.isNull(idIndex)) {
            model.mId = cursor.getLong(idIndex);
        }
        for (int i = 0; i < fields.size(); i++) {
            int index = cursor.getColumnIndex(columns.get(i));
            if (index < 0) {
                continue;
            }
            Field field = fields.get(i);
            TypeSerializer serializer = serializerFor(field.getType());
            Object value;
            if (serializer != null) {
                value = read(cursor, index, serializer.getSerializedType());
                value = value == null ? null : serializer.deserialize(value);
            } else {
                value = read(cursor, index, field.getType());
            }
            if (value == null && field.getType().isPrimitive()) {
                continue;
            }
            try {
                field.set(model, value);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        return model;
    }

    /**
     * The serializer for a field type. A serializer registered for a supertype is not used for a
     * type that SQLite stores directly (e.g. String).
     */
    private static TypeSerializer serializerFor(Class<?> fieldType) {
        TypeSerializer serializer = Cache.getParserForType(fieldType);
        if (serializer != null && serializer.getDeserializedType() != fieldType
                && sqlType(fieldType) != null) {
            return null;
        }
        return serializer;
    }

    private static boolean isInteger(Class<?> t) {
        return t == int.class || t == Integer.class || t == long.class || t == Long.class
                || t == short.class || t == Short.class || t == byte.class || t == Byte.class
                || t == boolean.class || t == Boolean.class || t == Date.class;
    }

    /**
     * Fields whose type is a Model subclass get no column type here, so getCreateSql rejects them,
     * whereas ActiveAndroid stores such a field as the referenced row's Id in an INTEGER column;
     * char and Character fields are likewise rejected, though ActiveAndroid keeps them as TEXT.
     */
    private static String sqlType(Class<?> t) {
        if (t == String.class || t.isEnum()) {
            return "TEXT";
        }
        if (isInteger(t)) {
            return "INTEGER";
        }
        if (t == double.class || t == Double.class || t == float.class || t == Float.class) {
            return "REAL";
        }
        if (t == byte[].class) {
            return "BLOB";
        }
        return null;
    }

    private static void put(ContentValues values, String column, Object value) {
        if (value == null) {
            values.putNull(column);
        } else if (value instanceof String) {
            values.put(column, (String) value);
        } else if (value instanceof Boolean) {
            values.put(column, (Boolean) value ? 1 : 0);
        } else if (value instanceof Long || value instanceof Integer
                || value instanceof Short || value instanceof Byte) {
            values.put(column, ((Number) value).longValue());
        } else if (value instanceof Double || value instanceof Float) {
            values.put(column, ((Number) value).doubleValue());
        } else if (value instanceof byte[]) {
            values.put(column, (byte[]) value);
        } else if (value instanceof Date) {
            values.put(column, ((Date) value).getTime());
        } else if (value instanceof Enum) {
            values.put(column, ((Enum<?>) value).name());
        } else {
            throw new IllegalArgumentException("Cannot store a " + value.getClass().getName()
                    + " in column " + column);
        }
    }

    private static Object read(Cursor cursor, int index, Class<?> t) {
        if (cursor.isNull(index)) {
            return null;
        }
        if (t == String.class) {
            return cursor.getString(index);
        } else if (t == int.class || t == Integer.class) {
            return cursor.getInt(index);
        } else if (t == long.class || t == Long.class) {
            return cursor.getLong(index);
        } else if (t == short.class || t == Short.class) {
            return cursor.getShort(index);
        } else if (t == byte.class || t == Byte.class) {
            return (byte) cursor.getInt(index);
        } else if (t == boolean.class || t == Boolean.class) {
            return cursor.getLong(index) != 0;
        } else if (t == double.class || t == Double.class) {
            return cursor.getDouble(index);
        } else if (t == float.class || t == Float.class) {
            return cursor.getFloat(index);
        } else if (t == byte[].class) {
            return cursor.getBlob(index);
        } else if (t == Date.class) {
            return new Date(cursor.getLong(index));
        } else if (t.isEnum()) {
            return enumValue(t, cursor.getString(index));
        }
        throw new IllegalArgumentException("Cannot read a " + t.getName() + " from a column");
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Object enumValue(Class<?> t, String name) {
        return Enum.valueOf((Class) t, name);
    }
}
