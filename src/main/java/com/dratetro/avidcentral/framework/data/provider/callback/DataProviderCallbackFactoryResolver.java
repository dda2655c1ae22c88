/*
 * Registry that maps each domain type to one callback factory, shared through a lazily created
 * singleton. Registering a provider stores each of its factories under that factory's domain type,
 * so a later factory for the same type replaces the earlier one. Unregistering removes an entry
 * only when the mapped factory equals the one being withdrawn, so a replacement registered by
 * another provider survives. Lookups return null for types with no factory.
 */
package com.dratetro.avidcentral.framework.data.provider.callback;

import com.dratetro.avidcentral.api.DomainType;
import com.dratetro.avidcentral.framework.plugin.data.DataCallbackFactory;
import com.dratetro.avidcentral.framework.plugin.data.DataCallbackFactoryProvider;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DataProviderCallbackFactoryResolver {

    private static final Object LOCK = new Object();

    private static DataProviderCallbackFactoryResolver instance;

    private Map<DomainType,DataCallbackFactory> callbackMap = new ConcurrentHashMap<>();

    public DataProviderCallbackFactoryResolver() {
        // Each construction overwrites the shared instance. getInstance then returns the most
        // recently built resolver, and registrations made on earlier instances are no longer
        // reachable through it.
        instance = this;
    }

    public static DataProviderCallbackFactoryResolver getInstance(){
        synchronized(LOCK){
            if(instance == null){
                instance = new DataProviderCallbackFactoryResolver();
            }
            return instance;
        }
    }

    public void registerFactoryProvider(DataCallbackFactoryProvider factories){
        registerFactories(factories.getFactories());
    }

    private void registerFactories(List<DataCallbackFactory> factoryList){
        for (DataCallbackFactory factory : factoryList){
            callbackMap.put(factory.getDomainType(),factory);
        }
    }

    public void unregisterFactoryProvider(DataCallbackFactoryProvider factories){
        unregisterFactories(factories.getFactories());
    }

    private void unregisterFactories(List<DataCallbackFactory> factoryList){
        for (DataCallbackFactory factory : factoryList){
            if(factory.equals(callbackMap.get(factory.getDomainType()))){
                callbackMap.remove(factory.getDomainType());
            }
        }
    }

    public DataCallbackFactory resolveFactory(DomainType domainType){
        return callbackMap.get(domainType);
    }

}
