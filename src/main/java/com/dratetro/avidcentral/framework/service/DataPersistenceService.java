/*
 * Stores a command's object in the database through a persister picked by the command's domain
 * type. The old rows are deleted and the new ones written inside one ActiveAndroid transaction.
 * Callers reach the shared instance through getInstance and then call persist, which is
 * synchronized on that instance, so persists made through it run one at a time.
 */
package com.dratetro.avidcentral.framework.service;

import android.support.annotation.NonNull;

import com.activeandroid.ActiveAndroid;
import com.dratetro.avidcentral.api.DomainType;
import com.dratetro.avidcentral.framework.data.CommonObject;
import com.dratetro.avidcentral.framework.data.command.Command;
import com.dratetro.avidcentral.framework.data.provider.persistence.DataPersister;
import com.dratetro.avidcentral.framework.data.provider.persistence.DataPersisterFactoryResolver;
import com.dratetro.avidcentral.framework.plugin.data.DataPersisterFactory;
import com.dratetro.avidcentral.framework.util.Ln;

public class DataPersistenceService {

    private static final String TAG = "{AMCF}{DATA}{DataPersistenceService}";
    /**
     * Guards only the lazy creation in getInstance; persist locks on the instance itself, not on
     * this object.
     */
    private static final Object LOCK = new Object();

    private static DataPersistenceService instance;

    /**
     * Checking and assigning inside the lock means two threads calling at once for the first time
     * still receive the same object.
     */
    public static DataPersistenceService getInstance() {
        synchronized (LOCK) {
            if (instance == null) {
                instance = new DataPersistenceService();
            }

            return instance;
        }
    }

    /**
     * Resolves a factory for the command's domain type; with none registered it only logs and
     * returns, so nothing is written. A factory that yields a null persister raises
     * NullPointerException before any transaction is opened.
     */
    public synchronized void persist(@NonNull Command command, CommonObject commonObject) {
        Ln.d("%s persist: command=[%s], commonObject=[%s], domainType=[%s]", TAG, command, commonObject, command.getDomainType());

        DomainType domainType = command.getDomainType();

        DataPersisterFactoryResolver dataPersisterFactoryResolver = DataPersisterFactoryResolver.getInstance();
        DataPersisterFactory dataPersisterFactory = dataPersisterFactoryResolver.resolveFactory(domainType);

        if (dataPersisterFactory == null) {
            Ln.d("%s persist<data persister not found>: domainType=[%s]", TAG, domainType);

        } else {
            DataPersister dataPersister = dataPersisterFactory.createPersister();

            if (dataPersister == null) {
                throw new NullPointerException("Cannot create instance of persister");
            }

            try {
                ActiveAndroid.beginTransaction();

                // The delete runs before the write in the same transaction, so a failure in either
                // step undoes both and leaves the earlier rows in place.
                dataPersister.delete(command, commonObject);
                dataPersister.persist(command, commonObject);

                ActiveAndroid.setTransactionSuccessful();

            } catch (final Exception e) {
                // The exception is rethrown as UnsupportedOperationException carrying only its
                // text; because setTransactionSuccessful was skipped, endTransaction in the
                // finally block rolls the delete and write back.
                Ln.e("%s persist<EXCEPTION>: e=[%s]", TAG, e);
                throw new UnsupportedOperationException(String.format("%s: Exception during persisting data: exception=[%s]", TAG, e.toString()));

            } finally {
                ActiveAndroid.endTransaction();

            }
        }
    }
}
