/*
 * Base callback for data requests, bound to one domain type at construction. Subclasses implement
 * the success and failure handlers. onSuccess receives a domain type and uri as arguments,
 * separate from the bound type.
 */
package com.dratetro.avidcentral.framework.data.provider.callback;

import android.net.Uri;

import com.dratetro.avidcentral.api.DomainType;
import com.dratetro.avidcentral.framework.data.provider.exception.DataProviderException;

public abstract class DataProviderCallback {

    private final DomainType domainType;

    public DataProviderCallback(DomainType domainType) {
        this.domainType = domainType;
    }

    public DomainType getDomainType() {
        return domainType;
    }

    public abstract void onSuccess(DomainType domainType,Uri uri,Object data);
    public abstract void onFailure(DataProviderException e);
}
