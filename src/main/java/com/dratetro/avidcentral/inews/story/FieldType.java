package com.dratetro.avidcentral.inews.story;

/**
 * field value type Enum
 */
public enum FieldType {
    /**
     * Only STRING values can be read through Field.getStringValue. The other types read as "".
     */
    STRING,
    DATE,
    DURATION,
    BOOLEAN;
}
