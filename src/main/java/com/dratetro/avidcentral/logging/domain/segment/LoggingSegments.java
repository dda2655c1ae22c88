/*
 * Concrete list class for segments, usable wherever a Class object is needed.
 */
package com.dratetro.avidcentral.logging.domain.segment;

import java.util.ArrayList;

public class LoggingSegments extends ArrayList<LoggingSegment> {

}
