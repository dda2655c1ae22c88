/*
 * Static helpers that write and delete LocationEntity rows through ActiveAndroid. updateDataBase
 * wraps a delete and then an insert in one transaction: it first removes rows whose Id matches the
 * ids held by the map's entities, then inserts the entities named by variantIds. If either step
 * throws, the transaction is rolled back and the old rows stay. Both delete helpers build an "Id
 * IN (...)" clause from model ids through join, and send no query when given a null or empty
 * collection.
 */
package com.dratetro.avidcentral.common.database;

import android.support.annotation.NonNull;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Model;
import com.activeandroid.query.Delete;
import com.dratetro.avidcentral.common.database.entity.LocationEntity;
import com.dratetro.avidcentral.framework.util.Ln;

import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * Management class to handle tasks on database.
 */
public class DatabaseManager {

    private static final String TAG = "{DatabaseHelper}";
    /**
     * Separator placed between ids in join's output.
     */
    private static final CharSequence DELIMITER = ",";

    public DatabaseManager() {
        super();
    }

    /**
     * Precondition: every id in variantIds must be a key of the map, or get returns null and
     * insert throws, which rolls back the deletes too. Map entries not listed in variantIds are
     * deleted but not inserted again.
     */
    public static void updateDataBase(List<String> variantIds,
                                      Map<String, LocationEntity> locationEntitiesMap) {
        Ln.d("%s updateDataBase: ids=[%s], locationEntitiesMap=[%s]", TAG,
                variantIds, locationEntitiesMap);

        try {
            ActiveAndroid.beginTransaction();
            // delete old location entities
            deleteLocationEntities(locationEntitiesMap.values());

            saveLocations(variantIds, locationEntitiesMap);

            // Reached only if every delete and insert succeeded. Otherwise endTransaction in the
            // finally block runs without this mark and discards all changes.
            ActiveAndroid.setTransactionSuccessful();
        } finally {
            ActiveAndroid.endTransaction();
        }
    }


    private static void saveLocations(List<String> ids,
                               Map<String, LocationEntity> locationEntitiesMap) {
        Ln.d("%s saveLocations: ids=[%s], locationEntitiesMap=[%s]", TAG, ids,
                locationEntitiesMap);

        for (String id : ids) {
            // Uses LocationEntity's own insert, which writes a new row through SQLiteDatabase
            // instead of Model.save. Each id in the list therefore adds one row.
            locationEntitiesMap.get(id).insert();
        }
    }

    /**
     * Deletes location entities which match the given arguments.
     *
     * @param where    the where clause
     * @param whereArg the variables used into the where clause (one for each question mark).
     */
    public static void deleteLocationEntities(String where, Object... whereArg) {
        Ln.d("%s deleteLocationEntities<INPUT>: clause=[%s], args=[%s]", TAG,
                where, whereArg);

        // Loads the matching rows first and then deletes them by their ids, so the same where
        // clause costs two queries.
        List<LocationEntity> locationEntities = LocationEntity.findAll(where, whereArg);
        deleteLocationEntities(locationEntities);
    }

    /**
     * Deletes location entities which match the given arguments.
     *
     * @param locationEntities the list of the location entities
     */
    public static void deleteLocationEntities(Collection<LocationEntity> locationEntities) {
        Ln.d("%s deleteLocationEntities<INPUT>: locationEntities=[%s]", TAG, locationEntities);

        // A null or empty collection logs and returns without building a clause or touching the
        // table.
        if ((locationEntities != null) && !locationEntities.isEmpty()) {
            String selection = String.format("Id IN (%s)", join(locationEntities));
            new Delete().from(LocationEntity.class).where(selection).execute();

            Ln.d("%s deleteLocationEntities<OUTPUT>", TAG);

        } else {
            Ln.d("%s deleteLocationEntities<OUTPUT>: locationEntities are empty", TAG);

        }
    }

    /**
     * Generic form of the id-based delete for any Model table. The table class is used only to
     * choose the target table; the ids come from the given objects.
     */
    public static void deleteEntities(@NonNull Class<? extends Model> table, Collection<? extends Model> objects) {
        Ln.d("%s deleteEntities<INPUT>: modelClass=[%s], models=[%s]", TAG, table,
                objects);

        if ((objects != null) && !objects.isEmpty()) {
            String selection = String.format("Id IN (%s)", join(objects));
            new Delete().from(table).where(selection).execute();

            Ln.d("%s deleteEntities<OUTPUT>", TAG);

        } else {
            Ln.d("%s deleteEntities<OUTPUT>: models [%s] are empty", TAG, table);
        }
    }


    /**
     * Joins model ids with commas. For example, ids 3, 7 and 12 give "3,7,12". The flag keeps a
     * delimiter from being placed before the first id, and an empty iterable gives an empty
     * string.
     */
    public static String join(Iterable<? extends Model> models) {
        StringBuilder buffer = new StringBuilder();
        boolean firstTime = true;
        for (Model model : models) {
            if (firstTime) {
                firstTime = false;
            } else {
                buffer.append(DELIMITER);
            }
            buffer.append(model.getId());
        }
        return buffer.toString();
    }
}
