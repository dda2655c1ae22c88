/*
 * Core-service API that adds no members to the user-session API it extends.
 */
package com.dratetro.avidcentral.coreservices.dagger.component.api;

import com.dratetro.avidcentral.framework.dagger.component.api.UserSessionComponentAPI;

public interface CoreServiceAPI extends UserSessionComponentAPI {

}
