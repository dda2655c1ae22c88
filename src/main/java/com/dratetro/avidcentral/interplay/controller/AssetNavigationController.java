/*
 * Drives previous/next navigation between assets from an options menu. activate sends a read-data
 * local broadcast for the asset's neighbours link and subscribes two receivers whose filters match
 * that request's domain type and URI. On success, the data receiver unsubscribes both, reads the
 * neighbour list from DataStorage, stores the previous and next payloads and refreshes the menu
 * buttons if a menu was already prepared; on failure, the other receiver only unsubscribes both.
 * Selecting the prev or next button broadcasts a display-item intent for the stored payload.
 * initializeInjector must run first, since every other step uses the injected localIntentSystem
 * and localReceiver.
 */
package com.dratetro.avidcentral.interplay.controller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.Menu;
import android.view.MenuItem;

import com.dratetro.avidcentral.api.DomainType;
import com.dratetro.avidcentral.api.IntentPayload;
import com.dratetro.avidcentral.framework.controller.MenuController;
import com.dratetro.avidcentral.framework.dagger.component.ActivityComponent;
import com.dratetro.avidcentral.framework.data.storage.DataStorage;
import com.dratetro.avidcentral.framework.intent.LocalIntent;
import com.dratetro.avidcentral.framework.intent.LocalIntentSystem;
import com.dratetro.avidcentral.framework.receiver.LocalBroadcastReceiver;
import com.dratetro.avidcentral.framework.util.Ln;
import com.dratetro.avidcentral.interplay.R;
import com.dratetro.avidcentral.interplay.dagger.component.DaggerInterplayFragmentComponent;
import com.dratetro.avidcentral.interplay.domain.InterplayDomainTypes;
import com.dratetro.avidcentral.interplay.domain.InterplayLocation;
import com.dratetro.avidcentral.interplay.domain.InterplayLocations;

import javax.inject.Inject;

public class AssetNavigationController implements MenuController {

	//============================================================================================================
	// Constants
	//============================================================================================================

	private final String TAG = "{AMCF}{CONTROLLER}{AssetNavigationController}";

	//============================================================================================================
	// Fields
	//============================================================================================================

	@Inject
	LocalIntentSystem localIntentSystem;
	@Inject
	LocalBroadcastReceiver localReceiver;

	/**
	 * Created once per controller, so subscribe and unsubscribe always act on the same receiver
	 * instances across activate/deactivate cycles.
	 */
	private AssetNeighboursReceiver assetNeighboursReceiver = new AssetNeighboursReceiver();

	private AssetNeighboursExceptionReceiver exceptionReceiver = new AssetNeighboursExceptionReceiver();

	/**
	 * The last menu passed to onMenuPrepared, kept so button states can be refreshed when
	 * neighbours arrive after the menu was drawn.
	 */
	private Menu menu;
	/**
	 * Null until a neighbour response sets them, and a null disables the matching button; activate
	 * does not reset them, so values from an earlier response stay until a new one replaces them.
	 */
	private IntentPayload prev;
	private IntentPayload next;
	
	//============================================================================================================
	// Methods
	//============================================================================================================

	
	public boolean isPrevAllowed() {
		return prev != null;
	}
	
	public boolean isNextAllowed() {
		return next != null;
	}
	
	@Override
	public void initializeInjector(ActivityComponent component) {
		// Fills localIntentSystem and localReceiver, which activate, deactivate, prev and next all
		// dereference.
		DaggerInterplayFragmentComponent.builder().activityComponent(component).build().inject(this);
	}

	@Override
	public boolean handleOptionsItemSelectedMenu(Context context, MenuItem menuItem) {
		// True marks the prev or next item as handled here; any other item id returns false so
		// other handlers can process it.
		boolean result = true; 
		if (menuItem.getItemId() == R.id.btn_prev) {
			prev(); 
		} else if (menuItem.getItemId() == R.id.btn_next) {
			next();
		}else {
			result = false;
		}
		return result;
	}

	@Override
	public void onMenuPrepared(final Menu menu) {
		this.menu = menu;
		MenuItem prevItemButton = menu.findItem(R.id.btn_prev);
		MenuItem nextItemButton = menu.findItem(R.id.btn_next);

		// If either item is missing, neither button's enabled state is changed.
		if (prevItemButton == null || nextItemButton == null) {
			Ln.e("%s there are no asset buttons in menu", TAG);
			return;
		}

		prevItemButton.setEnabled(isPrevAllowed());
		nextItemButton.setEnabled(isNextAllowed());

	}
	
	@Override
	public void activate(IntentPayload asset) {
		Ln.d("%s activate: intentPayload=[%s]", TAG, asset);

		//DomainType
		DomainType type = InterplayDomainTypes.ASSET_NEIGHBOURS;

		//URI
		String neighboursUri = asset.getLinkURI("com.dratetro.avidcentral.api.IntentPayload.NEIGHBOURS");
		Uri uri = Uri.parse(neighboursUri);
		// The same uri is used in both filters below, so only the completion or exception for this
		// neighbours request reaches the receivers.
		LocalIntent intentNeighbour =  LocalIntentSystem.createLocalIntent(
				"com.dratetro.avidcentral.framework.intent.LocalIntent.ACTION_READ_DATA", uri, type, asset);
		// Receivers are subscribed before the request is broadcast so the reply has a listener
		// when it is delivered.
		localReceiver.subscribe(assetNeighboursReceiver, LocalBroadcastReceiver.createReadDataCompletedIntentFilter(
				intentNeighbour.getDomainType(), uri));

		localReceiver.subscribe(exceptionReceiver, LocalBroadcastReceiver.createReadDataExceptionIntentFilter(
				intentNeighbour.getDomainType(), uri));

		localIntentSystem.sendBroadcast(intentNeighbour);
	}

	@Override
	public void deactivate() {
		Ln.d("%s deactivate", TAG);
		// Both receivers are removed whichever one fired, so each activate handles at most one
		// outcome.
		localReceiver.unsubscribe(assetNeighboursReceiver);
		localReceiver.unsubscribe(exceptionReceiver);
	}

    public void prev() {
        Ln.d("%s prev pressed: prev=[%s]", TAG, prev);
        if (prev != null) {
            LocalIntent localIntent = LocalIntentSystem.createDisplayItemIntent(prev);
            // Same display request as next(), with the backstack swap extra set to true.
            localIntent.putExtra("com.dratetro.avidcentral.framework.intent.LocalIntent.EXTRA_BACKSTACK_SWAP_ABILITY", true);
            localIntentSystem.sendBroadcast(localIntent);
        }
    }

    public void next() {
        Ln.d("%s next pressed: next=[%s]", TAG, next);
        if (next != null) {
            LocalIntent localIntent = LocalIntentSystem.createDisplayItemIntent(next);
            localIntent.putExtra("com.dratetro.avidcentral.framework.intent.LocalIntent.EXTRA_BACKSTACK_SWAP_ABILITY", true);
            localIntentSystem.sendBroadcast(localIntent);
        }
    }
	
	//============================================================================================================
	// Inner Classes
	//============================================================================================================

	private class AssetNeighboursReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			Ln.d("%s onReceive<DataLoaded>: intent=[%s]", TAG, intent);
			// Unsubscribing first stops further replies for this URI from being handled until
			// activate is called again.
			deactivate();

			//Neighbours.
			InterplayLocations neighbours = (InterplayLocations) DataStorage.getInstance()
					.get(InterplayDomainTypes.ASSET_NEIGHBOURS, intent.getData()).getData();

			// Only a list of exactly two entries is used, index 0 as previous and index 1 as next;
			// any other size, or a null entry, leaves that side unchanged.
			if ((neighbours != null) && (neighbours.size() == 2)) {
				InterplayLocation prevLocation = neighbours.get(0);
				InterplayLocation nextLocation = neighbours.get(1);
				if (prevLocation != null)
					prev = prevLocation.getIntentPayload();
				if (nextLocation != null)
					next = nextLocation.getIntentPayload();
			}
			
			// Re-running onMenuPrepared applies the new prev and next to the buttons; with no menu
			// yet, the states are applied when the menu is first prepared.
			if(menu != null) {
				onMenuPrepared(menu);
			}
			
			notifyListeners();
		}
	}

	private void notifyListeners() {
    }

	private class AssetNeighboursExceptionReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			Ln.d("%s onReceive<LoadDataException>: intent=[%s]", TAG, intent);
			// On failure prev and next keep their earlier values.
			deactivate();
			notifyListeners();
		}
	}

}
