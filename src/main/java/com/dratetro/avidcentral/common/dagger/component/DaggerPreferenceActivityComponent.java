/*
 * Builds the injector for PreferenceActivity from an application component and an activity module.
 * The builder must be given both before build is called. Build then creates the component, whose
 * initialize step makes a provider for the networking manager and a members injector that uses it.
 * A call to inject hands the activity to that injector, which sets its injected members from the
 * provider.
 */
package com.dratetro.avidcentral.common.dagger.component;

import com.dratetro.avidcentral.common.uis.activity.PreferenceActivity;
import com.dratetro.avidcentral.common.uis.activity.PreferenceActivity_MembersInjector;
import com.dratetro.avidcentral.framework.dagger.component.ApplicationComponent;
import com.dratetro.avidcentral.framework.dagger.module.ActivityModule;
import com.dratetro.avidcentral.framework.networking.manager.MCFNetworkingManager;
import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

public final class DaggerPreferenceActivityComponent implements PreferenceActivityComponent {
  /**
   * Reads the networking manager from the application component on every get, with no caching of
   * its own.
   */
  private Provider<MCFNetworkingManager> getMCFNetworkingManagerProvider;
  private MembersInjector<PreferenceActivity> preferenceActivityMembersInjector;

  private DaggerPreferenceActivityComponent(Builder builder) {  
    // Checked only when assertions are enabled; otherwise a null builder fails inside initialize
    // when its application component is read.
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {  
    return new Builder();
  }

  private void initialize(final Builder builder) {  
    this.getMCFNetworkingManagerProvider = new Factory<MCFNetworkingManager>() {
      // Copied when initialize runs, so a later change to the builder does not reach this
      // provider.
      private final ApplicationComponent applicationComponent = builder.applicationComponent;
      @Override public MCFNetworkingManager get() {
        MCFNetworkingManager provided = applicationComponent.getMCFNetworkingManager();
        if (provided == null) {
          // A null from the application component is turned into an error here rather than being
          // injected into the activity.
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    };
    // The supertype injector is a no-op, so only the members handled by
    // PreferenceActivity_MembersInjector are set.
    this.preferenceActivityMembersInjector = PreferenceActivity_MembersInjector.create((MembersInjector) MembersInjectors.noOp(), getMCFNetworkingManagerProvider);
  }

  @Override
  public void inject(PreferenceActivity activity) {  
    preferenceActivityMembersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private ActivityModule activityModule;
    private ApplicationComponent applicationComponent;
  
    private Builder() {  
    }
  
    /**
     * Either missing dependency fails here with IllegalStateException, before any component is
     * made.
     */
    public PreferenceActivityComponent build() {  
      if (activityModule == null) {
        throw new IllegalStateException("activityModule must be set");
      }
      if (applicationComponent == null) {
        throw new IllegalStateException("applicationComponent must be set");
      }
      return new DaggerPreferenceActivityComponent(this);
    }
  
    public Builder activityModule(ActivityModule activityModule) {  
      // A null is refused at the setter with a NullPointerException naming the argument, instead
      // of surfacing later in build.
      if (activityModule == null) {
        throw new NullPointerException("activityModule");
      }
      this.activityModule = activityModule;
      return this;
    }
  
    public Builder applicationComponent(ApplicationComponent applicationComponent) {  
      if (applicationComponent == null) {
        throw new NullPointerException("applicationComponent");
      }
      this.applicationComponent = applicationComponent;
      return this;
    }
  }
}

