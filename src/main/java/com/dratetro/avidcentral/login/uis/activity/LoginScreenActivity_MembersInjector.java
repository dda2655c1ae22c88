/*
 * Fills the injectable fields of a LoginScreenActivity. A caller builds it through create, passing
 * one injector for the FragmentActivity supertype and one Provider per dependency, then calls
 * injectMembers on each activity instance. injectMembers first lets the supertype injector handle
 * inherited members, then asks each provider for a value and writes it straight into the
 * activity's fields, so those fields must stay non-private and reachable from this package. The
 * providers are kept for the injector's lifetime and queried again on every injection, so whether
 * two activities share a dependency depends on each provider.
 */
package com.dratetro.avidcentral.login.uis.activity;

import android.support.v4.app.FragmentActivity;

import com.dratetro.avidcentral.component.domain.session.SessionSettings;
import com.dratetro.avidcentral.framework.FrameworkContext;
import com.dratetro.avidcentral.framework.data.service.InterceptorService;
import com.dratetro.avidcentral.framework.data.storage.DataStorage;
import com.dratetro.avidcentral.framework.intent.LocalIntentSystem;
import com.dratetro.avidcentral.framework.receiver.LocalBroadcastReceiver;
import com.dratetro.avidcentral.framework.service.DialogActionService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoginScreenActivity_MembersInjector implements MembersInjector<LoginScreenActivity> {
  /**
   * Handles members declared on FragmentActivity and its supertypes; it runs before the subclass
   * fields are written.
   */
  private final MembersInjector<FragmentActivity> supertypeInjector;
  private final Provider<LocalIntentSystem> localIntentSystemProvider;
  private final Provider<DialogActionService> dialogActionServiceProvider;
  private final Provider<LocalBroadcastReceiver> localBroadcastReceiverProvider;
  private final Provider<DataStorage> dataStorageProvider;
  private final Provider<FrameworkContext> frameworkContextProvider;
  private final Provider<InterceptorService> interceptorServiceProvider;
  private final Provider<SessionSettings> sessionSettingsProvider;

  public LoginScreenActivity_MembersInjector(
      MembersInjector<FragmentActivity> supertypeInjector,
      Provider<LocalIntentSystem> localIntentSystemProvider,
      Provider<DialogActionService> dialogActionServiceProvider,
      Provider<LocalBroadcastReceiver> localBroadcastReceiverProvider,
      Provider<DataStorage> dataStorageProvider,
      Provider<FrameworkContext> frameworkContextProvider,
      Provider<InterceptorService> interceptorServiceProvider,
      Provider<SessionSettings> sessionSettingsProvider) {    
    // Null arguments are rejected here only when Java assertions are enabled; otherwise a null
    // provider surfaces later as a NullPointerException inside injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert localIntentSystemProvider != null;
    this.localIntentSystemProvider = localIntentSystemProvider;
    assert dialogActionServiceProvider != null;
    this.dialogActionServiceProvider = dialogActionServiceProvider;
    assert localBroadcastReceiverProvider != null;
    this.localBroadcastReceiverProvider = localBroadcastReceiverProvider;
    assert dataStorageProvider != null;
    this.dataStorageProvider = dataStorageProvider;
    assert frameworkContextProvider != null;
    this.frameworkContextProvider = frameworkContextProvider;
    assert interceptorServiceProvider != null;
    this.interceptorServiceProvider = interceptorServiceProvider;
    assert sessionSettingsProvider != null;
    this.sessionSettingsProvider = sessionSettingsProvider;
  }

  @Override
  public void injectMembers(LoginScreenActivity instance) {
    // A null activity fails at once with a descriptive message instead of a bare
    // NullPointerException at the first field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // Each get() runs once per injection, in the order written here, which is also the order in
    // which providers with side effects are invoked.
    instance.localIntentSystem = localIntentSystemProvider.get();
    instance.dialogActionService = dialogActionServiceProvider.get();
    instance.localBroadcastReceiver = localBroadcastReceiverProvider.get();
    instance.dataStorage = dataStorageProvider.get();
    instance.frameworkContext = frameworkContextProvider.get();
    instance.interceptorService = interceptorServiceProvider.get();
    instance.sessionSettings = sessionSettingsProvider.get();
  }

  /**
   * Static factory equivalent to the constructor, exposing the result only through the
   * MembersInjector interface so callers never depend on this concrete class.
   */
  public static MembersInjector<LoginScreenActivity> create(
      MembersInjector<FragmentActivity> supertypeInjector,
      Provider<LocalIntentSystem> localIntentSystemProvider,
      Provider<DialogActionService> dialogActionServiceProvider,
      Provider<LocalBroadcastReceiver> localBroadcastReceiverProvider,
      Provider<DataStorage> dataStorageProvider,
      Provider<FrameworkContext> frameworkContextProvider,
      Provider<InterceptorService> interceptorServiceProvider,
      Provider<SessionSettings> sessionSettingsProvider) {  
    return new LoginScreenActivity_MembersInjector(
        supertypeInjector,
        localIntentSystemProvider,
        dialogActionServiceProvider,
        localBroadcastReceiverProvider,
        dataStorageProvider,
        frameworkContextProvider,
        interceptorServiceProvider,
        sessionSettingsProvider);
  }
}
