// Stand-in for the ActiveAndroid library (com.activeandroid): only what this app calls, on Android's SQLite.
package com.activeandroid.query;

import com.activeandroid.Model;

/** Starts a query for whole rows: {@code new Select().from(Type.class).where(...).execute()}. */
public final class Select {

    public Select() {
    }

    public From from(Class<? extends Model> table) {
        return new From(table, false);
    }
}
