/*
 * Builds a PresenterStoryController for Dagger from a Context. Each get first pulls a Context from
 * the injected provider, then passes it to PresenterActivityModule. Both the module and the
 * provider are fixed at construction.
 */
package com.dratetro.avidcentral.inews.dagger.module;

import android.content.Context;
import com.dratetro.avidcentral.inews.presenter.mode.controller.PresenterStoryController;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class PresenterActivityModule_ProvidePresenterStoryControllerFactory implements Factory<PresenterStoryController> {
  private final PresenterActivityModule module;
  private final Provider<Context> contextProvider;

  public PresenterActivityModule_ProvidePresenterStoryControllerFactory(PresenterActivityModule module, Provider<Context> contextProvider) {  
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public PresenterStoryController get() {  
    // contextProvider.get() is evaluated on every call, before the module method runs. The
    // controller is therefore built with whatever Context that provider yields at that moment. If
    // the provider throws, the module is never called.
    PresenterStoryController provided = module.providePresenterStoryController(contextProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<PresenterStoryController> create(PresenterActivityModule module, Provider<Context> contextProvider) {  
    return new PresenterActivityModule_ProvidePresenterStoryControllerFactory(module, contextProvider);
  }
}

