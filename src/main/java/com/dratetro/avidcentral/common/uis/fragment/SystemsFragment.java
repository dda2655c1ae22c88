/*
 * Shows the available systems as tappable rows inside a layer controller that switches between
 * content, spinner and error layers. onCreate builds the Dagger graph from the host activity and
 * then a systems-domain intent payload. onCreateView subscribes four broadcast receivers, then
 * either redraws a Systems list kept in draft storage or broadcasts a load request. A completion
 * broadcast is read back from data storage and drawn, and a failure shows the error layer. Reload
 * menu clicks, credential changes and the error layer's retry all call requestData. The loading
 * flag stops a second request while one is pending.
 */
package com.dratetro.avidcentral.common.uis.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dratetro.avidcentral.api.ContentType;
import com.dratetro.avidcentral.api.DomainType;
import com.dratetro.avidcentral.api.IntentPayload;
import com.dratetro.avidcentral.api.location.Location;
import com.dratetro.avidcentral.common.R;
import com.dratetro.avidcentral.common.dagger.component.DaggerFragmentComponent;
import com.dratetro.avidcentral.common.dagger.module.FragmentModule;
import com.dratetro.avidcentral.common.domain.CommonDomainTypes;
import com.dratetro.avidcentral.common.uis.systems.json.SystemLocation;
import com.dratetro.avidcentral.common.uis.systems.json.Systems;
import com.dratetro.avidcentral.component.domain.session.IPCSettings;
import com.dratetro.avidcentral.component.domain.session.SessionSettings;
import com.dratetro.avidcentral.framework.MCFActivity;
import com.dratetro.avidcentral.framework.dagger.component.ActivityComponent;
import com.dratetro.avidcentral.framework.data.CommonObject;
import com.dratetro.avidcentral.framework.data.storage.DataStorage;
import com.dratetro.avidcentral.framework.data.storage.draft.DraftStorage;
import com.dratetro.avidcentral.framework.intent.LocalIntent;
import com.dratetro.avidcentral.framework.intent.LocalIntentSystem;
import com.dratetro.avidcentral.framework.payload.IntentPayloadSystem;
import com.dratetro.avidcentral.framework.plugin.internal.PluginManager;
import com.dratetro.avidcentral.framework.receiver.LocalBroadcastReceiver;
import com.dratetro.avidcentral.framework.uis.layoutlayer.ErrorLayer;
import com.dratetro.avidcentral.framework.uis.layoutlayer.LayerController;
import com.dratetro.avidcentral.framework.uis.layoutlayer.LayerControllerBuilder;
import com.dratetro.avidcentral.framework.uis.layoutlayer.LayerFactory;
import com.dratetro.avidcentral.framework.util.EntryPointUriFactory;
import com.dratetro.avidcentral.framework.util.Ln;

import javax.inject.Inject;

/**
 * Render systems data
 */
public class SystemsFragment extends Fragment {

  private LinearLayout systemsView;
  private LayerController layerController;
  /**
   * getClass() gives the runtime class, so a subclass logs under its own name.
   */
  private final String TAG =
          "{AMCF}{UI}{" + getClass().getName() + "}";

  /**
   * Set by requestData and cleared by the completion and exception receivers and by onDestroyView;
   * while true, requestData sends no new broadcast.
   */
  private boolean loading;
  private final int SYSTEM_ITEM_RESOURCE_ID = R.layout.system_item;

  @Inject DataStorage dataStorage;
  @Inject DraftStorage draftStorage;
  @Inject LayoutInflater inflater;
  @Inject LocalIntentSystem localIntentSystem;
  @Inject LocalBroadcastReceiver localReceiver;
  @Inject PluginManager pluginManager;
  @Inject SessionSettings sessionSettings;

  /**
   * Last list drawn; it is a field, so it outlives a destroyed view of this same instance and lets
   * a recreated view redraw without a request.
   */
  private Systems retainData;
  private IntentPayload intentPayload;
  private ViewGroup rootView;

  private DataLoaderReceiver dataLoaderReceiver;
  private CredentialsChangedReceiver credentialsChangedReceiver;
  private LoadDataExceptionReceiver loadDataExceptionReceiver;
  private MenuItemReceiver menuItemReceiver;

  /**
   * The receivers are made once per fragment instance, so the same objects are subscribed in
   * onCreateView and unsubscribed in onDestroyView each time the view is rebuilt.
   */
  public SystemsFragment() {
    super();
    this.dataLoaderReceiver = new DataLoaderReceiver();
    this.credentialsChangedReceiver = new CredentialsChangedReceiver();
    this.loadDataExceptionReceiver = new LoadDataExceptionReceiver();
    this.menuItemReceiver = new MenuItemReceiver();
  }

  private void initializeInjector(ActivityComponent activityComponent) {
    DaggerFragmentComponent.builder()
            .activityComponent(activityComponent)
            .fragmentModule(new FragmentModule(this))
            .build().inject(this);
  }

  @Override public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // A host activity that is not an MCFActivity makes this cast throw ClassCastException.
    MCFActivity mcfActivity = (MCFActivity)getActivity();
    ActivityComponent activityComponent = mcfActivity.getActivityComponent();
    initializeInjector(activityComponent);

    intentPayload = createSystemsIntentPayload();
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    Ln.d("%s onCreateView", TAG);

    // attachToRoot is false because the fragment manager attaches the returned view itself.
    this.rootView = (ViewGroup) inflater.inflate(R.layout.default_business_fragment, container, false);
    // The error layer comes from getLayerFactory, whose handler retries with requestData.
    this.layerController =
        new LayerControllerBuilder(getLayerFactory())
            .setMode(LayerControllerBuilder.MODE_SINGLE_LAYER)
            .setInflater(inflater)
            .setRootView(rootView)
            .applyContentLayer(R.layout.systems)
            .applySpinnerLayer()
            .applyErrorLayer()
            .build();

    this.systemsView = (LinearLayout)rootView.findViewById(R.id.systems);

    // Built the same way as the intent requestData sends, so the domain type and URI in the
    // filters below match the replies to that request.
    LocalIntent loadContextIntent = createLoadContextIntent();
    DomainType domainType = loadContextIntent.getDomainType();
    Uri uri = loadContextIntent.getData();

    // The menu filter is keyed on the payload's domain type only, while the read-data filters also
    // use the URI.
    localReceiver.subscribe(menuItemReceiver,
        LocalBroadcastReceiver.createMenuItemIntentFilter(intentPayload.getDomainType()));
    localReceiver.subscribe(dataLoaderReceiver,
        LocalBroadcastReceiver.createReadDataCompletedIntentFilter(domainType, uri));
    localReceiver.subscribe(loadDataExceptionReceiver,
        LocalBroadcastReceiver.createReadDataExceptionIntentFilter(domainType, uri));
    localReceiver.subscribe(credentialsChangedReceiver,
        LocalBroadcastReceiver.createInewsCredentialsChangedReceiver());

    // try to retain data instance and if succeed, don't fire data request
    if(draftStorage.hasObject(domainType, uri) == true) {
      Ln.i("%s onCreateView<DATA_STORAGE>", TAG);
      // The cast assumes draft storage holds a Systems under this key; when nothing is stored,
      // retainData keeps any list from an earlier view.
      retainData = (Systems) draftStorage.getObject(domainType, uri);
    }

    // With no data the spinner shows until a broadcast arrives; with data the rows are redrawn at
    // once and the content layer shown.
    if (retainData == null) {
      Ln.i("%s onCreateView<REQUEST>", TAG);
      requestData();
    } else {
      Ln.i("%s onCreateView<RETAIN>", TAG);
      onDataReceived(retainData);
      // content layer
      layerController.showLayer(LayerControllerBuilder.LAYER_CONTENT);
    }

    // Reached only after the request or redraw above; a layout lacking R.id.systems ends view
    // creation with this exception.
    if(this.systemsView == null) {
      throw new NullPointerException("[SystemsFragment] layout doesn't contain container");
    }

    return rootView;
  }

  @Override public void onDestroyView() {
    Ln.i("%s onDestroyView", TAG);
    super.onDestroyView();

    // The controller is dropped along with the view; onCreateView builds a new one.
    layerController.invalidate();
    localReceiver.unsubscribe(menuItemReceiver);
    localReceiver.unsubscribe(dataLoaderReceiver);
    localReceiver.unsubscribe(loadDataExceptionReceiver);
    localReceiver.unsubscribe(credentialsChangedReceiver);
    // No receiver can now clear the outstanding load, so a recreated view requests again.
    loading = false;
  }

  /**
   * Anonymous factory that changes only the error layer, giving it a handler that calls
   * requestData so the user can retry.
   */
  private LayerFactory getLayerFactory() {
    return new LayerFactory() {
      @Override public ErrorLayer createErrorLayer(LayerController layerManager, int layerId) {
        ErrorLayer errorLayer = super.createErrorLayer(layerManager, layerId);
        errorLayer.setHandler(new ErrorLayer.Handler() {
          @Override public void handle() {
            requestData();
          }
        });
        return errorLayer;
      }
    };
  }

  /**
   * Handle menu selectable item click
   */
  private void onMenuItemClick(Intent intent) {
    // A missing extra yields 0, which matches no item, so nothing happens.
    int menuItemId = intent.getIntExtra("com.dratetro.avidcentral.framework.intent.LocalIntent.EXTRA_MENU_ITEM_ID", 0);
    if(menuItemId == R.id.reload){
      Ln.d("%s onOptionsItemSelected: reload]", TAG);
      requestData();
    }
  }

  /**
   * Request data from platform
   * 
   * <p>
   * Platform will return systems list and system items
   * </p>
   */
  private void requestData() {
    // Example: two reload clicks before a reply send one broadcast; the second only reaches the
    // spinner check and sets the flag again.
    if(loading != true) {
      localIntentSystem.sendBroadcast(createLoadContextIntent());
    }
    // When rows are already drawn they stay visible during a reload instead of being hidden by the
    // spinner.
    if (retainData == null) {
      // spinner layer
      layerController.showLayer(LayerControllerBuilder.LAYER_SPINNER);
    }
    loading = true;
  }

  private LocalIntent createLoadContextIntent() {
    return LocalIntentSystem.createLoadContextIntent(intentPayload, true);
  }

  /**
   * Get systems and create systems items
   * 
   * @param systemsData The systems list
   */
  private void onDataReceived(Systems systemsData) {
    // Logs a null size rather than failing when the list is null.
    Ln.d("%s onDataReceived: Systems.size=[%s]", TAG, systemsData==null?null:systemsData.size());
    // Null data leaves the current rows; rootView is null before onCreateView has run.
    if(rootView != null && systemsData != null) {
      // Clearing first means repeated deliveries replace the rows instead of appending duplicates.
      systemsView.removeAllViews();
      for(SystemLocation location : systemsData) {
        addSystem(location);
      }
    }
  }

  /**
   * Add system item to the main container
   * 
   * @param location The system location data
   */
  private void addSystem(SystemLocation location) {
    Ln.d("%s addSystem: location=[%s]", TAG, location);
    // Inflated against systemsView for layout params but not attached, since addView below does
    // that; the row's tag holds its SystemLocation, which ON_CLICK_LISTENER reads back as a
    // Location.
    View rowView = inflater.inflate(SYSTEM_ITEM_RESOURCE_ID, systemsView, false);
    
    // add data to ui item
    rowView.setTag(location);
    ImageView image = (ImageView) rowView.findViewById(R.id.location_icon);
    image.setBackground(resolveDrawable(location));
    TextView text = (TextView) rowView.findViewById(R.id.location_name);
    text.setText(location.getName());
    
    // register click handler
    rowView.setOnClickListener(ON_CLICK_LISTENER);

    // append to client view
    systemsView.addView(rowView);
  }

  private Drawable resolveDrawable(SystemLocation location) {
    int resId;
    // A string switch throws NullPointerException if the system type is null.
    switch (location.getSystemType()) {
      case "interplay": resId = R.drawable.interplay_icon_selector;
        break;
      // "inews" and any unmatched type share the same icon: "interplay" gets the interplay
      // selector, while "other" falls to the inews one.
      case "inews":
      default: resId = R.drawable.inews_icon_selector;
    }
    // Needs the fragment to be attached, since getActivity() is used for resources.
    return getActivity().getResources().getDrawable(resId);
  }
  
  /**
   * Handle system row item click
   */
  private final View.OnClickListener ON_CLICK_LISTENER = new View.OnClickListener() {

    // One listener is shared by every row; the clicked row's tag picks which location's payload is
    // displayed.
    @Override public void onClick(View v) {
      Location location = (Location) v.getTag();
      Ln.d("%s onClick<SystemItem>: location=[%s]", TAG, location);
      LocalIntent displayIntent = LocalIntentSystem.createDisplayItemIntent(location.getIntentPayload());
      localIntentSystem.sendBroadcast(displayIntent);
      // close side panel
      LocalIntent drawerItemSelectedIntent = LocalIntentSystem.createSystemsItemSelectedIntent();
      localIntentSystem.sendBroadcast(drawerItemSelectedIntent);
    }
  };

  /**
   * Payload for the systems domain carrying one context link from that domain to the plugin's
   * entry point URI.
   */
  private IntentPayload createSystemsIntentPayload() {
    DomainType domainType = CommonDomainTypes.SYSTEMS;
    return IntentPayloadSystem.newBuilder()
      .setDomainType(domainType)
      .addContextLink(domainType, getEntryPointUri()).build();
  }

  private Uri getEntryPointUri() {
    // Falls back to JSON when the session has no content type set.
    ContentType contentType = sessionSettings.get(IPCSettings.CONTENT_TYPE, ContentType.JSON);
    return EntryPointUriFactory.getEntryPointUri(pluginManager.getAuthority(), contentType);
  }

  /**
   * Read the loaded systems from storage and display them
   */
  private void onDataLoaded(LocalIntent intent) {
    try {
      // The domain type comes from the reply itself rather than from intentPayload.
      DomainType domainType = (DomainType) intent.getSerializableExtra("com.dratetro.avidcentral.framework.intent.LocalIntent.EXTRA_DOMAIN_TYPE");
      // Looks up by domain type and URI first, then by domain type alone if that finds nothing.
      CommonObject<Systems> object = dataStorage.get(domainType, intent.getData());
      if(object == null) {
        object = dataStorage.get(domainType);
      }
      // If both lookups return null this throws NullPointerException, which the catch turns into
      // the error layer.
      retainData = object.getData();
      onDataReceived(retainData);
      // content layer
      layerController.showLayer(LayerControllerBuilder.LAYER_CONTENT);
    } catch (Exception e) {
      // Any failure here, including a stored object of the wrong type, ends on the error layer.
      Ln.e("%s onDataLoaded<Exception>: e=[%s]", TAG, e);
      // error layer
      layerController.showLayer(LayerControllerBuilder.LAYER_ERROR, new Exception(getResources().getString(R.string.mcf_error_unable_to_load_content)));
    }
  }

  /**
   * Handler when systems and items loaded
   */
  private class DataLoaderReceiver extends BroadcastReceiver {
    @Override public void onReceive(Context context, Intent intent) {
      Ln.d("%s onReceive<DataLoaded>: intent=[%s]", TAG, intent);
      LocalIntent detailsIntent = (LocalIntent) intent;
      // The flag is cleared before reading, so a retry from the error layer can send a new
      // request.
      loading = false;
      onDataLoaded(detailsIntent);
    }
  }

  private class CredentialsChangedReceiver extends BroadcastReceiver {
    @Override public void onReceive(Context context, Intent intent) {
      // If a load is still pending, this only updates the spinner and sends nothing.
      requestData();
    }
  }

  /**
   * Handler when data load fails
   */
  private class LoadDataExceptionReceiver extends BroadcastReceiver {
    @Override public void onReceive(Context context, Intent intent) {
      Ln.d("%s onReceive<LoadDataException>: intent=[%s]", TAG, intent);
      // Cleared so the error layer's retry can send again.
      loading = false;
      // error layer
      layerController.showLayer(LayerControllerBuilder.LAYER_ERROR, new Exception(context.getResources().getString(R.string.mcf_error_unable_to_load_content)));
    }
  }
  
  private class MenuItemReceiver extends BroadcastReceiver {
    @Override public void onReceive(Context context, Intent intent) {
      onMenuItemClick(intent);
    }
  }
}
