package com.dratetro.avidcentral.framework.plugin.data;

import com.dratetro.avidcentral.api.DomainType;
import com.dratetro.avidcentral.framework.data.provider.callback.DataProviderCallback;

/**
 * Each factory is bound to one domain type and creates a new callback on every call.
 */
public interface DataCallbackFactory {

    /**
     * Returns the domain type.
     *
     * @return The DomainType
     */
    DomainType getDomainType();

    /**
     * Creates a new callback.
     *
     * @return The newly created callback.
     */
    DataProviderCallback createDataCallback();

}
