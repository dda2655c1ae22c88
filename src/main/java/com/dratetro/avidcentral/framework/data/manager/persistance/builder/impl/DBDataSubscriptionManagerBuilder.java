/*
 * Collects the inputs of a database-backed subscription through chained setters and turns them
 * into a DBDataSubscriptionManager. Callers fill the public setters, while only subclasses can
 * fill the protected ones (uri builder, selection class, subscription type, projection and domain
 * type), and all of them must be in place before build runs. build checks the required inputs in a
 * fixed order, falls back to the payload's self link as the selection argument, composes a
 * single-column selection, and hands everything to the new manager. Equality, hashing and the
 * string form cover every stored input.
 */
package com.dratetro.avidcentral.framework.data.manager.persistance.builder.impl;

import android.content.Context;
import android.net.Uri;
import android.support.v4.app.LoaderManager;

import com.activeandroid.Model;
import com.dratetro.avidcentral.api.DomainType;
import com.dratetro.avidcentral.api.IntentPayload;
import com.dratetro.avidcentral.framework.data.DBSelectionData;
import com.dratetro.avidcentral.framework.data.manager.persistance.builder.DataSubscriptionManagerBuilder;
import com.dratetro.avidcentral.framework.data.manager.persistance.builder.DataSubscriptionManagerUriBuilder;
import com.dratetro.avidcentral.framework.data.manager.persistance.impl.DBDataSubscriptionManager;
import com.dratetro.avidcentral.framework.data.manager.persistance.impl.DBDataSubscriptionManagerType;
import com.dratetro.avidcentral.framework.data.persistent.PersistentCallback;
import com.dratetro.avidcentral.framework.data.storage.DataStorage;
import com.dratetro.avidcentral.framework.intent.LocalIntentSystem;
import com.dratetro.avidcentral.framework.util.Ln;

import java.util.Arrays;

/**
 * The Database Data Subscription Manager Builder.
 */
public abstract class DBDataSubscriptionManagerBuilder implements DataSubscriptionManagerBuilder {
    /**
     * Prefix for this builder's debug log lines.
     */
    private static final String TAG = "{DBDataSubscriptionManagerBuilder}";

    private Context context;
    private LoaderManager loaderManager;
    private LocalIntentSystem localIntentSystem;
    private DataStorage dataStorage;
    private IntentPayload intentPayload;
    /**
     * Model table that is queried; it also determines the base uri through uriBuilder.
     */
    private Class<? extends Model> selectionClass;
    /**
     * Its toString text becomes the column name in the selection clause.
     */
    private DBDataSubscriptionManagerType subscriptionType;
    /**
     * Required at build, yet only settable from a subclass.
     */
    private DataSubscriptionManagerUriBuilder uriBuilder;
    private DomainType domainType;
    private PersistentCallback persistentCallback;

    /**
     * Optional; passed as is into the selection data, null included.
     */
    private String[] projection;
    /**
     * When still null at build, this is replaced by the self link.
     */
    private String[] selectionArgs;
    /**
     * Optional; may stay null.
     */
    private String sortOrder;


    @Override
    public DataSubscriptionManagerBuilder setContext(Context context) {
        this.context = context;
        return this;
    }

    @Override
    public DataSubscriptionManagerBuilder setLoaderManager(LoaderManager loaderManager) {
        this.loaderManager = loaderManager;
        return this;
    }

    @Override
    public DataSubscriptionManagerBuilder setDataStorage(DataStorage dataStorage) {
        this.dataStorage = dataStorage;
        return this;
    }

    @Override
    public DataSubscriptionManagerBuilder setIntentPayload(IntentPayload intentPayload) {
        this.intentPayload = intentPayload;
        return this;
    }

    @Override
    public DataSubscriptionManagerBuilder setLocalIntentSystem(LocalIntentSystem localIntentSystem) {
        this.localIntentSystem = localIntentSystem;
        return this;
    }

    @Override
    public DataSubscriptionManagerBuilder setSelectionArgs(String... selectionArgs) {
        // The array reference is stored as is. Calling with no arguments stores an empty array,
        // not null, so build keeps it and does not add the self link.
        this.selectionArgs = selectionArgs;
        return this;
    }

    @Override
    public DataSubscriptionManagerBuilder setSortOrder(String sortOrder) {
        this.sortOrder = sortOrder;
        return this;
    }

    @Override
    public DataSubscriptionManagerBuilder setPersistentCallback(PersistentCallback persistentCallback) {
        this.persistentCallback = persistentCallback;
        return this;
    }

    /**
     * Protected setters like this one are not on the interface, so only subclasses can supply
     * these inputs.
     */
    protected DataSubscriptionManagerBuilder setDataSubscriptionManagerUriBuilder(DataSubscriptionManagerUriBuilder uriBuilder) {
        this.uriBuilder = uriBuilder;
        return this;
    }

    protected DataSubscriptionManagerBuilder setSelectionClass(Class<? extends Model> selectionClass) {
        this.selectionClass = selectionClass;
        return this;
    }

    protected DataSubscriptionManagerBuilder setSubscriptionType(DBDataSubscriptionManagerType subscriptionType) {
        this.subscriptionType = subscriptionType;
        return this;
    }

    protected DataSubscriptionManagerBuilder setProjection(String... projection) {
        this.projection = projection;
        return this;
    }

    protected DataSubscriptionManagerBuilder setDomainType(DomainType domainType) {
        this.domainType = domainType;
        return this;
    }

    @Override
    public DBDataSubscriptionManager build() {

        // Logs the inputs before validation, so a failed build still leaves a record of them.
        Ln.d("%s build<INPUT>: context=[%s], intentPayload=[%s], loaderManager=[%s], selectionClass=[%s], " +
                        "subscriptionType=[%s], localIntentSystem=[%s], dataStorage=[%s]",
                TAG, context, intentPayload, loaderManager, selectionClass,
                subscriptionType, localIntentSystem, dataStorage);


        //Verify Inputs.
        if (context == null) {
            // Checks run in this order and the first missing input ends the build with
            // NullPointerException; projection, selection args and sort order are not required.
            throw new NullPointerException("Context must be defined");
        }

        if (loaderManager == null) {
            throw new NullPointerException("LoaderManager must be defined");
        }

        if (uriBuilder == null) {
            throw new NullPointerException("UriBuilder must be defined");
        }

        if (selectionClass == null) {
            throw new NullPointerException("Selection Class must be defined");
        }

        if (subscriptionType == null) {
            throw new NullPointerException("Subscription Type Url must be defined");
        }

        if (intentPayload == null) {
            throw new NullPointerException("IntentPayload must be defined");
        }

        // The payload must carry a self link; it is read again below as the source of both the
        // parsed uri and the default selection argument.
        if (intentPayload.getLinkURI("com.dratetro.avidcentral.api.IntentPayload.SELF") == null) {
            throw new NullPointerException("LINK_SELF must be defined");
        }

        if (localIntentSystem == null) {
            throw new NullPointerException("LocalIntentSystem Uri must be defined");
        }

        if (dataStorage == null) {
            throw new NullPointerException("DataStorage must be defined");
        }

        if (domainType == null) {
            throw new NullPointerException("DomainType must be defined");
        }

        if (persistentCallback == null) {
            throw new NullPointerException("PersistentCallback must be defined");
        }

        String url = intentPayload.getLinkURI("com.dratetro.avidcentral.api.IntentPayload.SELF");

        // Goes through the public setter, so the builder keeps this value: a later build on the
        // same instance finds selectionArgs set and keeps the first link even if the payload has
        // changed.
        if (selectionArgs == null) {
            // Fall back to the self link as the selection argument.
            setSelectionArgs(url);
        }

        // A null id is passed, so the base uri is built for the selection class with no row id.
        Uri baseUri = uriBuilder.build(selectionClass, null);
        // The self link is parsed separately and handed to the manager alongside the selection
        // data.
        Uri uri = Uri.parse(url);
        // One equality test with a bound parameter: a type printing as selfLink gives selfLink=?,
        // and with the default args it matches rows whose selfLink equals the payload's self link.
        String sSelection = subscriptionType.toString() + "=?";
        DBSelectionData selectionData = new DBSelectionData(selectionClass, baseUri,
                projection, sSelection, selectionArgs, sortOrder);

        Ln.d("%s build<OUTPUT>: context=[%s], selectionData=[%s], uri=[%s], domainType=[%s]",
                TAG, context, selectionData, uri, domainType);

        // Every checked input goes to the new manager; the builder keeps no reference to it.
        return new DBDataSubscriptionManager(context, loaderManager, selectionData, uri, domainType, localIntentSystem, dataStorage, persistentCallback);
    }

    /**
     * Compares all thirteen stored inputs, subscriptionType by reference and the arrays element by
     * element; the exact-class check keeps two different subclasses unequal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        DBDataSubscriptionManagerBuilder that = (DBDataSubscriptionManagerBuilder) o;

        if (context != null ? !context.equals(that.context) : that.context != null) return false;
        if (loaderManager != null ? !loaderManager.equals(that.loaderManager) : that.loaderManager != null)
            return false;
        if (localIntentSystem != null ? !localIntentSystem.equals(that.localIntentSystem) : that.localIntentSystem != null)
            return false;
        if (dataStorage != null ? !dataStorage.equals(that.dataStorage) : that.dataStorage != null)
            return false;
        if (intentPayload != null ? !intentPayload.equals(that.intentPayload) : that.intentPayload != null)
            return false;
        if (selectionClass != null ? !selectionClass.equals(that.selectionClass) : that.selectionClass != null)
            return false;
        if (subscriptionType != that.subscriptionType) return false;
        if (domainType != null ? !domainType.equals(that.domainType) : that.domainType != null)
            return false;
        if (persistentCallback != null ? !persistentCallback.equals(that.persistentCallback) : that.persistentCallback != null)
            return false;
        // Arrays.equals treats two null arrays as equal and a null array as unequal to an empty
        // one.
        if (!Arrays.equals(projection, that.projection)) return false;
        if (!Arrays.equals(selectionArgs, that.selectionArgs)) return false;
        if (sortOrder != null ? !sortOrder.equals(that.sortOrder) : that.sortOrder != null)
            return false;
        // Written as a double negation; it is true only when both uri builders are null or equal.
        return !(uriBuilder != null ? !uriBuilder.equals(that.uriBuilder) : that.uriBuilder != null);

    }

    /**
     * Mixes the same thirteen inputs with the usual factor 31, hashing arrays by content to stay
     * consistent with equals; with every input null each step adds 0 and the result is 0.
     */
    @Override
    public int hashCode() {
        int result = context != null ? context.hashCode() : 0;
        result = 31 * result + (loaderManager != null ? loaderManager.hashCode() : 0);
        result = 31 * result + (localIntentSystem != null ? localIntentSystem.hashCode() : 0);
        result = 31 * result + (dataStorage != null ? dataStorage.hashCode() : 0);
        result = 31 * result + (intentPayload != null ? intentPayload.hashCode() : 0);
        result = 31 * result + (selectionClass != null ? selectionClass.hashCode() : 0);
        result = 31 * result + (subscriptionType != null ? subscriptionType.hashCode() : 0);
        result = 31 * result + (domainType != null ? domainType.hashCode() : 0);
        result = 31 * result + (persistentCallback != null ? persistentCallback.hashCode() : 0);
        result = 31 * result + (projection != null ? Arrays.hashCode(projection) : 0);
        result = 31 * result + (selectionArgs != null ? Arrays.hashCode(selectionArgs) : 0);
        result = 31 * result + (sortOrder != null ? sortOrder.hashCode() : 0);
        result = 31 * result + (uriBuilder != null ? uriBuilder.hashCode() : 0);
        return result;
    }

    /**
     * Arrays print their elements through Arrays.toString, and the sort order is quoted.
     */
    @Override
    public String toString() {
        return "DBDataSubscriptionManagerBuilder{" +
                "context=" + context +
                ", loaderManager=" + loaderManager +
                ", localIntentSystem=" + localIntentSystem +
                ", dataStorage=" + dataStorage +
                ", intentPayload=" + intentPayload +
                ", selectionClass=" + selectionClass +
                ", subscriptionType=" + subscriptionType +
                ", domainType=" + domainType +
                ", persistentCallback=" + persistentCallback +
                ", projection=" + Arrays.toString(projection) +
                ", selectionArgs=" + Arrays.toString(selectionArgs) +
                ", sortOrder='" + sortOrder + '\'' +
                ", uriBuilder=" + uriBuilder +
                '}';
    }
}
