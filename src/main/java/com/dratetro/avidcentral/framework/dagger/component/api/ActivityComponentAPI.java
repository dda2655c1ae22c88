/*
 * Activity-level view adding nothing beyond UserSessionComponentAPI's exposed objects.
 */
package com.dratetro.avidcentral.framework.dagger.component.api;

public interface ActivityComponentAPI extends UserSessionComponentAPI {
}
