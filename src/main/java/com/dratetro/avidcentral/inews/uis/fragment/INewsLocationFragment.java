/*
 * Shows iNews locations as icon-and-name rows and routes taps and reload requests through local
 * broadcasts. Data delivered by the BusinessFragment base arrives in onDataReceived and is
 * appended to the locations list, which the array adapter wraps directly, so notifying the adapter
 * refreshes the rows. onCreateView subscribes a menu item receiver for the argument intent's
 * domain type, and onDestroyView unsubscribes it. A reload item clears the list and requests fresh
 * data.
 */
package com.dratetro.avidcentral.inews.uis.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dratetro.avidcentral.api.IntentPayload;
import com.dratetro.avidcentral.framework.dagger.component.ActivityComponent;
import com.dratetro.avidcentral.framework.intent.LocalIntent;
import com.dratetro.avidcentral.framework.intent.LocalIntentSystem;
import com.dratetro.avidcentral.framework.receiver.LocalBroadcastReceiver;
import com.dratetro.avidcentral.framework.uis.fragment.BusinessFragment;
import com.dratetro.avidcentral.framework.util.Ln;
import com.dratetro.avidcentral.inews.R;
import com.dratetro.avidcentral.inews.dagger.component.DaggerINewsFragmentComponent;
import com.dratetro.avidcentral.inews.dagger.module.INewsFragmentModule;
import com.dratetro.avidcentral.inews.domain.INewsDomainTypes;
import com.dratetro.avidcentral.inews.domain.location.INewsLocation;
import com.dratetro.avidcentral.inews.domain.location.INewsLocationProperties;
import com.dratetro.avidcentral.inews.domain.location.INewsLocations;
import com.dratetro.avidcentral.inews.utils.IconUtils;

import javax.inject.Inject;

/**
 * The second type argument matches the data type that onDataReceived receives.
 */
public class INewsLocationFragment extends BusinessFragment<Object, INewsLocations> {
  @Inject IconUtils iconUtils;
  @Inject LocalIntentSystem localIntentSystem;

  private ListView listView;
  /**
   * Backing list handed to every adapter this fragment creates; it is changed in place and never
   * reassigned, so the adapter always sees the current items.
   */
  private INewsLocations locations = new INewsLocations();
  /**
   * Created with the fragment, so the same receiver instance is subscribed in onCreateView and
   * unsubscribed in onDestroyView.
   */
  private MenuItemReceiver menuItemReceiver = new MenuItemReceiver();
  private ArrayAdapter<INewsLocation> locationArrayAdapter;

  @Override
  protected void initializeInjector(ActivityComponent activityComponent) {
    DaggerINewsFragmentComponent.builder()
        .activityComponent(activityComponent)
        .iNewsFragmentModule(new INewsFragmentModule(this))
        .build()
        .inject(this);
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = super.onCreateView(inflater, container, savedInstanceState);

    // Requires arguments that hold a LocalIntent under Intent.EXTRA_INTENT; its payload's domain
    // type selects which menu item broadcasts reach this fragment.
    LocalIntent localIntent = getArguments().getParcelable(Intent.EXTRA_INTENT);
    IntentPayload intentPayload = localIntent.getIntentPayload();
    getLocalReceiver().subscribe(menuItemReceiver, LocalBroadcastReceiver.createMenuItemIntentFilter(intentPayload.getDomainType()));
    return view;
  }

  @Override
  protected void onDataReceived(LocalIntent intent, INewsLocations locations) {
    Ln.d("%s onDataReceived: intent=[%s], locations.size=[%s]", TAG, intent, locations.size());
    // The parameter shadows the field. Each batch is appended to the field list, so repeated
    // deliveries accumulate until a reload clears them. A batch with a null intent is skipped, but
    // the adapter is still notified.
    if (intent != null) {
      this.locations.addAll(locations);
    }
    locationArrayAdapter.notifyDataSetChanged();
  }

  @Override
  protected void onViewInflated(View view) {
    Ln.d("%s onViewInflated", TAG);
    super.onViewInflated(view);
    listView = (ListView) view.findViewById(R.id.inews_location_list_view);
    // Runs on every inflation, so a recreated view gets a new adapter over the same locations list
    // and keeps the rows already loaded.
    initListView();
  }

  @Override
  protected void onSelfDataLoaded(LocalIntent localIntent) {
    Ln.d("%s onSelfDataLoaded: localIntent=[%s]", TAG, localIntent);
  }

  private void onMenuItemClick(Intent intent) {
    // A missing extra reads as 0; only a broadcast carrying the reload id has any effect.
    int itemId = intent.getIntExtra("com.dratetro.avidcentral.framework.intent.LocalIntent.EXTRA_MENU_ITEM_ID", 0);
    if (itemId == R.id.btn_reload) {
      Ln.d("%s onOptionsItemSelected: btn_reload]", TAG);
      // Clears and notifies before reloading so stale rows disappear at once; the new data then
      // arrives through onDataReceived and is appended to the empty list.
      locations.clear();
      locationArrayAdapter.notifyDataSetChanged();
      reloadData();
    }
  }

  private void initListView() {
    Ln.i("%s initListView: locations.size=[%s]", TAG, locations.size());

    locationArrayAdapter = createArrayAdapter();
    listView.setAdapter(locationArrayAdapter);
    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        INewsLocation location = locationArrayAdapter.getItem(position);
        Ln.i("%s onItemClick: position=[%s], id=[%s], item=[%s]", TAG, position, id, location);

        INewsLocationProperties properties = location.getProperties();
        // A location that is locked and not unlocked gets a queue lock check instead of being
        // opened. For example, locked=true with unlocked=false sends the check intent, while
        // locked=true with unlocked=true displays the item and marks the row selected.
        if (properties.isLocked() && !properties.isUnlocked()) {
          localIntentSystem.sendBroadcast(LocalIntentSystem.createCheckLockedItemIntent(location.getIntentPayload(), INewsDomainTypes.INEWS_CHECK_QUEUE));
        } else {
          localIntentSystem.sendBroadcast(LocalIntentSystem.createDisplayItemIntent(location.getIntentPayload()));
          view.setSelected(true);
        }

      }
    });
  }

  private ArrayAdapter<INewsLocation> createArrayAdapter() {
    final int resource = R.layout.inews_location_item;
    return new ArrayAdapter<INewsLocation>(getActivity(), resource, locations) {
      @Override
      public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A fresh row is inflated and its child views cached in a ViewHolder tag; a recycled row
        // reuses the cached views, so findViewById runs once per row view.
        if (convertView == null) {
          LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
          convertView = inflater.inflate(resource, parent, false);

          viewHolder = new ViewHolder();
          viewHolder.iconView = (ImageView) convertView.findViewById(R.id.inews_location_icon);
          viewHolder.textView = (TextView) convertView.findViewById(R.id.inews_location_name);

          convertView.setTag(viewHolder);
        } else {
          viewHolder = (ViewHolder) convertView.getTag();
        }

        INewsLocation location = getItem(position);
        viewHolder.iconView.setBackground(resolveDrawable(location));
        viewHolder.textView.setText(location.getName());

        return convertView;
      }

      private Drawable resolveDrawable(INewsLocation location) {
        IntentPayload intentPayload = location.getIntentPayload();
        INewsDomainTypes type = INewsDomainTypes.resolve(intentPayload.getDomainType());
        Drawable drawable;

        // A domain type that resolves to a known INewsDomainTypes value gets an icon looked up by
        // name: the IconUtils name plus the "_icon_selector" suffix, so a name "queue" would look
        // up "queue_icon_selector". Unresolved types use the unknown icon selector.
        if (type != null) {
          String iconName = iconUtils.getLocationIconName(location) + "_icon_selector";
          drawable = iconUtils.getDrawable(iconName, getActivity());
        } else {
          drawable = iconUtils.getDrawable(R.drawable.unknown_icon_selector, getActivity());
        }
        return drawable;
      }
    };
  }

  @Override
  public void onDestroyView() {
    Ln.d("%s onDestroyView", TAG);
    super.onDestroyView();
    // Pairs with the subscribe call in onCreateView, so the receiver is registered only while a
    // view exists.
    getLocalReceiver().unsubscribe(menuItemReceiver);

    // Drops the view references, but the locations list is kept and reused when the view is
    // created again.
    listView = null;
    locationArrayAdapter = null;
  }

  /**
   * Holds a row's icon and name views, stored as the row's tag.
   */
  private static class ViewHolder {
    ImageView iconView;
    TextView textView;
  }

  /**
   * Forwards each menu item broadcast it receives to onMenuItemClick.
   */
  private class MenuItemReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
      onMenuItemClick(intent);
    }
  }
}
