/*
 * Maps each known logging attribute to the property id string used to look it up in attribute and
 * type-definition lists.
 */
package com.dratetro.avidcentral.logging.domain.attribute;

public enum LoggingAttributeId {
    APPROVAL_PROCESS("com.dratetro.workgroup.Property.User.Approval_Process");

    private String id;

    LoggingAttributeId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
