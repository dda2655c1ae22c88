/*
 * Defines each kind of iNews resource the plugin knows, with the string that names it, the context
 * it belongs to and the class that presents it. The resolve methods map incoming type strings back
 * to a constant, either alone or together with a context. The is-methods group constants into
 * stories, folders, queues and assets for callers that branch on the kind. The overload taking a
 * DomainType accepts all three contexts and returns null when nothing matches, while the one
 * taking a context string accepts only two contexts and falls back to UNKNOWN.
 */
package com.dratetro.avidcentral.inews.domain;

import com.dratetro.avidcentral.api.DomainType;
import com.dratetro.avidcentral.framework.entity.Subsystem;
import com.dratetro.avidcentral.inews.domain.location.INewsLocation;
import com.dratetro.avidcentral.inews.domain.location.INewsLocations;
import com.dratetro.avidcentral.inews.domain.player.INewsPlayerMediaInfo;
import com.dratetro.avidcentral.inews.domain.queue.INewsQueue;
import com.dratetro.avidcentral.inews.services.INewsPlayerMediaInfoProducer;
import com.dratetro.avidcentral.inews.story.Story;
import com.dratetro.avidcentral.inews.story.StoryList;

import java.util.Locale;

public enum INewsDomainTypes implements DomainType {
    /**
     * Each entry holds its type string, its context identifier and its presenter class. Several
     * entries share a presenter class; for example, SYSTEMS and LOCATIONS both use INewsLocations.
     */
    INEWS_SUBSYSTEM("subsystem", ContextIdentifier.INEWS, Subsystem.class),
    UNKNOWN("unknown", ContextIdentifier.INEWS, Object.class),
    INEWS_SERVER("inews-server", ContextIdentifier.INEWS, INewsLocation.class),
    INEWS_SYSTEMS("systems", ContextIdentifier.INEWS, INewsLocations.class),
    INEWS_LOCATIONS("locations", ContextIdentifier.INEWS, INewsLocations.class),
    INEWS_QUEUE_STORIES("inews-queue-stories", ContextIdentifier.INEWS, StoryList.class),
    INEWS_CHECK_QUEUE("inews-check-queue", ContextIdentifier.INEWS, INewsQueue.class),
    INEWS_CHECK_STORY("inews-check-story", ContextIdentifier.INEWS, Story.class),
    INEWS_AUTHORIZATION("inews-auth", ContextIdentifier.INEWS, Object.class),
    FOLDER("folder", ContextIdentifier.INEWS, INewsLocation.class),
    QUEUE("queue", ContextIdentifier.INEWS, INewsQueue.class),
    SEARCH_QUEUE("searchqueue", ContextIdentifier.INEWS, INewsQueue.class),
    SUBSCRIBE_QUEUE_FOR_UPDATES("subscribe-queue-for-updates", ContextIdentifier.INEWS, Object.class),
    UNSUBSCRIBE_QUEUE_FROM_UPDATES("unsubscribe-queue-from-updates", ContextIdentifier.INEWS, Object.class),
    STORY("story", ContextIdentifier.INEWS, Story.class),
    STORY_LOCK_FORM("story-lock-form", ContextIdentifier.INEWS, Story.class),
    STORY_LOCK_BODY("story-lock-body", ContextIdentifier.INEWS, Story.class),
    STORY_UNLOCK_FORM("story-unlock-form", ContextIdentifier.INEWS, Story.class),
    STORY_UNLOCK_BODY("story-unlock-body", ContextIdentifier.INEWS, Story.class),
    STORY_UNLOCK_ALL("story-unlock-all", ContextIdentifier.INEWS, Story.class),
    STORY_SAVE("story-save", ContextIdentifier.INEWS, Story.class),
    /**
     * STORY_EDIT and PRESENTER_MODE are the only entries outside the plain inews context.
     */
    STORY_EDIT("story-edit", ContextIdentifier.INEWS_EDIT, Story.class),
    NEW_STORY("new-story", ContextIdentifier.INEWS, Story.class),
    PRESENTER_MODE("presenter-mode", ContextIdentifier.INEWS_PRESENTER_MODE, Story.class),
    ASSET_SEQUENCE("sequence", ContextIdentifier.INEWS, INewsLocation.class),
    ASSET_MASTERCLIP("masterclip", ContextIdentifier.INEWS, INewsLocation.class),
    ASSET_SUBCLIP("subclip", ContextIdentifier.INEWS, INewsLocation.class),
    ASSET_GROUP("group", ContextIdentifier.INEWS, INewsLocation.class),
    ASSET_AUDIO("audioonly", ContextIdentifier.INEWS, INewsLocation.class),
    ASSET_MOTION_EFFECT("motioneffect", ContextIdentifier.INEWS, INewsLocation.class),
    ASSET_UNRENDERED_EFFECT("effect", ContextIdentifier.INEWS, INewsLocation.class),
    ASSET_RENDERED_EFFECT("renderedeffect", ContextIdentifier.INEWS, INewsLocation.class),
    ASSET_EWC("ewc", ContextIdentifier.INEWS, INewsLocation.class),
    ASSET_STEREO_MASTER_CLIP("stereomasterclip", ContextIdentifier.INEWS, INewsLocation.class),
    ASSET_STEREO_SUB_CLIP("stereosubclip", ContextIdentifier.INEWS, INewsLocation.class),
    PLAYER_MEDIA_INFO_PRODUCER("mediaInfoProducer", ContextIdentifier.INEWS, INewsPlayerMediaInfoProducer.class),
    PLAYER_MEDIA_INFO("playermediainfo", ContextIdentifier.INEWS, INewsPlayerMediaInfo.class)

    ;

    /**
     * The type strings are all distinct, so a lookup by type finds at most one constant.
     */
    private final String type;
    private final String contextIdentifier;
    private final Class presenterType;

    INewsDomainTypes(final String type, final String context, final Class presenterType) {
        this.type = type;
        this.contextIdentifier = context;
        this.presenterType = presenterType;
    }

    @Override
    public String getType() {
        return type;
    }

    @Override
    public String getContextIdentifier() {
        return contextIdentifier;
    }

    @Override
    public Class getPresenterType() {
        return presenterType;
    }

    /**
     * Scans the constants in declaration order and returns the first whose type equals the
     * argument exactly, case included. For example, "queue" gives QUEUE but "Queue" gives null,
     * and a null or unknown argument also returns null.
     */
    public static INewsDomainTypes resolve(final String type) {
        for (final INewsDomainTypes domainTypes : values()) {
            if (domainTypes.getType().equals(type)) {
                return domainTypes;
            }
        }

        return null;
    }


    /**
     * Both context-aware resolve methods compare these strings against a context identifier.
     */
    public static class ContextIdentifier {
        public static final String INEWS = "inews";
        public static final String INEWS_EDIT = "inews-edit";
        public static final String INEWS_PRESENTER_MODE = "inews-presenter-mode";
    }


    public boolean isStory() {
        return isStory(this);
    }

    /**
     * Only STORY counts here. Related entries such as STORY_EDIT, STORY_SAVE or NEW_STORY return
     * false, as does null.
     */
    public static boolean isStory(final INewsDomainTypes domainType) {
        boolean result = false;
        if (domainType != null) {
            switch (domainType) {
                case STORY:
                    result = true;
                    break;
            }
        }
        return result;
    }

    public boolean isFolder() {
        return isFolder(this);
    }

    public boolean isQueue() {
        return isQueue(this);
    }

    /**
     * Only FOLDER counts, and null returns false.
     */
    public static boolean isFolder(final INewsDomainTypes domainType) {
        boolean result = false;
        if (domainType != null) {
            switch (domainType) {
                case FOLDER:
                    result = true;
                    break;
            }
        }
        return result;
    }

    /**
     * Both the regular and the search queue count as queues, and null returns false.
     */
    public static boolean isQueue(final INewsDomainTypes domainType) {
        boolean result = false;
        if (domainType != null) {
            switch (domainType) {
                case QUEUE:
                case SEARCH_QUEUE:
                    result = true;
                    break;
            }
        }
        return result;
    }

    /**
     * Nine asset constants count. The two stereo clip constants are not listed, so they return
     * false, as does null. Unlike the other three checks, this one has no instance form.
     */
    public static boolean isAsset(final INewsDomainTypes domainType) {
        boolean result = false;
        if (domainType != null) {
            switch (domainType) {
                case ASSET_MASTERCLIP:
                case ASSET_SEQUENCE:
                case ASSET_AUDIO:
                case ASSET_GROUP:
                case ASSET_MOTION_EFFECT:
                case ASSET_RENDERED_EFFECT:
                case ASSET_UNRENDERED_EFFECT:
                case ASSET_SUBCLIP:
                case ASSET_EWC:
                    result = true;
                    break;
            }
        }
        return result;
    }

    /**
     * Accepts a DomainType from any of the three iNews contexts, then matches on its type string
     * alone, ignoring which context it came from. For example, type "story" with context
     * "inews-edit" resolves to STORY, not STORY_EDIT. Other contexts and unknown types give null,
     * and a null argument throws NullPointerException.
     */
    public static INewsDomainTypes resolve(final DomainType domainType) {
        if (ContextIdentifier.INEWS.equals(domainType.getContextIdentifier()) || ContextIdentifier.INEWS_EDIT.equals(domainType.getContextIdentifier()) || ContextIdentifier.INEWS_PRESENTER_MODE.equals(domainType.getContextIdentifier())) {
            return resolve(domainType.getType());
        } else {
            return null;
        }
    }

    /**
     * Only the "inews" and "inews-edit" contexts are resolved; presenter-mode, any other context
     * and a null context give UNKNOWN. The type is lowercased with the default locale before the
     * exact comparison, so context "inews" with "QUEUE" resolves to QUEUE. An unmatched type gives
     * UNKNOWN rather than null, and a null type throws NullPointerException once the context check
     * passes.
     */
    public static INewsDomainTypes resolve(final String context, String type) {
        final INewsDomainTypes result;

        if ((ContextIdentifier.INEWS.equals(context) || ContextIdentifier.INEWS_EDIT.equals(context)) && !ContextIdentifier.INEWS_PRESENTER_MODE.equals(context)) {
            INewsDomainTypes unresolved = UNKNOWN;

            for (final INewsDomainTypes domainTypes : values()) {
                if (domainTypes.getType().equals(type.toLowerCase(Locale.getDefault()))) {
                    unresolved = domainTypes;
                    break;
                }
            }
            result = unresolved;
        } else {
            result = UNKNOWN;
        }

        return result;
    }

}
