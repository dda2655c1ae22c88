/*
 * Declares no members of its own, so it offers exactly what INewsFragmentComponentAPI declares.
 */
package com.dratetro.avidcentral.inews.dagger.api;

public interface INewsStoryComponentAPI extends INewsFragmentComponentAPI {
}
