/*
 * Holds one iNews server, folder or queue as a mutable bean that other code reads through the
 * Location interface. Every field starts null and is filled through its setter, which does no
 * checks, so a reader sees null for anything not yet set.
 */
package com.dratetro.avidcentral.inews.domain.location;

import com.dratetro.avidcentral.api.IntentPayload;
import com.dratetro.avidcentral.api.location.Location;

/**
 * Presenter class for iNews servers, folders and queues. type and systemType are the strings that
 * INewsDomainTypes.resolve maps back to a constant; the assemblers fill intentPayload.
 */
public class INewsLocation implements Location {

    private String id;
    private String name;
    /**
     * Unlike id, name, type and systemType, this getter and setter do not override Location, so
     * only code holding an INewsLocation can read it.
     */
    private String systemID;
    private String type;
    private String systemType;
    private INewsLocationProperties properties;
    /**
     * Both accessors override Location, so code holding only a Location can read or attach the
     * payload.
     */
    private IntentPayload intentPayload;

    @Override
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSystemID() {
        return systemID;
    }

    public void setSystemID(String systemID) {
        this.systemID = systemID;
    }

    @Override
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String getSystemType() {
        return systemType;
    }

    public void setSystemType(String systemType) {
        this.systemType = systemType;
    }

    /**
     * Null when the server sent no properties for this location.
     */
    public INewsLocationProperties getProperties() {
        return properties;
    }

    public void setProperties(INewsLocationProperties properties) {
        this.properties = properties;
    }

    @Override
    public IntentPayload getIntentPayload() {
        return intentPayload;
    }

    @Override
    public void setIntentPayload(IntentPayload intentPayload) {
        this.intentPayload = intentPayload;
    }

    @Override
    public String toString() {
        // Null fields print as the word null; properties and intentPayload print through their own
        // toString.
        return "INewsLocation{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", systemID='" + systemID + '\'' +
                ", type='" + type + '\'' +
                ", systemType='" + systemType + '\'' +
                ", properties=" + properties +
                ", intentPayload=" + intentPayload +
                '}';
    }
}
