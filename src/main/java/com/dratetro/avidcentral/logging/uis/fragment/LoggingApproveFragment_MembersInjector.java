/*
 * Injects dependencies into LoggingApproveFragment. injectMembers first runs the supertype
 * injector for the BusinessFragment fields and then sets sessionSettings from its provider, so
 * base-class injection always comes before the subclass field. A null instance is rejected with a
 * NullPointerException, and the constructor asserts both dependencies are non-null when assertions
 * are enabled.
 */
package com.dratetro.avidcentral.logging.uis.fragment;

import com.dratetro.avidcentral.component.domain.session.SessionSettings;
import com.dratetro.avidcentral.framework.uis.fragment.BusinessFragment;
import com.dratetro.avidcentral.logging.domain.attribute.LoggingAttributeItems;
import com.dratetro.avidcentral.logging.domain.hal.HalLoggingLocation;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoggingApproveFragment_MembersInjector
    implements MembersInjector<LoggingApproveFragment> {
  private final MembersInjector<BusinessFragment<HalLoggingLocation, LoggingAttributeItems>>
      supertypeInjector;
  private final Provider<SessionSettings> sessionSettingsProvider;

  public LoggingApproveFragment_MembersInjector(
      MembersInjector<BusinessFragment<HalLoggingLocation, LoggingAttributeItems>>
          supertypeInjector,
      Provider<SessionSettings> sessionSettingsProvider) {
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert sessionSettingsProvider != null;
    this.sessionSettingsProvider = sessionSettingsProvider;
  }

  @Override
  public void injectMembers(LoggingApproveFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // The provider is queried on each injection, so each fragment instance receives whatever the
    // provider returns at that moment.
    instance.sessionSettings = sessionSettingsProvider.get();
  }

  public static MembersInjector<LoggingApproveFragment> create(
      MembersInjector<BusinessFragment<HalLoggingLocation, LoggingAttributeItems>>
          supertypeInjector,
      Provider<SessionSettings> sessionSettingsProvider) {
    // Static factory that simply forwards to the constructor.
    return new LoggingApproveFragment_MembersInjector(supertypeInjector, sessionSettingsProvider);
  }
}
