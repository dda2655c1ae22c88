/*
 * Single LocationResourceType constant, DEFAULT, whose getType returns the string "default".
 */
package com.dratetro.avidcentral.framework.uis.location;

public enum DefaultLocationResourceType implements LocationResourceType {
    DEFAULT("default");

    private String type;

    DefaultLocationResourceType(String type) {
        this.type = type;
    }

    @Override
    public String getType() {
        return type;
    }
}
