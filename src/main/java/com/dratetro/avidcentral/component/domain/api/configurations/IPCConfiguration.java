/*
 * Holds the two configuration sections of a JSON document as typed objects, each filled by Gson
 * from the property name given by its SerializedName constant. Callers read the iNews and
 * Interplay sections through the getters. Only the iNews section has a setter, so the Interplay
 * section is set only by deserialization.
 */
package com.dratetro.avidcentral.component.domain.api.configurations;

import com.dratetro.avidcentral.component.domain.api.configurations.inews.IPCConfigurationINews;
import com.dratetro.avidcentral.component.domain.api.configurations.interplay.IPCConfigurationInterplay;
import com.dratetro.avidcentral.component.domain.api.constant.Constants;
import com.google.gson.annotations.SerializedName;

/**
 * Configurations model class
 */

public class IPCConfiguration {

    /**
     * Gson reads this field from the key held in COM_AVID_CENTRAL_I_NEWS; if the key is absent,
     * the field stays null.
     */
    @SerializedName(Constants.COM_AVID_CENTRAL_I_NEWS)
    private IPCConfigurationINews ipcConfigurationINews;

    /**
     * Gson reads this field from the key held in COM_AVID_CENTRAL_INTERPLAY; if the key is absent,
     * the field stays null.
     */
    @SerializedName(Constants.COM_AVID_CENTRAL_INTERPLAY)
    private IPCConfigurationInterplay ipcConfigurationInterplay;


    public IPCConfigurationINews getIpcConfigurationINews() {
        return ipcConfigurationINews;
    }


    public IPCConfigurationInterplay getIpcConfigurationInterplay() {
        return ipcConfigurationInterplay;
    }

    public void setIpcConfigurationINews(IPCConfigurationINews ipcConfigurationINews) {
        this.ipcConfigurationINews = ipcConfigurationINews;
    }

}
