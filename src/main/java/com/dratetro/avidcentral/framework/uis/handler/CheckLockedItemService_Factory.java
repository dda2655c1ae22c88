/*
 * Creates CheckLockedItemService instances: get() calls the no-argument constructor and then hands
 * the new object to the members injector, so each returned service already has its injected fields
 * filled.
 */
package com.dratetro.avidcentral.framework.uis.handler;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class CheckLockedItemService_Factory implements Factory<CheckLockedItemService>{
  private final MembersInjector<CheckLockedItemService> membersInjector;
  public CheckLockedItemService_Factory(MembersInjector<CheckLockedItemService> membersInjector) {  
    // The assert only runs when assertions are enabled; otherwise a null injector fails later, in
    // get().
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }
  @Override
  public CheckLockedItemService get() {  
    CheckLockedItemService instance = new CheckLockedItemService();
    membersInjector.injectMembers(instance);
    return instance;
  }
  public static Factory<CheckLockedItemService> create(MembersInjector<CheckLockedItemService> membersInjector) {    return new CheckLockedItemService_Factory(membersInjector);
  }
}
