/*
 * Builds the object graph that fills the injected members of a LoginScreenActivity, from an
 * ActivityModule and an ApplicationComponent that must both be set on the Builder before build.
 * initialize wraps each ApplicationComponent getter it needs in a Factory that calls the getter
 * again on every get and refuses a null result. It takes the fragment manager and context from
 * factories over the ActivityModule. The six providers the dialog service takes feed its members
 * injector and factory, and these with the other providers feed the LoginScreenActivity injector
 * that inject delegates to. All providers are created once, when the component is constructed.
 */
package com.dratetro.avidcentral.login.dagger.component;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import com.dratetro.avidcentral.component.domain.session.SessionSettings;
import com.dratetro.avidcentral.framework.FrameworkContext;
import com.dratetro.avidcentral.framework.dagger.component.ApplicationComponent;
import com.dratetro.avidcentral.framework.dagger.module.ActivityModule;
import com.dratetro.avidcentral.framework.dagger.module.ActivityModule_ProvideContextFactory;
import com.dratetro.avidcentral.framework.dagger.module.ActivityModule_ProvideFragmentManagerFactory;
import com.dratetro.avidcentral.framework.data.service.InterceptorService;
import com.dratetro.avidcentral.framework.data.storage.DataStorage;
import com.dratetro.avidcentral.framework.intent.LocalIntentSystem;
import com.dratetro.avidcentral.framework.plugin.internal.PluginExtensionManager;
import com.dratetro.avidcentral.framework.plugin.internal.PluginManager;
import com.dratetro.avidcentral.framework.receiver.LocalBroadcastReceiver;
import com.dratetro.avidcentral.framework.service.DialogActionService;
import com.dratetro.avidcentral.framework.service.DialogActionService_Factory;
import com.dratetro.avidcentral.framework.service.DialogActionService_MembersInjector;
import com.dratetro.avidcentral.login.uis.activity.LoginScreenActivity;
import com.dratetro.avidcentral.login.uis.activity.LoginScreenActivity_MembersInjector;
import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

/**
 * Holds one provider per dependency; each is assigned once in initialize and never changed, so a
 * single component can inject several activities with the same wiring.
 */
public final class DaggerLoginActivityComponent implements LoginActivityComponent {
  private Provider<SessionSettings> getSessionSettingsProvider;
  private Provider<PluginManager> getPluginManagerProvider;
  private Provider<PluginExtensionManager> getPluginExtensionManagerProvider;
  private Provider<LocalBroadcastReceiver> getLocalBroadcastReceiverProvider;
  private Provider<FrameworkContext> getFrameworkContextProvider;
  private Provider<FragmentManager> provideFragmentManagerProvider;
  private Provider<Context> provideContextProvider;
  private MembersInjector<DialogActionService> dialogActionServiceMembersInjector;
  private Provider<DialogActionService> dialogActionServiceProvider;
  private Provider<LocalIntentSystem> getLocalIntentSystemProvider;
  private Provider<DataStorage> getDataStorageProvider;
  private Provider<InterceptorService> getInterceptorServiceProvider;
  private MembersInjector<LoginScreenActivity> loginScreenActivityMembersInjector;

  private DaggerLoginActivityComponent(Builder builder) {  
    // Only checked when the runtime enables assertions; the constructor is private and reached
    // only from Builder.build, which passes itself, so the value is never null there.
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {  
    return new Builder();
  }

  /**
   * Order matters: a provider must be assigned before any injector or factory that takes it is
   * created, since the field is read at that moment and would otherwise be passed as null.
   */
  private void initialize(final Builder builder) {  
    this.getSessionSettingsProvider = new Factory<SessionSettings>() {
      // Copies the ApplicationComponent reference when the component is built, so calling the
      // Builder's setter again afterwards does not change what this provider reads.
      private final ApplicationComponent applicationComponent = builder.applicationComponent;
      @Override public SessionSettings get() {
        SessionSettings provided = applicationComponent.getSessionSettings();
        if (provided == null) {
          // Every getter wrapped this way fails fast with this message when the
          // ApplicationComponent hands back null, rather than injecting a null field into the
          // activity.
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    };
    this.getPluginManagerProvider = new Factory<PluginManager>() {
      private final ApplicationComponent applicationComponent = builder.applicationComponent;
      @Override public PluginManager get() {
        PluginManager provided = applicationComponent.getPluginManager();
        if (provided == null) {
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    };
    this.getPluginExtensionManagerProvider = new Factory<PluginExtensionManager>() {
      private final ApplicationComponent applicationComponent = builder.applicationComponent;
      @Override public PluginExtensionManager get() {
        PluginExtensionManager provided = applicationComponent.getPluginExtensionManager();
        if (provided == null) {
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    };
    this.getLocalBroadcastReceiverProvider = new Factory<LocalBroadcastReceiver>() {
      private final ApplicationComponent applicationComponent = builder.applicationComponent;
      @Override public LocalBroadcastReceiver get() {
        LocalBroadcastReceiver provided = applicationComponent.getLocalBroadcastReceiver();
        if (provided == null) {
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    };
    this.getFrameworkContextProvider = new Factory<FrameworkContext>() {
      private final ApplicationComponent applicationComponent = builder.applicationComponent;
      @Override public FrameworkContext get() {
        FrameworkContext provided = applicationComponent.getFrameworkContext();
        if (provided == null) {
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    };
    // These two come from the ActivityModule, unlike the rest, which come from the
    // ApplicationComponent.
    this.provideFragmentManagerProvider = ActivityModule_ProvideFragmentManagerFactory.create(builder.activityModule);
    this.provideContextProvider = ActivityModule_ProvideContextFactory.create(builder.activityModule);
    // Created only after all six providers it takes are assigned above: fragment manager, context,
    // broadcast receiver, plugin manager, plugin extension manager and framework context.
    this.dialogActionServiceMembersInjector = DialogActionService_MembersInjector.create(provideFragmentManagerProvider, provideContextProvider, getLocalBroadcastReceiverProvider, getPluginManagerProvider, getPluginExtensionManagerProvider, getFrameworkContextProvider);
    // Gives LoginScreenActivity a DialogActionService whose fields are filled by the members
    // injector just built.
    this.dialogActionServiceProvider = DialogActionService_Factory.create(dialogActionServiceMembersInjector);
    this.getLocalIntentSystemProvider = new Factory<LocalIntentSystem>() {
      private final ApplicationComponent applicationComponent = builder.applicationComponent;
      @Override public LocalIntentSystem get() {
        LocalIntentSystem provided = applicationComponent.getLocalIntentSystem();
        if (provided == null) {
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    };
    this.getDataStorageProvider = new Factory<DataStorage>() {
      private final ApplicationComponent applicationComponent = builder.applicationComponent;
      @Override public DataStorage get() {
        DataStorage provided = applicationComponent.getDataStorage();
        if (provided == null) {
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    };
    this.getInterceptorServiceProvider = new Factory<InterceptorService>() {
      private final ApplicationComponent applicationComponent = builder.applicationComponent;
      @Override public InterceptorService get() {
        InterceptorService provided = applicationComponent.getInterceptorService();
        if (provided == null) {
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    };
    // MembersInjectors.noOp() stands in for the supertype's injector, so only members declared for
    // LoginScreenActivity are filled. The raw cast lets the no-op injector fit the parameter's
    // generic type. The providers are positional and must follow the order that create declares.
    this.loginScreenActivityMembersInjector = LoginScreenActivity_MembersInjector.create((MembersInjector) MembersInjectors.noOp(), getLocalIntentSystemProvider, dialogActionServiceProvider, getLocalBroadcastReceiverProvider, getDataStorageProvider, getFrameworkContextProvider, getInterceptorServiceProvider, getSessionSettingsProvider);
  }

  @Override
  public void inject(LoginScreenActivity loginScreenActivity) {  
    // Pulls a value from each provider and assigns it to the activity, so a null from any
    // ApplicationComponent getter surfaces here as a NullPointerException.
    loginScreenActivityMembersInjector.injectMembers(loginScreenActivity);
  }

  /**
   * Collects the two inputs; setting one twice keeps the last value, and each build call makes a
   * new component.
   */
  public static final class Builder {
    private ActivityModule activityModule;
    private ApplicationComponent applicationComponent;
  
    private Builder() {  
    }
  
    /**
     * For example, builder().activityModule(m).build() passes the first check and then throws
     * IllegalStateException "applicationComponent must be set".
     */
    public LoginActivityComponent build() {  
      if (activityModule == null) {
        throw new IllegalStateException("activityModule must be set");
      }
      if (applicationComponent == null) {
        throw new IllegalStateException("applicationComponent must be set");
      }
      return new DaggerLoginActivityComponent(this);
    }
  
    public Builder activityModule(ActivityModule activityModule) {  
      // Rejects null at once, naming the argument, so a missing module is caught where it is
      // passed rather than at build.
      if (activityModule == null) {
        throw new NullPointerException("activityModule");
      }
      this.activityModule = activityModule;
      return this;
    }
  
    public Builder applicationComponent(ApplicationComponent applicationComponent) {  
      // Same early null check as activityModule.
      if (applicationComponent == null) {
        throw new NullPointerException("applicationComponent");
      }
      this.applicationComponent = applicationComponent;
      return this;
    }
  }
}

