// Stand-in for the ActiveAndroid library (com.activeandroid): only what this app calls, on Android's SQLite.
package com.activeandroid.query;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.activeandroid.Cache;
import com.activeandroid.Model;
import com.activeandroid.TableInfo;
import com.activeandroid.content.ContentProvider;
import com.activeandroid.util.SQLiteUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * A SELECT or DELETE on one model table. Several where() calls are joined with AND; their
 * arguments fill the "?" placeholders in order and are bound as SQL parameters.
 */
public final class From {

    private final Class<? extends Model> type;
    private final boolean delete;
    private final List<String> clauses = new ArrayList<>();
    private final List<Object> arguments = new ArrayList<>();
    private String orderBy;
    private Integer limit;

    From(Class<? extends Model> type, boolean delete) {
        this.type = type;
        this.delete = delete;
    }

    public From where(String clause) {
        clauses.add(clause);
        return this;
    }

    public From where(String clause, Object... args) {
        clauses.add(clause);
        if (args != null) {
            Collections.addAll(arguments, args);
        }
        return this;
    }

    /** The ORDER BY terms, e.g. "frame ASC"; SELECT only. */
    public From orderBy(String orderBy) {
        this.orderBy = orderBy;
        return this;
    }

    /** At most this many rows; SELECT only. */
    public From limit(int limit) {
        this.limit = limit;
        return this;
    }

    /**
     * For a Select, the matching rows as models. For a Delete, removes the matching rows (all
     * rows without a where clause), notifies the table's content uri and returns an empty list.
     */
    public <T extends Model> List<T> execute() {
        if (delete) {
            runDelete();
            return new ArrayList<>();
        }
        return runSelect(limit);
    }

    /** For a Select, the first matching row or null. For a Delete, as execute() but null. */
    public <T extends Model> T executeSingle() {
        if (delete) {
            runDelete();
            return null;
        }
        List<T> rows = runSelect(1);
        return rows.isEmpty() ? null : rows.get(0);
    }

    private <T extends Model> List<T> runSelect(Integer maxRows) {
        TableInfo info = Cache.getTableInfo(type);
        StringBuilder sql = new StringBuilder("SELECT * FROM ").append(info.getTableName());
        String where = whereClause();
        if (where != null) {
            sql.append(" WHERE ").append(where);
        }
        if (orderBy != null) {
            sql.append(" ORDER BY ").append(orderBy);
        }
        if (maxRows != null) {
            sql.append(" LIMIT ").append(maxRows.intValue());
        }
        Cursor cursor = Cache.openDatabase().rawQuery(sql.toString(), args());
        try {
            return SQLiteUtils.processCursor(type, cursor);
        } finally {
            cursor.close();
        }
    }

    private void runDelete() {
        if (orderBy != null || limit != null) {
            throw new IllegalStateException("orderBy and limit are not supported in a Delete");
        }
        TableInfo info = Cache.getTableInfo(type);
        SQLiteDatabase db = Cache.openDatabase();
        db.delete(info.getTableName(), whereClause(), args());
        Cache.getContext().getContentResolver()
                .notifyChange(ContentProvider.createUri(type, null), null);
    }

    private String whereClause() {
        if (clauses.isEmpty()) {
            return null;
        }
        StringBuilder where = new StringBuilder();
        for (String clause : clauses) {
            if (where.length() > 0) {
                where.append(" AND ");
            }
            where.append('(').append(clause).append(')');
        }
        return where.toString();
    }

    /** The arguments as SQL parameter text: booleans as 1/0, dates as milliseconds, models by id. */
    private String[] args() {
        String[] args = new String[arguments.size()];
        for (int i = 0; i < args.length; i++) {
            Object value = arguments.get(i);
            if (value == null) {
                args[i] = null;
            } else if (value instanceof Boolean) {
                args[i] = (Boolean) value ? "1" : "0";
            } else if (value instanceof Date) {
                args[i] = Long.toString(((Date) value).getTime());
            } else if (value instanceof Model) {
                Long id = ((Model) value).getId();
                args[i] = id == null ? null : id.toString();
            } else if (value instanceof Enum) {
                args[i] = ((Enum<?>) value).name();
            } else {
                args[i] = value.toString();
            }
        }
        return args;
    }
}
