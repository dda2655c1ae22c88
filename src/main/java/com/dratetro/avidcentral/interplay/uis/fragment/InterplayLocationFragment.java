/*
 * Lists Interplay locations in a paged ListView and opens the one the user taps. Received pages
 * are appended to the locations field, which is the list backing the ArrayAdapter, so each
 * notifyDataSetChanged call redraws the rows from it. The page size comes from the session's IPC
 * configuration, and the inherited itemMaxNumber is attached to the load intent. A menu-item
 * receiver subscribed in onCreateView and unsubscribed in onDestroyView handles the reload button
 * by emptying the list and reloading. A tap either broadcasts a display-item intent or shows a
 * toast, depending on the item's domain type.
 */
package com.dratetro.avidcentral.interplay.uis.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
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
import com.dratetro.avidcentral.common.uis.fragment.LocationsBusinessFragment;
import com.dratetro.avidcentral.component.domain.api.configurations.IPCConfiguration;
import com.dratetro.avidcentral.component.domain.session.IPCSettings;
import com.dratetro.avidcentral.component.domain.session.SessionSettings;
import com.dratetro.avidcentral.framework.dagger.component.ActivityComponent;
import com.dratetro.avidcentral.framework.intent.LocalIntent;
import com.dratetro.avidcentral.framework.intent.LocalIntentSystem;
import com.dratetro.avidcentral.framework.receiver.LocalBroadcastReceiver;
import com.dratetro.avidcentral.framework.util.Ln;
import com.dratetro.avidcentral.interplay.R;
import com.dratetro.avidcentral.interplay.dagger.component.DaggerInterplayFragmentComponent;
import com.dratetro.avidcentral.interplay.domain.InterplayDomainTypes;
import com.dratetro.avidcentral.interplay.domain.InterplayLocation;
import com.dratetro.avidcentral.interplay.domain.InterplayLocations;
import com.google.common.base.Preconditions;

import javax.inject.Inject;

public class InterplayLocationFragment extends LocationsBusinessFragment<Object, InterplayLocations> {

    @Inject
    SessionSettings sessionSettings;

    private ArrayAdapter<InterplayLocation> locationArrayAdapter;

    /**
     * The adapter holds this very list, so it must be mutated in place and never reassigned. It is
     * not cleared in onDestroyView, so a rebuilt view gets a new adapter over the entries already
     * loaded.
     */
    private InterplayLocations locations = new InterplayLocations();

    /**
     * One receiver instance is used for the fragment's whole life, so the object unsubscribed in
     * onDestroyView is the same one subscribed in onCreateView.
     */
    private MenuItemReceiver menuItemReceiver = new MenuItemReceiver();

    @Override
    protected LocalIntentSystem getLocalIntentSystem() {
        return localIntentSystem;
    }

    @Override
    protected int getItemMaxNumber() {
        // Assumes the IPC_CONFIGURATION entry is an IPCConfiguration; any other type fails the
        // cast with a ClassCastException.
        IPCConfiguration ipcConfiguration = (IPCConfiguration) sessionSettings.get(IPCSettings.IPC_CONFIGURATION);

        return ipcConfiguration.getIpcConfigurationInterplay().getData().getPageSize();
    }

    @Override
    protected void initializeInjector(ActivityComponent activityComponent) {
        DaggerInterplayFragmentComponent.builder().activityComponent(activityComponent).build()
                                        .inject(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        // The fragment arguments must carry a LocalIntent under EXTRA_INTENT. Its payload's domain
        // type selects which menu-item broadcasts this fragment hears.
        LocalIntent localIntent = getArguments().getParcelable(Intent.EXTRA_INTENT);
        IntentPayload intentPayload = localIntent.getIntentPayload();

        // subscribe nav menu item click
        getLocalReceiver().subscribe(menuItemReceiver, LocalBroadcastReceiver.createMenuItemIntentFilter(
                intentPayload.getDomainType()));

        return view;
    }

    @Override
    protected LocalIntent createLoadSelfIntent(IntentPayload intentPayload) {
        LocalIntent localIntent = super.createLoadSelfIntent(intentPayload);

        // add max item param
        localIntent.addParameter("com.dratetro.avidcentral.framework.intent.LocalIntent.EXTRA_MAX_INDEX", itemMaxNumber);

        return localIntent;
    }

    @Override
    protected void onViewInflated(View view) {
        Ln.d("%s onViewInflated", TAG);

        // listView and footer are assigned before super.onViewInflated so that they are already
        // set when the inherited code runs.
        listView = (ListView) view.findViewById(R.id.ib_location_list_view);
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        // With a null parent, the footer root's layout parameters from the XML are not applied.
        footer = inflater.inflate(R.layout.layout_page_loading_view, null);

        super.onViewInflated(view);
    }

    private void onMenuItemClick(Intent intent) {
        // A missing extra gives 0, and since resource ids are never 0, it matches no button.
        int itemId = intent.getIntExtra("com.dratetro.avidcentral.framework.intent.LocalIntent.EXTRA_MENU_ITEM_ID", 0);
        if (itemId == R.id.btn_reload) {
            // Clearing first matters because onDataReceived appends rather than replaces. Without
            // this, a reload would duplicate every entry already shown.
            locations.clear();
            locationArrayAdapter.notifyDataSetChanged();
            reloadData();
        }
    }

    @Override
    protected void onDataReceived(final LocalIntent intent, final InterplayLocations locations) {
        super.onDataReceived(intent, locations);
        // The null check runs only after super.onDataReceived has already received the value; a
        // null list then throws a NullPointerException with the formatted message.
        Preconditions.checkNotNull(locations, "%s onDataReceived: locations must be defined", TAG);

        Ln.d("%s onDataReceived: intent=[%s], locations.size=[%s]", TAG, intent, locations.size());
        // set data
        if (intent != null) {
            this.locations.addAll(locations);

            locationArrayAdapter.notifyDataSetChanged();
        }

    }

    @Override
    protected void initListView() {
        super.initListView();

        Ln.i("%s initListView: locations.size=[%s]", TAG, locations.size());
        // The adapter is created here, and onDataReceived and onMenuItemClick call
        // notifyDataSetChanged on it, so this must run before either of them.
        locationArrayAdapter = createArrayAdapter();

        listView.setAdapter(locationArrayAdapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                InterplayLocation interplayLocation = locationArrayAdapter.getItem(position);
                Ln.i("%s onItemClick: position=[%s], id=[%s], item=[%s]", TAG, position, id,
                        interplayLocation);

                LocalIntent displayItemIntent;
                InterplayDomainTypes domainType = InterplayDomainTypes.resolve(
                        interplayLocation.getIntentPayload()
                                .getDomainType());
                // A null result is mapped to UNKNOWN because switching on a null enum throws a
                // NullPointerException.
                switch (domainType != null ? domainType : InterplayDomainTypes.UNKNOWN) {
                    case ASSET_SEQUENCE:
                    case ASSET_MASTERCLIP:
                    case ASSET_SUBCLIP:
                    case ASSET_EWC:
                    case ASSET_AUDIO:
                    case PROJECT:
                    case CATALOG:
                    case WORKSPACE:
                    case PLAYBACK_DEVICES:
                    case AVID_DISASSOCIATED_MEDIA:
                    case LOCAL_BIN:
                    case FOLDER:
                        // The openable types hand their own payload on as a display-item broadcast
                        // for another component to act on.
                        displayItemIntent = LocalIntentSystem.createDisplayItemIntent(
                                interplayLocation.getIntentPayload());

                        getLocalIntentSystem().sendBroadcast(displayItemIntent);
                        break;
                    // show a toast and clear the selection
                    default:
                        getLocalIntentSystem().sendBroadcast(LocalIntentSystem.createShowToastIntent(
                                getString(R.string.mcf_error_no_preview_available)));

                        // Clearing the choices and requesting a layout keep the tapped row from
                        // staying highlighted after the toast.
                        listView.clearChoices();
                        listView.requestLayout();
                        break;
                }
            }
        });
    }

    private ArrayAdapter<InterplayLocation> createArrayAdapter() {
        final int resource = R.layout.ib_location_item;

        return new ArrayAdapter<InterplayLocation>(getActivity(), resource, locations) {

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                InterplayLocation interplayLocation = getItem(position);

                LayoutInflater inflater = (LayoutInflater) getContext()
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                // Each call inflates a new row and sets its selector background, so no state
                // carries over from a recycled convertView.
                convertView = inflater.inflate(resource, parent, false);
                convertView.setBackground(getResources().getDrawable(
                        R.drawable.ib_location_item_selector));

                configIconAndTitle(interplayLocation, convertView);

                return convertView;
            }

            private void configIconAndTitle(InterplayLocation interplayLocation, View view) {
                // location icon
                ImageView previewIcon = (ImageView) view.findViewById(R.id.ib_location_icon);
                previewIcon.setBackground(resolveDrawable(interplayLocation));

                // location name
                TextView nameView = (TextView) view.findViewById(R.id.ib_location_name);
                nameView.setText(interplayLocation.getName());

                // A color state list lets the name's color follow the row's pressed or selected
                // state.
                nameView.setTextColor(getActivity().getResources()
                                                   .getColorStateList(R.color.text_color_selector));
            }

            // Maps the domain type to an icon. All container types share the folder icon, and
            // null, UNKNOWN and any unlisted type fall back to the unknown icon.
            private Drawable resolveDrawable(InterplayLocation interplayLocation) {
                Drawable drawable;

                InterplayDomainTypes domainType = InterplayDomainTypes.resolve(
                        interplayLocation.getIntentPayload()
                                .getDomainType());
                if (domainType != null) {
                    switch (domainType) {

                        case ASSET_SEQUENCE:
                            drawable = getDrawable(R.drawable.ib_asset_sequence_selector);
                            break;
                        case ASSET_MASTERCLIP:
                            drawable = getDrawable(R.drawable.ib_asset_master_clip_selector);
                            break;
                        case ASSET_SUBCLIP:
                            drawable = getDrawable(R.drawable.ib_asset_subclip_selector);
                            break;
                        case ASSET_EWC:
                            drawable = getDrawable(
                                    R.drawable.ib_asset_edit_while_capture_selector);
                            break;
                        case ASSET_AUDIO:
                            drawable = getDrawable(R.drawable.ib_asset_audio_selector);
                            break;

                        case PROJECT:
                        case CATALOG:
                        case WORKSPACE:
                        case PLAYBACK_DEVICES:
                        case AVID_DISASSOCIATED_MEDIA:
                        case LOCAL_BIN:
                        case FOLDER:
                            drawable = getDrawable(R.drawable.ib_location_folder_selector);
                            break;

                        case ASSET_GROUP:
                            drawable = getDrawable(R.drawable.ib_asset_group_selector);
                            break;
                        case ASSET_MOTION_EFFECT:
                            drawable = getDrawable(R.drawable.ib_asset_motion_effect_selector);
                            break;
                        case ASSET_RENDERED_EFFECT:
                            drawable = getDrawable(R.drawable.ib_asset_effect_rendered_selector);
                            break;
                        case ASSET_UNRENDERED_EFFECT:
                            drawable = getDrawable(R.drawable.ib_asset_effect_unrendered_selector);
                            break;

                        case UNKNOWN:
                            drawable = getDrawable(R.drawable.ib_asset_unknown_selector);
                            break;

                        default:
                            drawable = getDrawable(R.drawable.ib_asset_unknown_selector);
                            break;
                    }
                } else {
                    drawable = getDrawable(R.drawable.ib_asset_unknown_selector);
                }

                return drawable;
            }

            private Drawable getDrawable(int id) {
                // getDrawable(int, Theme) exists only from API 21 (Lollipop), so older devices use
                // the single-argument form.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    return getContext().getResources().getDrawable(id, null);
                } else {
                    return getContext().getResources().getDrawable(id);
                }
            }
        };
    }

    @Override
    public void onDestroyView() {
        Ln.d("%s onDestroyView", TAG);
        super.onDestroyView();

        // unsubscribe nav menu item click
        getLocalReceiver().unsubscribe(menuItemReceiver);

        // The adapter is rebuilt in initListView for the next view, so releasing it here drops its
        // reference to the dead views.
        locationArrayAdapter = null;
    }

    @Override
    public void onDestroy() {
        Ln.d("%s onDestroy", TAG);
        super.onDestroy();
    }

    /**
     * As an inner class, the receiver can route each broadcast straight into the fragment's
     * onMenuItemClick.
     */
    private class MenuItemReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            onMenuItemClick(intent);
        }
    }
}
