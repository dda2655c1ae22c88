/*
 * Shows the edit buttons bar and keeps it in step with local broadcasts about the active web view.
 * onCreate reads the layout resource id from the arguments, injects the broadcast receiver and
 * intent system, and subscribes an inner receiver to two actions. onCreateView places the given
 * layout in a single content layer, and onViewCreated builds the EditButtonsBarManager that each
 * broadcast is forwarded to. Subscriptions are undone in the matching teardown callbacks: the
 * manager's in onDestroyView and the receiver's in onDestroy.
 */
package com.dratetro.avidcentral.inews.uis.fragment.story.edit.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dratetro.avidcentral.framework.MCFActivity;
import com.dratetro.avidcentral.framework.dagger.component.ActivityComponent;
import com.dratetro.avidcentral.framework.intent.LocalIntent;
import com.dratetro.avidcentral.framework.intent.LocalIntentSystem;
import com.dratetro.avidcentral.framework.receiver.LocalBroadcastReceiver;
import com.dratetro.avidcentral.framework.uis.layoutlayer.LayerController;
import com.dratetro.avidcentral.framework.uis.layoutlayer.LayerControllerBuilder;
import com.dratetro.avidcentral.framework.uis.layoutlayer.LayerFactory;
import com.dratetro.avidcentral.framework.util.Ln;
import com.dratetro.avidcentral.inews.R;
import com.dratetro.avidcentral.inews.dagger.component.DaggerINewsFragmentComponent;
import com.dratetro.avidcentral.inews.dagger.module.INewsFragmentModule;
import com.dratetro.avidcentral.inews.story.content.WebViewTextStyle;
import com.dratetro.avidcentral.inews.uis.fragment.story.edit.WebViewType;
import com.dratetro.avidcentral.inews.uis.fragment.story.edit.manager.EditButtonsBarManager;

import javax.inject.Inject;

/**
 * Fragment to display buttons bar.
 */
public class INewsEditButtonsBarFragment extends Fragment {

    private static final String TAG = "{AMCF}{UI}{INewsEditButtonsBarFragment}";

    @Inject LocalBroadcastReceiver localBroadcastReceiver;

    @Inject LocalIntentSystem localIntentSystem;
    /**
     * A single receiver instance, so the same object passed to subscribe in onCreate is the one
     * passed to unsubscribe in onDestroy.
     */
    private final ActionReceiver actionReceiver = new ActionReceiver();
    private int resourceId;
    private EditButtonsBarManager editButtonsBarManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Ln.d("%s onCreate: savedInstanceState=[%s]", TAG, savedInstanceState);
        super.onCreate(savedInstanceState);
        // Only a top-level fragment is retained across configuration changes, since Android
        // refuses to retain a fragment nested inside another fragment.
        if (getParentFragment() == null) {
            this.setRetainInstance(true);
        }
        final Bundle bundle = getArguments();
        final LocalIntent intent = bundle.getParcelable(Intent.EXTRA_INTENT);
        // Sets the class loader used to unmarshal this intent's extras to the activity's loader,
        // so app-defined Parcelable or Serializable extras can be read; after this the intent is
        // only logged.
        intent.setExtrasClassLoader(getActivity().getClass().getClassLoader());
        this.resourceId = extractLayoutResourceId(bundle);
        Ln.i("%s onCreate: intent=[%s], layoutId=[%s]", TAG, intent, resourceId);
        ActivityComponent component = ((MCFActivity)getActivity()).getActivityComponent();
        // Injection has to come before the subscribe call below, because localBroadcastReceiver is
        // an injected field and is only set by this step.
        initializeInjector(component);
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.dratetro.avidcentral.inews.intent.INewsActions.ACTION_ACTIVATE_WEB_VIEW");
        intentFilter.addAction("com.dratetro.avidcentral.inews.intent.INewsActions.EXTRA_WEB_VIEW_TEXT_STYLE");
        localBroadcastReceiver.subscribe(actionReceiver, intentFilter);
    }

    private int extractLayoutResourceId(Bundle bundle) {
        // Uses -1 as the marker for an absent key; a missing id makes onCreate fail at once
        // instead of failing later when the layout is inflated.
        final int resourceId = bundle.getInt("com.dratetro.avidcentral.framework.intent.LocalIntent.EXTRA_DISPLAY_ITEM_RESOURCE_ID", -1);
        if (resourceId == -1) {
            throw new RuntimeException(
                "[Layout resource id] is not found in extras with [com.dratetro.avidcentral.framework.intent.LocalIntent.EXTRA_DISPLAY_ITEM_RESOURCE_ID] key");
        }
        return resourceId;
    }

    private void initializeInjector(final ActivityComponent activityComponent) {
        DaggerINewsFragmentComponent.builder().activityComponent(activityComponent)
            .iNewsFragmentModule(new INewsFragmentModule(this))
            .build().inject(this);
    }

    @Nullable @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Ln.d("%s onCreateView]", TAG);
        final ViewGroup rootView = (ViewGroup)inflater.inflate(R.layout.default_business_fragment, container, false);
        // The root view is the shared default_business_fragment layout; the layout named by
        // resourceId becomes the content layer of a single-layer controller, which is then shown.
        final LayerController layerController = new LayerControllerBuilder(new LayerFactory()).setMode(LayerControllerBuilder.MODE_SINGLE_LAYER)
            .setInflater(inflater).setRootView(rootView).applyContentLayer(resourceId).build();
        layerController.showLayer(LayerControllerBuilder.LAYER_CONTENT);
        return rootView;
    }

    @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        Ln.d("%s onViewCreated: view=[%s]", TAG, view);
        super.onViewCreated(view, savedInstanceState);
        // Built here rather than in onCreate because it needs the inflated view; a new manager is
        // made for each new view and unsubscribed in onDestroyView.
        editButtonsBarManager = new EditButtonsBarManager(getActivity(), getView(), localIntentSystem, localBroadcastReceiver);
    }

    @Override public void onDestroyView() {
        editButtonsBarManager.unsubscribe(localBroadcastReceiver);
        super.onDestroyView();
    }

    @Override public void onDestroy() {
        localBroadcastReceiver.unsubscribe(actionReceiver);
        super.onDestroy();
    }

    private class ActionReceiver extends BroadcastReceiver {
        @Override public void onReceive(final Context context, final Intent intent) {
            Ln.d("%s: ActionReceiver: onReceive: intent=[%s]", TAG, intent);
            actionHandle(intent);
        }
    }

    private void actionHandle(final Intent intent) {
        // Assumes every delivered intent is a LocalIntent; the two branches match the two actions
        // registered in onCreate, and any other action is ignored.
        LocalIntent localIntent = (LocalIntent)intent;
        String action = localIntent.getAction();
        // This action only restyles the bar, using the text style extra.
        if (action.equals("com.dratetro.avidcentral.inews.intent.INewsActions.EXTRA_WEB_VIEW_TEXT_STYLE")) {
            editButtonsBarManager.askToConfigureActionBarStylingOnUIThread(
                    (WebViewTextStyle) localIntent.getSerializableExtra("com.dratetro.avidcentral.framework.intent.LocalIntent.EXTRA_WEB_VIEW_TEXT_STYLE"));
        } else if (action.equals("com.dratetro.avidcentral.inews.intent.INewsActions.ACTION_ACTIVATE_WEB_VIEW")) {
            // Activation first switches the buttons to the given web view type, then applies the
            // text style carried in the same intent.
            editButtonsBarManager.activateEditButtons((WebViewType) localIntent.getSerializableExtra("com.dratetro.avidcentral.framework.intent.LocalIntent.EXTRA_WEB_VIEW_TYPE"));
            editButtonsBarManager.askToConfigureActionBarStylingOnUIThread(
                    (WebViewTextStyle) localIntent.getSerializableExtra("com.dratetro.avidcentral.framework.intent.LocalIntent.EXTRA_WEB_VIEW_TEXT_STYLE"));
        }
    }
}
