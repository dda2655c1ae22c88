/*
 * Supplies the ContentConverter for StoriesUpdateContent by calling
 * INewsUpdateHandlerModule.provideUpdateContentConverter each time get() runs. The module method
 * takes no inputs, so the module is the only state this factory holds.
 */
package com.dratetro.avidcentral.inews.dagger.module;

import com.dratetro.avidcentral.coreservices.content.converter.ContentConverter;
import com.dratetro.avidcentral.inews.domain.queue.StoriesUpdateContent;

import dagger.internal.Factory;

public final class INewsUpdateHandlerModule_ProvideUpdateContentConverterFactory implements Factory<ContentConverter<StoriesUpdateContent>> {
  private final INewsUpdateHandlerModule module;

  public INewsUpdateHandlerModule_ProvideUpdateContentConverterFactory(INewsUpdateHandlerModule module) {  
    assert module != null;
    this.module = module;
  }
  
  @Override 
  public ContentConverter<StoriesUpdateContent> get() {
    // A null converter is turned into a NullPointerException here instead of reaching the class
    // being injected.
    ContentConverter<StoriesUpdateContent> provided = module.provideUpdateContentConverter();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<ContentConverter<StoriesUpdateContent>> create(INewsUpdateHandlerModule module) {  
    return new INewsUpdateHandlerModule_ProvideUpdateContentConverterFactory(module);
  }
}
