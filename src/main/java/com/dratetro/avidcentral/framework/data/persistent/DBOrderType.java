/*
 * Contract for an ordering option that exposes its type as a string.
 */
package com.dratetro.avidcentral.framework.data.persistent;

public interface DBOrderType {
    public String getType();
}
