// Stand-in for the ActiveAndroid library (com.activeandroid): only what this app calls, on Android's SQLite.
package com.activeandroid;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.activeandroid.content.ContentProvider;

/**
 * Base class of a table row. Subclasses carry @Table, @Column fields and a no-argument
 * constructor; the row id lives in the "Id" column.
 */
public abstract class Model {

    /** Set by save() or when the row is loaded; null for a row never stored. */
    Long mId;

    public Model() {
    }

    public Long getId() {
        return mId;
    }

    /**
     * Inserts the row when it has no id yet, otherwise updates the row with its id (inserting it
     * again under that id if it was deleted meanwhile). Returns the id.
     */
    public Long save() {
        TableInfo info = Cache.getTableInfo(getClass());
        SQLiteDatabase db = Cache.openDatabase();
        ContentValues values = info.toContentValues(this);
        if (mId == null) {
            mId = db.insertOrThrow(info.getTableName(), null, values);
        } else if (db.update(info.getTableName(), values, TableInfo.ID_COLUMN + " = ?",
                new String[]{mId.toString()}) == 0) {
            values.put(TableInfo.ID_COLUMN, mId);
            db.insertOrThrow(info.getTableName(), null, values);
        }
        notifyChange();
        return mId;
    }

    /** Deletes the row with this model's id; does nothing for a model never stored. */
    public void delete() {
        if (mId == null) {
            return;
        }
        TableInfo info = Cache.getTableInfo(getClass());
        Cache.openDatabase().delete(info.getTableName(), TableInfo.ID_COLUMN + " = ?",
                new String[]{mId.toString()});
        notifyChange();
    }

    private void notifyChange() {
        Cache.getContext().getContentResolver()
                .notifyChange(ContentProvider.createUri(getClass(), null), null);
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "@" + mId;
    }
}
