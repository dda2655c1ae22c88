/*
 * Ordered registry of converters between stored entities and common objects, shared through a
 * lazily created singleton. Providers append their converters in registration order.
 * resolveConverter scans that list and returns the first converter whose declared domain types
 * include the requested one, so earlier registrations win when types overlap; it throws when none
 * match. invalidate empties the list.
 */
package com.dratetro.avidcentral.framework.data.provider.database;

import com.dratetro.avidcentral.api.DomainType;
import com.dratetro.avidcentral.framework.plugin.data.CommonObjectConverter;
import com.dratetro.avidcentral.framework.plugin.data.CommonObjectConverterProvider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CommonObjectConverterResolver {

    private static final Object LOCK = new Object();

    private static CommonObjectConverterResolver instance;

    private List<CommonObjectConverter> converterList;


    public int getConvertersCount() {
        return converterList.size();
    }

    public CommonObjectConverterResolver() {
        converterList = Collections.synchronizedList(new ArrayList<CommonObjectConverter>());
        // Constructing directly replaces the singleton, so converters registered on a previous
        // instance are dropped from getInstance's view.
        instance = this;
    }

    public static CommonObjectConverterResolver getInstance(){
        synchronized (LOCK){
            if(instance == null){
                instance = new CommonObjectConverterResolver();
            }
            return instance;
        }
    }

    public void registerCommonObjectConverter(List<CommonObjectConverterProvider> converters){
        for (CommonObjectConverterProvider provider : converters){
            // No duplicate check is made. Registering the same provider twice appends its
            // converters twice, and lookups still return the first copy.
            Collections.addAll(converterList,provider.getConverters());
        }
    }

    public CommonObjectConverter resolveConverter(DomainType domainType){
        // Iterating a synchronizedList requires holding its lock manually. This keeps a concurrent
        // register or invalidate from changing the list mid-scan.
        synchronized (converterList){
            for (CommonObjectConverter converterItem : converterList){
                if(checkContainsDT(converterItem.getDomainTypes(),domainType)){
                    return converterItem;
                }
            }
        }
        // Reached when the scan finds no match, including when the list is empty after invalidate.
        throw new RuntimeException("There are no registered converter for domainType=["+domainType+"]");
    }

    private boolean checkContainsDT(DomainType[] domainTypes, DomainType checkType){
        boolean success = false;
        for (DomainType dt : domainTypes){
            if(dt.equals(checkType)){
                success = true;
                break;
            }
        }
        return success;
    }

    public void invalidate() {
        converterList.clear();
    }
}
