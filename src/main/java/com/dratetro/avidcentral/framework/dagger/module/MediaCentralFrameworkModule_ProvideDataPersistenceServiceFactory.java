/*
 * Exposes the DataPersistenceService of a MediaCentralFrameworkModule as a Factory, so dependents
 * receive it on demand; get() delegates every time and refuses a null service.
 */
package com.dratetro.avidcentral.framework.dagger.module;

import com.dratetro.avidcentral.framework.service.DataPersistenceService;
import dagger.internal.Factory;

public final class MediaCentralFrameworkModule_ProvideDataPersistenceServiceFactory implements Factory<DataPersistenceService> {
  private final MediaCentralFrameworkModule module;

  public MediaCentralFrameworkModule_ProvideDataPersistenceServiceFactory(MediaCentralFrameworkModule module) {  
    assert module != null;
    this.module = module;
  }

  @Override
  public DataPersistenceService get() {  
    DataPersistenceService provided = module.provideDataPersistenceService();
    // Failing here names the broken provider contract at injection time, rather than letting a
    // null service cause an error later inside whatever uses it.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<DataPersistenceService> create(MediaCentralFrameworkModule module) {  
    return new MediaCentralFrameworkModule_ProvideDataPersistenceServiceFactory(module);
  }
}

