/*
 * ActiveAndroid model for a location row that is looked up by its self link. Its parent link
 * points at another row's self link, forming a tree. Each row also holds a title, metadata, a
 * DomainType and two IntentPayloads, all three stored as serialized blobs. Values are set through
 * the full update or through chained per-field setters, then written with insert. Insert builds
 * ContentValues by hand using the serializers ActiveAndroid has registered and notifies observers
 * of the new row's URI. Static finders query by self link or by any where clause, and count the
 * children whose parentLink equals a given self link.
 */
package com.dratetro.avidcentral.common.database.entity;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.activeandroid.Cache;
import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.content.ContentProvider;
import com.activeandroid.query.Select;
import com.dratetro.avidcentral.api.DomainType;
import com.dratetro.avidcentral.api.IntentPayload;
import com.dratetro.avidcentral.framework.util.Ln;

import java.util.List;

/**
 * Entity used to store location data into database
 */
@Table(name = "LocationEntity")
public class LocationEntity extends Model {

    /**
     * Where fragments taking one bound argument. The constants are qualified with the class name
     * so the forward reference to the column constants below is legal in a static initializer.
     */
    public static final String SELF_CAUSE = LocationEntity.COLUMN_SELF_LINK + " = ?";
    public static final String PARENT_CAUSE = LocationEntity.COLUMN_PARENT_LINK + " = ?";

    @Column(name = COLUMN_TITLE)
    private String title;

    @Column(name = COLUMN_SELF_LINK)
    private String selfLink;

    @Column(name = COLUMN_PARENT_LINK)
    private String parentLink;

    /**
     * Stored as a blob produced by the serializer ActiveAndroid has registered for IntentPayload;
     * see getContentValues.
     */
    @Column(name = COLUMN_INTENT_PAYLOAD)
    private IntentPayload intentPayload;

    @Column(name = COLUMN_CONTENT_PAYLOAD)
    private IntentPayload contentPayload;

    @Column(name = COLUMN_DOMAIN_TYPE)
    private DomainType domainType;

    @Column(name = COLUMN_META_DATA)
    private String metaData;

    private static final String TAG = "{LocationEntity}";
    private static final String COLUMN_TITLE = "title";
    private static final String COLUMN_SELF_LINK = "selfLink";
    private static final String COLUMN_PARENT_LINK = "parentLink";
    private static final String COLUMN_INTENT_PAYLOAD = "intentPayload";
    private static final String COLUMN_CONTENT_PAYLOAD = "contentPayload";
    private static final String COLUMN_DOMAIN_TYPE = "domainType";
    private static final String COLUMN_META_DATA = "metaData";

    public String getTitle() {
        return title;
    }

    public String getSelfLink() {
        return selfLink;
    }

    public String getParentLink() {
        return parentLink;
    }

    public String getMetaData() {
        return metaData;
    }

    public DomainType getDomainType() {
        return domainType;
    }

    public IntentPayload getIntentPayload() {
        return intentPayload;
    }

    public IntentPayload getContentPayload() {
        return contentPayload;
    }

    /**
     * Constructor method. Used to confirm ActiveAndroid model constructor.
     */
    public LocationEntity() {
        super();
    }

    /**
     * Argument order is selfLink, title, domainType, parentLink, intentPayload, contentPayload,
     * metaData, which differs from the field order. All seven values are assigned through update.
     */
    public LocationEntity(String selfLink, String title, DomainType domainType,
                          String parentLink, IntentPayload intentPayload,
                          IntentPayload contentPayload, String metaData) {
        update(selfLink, title, domainType, parentLink, intentPayload,
                contentPayload, metaData);
    }

    /**
     * Overwrites all seven fields, nulls included, and returns this for chaining. Only memory
     * changes; nothing reaches the database until the entity is inserted or saved.
     */
    public LocationEntity update(String selfLink, String title,
                                 DomainType domainType, String parentLink,
                                 IntentPayload intentPayload,
                                 IntentPayload contentPayload, String metaData) {
        this.selfLink = selfLink;
        this.title = title;
        this.domainType = domainType;
        this.parentLink = parentLink;
        this.intentPayload = intentPayload;
        this.contentPayload = contentPayload;
        this.metaData = metaData;

        return this;
    }

    /**
     * The single-field setters chain like update. None of them changes selfLink or domainType.
     */
    public LocationEntity updateTitle(String title) {
        this.title = title;
        return this;
    }

    public LocationEntity updateMetaData(String metaData) {
        this.metaData = metaData;
        return this;
    }

    public LocationEntity updateParentLink(String parentLink) {
        this.parentLink = parentLink;
        return this;
    }

    public LocationEntity updateIntentPayload(IntentPayload intentPayload) {
        this.intentPayload = intentPayload;
        return this;
    }

    public LocationEntity updateContentPayload(IntentPayload contentPayload) {
        this.contentPayload = contentPayload;
        return this;
    }

    /**
     * Static factory with the same argument order as the seven-argument constructor.
     */
    public static LocationEntity create(String selfLink, String title,
                                        DomainType domainType, String parentLink,
                                        IntentPayload intentPayload, IntentPayload contentPayload,
                                        String metaData) {
        return new LocationEntity(selfLink, title, domainType, parentLink, intentPayload, contentPayload,
                metaData);
    }

    /**
     * Looks up the row whose selfLink equals the payload's SELF link URI. If there is none, it
     * returns a new unsaved entity with every field null, which the caller must fill, for example
     * through update. A null payload throws before any query, and query errors propagate.
     */
    public static LocationEntity findOrCreate(IntentPayload intentPayload) {
        LocationEntity entity = new Select().from(LocationEntity.class)
                .where(SELF_CAUSE, intentPayload.getLinkURI("com.dratetro.avidcentral.api.IntentPayload.SELF"))
                .executeSingle();
        if (entity == null) {
            return new LocationEntity();
        } else {
            return entity;
        }
    }

    /**
     * Logs and swallows any exception, so a null result means either no matching row or a failed
     * query.
     */
    public static LocationEntity find(String selfLink) {
        LocationEntity locationEntity = null;
        try {
            Ln.d("%s find<INPUT>: selfLink=[%s]", TAG, selfLink);

            locationEntity = new Select().from(LocationEntity.class)
                    .where(SELF_CAUSE, selfLink).executeSingle();

            Ln.d("%s find<OUTPUT>: locationEntity=[%s]", TAG, locationEntity);

        } catch (Exception e) {
            Ln.e("%s find<EXCEPTION>: e=[%s]", TAG, e);
        }
        return locationEntity;
    }

    /**
     * Find method to retrieve a single LocationEntity from the local database.
     *
     * @param where    Where clause
     * @param whereArg Where clause arguments
     * @return A LocationEntity matching the given parameters.
     */
    public static LocationEntity find(String where, Object... whereArg) {
        // Unlike find(String), exceptions from the query propagate to the caller.
        return new Select().from(LocationEntity.class).where(where, whereArg)
                .executeSingle();
    }

    /**
     * Find method to retrieve all matching LocationEntity records from the
     * local database.
     *
     * @param where    Where clause
     * @param whereArg Where clause arguments
     * @return A list of all the matching LocationEntities.
     */
    public static List<LocationEntity> findAll(String where, Object... whereArg) {
        return new Select().from(LocationEntity.class).where(where, whereArg)
                .execute();
    }

    /**
     * Gets the number of locations of the given {@link LocationEntity}.
     *
     * @param locationEntity the location entity
     * @return the location size
     */
    public static int getLocationSize(LocationEntity locationEntity) {
        Ln.d("%s getLocationSize: locationEntity=[%s]", TAG, locationEntity);
        // Counts the entity's children by its self link; a null entity throws here.
        return getLocationSize(locationEntity.getSelfLink());
    }

    /**
     * Gets the number of locations whose parent is the given {@link LocationEntity} self link.
     *
     * @param entityId the location entity's self link
     * @return the location size
     */
    public static int getLocationSize(String entityId) {
        Ln.d("%s getLocationSize: selfLink=[%s]", TAG, entityId);

        int size = 0;
        try {
            // Counts by loading every matching row and taking the list size. The column is
            // qualified with the class's simple name, which matches the @Table name. For example,
            // a parent with three children returns 3. Any exception is logged and leaves size at
            // 0, so 0 can also mean the query failed.
            size = new Select()
                    .from(LocationEntity.class)
                    .where(LocationEntity.class.getSimpleName()
                                    + ".parentLink = ?",
                            entityId).execute().size();

        } catch (Exception exception) {
            Ln.e("%s getLocationSize<EXCEPTION>: exception=[%s]", TAG, exception);
        }
        return size;
    }

    public long insert() {
        // Inserts into the table named after the runtime class's simple name, which equals the
        // @Table name for this class. The result is the new row id, or -1 if SQLite rejects the
        // row; the id is not stored on this model. No Id value is supplied, so each call adds a
        // new row.
        final SQLiteDatabase db = Cache.openDatabase();
        final long entityId = db.insert(getClass().getSimpleName(), null,
                getContentValues());
        // Notifies content observers using ActiveAndroid's per-row URI built from the class and
        // the returned id.
        Cache.getContext()
                .getContentResolver()
                .notifyChange(ContentProvider.createUri(getClass(), entityId),
                        null);
        return entityId;
    }

    /**
     * Generate content values from current LocationEntity.
     *
     * @return ContentValues associated
     */
    private ContentValues getContentValues() {
        // Keys must match the @Column names. The Id column is omitted, so SQLite assigns it.
        final ContentValues values = new ContentValues();
        values.put(COLUMN_TITLE, title);
        values.put(COLUMN_SELF_LINK, selfLink);
        values.put(COLUMN_PARENT_LINK, parentLink);
        values.put(COLUMN_META_DATA, metaData);
        // Casts the registered serializer's output to byte[], which holds for DomainTypeSerializer
        // and PayloadSerializer. A null field serializes to null, and put stores it as SQL NULL.
        values.put(COLUMN_DOMAIN_TYPE, (byte[]) Cache.getParserForType(DomainType.class)
                .serialize(this.domainType));
        values.put(COLUMN_INTENT_PAYLOAD, (byte[]) Cache.getParserForType(IntentPayload.class)
                .serialize(this.intentPayload));
        values.put(COLUMN_CONTENT_PAYLOAD, (byte[]) Cache.getParserForType(IntentPayload.class)
                .serialize(this.contentPayload));
        return values;
    }
}
