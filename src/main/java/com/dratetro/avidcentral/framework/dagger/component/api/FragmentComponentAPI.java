/*
 * Fragment-level view adding nothing beyond ActivityComponentAPI's exposed objects.
 */
package com.dratetro.avidcentral.framework.dagger.component.api;

public interface FragmentComponentAPI extends ActivityComponentAPI {
}
