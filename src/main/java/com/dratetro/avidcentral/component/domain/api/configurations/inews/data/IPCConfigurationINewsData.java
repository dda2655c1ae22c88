/*
 * Holds one iNews configuration value, the page size, with a getter, a setter and a text form.
 */
package com.dratetro.avidcentral.component.domain.api.configurations.inews.data;

/**
 * Configurations model class
 */

public class IPCConfigurationINewsData {

    /**
     * A primitive int, so it reads 0 unless a value has been set.
     */
    private int pageSize;


    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    @Override
    public String toString() {
        return "IPCConfigurationINewsData{" +
                "pageSize=" + pageSize +
                '}';
    }
}
