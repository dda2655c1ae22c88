/*
 * Provides per-login values, as qualified Strings, from the server name, user name and password
 * given to the constructor, plus session-level resolvers and draft storage. Each method is marked
 * @UserSessionScope, tying these objects to the component of that scope. The server and user names
 * are also joined into one key exposed under @BackStackManagerResolverAuthority. DraftStorage is
 * bound to the injected DefaultDraftStorage.
 */
package com.dratetro.avidcentral.framework.dagger.module;

import com.dratetro.avidcentral.framework.dagger.qualifier.BackStackManagerResolverAuthority;
import com.dratetro.avidcentral.framework.dagger.qualifier.ServerName;
import com.dratetro.avidcentral.framework.dagger.qualifier.UserName;
import com.dratetro.avidcentral.framework.dagger.qualifier.UserPassword;
import com.dratetro.avidcentral.framework.dagger.scope.UserSessionScope;
import com.dratetro.avidcentral.framework.data.DefaultDomainTypeResolver;
import com.dratetro.avidcentral.framework.data.provider.callback.DataProviderCallbackFactoryResolver;
import com.dratetro.avidcentral.framework.data.provider.database.CommonObjectConverterResolver;
import com.dratetro.avidcentral.framework.data.provider.persistence.DataPersisterFactoryResolver;
import com.dratetro.avidcentral.framework.data.storage.draft.DefaultDraftStorage;
import com.dratetro.avidcentral.framework.data.storage.draft.DraftStorage;

import dagger.Provides;

@dagger.Module
public class UserSessionModule {

  //  ======================================================================
  //  Private fields.
  //  ----------------------------------------------------------------------
  private final String serverName;
  private final String userName;
  private final String userPassword;

  public UserSessionModule(String serverName, String userName, String userPassword) {
    this.serverName = serverName;
    this.userName = userName;
    this.userPassword = userPassword;
  }

  /**
   * The qualifiers keep these same-typed String bindings apart; without them the graph would see
   * duplicate String bindings.
   */
  @UserSessionScope @Provides @ServerName
  public String provideServerName() {
    return this.serverName;
  }

  @UserSessionScope @Provides @UserName
  public String provideUserName() {
    return userName;
  }

  @UserSessionScope @Provides @UserPassword
  public String provideUserPassword() {
    return userPassword;
  }

  @UserSessionScope @Provides @BackStackManagerResolverAuthority
  public String provideBackStackManagerResolverAuthority() {
    // Joins server and user with '#', so server "srv1" and user "ann" give "srv1#ann". A null part
    // becomes the text "null", and two logins share a value only when both names match, unless a
    // name itself contains '#'.
    return serverName + "#" + userName;
  }

  @UserSessionScope @Provides
  public DefaultDomainTypeResolver provideDefaultDomainTypeResolver() {
    return new DefaultDomainTypeResolver();
  }

  @UserSessionScope @Provides
  public CommonObjectConverterResolver provideCommonObjectConverterResolver() {
    return new CommonObjectConverterResolver();
  }

  @UserSessionScope @Provides
  public DataPersisterFactoryResolver provideDataPersisterFactoryResolver() {
    return new DataPersisterFactoryResolver();
  }

  @UserSessionScope @Provides
  public DataProviderCallbackFactoryResolver provideDataProviderCallbackFactoryResolver() {
    return new DataProviderCallbackFactoryResolver();
  }

  @UserSessionScope @Provides
  public DraftStorage provideDraftStorage(DefaultDraftStorage draftStorage) {
    // Returns the injected DefaultDraftStorage unchanged, binding it as the DraftStorage
    // implementation.
    return draftStorage;
  }
}
