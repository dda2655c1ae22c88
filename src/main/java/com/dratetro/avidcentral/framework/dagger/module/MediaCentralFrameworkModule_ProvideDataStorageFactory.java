/*
 * Provides the DataStorage from a MediaCentralFrameworkModule through the Factory interface,
 * delegating each get() to the module and rejecting a null result.
 */
package com.dratetro.avidcentral.framework.dagger.module;

import com.dratetro.avidcentral.framework.data.storage.DataStorage;
import dagger.internal.Factory;

public final class MediaCentralFrameworkModule_ProvideDataStorageFactory implements Factory<DataStorage> {
  private final MediaCentralFrameworkModule module;

  /**
   * Only stores the module; its provider method is not called until get(), so building this
   * factory does not create any DataStorage.
   */
  public MediaCentralFrameworkModule_ProvideDataStorageFactory(MediaCentralFrameworkModule module) {  
    assert module != null;
    this.module = module;
  }

  @Override
  public DataStorage get() {  
    DataStorage provided = module.provideDataStorage();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<DataStorage> create(MediaCentralFrameworkModule module) {  
    return new MediaCentralFrameworkModule_ProvideDataStorageFactory(module);
  }
}

