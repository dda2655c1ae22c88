/*
 * Application-scoped Dagger component that puts together the framework, RoboSpice networking and
 * intent data modules. The user session component is built on top of it. It can inject the
 * framework context and the application itself.
 */
package com.dratetro.avidcentral.framework.dagger.component;

import com.dratetro.avidcentral.framework.FrameworkContext;
import com.dratetro.avidcentral.framework.MCFApplication;
import com.dratetro.avidcentral.framework.dagger.component.api.ApplicationComponentAPI;
import com.dratetro.avidcentral.framework.dagger.module.IntentDataManagerModule;
import com.dratetro.avidcentral.framework.dagger.module.MediaCentralFrameworkModule;
import com.dratetro.avidcentral.framework.dagger.module.RoboSpiceModule;
import com.dratetro.avidcentral.framework.dagger.scope.ApplicationScope;

import dagger.Component;

@ApplicationScope
@Component(
        modules={ MediaCentralFrameworkModule.class, RoboSpiceModule.class, IntentDataManagerModule.class }
)
public interface ApplicationComponent extends ApplicationComponentAPI {
    /**
     * Injects the framework context
     * @param mediaCentralFramework
     */
    void inject(FrameworkContext mediaCentralFramework);

    // MCFApplication calls this from initializeInjector right after it builds the component.
    void inject(MCFApplication mcfApplication);

}
