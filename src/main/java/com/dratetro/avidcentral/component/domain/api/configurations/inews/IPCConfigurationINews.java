/*
 * Wraps the iNews configuration data under a single data property, so the JSON section holds it as
 * a nested object.
 */
package com.dratetro.avidcentral.component.domain.api.configurations.inews;

import com.dratetro.avidcentral.component.domain.api.configurations.inews.data.IPCConfigurationINewsData;

/**
 * Configurations model class
 */

public class IPCConfigurationINews {

    private IPCConfigurationINewsData data;


    public IPCConfigurationINewsData getData() {
        return data;
    }

    public void setData(IPCConfigurationINewsData data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // A null data prints as data=null, because string concatenation turns null into "null".
        return "IPCConfigurationINews{" +
                "data=" + data +
                '}';
    }
}
