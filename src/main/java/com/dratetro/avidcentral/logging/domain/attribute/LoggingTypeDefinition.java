/*
 * A plain holder for the schema of one logging attribute, with flags for editing and validation,
 * allowed values and a default. The fields are package-private with no setters, so only code in
 * this package or reflection can fill them.
 */
package com.dratetro.avidcentral.logging.domain.attribute;

public class LoggingTypeDefinition {

    String attributeId;
    String displayName;
    String groupId;
    boolean editable;
    boolean mandatory;
    boolean titleField;
    String[] readOnlyExpression;
    String[] enumValues;
    int lengthRestriction;
    String defaultValue;

    String dataType;

    /**
     * Leaves every field at its Java default: null, false or 0.
     */
    public LoggingTypeDefinition() {
    }

    public String getAttributeId() {
        return attributeId;
    }

    public boolean isTitleField() {
        return titleField;
    }

    public boolean isEditable() {
        return editable;
    }

    public boolean isMandatory() {
        return mandatory;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getGroupId() {
        return groupId;
    }

    /**
     * Returns the array itself, so a caller's changes to it are visible here.
     */
    public String[] getReadOnlyExpression() {
        return readOnlyExpression;
    }

    public int getLengthRestriction() {
        return lengthRestriction;
    }

    public String[] getEnumValues() {
        return enumValues;
    }

    public String getDefaultValue() {
        return defaultValue;
    }

    public String getDataType() {
        return dataType;
    }
}
