/*
 * A Dagger members injector for AsyncCommandExecutor. The one member it injects is the static
 * interceptorService, so each injection replaces the value seen by every executor and every
 * pending InternalCommand with the provider's current result.
 */
package com.dratetro.avidcentral.framework.data.command.executor.impl;

import com.dratetro.avidcentral.framework.data.service.InterceptorService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AsyncCommandExecutor_MembersInjector
    implements MembersInjector<AsyncCommandExecutor> {
  private final Provider<InterceptorService> interceptorServiceProvider;

  public AsyncCommandExecutor_MembersInjector(
      Provider<InterceptorService> interceptorServiceProvider) {
    assert interceptorServiceProvider != null;
    this.interceptorServiceProvider = interceptorServiceProvider;
  }

  @Override
  public void injectMembers(AsyncCommandExecutor instance) {
    // The target field is static and the instance is not otherwise used, but a null instance is
    // still rejected.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is called on every injection; whether that yields a new service or a shared one
    // depends on how the provider is bound.
    com.dratetro.avidcentral.framework.data.command.executor.impl.AsyncCommandExecutor.interceptorService =
        interceptorServiceProvider.get();
  }

  public static MembersInjector<AsyncCommandExecutor> create(
      Provider<InterceptorService> interceptorServiceProvider) {
    return new AsyncCommandExecutor_MembersInjector(interceptorServiceProvider);
  }
}
