package com.dratetro.avidcentral.inews.domain.location;

import java.util.ArrayList;

/**
 * Named list type, so it can serve as a domain type's presenter class and as the Gson target of a
 * locations listing.
 */
public class INewsLocations extends ArrayList<INewsLocation> {
}
