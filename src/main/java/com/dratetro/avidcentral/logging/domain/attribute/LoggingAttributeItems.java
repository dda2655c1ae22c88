/*
 * Holds a mutable list of logging attributes and finds one by matching each attribute's id string
 * against a LoggingAttributeId's id.
 */
package com.dratetro.avidcentral.logging.domain.attribute;

import java.util.ArrayList;
import java.util.Iterator;

public class LoggingAttributeItems {

    ArrayList<LoggingAttribute> items = new ArrayList<>();

    public LoggingAttributeItems() {
    }

    public ArrayList<LoggingAttribute> getItems() {
        return items;
    }

    public void addItem(LoggingAttribute loggingAttribute) {
        items.add(loggingAttribute);
    }

    /**
     * Returns the first attribute whose id equals the enum's id, or null when none match or the
     * list is empty. The variable is reset after each miss so that a failed search does not return
     * the last item checked.
     */
    public LoggingAttribute getAttribute(LoggingAttributeId loggingAttributeId) {
        LoggingAttribute loggingAttribute = null;
        Iterator<LoggingAttribute> iterator = items.iterator();
        while (iterator.hasNext()) {
            loggingAttribute = iterator.next();
            if (loggingAttribute.getAttributeId().equals(loggingAttributeId.getId()))
                break;
            loggingAttribute = null;
        }
        return loggingAttribute;
    }

}
