package com.dratetro.avidcentral.framework.uis.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dratetro.avidcentral.framework.dagger.component.ActivityComponent;
import com.dratetro.avidcentral.framework.data.CommonObject;
import com.dratetro.avidcentral.framework.data.manager.persistance.DataSubscriptionManager;
import com.dratetro.avidcentral.framework.data.manager.persistance.builder.DataSubscriptionManagerBuilder;
import com.dratetro.avidcentral.framework.data.manager.persistance.builder.impl.DataSubscriptionManagerBuilderResolver;
import com.dratetro.avidcentral.framework.data.persistent.PersistentCallback;
import com.dratetro.avidcentral.framework.intent.LocalIntent;
import com.dratetro.avidcentral.framework.util.Ln;
import com.google.common.base.Preconditions;

/**
 * PersistentDataFragment is a base fragment for domain types whose data is kept in storage.
 * The DataSubscriptionManager for the domain type is resolved in onCreate() and uses the
 * onStart/onStop lifecycle methods for subscription.
 * <p/>
 * Retained data is passed to {@link #dataHasChanged(CommonObject)} when the view is created.
 */
public abstract class PersistentDataFragment<S, T> extends BusinessFragment<S, T> implements PersistentCallback<T> {

  private DataSubscriptionManager dataSubscriptionManager;

  /**
   * Resolves the subscription manager for the payload's domain type. A missing builder fails here
   * with a NullPointerException, so onStart() never meets a null manager.
   */
  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    DataSubscriptionManagerBuilder builder = DataSubscriptionManagerBuilderResolver.resolve(
        userInterfaceConfigurationResolver, getIntentPayload().getDomainType());
    Preconditions.checkNotNull(builder, "%s dataSubscriptionManagerBuilder must be defined", TAG);
    // Passing this as the callback routes loaded data to dataHasChanged(). This needs the host
    // activity, so it relies on the fragment being attached by onCreate().
    dataSubscriptionManager = builder.setContext(getActivity())
        .setLoaderManager(getActivity().getSupportLoaderManager())
        .setIntentPayload(getIntentPayload())
        .setLocalIntentSystem(getLocalIntentSystem())
        .setDataStorage(getDataStorage())
        .setPersistentCallback(this)
        .build();
  }

  @Nullable @Override
  public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
    // Retained data is replayed only after the base view exists, so an overriding dataHasChanged()
    // can already reach its views.
    final View rootView = super.onCreateView(inflater, container, savedInstanceState);
    if (retainData != null) {
      Ln.d("%s onCreateView<dataHasChanged()>: retainData=[%s]", TAG, retainData);
      dataHasChanged(new CommonObject<>(getContentPayload(), getRetainData()));
    }
    return rootView;
  }

  @Override public void onStart() {
    super.onStart();
    // Subscription follows visibility: subscribe in onStart() and release in onStop(), one call
    // each per start/stop pair.
    dataSubscriptionManager.subscribe();
  }

  @Override public void onStop() {
    super.onStop();
    dataSubscriptionManager.unsubscribe();
  }

  /**
   * It is called when data for the fragment domain type is loaded.
   */
  @Override protected void onSelfDataLoaded(final LocalIntent localIntent) {
    Ln.d("%s onSelfDataLoaded: localIntent=[%s]", TAG, localIntent);
  }

  @Override protected void onDataReceived(final LocalIntent intent, final T data) {
    Ln.d("%s onDataReceived: intent=[%s]", TAG, intent);
  }

  /**
   * Nothing is injected here; subclasses that need injection override this.
   */
  @Override protected void initializeInjector(final ActivityComponent activityComponent) {
  }

  /**
   * Called when the persisted data changes; also called from onCreateView() with retained data.
   */
  @Override public void dataHasChanged(final CommonObject<T> data) {
    Ln.d("%s dataHasChanged: data=[%s]", TAG, data);
  }
}
