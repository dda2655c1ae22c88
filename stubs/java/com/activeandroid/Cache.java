// Stand-in for the ActiveAndroid library (com.activeandroid): only what this app calls, on Android's SQLite.
package com.activeandroid;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.activeandroid.serializer.TypeSerializer;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Process-wide state set by {@link ActiveAndroid#initialize}: the context, the open database, the
 * registered type serializers and the tables known so far.
 */
public final class Cache {

    private static volatile Context sContext;
    private static volatile SQLiteOpenHelper sHelper;
    private static final Map<Class<?>, TypeSerializer> sSerializers = new LinkedHashMap<>();
    private static final Map<Class<? extends Model>, TableInfo> sTables = new ConcurrentHashMap<>();
    private static final Map<String, Class<? extends Model>> sTableClasses = new ConcurrentHashMap<>();

    private Cache() {
    }

    static synchronized void initialize(Configuration configuration) {
        if (sHelper != null) {
            if (sContext == configuration.getContext()) {
                return;
            }
            // A different application (e.g. a new test run in the same process) starts afresh.
            dispose();
        }
        sContext = configuration.getContext();
        try {
            for (Class<? extends TypeSerializer> type : configuration.getTypeSerializers()) {
                TypeSerializer serializer;
                try {
                    serializer = type.getDeclaredConstructor().newInstance();
                } catch (ReflectiveOperationException e) {
                    throw new IllegalArgumentException("Cannot create serializer " + type.getName(), e);
                }
                sSerializers.put(serializer.getDeserializedType(), serializer);
            }
            sHelper = new SQLiteOpenHelper(sContext, configuration.getDatabaseName(), null,
                    configuration.getDatabaseVersion()) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                    // Tables are created right after opening, see below.
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                    // No migrations: missing tables are created after opening.
                }
            };
            for (Class<? extends Model> type : configuration.getModelClasses()) {
                getTableInfo(type);
            }
        } catch (RuntimeException e) {
            dispose();
            throw e;
        }
    }

    static synchronized void dispose() {
        if (sHelper != null) {
            sHelper.close();
        }
        sHelper = null;
        sContext = null;
        sSerializers.clear();
        sTables.clear();
        sTableClasses.clear();
    }

    public static boolean isInitialized() {
        return sHelper != null;
    }

    /** The writable database; throws IllegalStateException before initialize. */
    public static SQLiteDatabase openDatabase() {
        SQLiteOpenHelper helper = sHelper;
        if (helper == null) {
            throw new IllegalStateException("ActiveAndroid.initialize(Context) has not been called");
        }
        return helper.getWritableDatabase();
    }

    public static Context getContext() {
        return sContext;
    }

    /**
     * The serializer registered for exactly this type, else one registered for a supertype, else
     * null.
     */
    public static synchronized TypeSerializer getParserForType(Class<?> type) {
        TypeSerializer serializer = sSerializers.get(type);
        if (serializer == null) {
            for (Map.Entry<Class<?>, TypeSerializer> entry : sSerializers.entrySet()) {
                if (entry.getKey().isAssignableFrom(type)) {
                    return entry.getValue();
                }
            }
        }
        return serializer;
    }

    /**
     * The column mapping of a model class. The first call for a class creates its table if it
     * does not exist yet, so classes missing from AA_MODELS still work. No lock is held while
     * the database is used, so a thread inside a transaction cannot deadlock with this.
     */
    public static TableInfo getTableInfo(Class<? extends Model> type) {
        TableInfo info = sTables.get(type);
        if (info == null) {
            info = new TableInfo(type);
            openDatabase().execSQL(info.getCreateSql());
            sTables.put(type, info);
            sTableClasses.put(info.getTableName(), type);
        }
        return info;
    }

    /** The model class whose table has this name, if it is known yet, else null. */
    public static Class<? extends Model> getModelClass(String tableName) {
        return sTableClasses.get(tableName);
    }
}
