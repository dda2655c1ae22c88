/*
 * A mutable Location implementation carrying a node's id, name, systemID, type and systemType
 * strings, a Properties object and an IntentPayload. All of these are set through plain setters
 * and read back through getters. Value equality and hashing cover id, name, systemID, type,
 * systemType and properties. intentPayload is left out of equals, hashCode and toString, so two
 * locations that differ only in payload compare equal and share a hash. Every field used in
 * hashing is mutable. Changing one after the object is placed in a hash-based collection leaves it
 * filed under its old hash.
 */
package com.dratetro.avidcentral.common.uis.systems.json;

import com.dratetro.avidcentral.api.IntentPayload;
import com.dratetro.avidcentral.api.location.Location;

/**
 * System location information.
 */
public class SystemLocation implements Location {
    private String id;
    private String name;
    private String systemID;
    private String type;
    private String systemType;
    private Properties properties;
    private IntentPayload intentPayload;

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getName() {
        return name;
    }

    public String getSystemID() {
        return systemID;
    }

    @Override
    public String getType() {
        return type;
    }

    @Override
    public String getSystemType() {
        return systemType;
    }

    public Properties getProperties() {
        return properties;
    }

    @Override
    public IntentPayload getIntentPayload() {
        return intentPayload;
    }

    /**
     * Setter for id.
     *
     * @param id new value
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     * Setter for name.
     *
     * @param name new value
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * Setter for systemID.
     *
     * @param systemID new value
     */
    public void setSystemID(String systemID) {
        this.systemID = systemID;
    }

    /**
     * Setter for type.
     *
     * @param type new value for type
     */
    public void setType(String type) {
        this.type = type;
    }

    /**
     * Setter for systemType.
     *
     * @param systemType new value for systemType
     */
    public void setSystemType(String systemType) {
        this.systemType = systemType;
    }

    /**
     * Setter for properties.
     *
     * @param properties new value
     */
    public void setProperties(Properties properties) {
        this.properties = properties;
    }

    /**
     * Setter for intentPayload.
     *
     * @param intentPayload new value
     */
    @Override
    public void setIntentPayload(IntentPayload intentPayload) {
        // Replacing the payload changes neither equals nor hashCode.
        this.intentPayload = intentPayload;
    }

    /**
     * Checks the fields in declaration order and stops at the first difference, with null matching
     * only null. Nested Properties are compared with their own equals.
     */
    @Override
    public boolean equals(Object o) {
        boolean result = true;

        if (this == o) {
            result = true;
        } else if (o == null || getClass() != o.getClass()) {
            result = false;
        } else {
            SystemLocation that = (SystemLocation) o;

            if (id != null ? !id.equals(that.id) : that.id != null) {
                result = false;
            } else if (name != null ? !name.equals(that.name) : that.name != null) {
                result = false;
            } else if (systemID != null ? !systemID.equals(that.systemID) : that.systemID != null) {
                result = false;
            } else if (type != null ? !type.equals(that.type) : that.type != null) {
                result = false;
            } else if (systemType != null ? !systemType.equals(that.systemType) : that.systemType != null) {
                result = false;
            } else if (properties != null ? !properties.equals(that.properties) : that.properties != null) {
                result = false;
            }
        }

        return result;
    }

    @Override
    public int hashCode() {
        // Uses the same multiply-by-31 chain over six fields, with null counting as 0. When all
        // six fields are null the result is 0.
        int result = id != null ? id.hashCode() : 0;
        result = 31 * result + (name != null ? name.hashCode() : 0);
        result = 31 * result + (systemID != null ? systemID.hashCode() : 0);
        result = 31 * result + (type != null ? type.hashCode() : 0);
        result = 31 * result + (systemType != null ? systemType.hashCode() : 0);
        result = 31 * result + (properties != null ? properties.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "SystemLocation{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", systemID='" + systemID + '\'' +
                ", type='" + type + '\'' +
                ", systemType='" + systemType + '\'' +
                ", properties=" + properties +
                '}';
    }
}
