// Stand-in for the ActiveAndroid library (com.activeandroid): only what this app calls, on Android's SQLite.
package com.activeandroid;

import android.content.Context;

/**
 * Entry point: opens the database described by the manifest meta-data (see {@link Configuration})
 * and wraps SQLiteDatabase transactions, which nest.
 */
public final class ActiveAndroid {

    private ActiveAndroid() {
    }

    /**
     * Reads the configuration, opens the database and creates the tables of the AA_MODELS classes.
     * Does nothing when already initialized for the same application context.
     */
    public static void initialize(Context context) {
        Cache.initialize(new Configuration.Builder(context).create());
    }

    /** Closes the database and forgets the configuration. */
    public static void dispose() {
        Cache.dispose();
    }

    public static void beginTransaction() {
        Cache.openDatabase().beginTransaction();
    }

    public static void setTransactionSuccessful() {
        Cache.openDatabase().setTransactionSuccessful();
    }

    public static void endTransaction() {
        Cache.openDatabase().endTransaction();
    }
}
