package com.dratetro.avidcentral.logging.domain.attribute;

/**
 * One metadata attribute of a logging location, as read from and written to the metadata URI.
 * The field names are the JSON keys, so they must not be renamed; the class has no static fields
 * because the IPC Gson would write them too.
 */
public class LoggingAttribute {

    String attributeId;
    String value;
    boolean editable;

    public LoggingAttribute() {
    }

    public LoggingAttribute(String attributeId, String value, boolean editable) {
        this.attributeId = attributeId;
        this.value = value;
        this.editable = editable;
    }

    public String getAttributeId() {
        return attributeId;
    }

    public String getValue() {
        return value;
    }

    public boolean isEditable() {
        return editable;
    }
}
