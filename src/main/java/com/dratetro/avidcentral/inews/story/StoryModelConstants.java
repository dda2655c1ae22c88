/*
 * String keys for story title, property, metadata and segment fields. kFieldLocked is upper case,
 * while every other key is lower case with hyphens.
 */
package com.dratetro.avidcentral.inews.story;

public class StoryModelConstants {

    public static final String kFieldTitle = "title";

    // properties
    public static final String kFieldPresenter = "presenter";
    public static final String kFieldEndorseBy = "endorse-by";
    public static final String kFieldModifyBy = "modify-by";
    public static final String kFieldReady = "ready";

    // metadata
    public static final String kFieldCurrentPage = "current-page";
    public static final String kFieldPageCount = "page-count";
    public static final String kFieldPageNumber = "page-number";
    public static final String kFieldLocked = "LOCKED";

    // segment
    public static final String kKeyTextBlockType = "type";
    public static final String kKeyMcstart = "mcstart";
    public static final String kKeyAnchorIdref = "idref";

}
