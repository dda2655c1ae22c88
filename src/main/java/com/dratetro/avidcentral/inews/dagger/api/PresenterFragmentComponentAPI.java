/*
 * Adds no members and inherits the presenter mode manager getter from
 * PresenterActivityComponentAPI.
 */
package com.dratetro.avidcentral.inews.dagger.api;

public interface PresenterFragmentComponentAPI extends PresenterActivityComponentAPI {
}
