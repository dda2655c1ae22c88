/*
 * A context service that also receives a user session component to set up its injection.
 */
package com.dratetro.avidcentral.framework.service;

import com.dratetro.avidcentral.framework.dagger.component.UserSessionComponent;

public interface MCFGlobalContextService extends MCFContextService {

    void initializeInjector(UserSessionComponent component);

}
