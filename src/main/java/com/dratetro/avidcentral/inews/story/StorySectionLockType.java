package com.dratetro.avidcentral.inews.story;

/**
 * Story sections that can be locked: form, body or all. Each is sent under the parameter name
 * "section".
 */
public enum StorySectionLockType {
    FORM("form"), BODY("body"), ALL("all");

    private final String paramName;
    private final String type;

    StorySectionLockType(String type) {
        this.paramName = "section";
        this.type = type;
    }

    public String getParamName() {
        return "section";
    }

    public String getType() {
        return type;
    }
}
