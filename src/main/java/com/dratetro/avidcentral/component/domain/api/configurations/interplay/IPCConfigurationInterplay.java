/*
 * Wraps the Interplay configuration data under a single data property, matching a nested data
 * object in the JSON section.
 */
package com.dratetro.avidcentral.component.domain.api.configurations.interplay;

import com.dratetro.avidcentral.component.domain.api.configurations.interplay.data.IPCConfigurationInterplayData;

/**
 * Configurations model class
 */

public class IPCConfigurationInterplay {

    private IPCConfigurationInterplayData data;


    public IPCConfigurationInterplayData getData() {
        return data;
    }

    public void setData(IPCConfigurationInterplayData data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // The output nests the data object's own toString; when data is null, the text reads
        // data=null.
        return "IPCConfigurationInterplay{" +
                "data=" + data +
                '}';
    }
}
