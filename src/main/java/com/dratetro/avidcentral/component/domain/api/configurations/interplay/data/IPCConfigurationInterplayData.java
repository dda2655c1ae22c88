/*
 * Carries the Interplay configuration values: a page size, a server name and two iNews path
 * settings. Each value has a plain getter and setter, and toString prints all four.
 */
package com.dratetro.avidcentral.component.domain.api.configurations.interplay.data;

/**
 * Configurations model class
 */

public class IPCConfigurationInterplayData {

    /**
     * As an int, this field stays 0 when the source omits it, so zero cannot be told apart from a
     * missing value.
     */
    private int pageSize;
    private String serverName;
    /**
     * The path type and the sequences path are both stored as raw strings, with no validation or
     * parsing here.
     */
    private String inewsPathType;
    private String inewsSequencesPath;


    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }


    public String getInewsPathType() {
        return inewsPathType;
    }


    public void setInewsPathType(String inewsPathType) {
        this.inewsPathType = inewsPathType;
    }

    public String getInewsSequencesPath() {
        return inewsSequencesPath;
    }

    public void setInewsSequencesPath(String inewsSequencesPath) {
        this.inewsSequencesPath = inewsSequencesPath;
    }

    @Override
    public String toString() {
        // String values are wrapped in single quotes and a null prints as 'null', while pageSize
        // prints unquoted.
        return "IPCConfigurationInterplayData{" +
                "pageSize=" + pageSize +
                ", serverName='" + serverName + '\'' +
                ", inewsPathType='" + inewsPathType + '\'' +
                ", inewsSequencesPath='" + inewsSequencesPath + '\'' +
                '}';
    }
}
