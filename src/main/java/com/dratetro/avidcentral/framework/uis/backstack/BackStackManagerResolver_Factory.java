/*
 * Builds a BackStackManagerResolver with its no-argument constructor and then runs the members
 * injector on it, so each get() returns a new resolver with authority and serializer factory
 * already set.
 */
package com.dratetro.avidcentral.framework.uis.backstack;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class BackStackManagerResolver_Factory implements Factory<BackStackManagerResolver> {
  private final MembersInjector<BackStackManagerResolver> membersInjector;

  public BackStackManagerResolver_Factory(
      MembersInjector<BackStackManagerResolver> membersInjector) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public BackStackManagerResolver get() {
    BackStackManagerResolver instance = new BackStackManagerResolver();
    // Injection must follow construction; without it resolve would meet null fields.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<BackStackManagerResolver> create(
      MembersInjector<BackStackManagerResolver> membersInjector) {
    return new BackStackManagerResolver_Factory(membersInjector);
  }
}
