// Stand-in for the ActiveAndroid library (com.activeandroid): only what this app calls, on Android's SQLite.
package com.activeandroid.content;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Cache;
import com.activeandroid.Model;
import com.activeandroid.TableInfo;

import java.util.List;

/**
 * Serves the model tables as content://&lt;package name&gt;/&lt;table&gt;[/&lt;id&gt;]. To be
 * reachable it must be declared in the manifest with the package name as its authority. Saving or
 * deleting a model, a Delete query and every change made here notify the table's uri, so cursors
 * from query() (and CursorLoaders over them) reload.
 */
public class ContentProvider extends android.content.ContentProvider {

    /** content://&lt;package name&gt;/&lt;table of type&gt;, with "/id" appended when id is given. */
    public static Uri createUri(Class<? extends Model> type, Long id) {
        Context context = Cache.getContext();
        if (context == null) {
            throw new IllegalStateException("ActiveAndroid.initialize(Context) has not been called");
        }
        Uri.Builder uri = new Uri.Builder().scheme("content").authority(context.getPackageName())
                .appendPath(Cache.getTableInfo(type).getTableName());
        if (id != null) {
            uri.appendPath(id.toString());
        }
        return uri.build();
    }

    @Override
    public boolean onCreate() {
        // Providers are created before Application.onCreate; a later initialize does nothing.
        ActiveAndroid.initialize(getContext());
        return true;
    }

    @Override
    public String getType(Uri uri) {
        String kind = rowId(uri) == null ? "vnd.android.cursor.dir" : "vnd.android.cursor.item";
        return kind + "/vnd." + uri.getAuthority() + "." + table(uri).getTableName();
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                        String sortOrder) {
        TableInfo table = table(uri);
        Cursor cursor = Cache.openDatabase().query(table.getTableName(), projection,
                withRowId(uri, selection), selectionArgs, null, null, sortOrder);
        cursor.setNotificationUri(resolverContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        TableInfo table = table(uri);
        long id = Cache.openDatabase().insertOrThrow(table.getTableName(), null, values);
        notifyChange(table);
        return createUri(table.getType(), id);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        TableInfo table = table(uri);
        int count = Cache.openDatabase().update(table.getTableName(), values,
                withRowId(uri, selection), selectionArgs);
        if (count > 0) {
            notifyChange(table);
        }
        return count;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        TableInfo table = table(uri);
        SQLiteDatabase db = Cache.openDatabase();
        int count = db.delete(table.getTableName(), withRowId(uri, selection), selectionArgs);
        if (count > 0) {
            notifyChange(table);
        }
        return count;
    }

    private Context resolverContext() {
        Context context = getContext();
        return context != null ? context : Cache.getContext();
    }

    private void notifyChange(TableInfo table) {
        resolverContext().getContentResolver().notifyChange(createUri(table.getType(), null), null);
    }

    /** The table named by the uri's first path segment; it must belong to a known model class. */
    private static TableInfo table(Uri uri) {
        List<String> segments = uri.getPathSegments();
        Class<? extends Model> type = segments.isEmpty() ? null : Cache.getModelClass(segments.get(0));
        if (type == null) {
            throw new IllegalArgumentException("Unknown table in uri " + uri);
        }
        return Cache.getTableInfo(type);
    }

    /** The id in the uri's second path segment, or null. */
    private static Long rowId(Uri uri) {
        List<String> segments = uri.getPathSegments();
        if (segments.size() < 2) {
            return null;
        }
        try {
            return Long.valueOf(segments.get(1));
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException("Bad row id in uri " + uri);
        }
    }

    private static String withRowId(Uri uri, String selection) {
        Long id = rowId(uri);
        if (id == null) {
            return selection;
        }
        String byId = TableInfo.ID_COLUMN + " = " + id;
        return selection == null || selection.isEmpty() ? byId : "(" + selection + ") AND " + byId;
    }
}
