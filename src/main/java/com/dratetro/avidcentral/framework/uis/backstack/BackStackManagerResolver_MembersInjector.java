/*
 * Fills a BackStackManagerResolver through its two setter methods, taking the authority string and
 * the serializer factory from providers on every injectMembers call.
 */
package com.dratetro.avidcentral.framework.uis.backstack;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BackStackManagerResolver_MembersInjector implements MembersInjector<BackStackManagerResolver> {
  private final Provider<String> authorityProvider;
  private final Provider<BackStackSerializerFactory> backStackSerializerFactoryProvider;

  public BackStackManagerResolver_MembersInjector(
      Provider<String> authorityProvider,
      Provider<BackStackSerializerFactory> backStackSerializerFactoryProvider) {
    // These asserts run only with assertions enabled; a null provider otherwise shows up as a
    // NullPointerException during injection.
    assert authorityProvider != null;
    this.authorityProvider = authorityProvider;
    assert backStackSerializerFactoryProvider != null;
    this.backStackSerializerFactoryProvider = backStackSerializerFactoryProvider;
  }

  @Override
  public void injectMembers(BackStackManagerResolver instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Setters are called instead of field writes because the resolver keeps both fields private;
    // resolve needs both to be set.
    instance.setAuthority(authorityProvider.get());
    instance.setBackStackSerializerFactory(backStackSerializerFactoryProvider.get());
  }

  public static MembersInjector<BackStackManagerResolver> create(
      Provider<String> authorityProvider,
      Provider<BackStackSerializerFactory> backStackSerializerFactoryProvider) {
    return new BackStackManagerResolver_MembersInjector(
        authorityProvider,
        backStackSerializerFactoryProvider
    );
  }
}
