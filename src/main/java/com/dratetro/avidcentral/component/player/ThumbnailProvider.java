/*
 * Declares no methods, so implementing it adds no behavior or obligations.
 */
package com.dratetro.avidcentral.component.player;

public interface ThumbnailProvider {
}
