/*
 * Marker type for keys accepted by SessionSettings.
 */
package com.dratetro.avidcentral.component.domain.session;

public interface Setting {
}
