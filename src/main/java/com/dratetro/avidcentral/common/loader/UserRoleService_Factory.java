/*
 * Supplies UserRoleService instances for Dagger. get builds one with the no-argument constructor
 * and then runs the members injector on it, so the caller receives an instance with its three
 * @Inject fields set. Each get call creates a new instance.
 */
package com.dratetro.avidcentral.common.loader;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class UserRoleService_Factory implements Factory<UserRoleService> {
  private final MembersInjector<UserRoleService> membersInjector;
  public UserRoleService_Factory(MembersInjector<UserRoleService> membersInjector) {  
    // This null check runs only when JVM assertions are enabled.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public UserRoleService get() {  
    UserRoleService instance = new UserRoleService();
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<UserRoleService> create(MembersInjector<UserRoleService> membersInjector) {    return new UserRoleService_Factory(membersInjector);
  }
}
