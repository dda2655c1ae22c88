/*
 * String constants naming the keys and field names of the story model: the block type, anchor
 * reference and mcstart keys, and the title, presenter, endorse-by, page-number, ready and LOCKED
 * field names.
 */
package com.dratetro.avidcentral.inews.uis.fragment.story;

public class INewsStoryModelConstants {

    public static final String kKeyTextBlockType = "type";
    public static final String kKeyAnchorIdref = "idref";
    public static final String kKeyMcstart = "mcstart";

    public static final String kFieldTitle = "title";
    public static final String kFieldPresenter = "presenter";
    public static final String kFieldEndorseBy = "endorse-by";
    public static final String kFieldPageNumber = "page-number";
    public static final String kFieldReady = "ready";
    /**
     * Unlike the other field names, this value is upper case.
     */
    public static final String kFieldLocked = "LOCKED";

}
