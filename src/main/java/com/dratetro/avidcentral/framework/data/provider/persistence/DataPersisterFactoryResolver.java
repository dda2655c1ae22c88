/*
 * Registry that maps domain types to persister factories, shared through a lazily created
 * singleton. A factory is stored once for every domain type it declares, so one factory can serve
 * several types. Keys are wrapped in HashedDomainType for storing, looking up and removing alike,
 * so map equality always goes through that wrapper. A later factory for the same type replaces an
 * earlier one, resolveFactory returns null for unknown types, and invalidate empties the map.
 */
package com.dratetro.avidcentral.framework.data.provider.persistence;

import com.dratetro.avidcentral.api.DomainType;
import com.dratetro.avidcentral.framework.data.domain.HashedDomainType;
import com.dratetro.avidcentral.framework.plugin.data.DataPersisterFactory;
import com.dratetro.avidcentral.framework.plugin.data.DataPersisterFactoryProvider;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DataPersisterFactoryResolver {

    private static final Object LOCK = new Object();

    private static DataPersisterFactoryResolver instance;

    private Map<DomainType,DataPersisterFactory> persistenceMap;

    public int getPersistenceMapSize() {
        return persistenceMap.size();
    }

    public DataPersisterFactoryResolver() {
        persistenceMap = new ConcurrentHashMap<>();
        // Each construction overwrites the shared instance, so getInstance hands out the latest
        // resolver and earlier registrations are lost to it.
        instance = this;
    }

    public static DataPersisterFactoryResolver getInstance() {
        synchronized (LOCK){
            if(instance == null){
                instance = new DataPersisterFactoryResolver();
            }
            return instance;
        }
    }

    public DataPersisterFactory resolveFactory(DomainType domainType){
        // The lookup key must be wrapped the same way as at registration; a raw DomainType would
        // not match the stored keys.
        return persistenceMap.get(new HashedDomainType(domainType));
    }

    public void registerFactoryProvider(List<DataPersisterFactoryProvider> persistenceFactoryProviders){
        registerFactories(getFactories(persistenceFactoryProviders));
    }

    public void unregisterFactoryProvider(List<DataPersisterFactoryProvider> persistenceFactoryProviders){
        unregisterFactories(getFactories(persistenceFactoryProviders));
    }

    /**
     * Flattens every provider's factory list into one list, keeping provider order.
     */
    private List<DataPersisterFactory> getFactories(List<DataPersisterFactoryProvider> persistenceFactoryProviders){
        List<DataPersisterFactory> factories = new ArrayList<>();
        for(DataPersisterFactoryProvider provider : persistenceFactoryProviders){
            List<DataPersisterFactory> items = provider.getFactories();
            factories.addAll(items);
        }
        return factories;
    }

    private void registerFactories(List<DataPersisterFactory> persistenceFactories){
        for(DataPersisterFactory factoryItem : persistenceFactories){
            DomainType [] domainTypes = factoryItem.getDomainTypes();
            for(DomainType dt : domainTypes){
                persistenceMap.put(new HashedDomainType(dt),factoryItem);
            }
        }
    }

    /**
     * Example: factory A registered for types X and Y, then factory B for Y. Unregistering A
     * removes only X, because Y now maps to B.
     */
    private void unregisterFactories(List<DataPersisterFactory> persistenceFactories){
        for(DataPersisterFactory factoryItem : persistenceFactories){
            DomainType [] dts = factoryItem.getDomainTypes();
            for(DomainType dt : dts){
                // The same wrapped key is used for both the get and the remove, so the check and
                // the removal address one entry.
                DomainType dtI = new HashedDomainType(dt);
                if(factoryItem.equals(persistenceMap.get(dtI))){
                    persistenceMap.remove(dtI);
                }
            }
        }
    }

    public void invalidate(){
        persistenceMap.clear();
    }

}
