package com.dratetro.avidcentral.api;

import java.io.Serializable;

/**
 * Enum to define type of Content
 */
public enum ContentType implements Serializable {

    /** JSON content type*/
    JSON,
    /** HAL JSON content type*/
    HAL_JSON,
    /** Unknown content type*/
    UNKNOWN
    

}
