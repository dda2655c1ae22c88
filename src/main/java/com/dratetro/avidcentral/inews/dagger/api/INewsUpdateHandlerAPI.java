/*
 * Declares nothing of its own and only inherits the user session component contract.
 */
package com.dratetro.avidcentral.inews.dagger.api;

import com.dratetro.avidcentral.framework.dagger.component.api.UserSessionComponentAPI;

public interface INewsUpdateHandlerAPI extends UserSessionComponentAPI {
}
