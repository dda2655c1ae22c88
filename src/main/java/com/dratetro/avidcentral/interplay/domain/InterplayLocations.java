/*
 * A plain ArrayList of InterplayLocation, given its own type so it can serve as a presenter type.
 */
package com.dratetro.avidcentral.interplay.domain;

import java.util.ArrayList;

public class InterplayLocations extends ArrayList<InterplayLocation> {
}
