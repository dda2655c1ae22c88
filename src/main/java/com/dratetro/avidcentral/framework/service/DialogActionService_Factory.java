/*
 * Dagger factory that creates DialogActionService with its no-argument constructor and then runs
 * the members injector. Each get therefore returns a new service whose six injected fields are
 * already set.
 */
package com.dratetro.avidcentral.framework.service;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class DialogActionService_Factory implements Factory<DialogActionService> {
  private final MembersInjector<DialogActionService> membersInjector;

  public DialogActionService_Factory(MembersInjector<DialogActionService> membersInjector) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public DialogActionService get() {
    DialogActionService instance = new DialogActionService();
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<DialogActionService> create(
      MembersInjector<DialogActionService> membersInjector) {
    return new DialogActionService_Factory(membersInjector);
  }
}
