// Stand-in for the ActiveAndroid library (com.activeandroid): only what this app calls, on Android's SQLite.
package com.activeandroid;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import com.activeandroid.serializer.TypeSerializer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Database settings read from the {@code <application>} meta-data of the app's manifest:
 * AA_DB_NAME, AA_DB_VERSION, AA_MODELS (comma separated model class names) and AA_SERIALIZERS
 * (comma separated TypeSerializer class names).
 */
public final class Configuration {

    private static final String TAG = "ActiveAndroid";
    static final String DEFAULT_DB_NAME = "Application.db";
    static final int DEFAULT_DB_VERSION = 1;

    private final Context context;
    private final String databaseName;
    private final int databaseVersion;
    private final List<Class<? extends Model>> modelClasses;
    private final List<Class<? extends TypeSerializer>> typeSerializers;

    private Configuration(Context context, String databaseName, int databaseVersion,
                          List<Class<? extends Model>> modelClasses,
                          List<Class<? extends TypeSerializer>> typeSerializers) {
        this.context = context;
        this.databaseName = databaseName;
        this.databaseVersion = databaseVersion;
        this.modelClasses = Collections.unmodifiableList(modelClasses);
        this.typeSerializers = Collections.unmodifiableList(typeSerializers);
    }

    public Context getContext() {
        return context;
    }

    public String getDatabaseName() {
        return databaseName;
    }

    public int getDatabaseVersion() {
        return databaseVersion;
    }

    /** The model classes named in AA_MODELS, in the order given. */
    public List<Class<? extends Model>> getModelClasses() {
        return modelClasses;
    }

    /** The serializer classes named in AA_SERIALIZERS, in the order given. */
    public List<Class<? extends TypeSerializer>> getTypeSerializers() {
        return typeSerializers;
    }

    /** True when at least one model class is configured. */
    public boolean isValid() {
        return !modelClasses.isEmpty();
    }

    /** Reads the configuration from the manifest meta-data of the context's package. */
    public static final class Builder {

        private final Context context;

        public Builder(Context context) {
            Context app = context.getApplicationContext();
            this.context = app != null ? app : context;
        }

        public Configuration create() {
            Bundle metaData = readMetaData();
            String name = metaString(metaData, "AA_DB_NAME");
            String version = metaString(metaData, "AA_DB_VERSION");
            int dbVersion = DEFAULT_DB_VERSION;
            if (version != null) {
                try {
                    dbVersion = Integer.parseInt(version.trim());
                } catch (NumberFormatException e) {
                    Log.w(TAG, "AA_DB_VERSION is not a number: " + version);
                }
            }
            return new Configuration(context,
                    name != null && !name.trim().isEmpty() ? name.trim() : DEFAULT_DB_NAME,
                    dbVersion,
                    loadClasses(metaString(metaData, "AA_MODELS"), Model.class),
                    loadClasses(metaString(metaData, "AA_SERIALIZERS"), TypeSerializer.class));
        }

        private Bundle readMetaData() {
            try {
                ApplicationInfo info = context.getPackageManager().getApplicationInfo(
                        context.getPackageName(), PackageManager.GET_META_DATA);
                return info.metaData;
            } catch (PackageManager.NameNotFoundException e) {
                return null;
            }
        }

        @SuppressWarnings("deprecation")
        private static String metaString(Bundle metaData, String key) {
            if (metaData == null) {
                return null;
            }
            // android:value="3" is stored as an Integer, so any value type is read as text.
            Object value = metaData.get(key);
            return value == null ? null : value.toString();
        }

        private <T> List<Class<? extends T>> loadClasses(String names, Class<T> base) {
            List<Class<? extends T>> classes = new ArrayList<>();
            // An absent AA_MODELS gives an empty list here and nothing more, unlike ActiveAndroid,
            // which then scans the app's classes for Model subclasses. In this stub such tables
            // appear only when Cache.getTableInfo first meets their class.
            if (names == null) {
                return classes;
            }
            for (String name : names.split(",")) {
                name = name.trim();
                if (name.isEmpty()) {
                    continue;
                }
                try {
                    Class<?> type = Class.forName(name, false, context.getClassLoader());
                    if (base.isAssignableFrom(type)) {
                        classes.add(type.asSubclass(base));
                    } else {
                        Log.w(TAG, name + " is not a " + base.getSimpleName() + "; ignored");
                    }
                } catch (ClassNotFoundException e) {
                    Log.w(TAG, "Class " + name + " not found; ignored");
                }
            }
            return classes;
        }
    }
}
