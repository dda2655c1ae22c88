package com.dratetro.avidcentral.api;

import java.io.Serializable;

/**
 * Serializable description of a resource: its domain type, id, name, and links keyed by a relation
 * string. The LINK_* values are namespaced strings, not URIs. Their suffixes are not uniform
 * ("PARENT" but "LINK_NEXT"), so only the exact string value matters; never rebuild a value from
 * its constant's name.
 */
public interface IntentPayload extends Serializable {

    /**
     * The parent link
     */
    public static final String LINK_PARENT = "com.dratetro.avidcentral.api.IntentPayload.PARENT";
    /**
     * The root link
     */
    public static final String LINK_ROOT = "com.dratetro.avidcentral.api.IntentPayload.ROOT";

    /**
     * The 'self' link
     */
    public static final String LINK_SELF = "com.dratetro.avidcentral.api.IntentPayload.SELF";
    /**
     * The 'next' link
     */
    public static final String LINK_NEXT = "com.dratetro.avidcentral.api.IntentPayload.LINK_NEXT";
    /**
     * The 'neighbours' link
     */
    public static final String LINK_NEIGHBOURS = "com.dratetro.avidcentral.api.IntentPayload.NEIGHBOURS";

    /**
     * The 'reload' link
     */
    public static final String LINK_RELOAD = "com.dratetro.avidcentral.api.IntentPayload.LINK_RELOAD";

    /**
     * The 'link-configuration' link
     */
    public static final String LINK_CONFIGURATION = "com.dratetro.avidcentral.api.IntentPayload.LINK_CONFIGURATION";

    /**
     * The 'link-thumbnail' link
     */
    public static final String LINK_THUMBNAIL = "com.dratetro.avidcentral.api.IntentPayload.LINK_THUMBNAIL";


    /**
     * The 'link-context' link
     */
    public static final String LINK_CONTEXT = "com.dratetro.avidcentral.api.IntentPayload.CONTEXT";

    /**
     * The 'link-authorization' link
     */
    public static final String LINK_AUTHORIZATION = "com.dratetro.avidcentral.api.IntentPayload.LINK_AUTHORIZATION";

    /**
     * The 'link-player-media-info' link
     */
    public static final String LINK_PLAYER_MEDIA_INFO = "com.dratetro.avidcentral.api.IntentPayload.LINK_PLAYER_MEDIA_INFO";

    /**
     * Returns the domain type for this intent payload
     *
     * @return a DomainType
     */
    public abstract DomainType getDomainType();

    /**
     * Returns the link URI associated with the supplied relationship
     *
     * @param relation The link's relation
     * @return The URI of the link
     */
    public abstract String getLinkURI(String relation);

    /**
     * Returns the link type associated with the supplied relation
     *
     * @param relation The link's relation
     * @return A DomainType
     */
    public abstract DomainType getLinkType(String relation);


    /**
     * Returns the ID of this interaction
     *
     * @return the id
     */
    public abstract String getId();

    /**
     * Returns the name of this interaction
     *
     * @return the name
     */
    public abstract String getName();

    /**
     * Adds a link for the supplied relation
     *
     * @param relation The link's relation
     * @param type     The link's domain type
     * @param linkUri  The URI of the link
     */
    public abstract void addLink(String relation, DomainType type, String linkUri);


    /**
     * Takes a URL, unlike the accessors above, which take a relation.
     */
    public boolean containsUrl(final String url);

}
