/*
 * Supplies DrawerManagerBuilder instances to Dagger. Each get call constructs a fresh builder and
 * has the members injector fill its injected field before returning it.
 */
package com.dratetro.avidcentral.framework.uis.drawer;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class DrawerManagerBuilder_Factory implements Factory<DrawerManagerBuilder> {
  private final MembersInjector<DrawerManagerBuilder> membersInjector;

  public DrawerManagerBuilder_Factory(MembersInjector<DrawerManagerBuilder> membersInjector) {    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public DrawerManagerBuilder get() {
    DrawerManagerBuilder instance = new DrawerManagerBuilder();
    // The constructor sets nothing, so without this step drawerToggleFactory would stay null.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<DrawerManagerBuilder> create(MembersInjector<DrawerManagerBuilder> membersInjector) {
    return new DrawerManagerBuilder_Factory(membersInjector);
  }
}
