// Stand-in for the ActiveAndroid library (com.activeandroid): only what this app calls, on Android's SQLite.
package com.activeandroid.query;

import com.activeandroid.Model;

/** Starts a delete: {@code new Delete().from(Type.class).where(...).execute()}. */
public final class Delete {

    public Delete() {
    }

    public From from(Class<? extends Model> table) {
        return new From(table, true);
    }
}
