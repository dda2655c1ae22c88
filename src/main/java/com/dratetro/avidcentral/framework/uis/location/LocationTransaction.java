/*
 * Result of applying locations: the loaded locations, a lookup by type, an emptiness check and a
 * performed flag.
 */
package com.dratetro.avidcentral.framework.uis.location;

import java.util.List;

public interface LocationTransaction {

    List<Location> getLocations();

    boolean hasLocation(LocationType locationType);

    boolean isEmpty();

    boolean isPerformed();
}
