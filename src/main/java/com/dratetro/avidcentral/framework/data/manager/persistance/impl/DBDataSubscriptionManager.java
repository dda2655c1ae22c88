/*
 * Binds a database query to the Android LoaderManager and pushes each query result to a shared
 * storage and a callback. subscribe starts a loader under an id generated at construction, and the
 * loader runs a CursorLoader built from the selection data. When results arrive, rows become
 * ActiveAndroid models, and the converter registered for the domain type turns them into one
 * common object. That object is stored under the domain type and uri, then handed to the callback.
 * unsubscribe destroys the loader under the same id.
 */
package com.dratetro.avidcentral.framework.data.manager.persistance.impl;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;

import com.activeandroid.Model;
import com.activeandroid.util.SQLiteUtils;
import com.dratetro.avidcentral.api.DomainType;
import com.dratetro.avidcentral.framework.data.CommonObject;
import com.dratetro.avidcentral.framework.data.DBSelectionData;
import com.dratetro.avidcentral.framework.data.manager.persistance.DataSubscriptionManager;
import com.dratetro.avidcentral.framework.data.persistent.PersistentCallback;
import com.dratetro.avidcentral.framework.data.provider.database.CommonObjectConverterResolver;
import com.dratetro.avidcentral.framework.data.storage.DataStorage;
import com.dratetro.avidcentral.framework.intent.LocalIntentSystem;
import com.dratetro.avidcentral.framework.plugin.data.CommonObjectConverter;
import com.dratetro.avidcentral.framework.util.DefaultIdGenerator;
import com.dratetro.avidcentral.framework.util.Ln;

import java.util.List;

public class DBDataSubscriptionManager<TYPE, MODEL> implements DataSubscriptionManager<TYPE>, LoaderManager.LoaderCallbacks<Cursor> {

    private static final String TAG = "{DBDataSubscriptionManager}";

    private Context context;

    private LoaderManager loaderManager;

    private DBSelectionData selectionData;

    private Uri uri;

    private DomainType domainType;

    private LocalIntentSystem localIntentSystem;

    private DataStorage dataStorage;

    private int loaderId;

    private PersistentCallback<TYPE> persistentCallback;

    public DBDataSubscriptionManager(Context context,
                                     LoaderManager loaderManager,
                                     DBSelectionData selectionData,
                                     Uri uri,
                                     DomainType domainType,
                                     LocalIntentSystem localIntentSystem,
                                     DataStorage dataStorage,
                                     PersistentCallback<TYPE> persistentCallback
    ) {
        this.context = context;
        this.loaderManager = loaderManager;
        this.selectionData = selectionData;
        this.uri = uri;
        this.domainType = domainType;
        this.localIntentSystem = localIntentSystem;
        this.dataStorage = dataStorage;
        this.persistentCallback = persistentCallback;
        // The id is fixed for the instance's lifetime, so subscribe and unsubscribe always address
        // the same loader.
        this.loaderId = DefaultIdGenerator.getInstance().generateId();
    }

    public Context getContext() {
        return context;
    }

    public LoaderManager getLoaderManager() {
        return loaderManager;
    }

    public DBSelectionData getSelectionData() {
        return selectionData;
    }

    public Uri getUri() {
        return uri;
    }

    public DomainType getDomainType() {
        return domainType;
    }

    public LocalIntentSystem getLocalIntentSystem() {
        return localIntentSystem;
    }

    public DataStorage getDataStorage() {
        return dataStorage;
    }

    public int getLoaderId() {
        return loaderId;
    }

    @Override
    public void subscribe() {
        Ln.d("%s subscribe manager id=[%s], domainType=[%s]", TAG, loaderId, domainType);
        // initLoader reuses a loader already registered under this id, and only otherwise calls
        // onCreateLoader. Args are null because onCreateLoader reads everything from
        // selectionData.
        loaderManager.initLoader(loaderId, null, this);
    }

    @Override
    public void unsubscribe() {
        Ln.d("%s unsubscribe manager id=[%s], domainType=[%s]", TAG, loaderId, domainType);
        // Destroying the loader stops further onLoadFinished deliveries for this id. A later
        // subscribe builds a fresh loader.
        loaderManager.destroyLoader(loaderId);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        Ln.d("%s onCreateLoader: selectionData=[%s]", TAG, selectionData);

        // The query targets selectionData's own uri, not the uri field; that field serves only as
        // the storage key in onLoadFinished. The selection string comes from getSelectionType.
        return new CursorLoader(context,
                selectionData.getSelectionUri(),
                selectionData.getProjection(),
                selectionData.getSelectionType(),
                selectionData.getSelectionArgs(),
                selectionData.getSortOrder());
    }

    @Override
    public void onLoadFinished(Loader loader, Cursor data) {

        Ln.d("%s onLoadFinished: domainType = [%s]", TAG, domainType);

        // processCursor maps each cursor row into an instance of the selection class.
        List<Model> modelList = SQLiteUtils.processCursor(selectionData.getSelectionClass(), data);

        Ln.d("%s onLoadFinished: modelList.size=[%s]", TAG, modelList.size());

        CommonObjectConverterResolver converterResolver = CommonObjectConverterResolver.getInstance();
        // resolveConverter throws a RuntimeException when no converter declares this domain type,
        // so an unregistered type fails here on every load.
        CommonObjectConverter<TYPE> converter = converterResolver.resolveConverter(domainType);
        CommonObject<TYPE> commonObject = converter.convertFromEntity(selectionData.getSelectionArgs(), modelList);

        // Storing before notifying means a callback that reads dataStorage already sees the new
        // object.
        dataStorage.put(domainType, uri, commonObject);

        persistentCallback.dataHasChanged(commonObject);
    }

    /**
     * Nothing needs releasing, because the cursor is not kept in any field past onLoadFinished.
     */
    @Override
    public void onLoaderReset(Loader loader) {

    }
}
