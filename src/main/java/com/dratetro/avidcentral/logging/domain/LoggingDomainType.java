/*
 * Lists the domain types of the logging context, each tying a type string to its context
 * identifier and to the class used as its presenter type. All constants share the "logging"
 * context. Several map to the same presenter class, for example LOGGING and LOGGING_APPROVE both
 * to HalLoggingLocation, so only the type string tells them apart.
 */
package com.dratetro.avidcentral.logging.domain;

import com.dratetro.avidcentral.api.DomainType;
import com.dratetro.avidcentral.component.player.domain.metadata.SegmentMetaItem;
import com.dratetro.avidcentral.logging.domain.attribute.LoggingAttributeItems;
import com.dratetro.avidcentral.logging.domain.attribute.LoggingTypeDefinitions;
import com.dratetro.avidcentral.logging.domain.hal.HalLoggingLocation;
import com.dratetro.avidcentral.logging.domain.segment.LoggingSegment;
import com.dratetro.avidcentral.logging.domain.segment.LoggingSegments;

public enum LoggingDomainType implements DomainType {
    /**
     * UNKNOWN carries Object.class, the most general presenter type.
     */
    UNKNOWN("unknown", ContextIdentifier.LOGGING, Object.class),
    LOGGING("logging", ContextIdentifier.LOGGING, HalLoggingLocation.class),
    LOGGING_TYPE_DEFINITIONS("logging-type-definitions", ContextIdentifier.LOGGING, LoggingTypeDefinitions.class),
    LOGGING_APPROVE("logging-approve", ContextIdentifier.LOGGING, HalLoggingLocation.class),
    LOGGING_ATTRIBUTES("logging-attributes", ContextIdentifier.LOGGING, LoggingAttributeItems.class),
    LOGGING_CHANGE_ATTRIBUTES("logging-change-attributes", ContextIdentifier.LOGGING, LoggingAttributeItems.class),
    LOGGING_SELECT_APPROVAL_STATUS("logging-select-approval-status", ContextIdentifier.LOGGING,
        LoggingAttributeItems.class),
    LOGGING_SEGMENTS("logging-segments", ContextIdentifier.LOGGING,
        LoggingSegments.class),
    LOGGING_SEGMENT("logging-segment", ContextIdentifier.LOGGING, LoggingSegment.class),
    /**
     * Unlike the others, this presenter type is an array class, matching an array of the
     * SegmentMetaItem values that LoggingSegment.generateSegmentMetaItem builds one at a time.
     */
    PLAYER_SEGMENTS_PROVIDER("player-segments-provider", ContextIdentifier.LOGGING, SegmentMetaItem[].class);

    private final String type;
    private final String contextIdentifier;
    private final Class presenterType;

    LoggingDomainType(final String type, final String contextIdentifier, final Class presenterType) {
        this.type = type;
        this.contextIdentifier = contextIdentifier;
        this.presenterType = presenterType;
    }

    /**
     * The string lives in a nested class so the enum constants above can pass it as an argument
     * and other code can read it as LoggingDomainType.ContextIdentifier.LOGGING.
     */
    public static class ContextIdentifier {
        public static final String LOGGING = "logging";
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
}
