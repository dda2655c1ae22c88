/*
 * Supplies SessionSettings from a MediaCentralFrameworkModule to injection code; get() delegates
 * each time and refuses null settings.
 */
package com.dratetro.avidcentral.framework.dagger.module;

import com.dratetro.avidcentral.component.domain.session.SessionSettings;
import dagger.internal.Factory;

public final class MediaCentralFrameworkModule_ProvideSessionSettingsFactory implements Factory<SessionSettings> {
  private final MediaCentralFrameworkModule module;

  public MediaCentralFrameworkModule_ProvideSessionSettingsFactory(MediaCentralFrameworkModule module) {  
    assert module != null;
    this.module = module;
  }

  @Override
  public SessionSettings get() {  
    SessionSettings provided = module.provideSessionSettings();
    // The provider method is not marked nullable, so a null from the module is stopped here with a
    // message that names that rule.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<SessionSettings> create(MediaCentralFrameworkModule module) {  
    return new MediaCentralFrameworkModule_ProvideSessionSettingsFactory(module);
  }
}

