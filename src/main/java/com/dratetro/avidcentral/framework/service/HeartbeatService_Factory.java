package com.dratetro.avidcentral.framework.service;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Creates a HeartbeatService from a provided context and then fills its injected fields, returning
 * a new instance on each get call.
 */
public final class HeartbeatService_Factory implements Factory<HeartbeatService> {
  private final MembersInjector<HeartbeatService> membersInjector;
  private final Provider<Context> contextProvider;

  public HeartbeatService_Factory(MembersInjector<HeartbeatService> membersInjector, Provider<Context> contextProvider) {  
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public HeartbeatService get() {  
    HeartbeatService instance = new HeartbeatService(contextProvider.get());
    // Member injection must follow construction; until it runs the service's receiver field is
    // null and activate would fail on it.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<HeartbeatService> create(MembersInjector<HeartbeatService> membersInjector, Provider<Context> contextProvider) {  
    return new HeartbeatService_Factory(membersInjector, contextProvider);
  }
}
