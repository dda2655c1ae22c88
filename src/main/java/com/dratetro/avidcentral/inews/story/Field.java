package com.dratetro.avidcentral.inews.story;

/**
 * Class for field from story.fields[key]: {"type": "string","value":"probe"}
 */
public class Field {
    /**
     * type of field value
     *
     * @see FieldType
     */
    private FieldType type;
    /**
     * store value
     */
    private String value;

    /**
     * default constructor
     */
    public Field() {
    }

    /**
     * create Field instance with specified FieldType data model
     *
     * @param type FieldType
     * @see FieldType
     */
    public Field(FieldType type) {
        this.type = type;
    }

    /**
     * create Field instance with specified FieldType data model
     *
     * @param type  FieldType
     * @param value String
     * @see FieldType
     */
    public Field(FieldType type, String value) {
        this.type = type;
        this.value = value;
    }

    /**
     * get string value
     *
     * @return String value, if successed. or return ""
     */
    public String getStringValue() {
        // Returns "" rather than null for a non-STRING type or a missing value. Story.getField
        // therefore yields null only when the field entry itself is absent.
        return (type == FieldType.STRING && value != null) ? value : "";
    }

    /**
     * set FieldType
     *
     * @param type FieldType
     */
    public void setType(FieldType type) {
        this.type = type;
    }

    /**
     * set field value
     *
     * @param value String
     */
    public void setValue(String value) {
        this.value = value;
    }

    public FieldType getType() {
        return type;
    }

}
