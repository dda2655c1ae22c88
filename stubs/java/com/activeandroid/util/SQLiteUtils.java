// Stand-in for the ActiveAndroid library (com.activeandroid): only what this app calls, on Android's SQLite.
package com.activeandroid.util;

import android.database.Cursor;

import com.activeandroid.Cache;
import com.activeandroid.Model;
import com.activeandroid.TableInfo;

import java.util.ArrayList;
import java.util.List;

public final class SQLiteUtils {

    private SQLiteUtils() {
    }

    /**
     * Builds one model of the given class per cursor row, from the first row on: each is made with
     * the no-argument constructor, its @Column fields filled from the same-named columns and its
     * id from "Id". A null cursor gives an empty list. The cursor is not closed.
     */
    @SuppressWarnings("unchecked")
    public static <T extends Model> List<T> processCursor(Class<? extends Model> type, Cursor cursor) {
        List<T> models = new ArrayList<>();
        if (cursor == null || !cursor.moveToFirst()) {
            return models;
        }
        TableInfo info = Cache.getTableInfo(type);
        do {
            models.add((T) info.load(cursor));
        } while (cursor.moveToNext());
        return models;
    }
}
