package com.dratetro.avidcentral.common.uis.systems.hal;

/**
 * The identity of a common object: its id, type, and the type and id of its system.
 */
public class HALLocationBase {

    private String id;
    private String type;
    private String systemType;
    private String systemID;

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getSystemType() {
        return systemType;
    }

    public String getSystemID() {
        return systemID;
    }

    @Override
    public String toString() {
        return "HALLocationBase{" +
                "id='" + id + '\'' +
                ", type='" + type + '\'' +
                ", systemType='" + systemType + '\'' +
                ", systemID='" + systemID + '\'' +
                '}';
    }
}
