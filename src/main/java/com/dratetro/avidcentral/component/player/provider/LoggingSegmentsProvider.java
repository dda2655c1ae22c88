/*
 * Serializable source of an array of segment metadata items, returned by provide.
 */
package com.dratetro.avidcentral.component.player.provider;

import com.dratetro.avidcentral.component.player.domain.metadata.SegmentMetaItem;

import java.io.Serializable;

public interface LoggingSegmentsProvider extends Serializable {

    SegmentMetaItem[] provide();
}
