/*
 * A Dagger factory that builds an AsyncCommandExecutor through its no-argument constructor and
 * then runs the members injector on it. Each get returns a new executor with its own outer pool
 * and re-injects the static interceptor service.
 */
package com.dratetro.avidcentral.framework.data.command.executor.impl;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class AsyncCommandExecutor_Factory implements Factory<AsyncCommandExecutor> {
  private final MembersInjector<AsyncCommandExecutor> membersInjector;

  public AsyncCommandExecutor_Factory(MembersInjector<AsyncCommandExecutor> membersInjector) {
    // The assert runs only when assertions are enabled; otherwise a null injector fails later, in
    // get.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public AsyncCommandExecutor get() {
    AsyncCommandExecutor instance = new AsyncCommandExecutor();
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<AsyncCommandExecutor> create(
      MembersInjector<AsyncCommandExecutor> membersInjector) {
    return new AsyncCommandExecutor_Factory(membersInjector);
  }
}
