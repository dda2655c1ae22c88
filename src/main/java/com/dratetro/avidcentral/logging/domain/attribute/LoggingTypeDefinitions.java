/*
 * Holds the type definitions for logging attributes and finds one by LoggingAttributeId.
 */
package com.dratetro.avidcentral.logging.domain.attribute;

import java.util.ArrayList;
import java.util.Iterator;

public class LoggingTypeDefinitions {

    /**
     * The constructor leaves this null, so it must be set before getTypeDefinition is called.
     */
    ArrayList<LoggingTypeDefinition> typeDefinitions;

    public LoggingTypeDefinitions() {
    }

    /**
     * Returns the first definition whose attribute id matches, or null when none do.
     */
    public LoggingTypeDefinition getTypeDefinition(LoggingAttributeId stratumAttribute) {
        LoggingTypeDefinition definition = null;
        Iterator<LoggingTypeDefinition> iterator = typeDefinitions.iterator();
        while (iterator.hasNext()) {
            definition = iterator.next();
            if (definition.getAttributeId().equals(stratumAttribute.getId()))
                break;
            definition = null;
        }
        return definition;
    }

}
