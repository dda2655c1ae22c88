/*
 * Loads and tracks the story list behind presenter mode and feeds it to the shared
 * PresenterModeManager. onCreate reads the launching payload and builds a DataSubscriptionManager
 * for its domain type, with this fragment as callback. It then derives the update-service intent
 * from the parent location entity, starts caching stories under a per-instance key and checks that
 * the selected story exists. onStart subscribes and activates the update service, onStop undoes
 * both, and onDestroy cancels the caching. Each StoryList delivered to dataHasChanged goes
 * straight to the manager.
 */
package com.dratetro.avidcentral.inews.uis.fragment.presenter.mode;

import android.content.Intent;
import android.os.Bundle;

import com.dratetro.avidcentral.api.IntentPayload;
import com.dratetro.avidcentral.common.database.entity.LocationEntity;
import com.dratetro.avidcentral.framework.data.CommonObject;
import com.dratetro.avidcentral.framework.data.manager.persistance.DataSubscriptionManager;
import com.dratetro.avidcentral.framework.data.manager.persistance.builder.DataSubscriptionManagerBuilder;
import com.dratetro.avidcentral.framework.data.manager.persistance.builder.impl.DataSubscriptionManagerBuilderResolver;
import com.dratetro.avidcentral.framework.data.persistent.PersistentCallback;
import com.dratetro.avidcentral.framework.data.storage.DataStorage;
import com.dratetro.avidcentral.framework.intent.LocalIntent;
import com.dratetro.avidcentral.framework.intent.LocalIntentSystem;
import com.dratetro.avidcentral.framework.uis.configuration.UserInterfaceConfigurationResolver;
import com.dratetro.avidcentral.framework.uis.fragment.LayoutFragment;
import com.dratetro.avidcentral.framework.util.Ln;
import com.dratetro.avidcentral.inews.R;
import com.dratetro.avidcentral.inews.dagger.component.DaggerPresenterFragmentComponent;
import com.dratetro.avidcentral.inews.dagger.component.PresenterActivityComponent;
import com.dratetro.avidcentral.inews.dagger.module.PresenterFragmentModule;
import com.dratetro.avidcentral.inews.presenter.mode.PresenterModeManager;
import com.dratetro.avidcentral.inews.services.StoriesUpdateService;
import com.dratetro.avidcentral.inews.story.Story;
import com.dratetro.avidcentral.inews.story.StoryList;
import com.dratetro.avidcentral.inews.uis.activity.INewsPresenterModeActivity;
import com.google.common.base.Preconditions;

import java.util.UUID;

import javax.inject.Inject;

public class INewsPresenterModeFragment extends LayoutFragment implements PersistentCallback<StoryList> {
	private static final String TAG = "{PRESENTER_MODE}{INewsPresenterModeFragment}";

	/**
	 * Each instance uses its own caching key for cacheAllStories and cancelCachingStories.
	 */
	private final String fragmentId = UUID.randomUUID().toString();

	@Inject
	UserInterfaceConfigurationResolver userInterfaceConfigurationResolver;

	@Inject
	DataStorage dataStorage;

	@Inject
	LocalIntentSystem localIntentSystem;

	@Inject
	PresenterModeManager presenterModeManager;

	@Inject
	StoriesUpdateService storiesUpdateService;

	private DataSubscriptionManager dataSubscriptionManager;

	/**
	 * Built once in onCreate from the parent location's payload; the same instance goes to both
	 * activate and deactivate, so the two calls pair up.
	 */
	private LocalIntent updateServiceIntent;

	@Override
	protected void initializeInjector() {
		PresenterActivityComponent activityComponent = ((INewsPresenterModeActivity) getActivity()).getPresenterActivityComponent();
		DaggerPresenterFragmentComponent.builder()
				.presenterFragmentModule(new PresenterFragmentModule(this))
				.presenterActivityComponent(activityComponent)
				.build().inject(this);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		LocalIntent localIntent = (LocalIntent) getArguments().getParcelable(Intent.EXTRA_INTENT);

		Preconditions.checkNotNull(localIntent, "%s localIntent must be defined", TAG);

		localIntent.setExtrasClassLoader(getActivity().getClass().getClassLoader());
		IntentPayload intentPayload = localIntent.getIntentPayload();

		Preconditions.checkNotNull(intentPayload, "%s intentPayload must be defined", TAG);

		// The builder chosen depends on the payload's domain type; a null result fails the
		// precondition below.
		final DataSubscriptionManagerBuilder dataSubscriptionManagerBuilder = DataSubscriptionManagerBuilderResolver.resolve(userInterfaceConfigurationResolver, intentPayload.getDomainType());

		Preconditions.checkNotNull(dataSubscriptionManagerBuilder, "%s dataSubscriptionManagerBuilder must be defined", TAG);

		// The PARENT link URI both scopes this subscription's selection and finds the location
		// entity below.
		dataSubscriptionManager = dataSubscriptionManagerBuilder
				.setContext(getActivity())
				.setLoaderManager(getActivity().getSupportLoaderManager())
				.setIntentPayload(intentPayload)
				.setLocalIntentSystem(localIntentSystem)
				.setDataStorage(dataStorage)
				.setSelectionArgs(intentPayload.getLinkURI("com.dratetro.avidcentral.api.IntentPayload.PARENT"))
				.setPersistentCallback(this).build();

		LocationEntity locationEntity = LocationEntity.find(intentPayload.getLinkURI("com.dratetro.avidcentral.api.IntentPayload.PARENT"));

		// Throws NullPointerException when no location entity matches the parent link.
		Preconditions.checkNotNull(locationEntity, "There is no queueEntity in database");

		IntentPayload locationEntityIntentPayload = locationEntity.getIntentPayload();

		Preconditions.checkNotNull(locationEntityIntentPayload, "IntentPayload must be defined");

		updateServiceIntent = new LocalIntent(locationEntityIntentPayload);

		// Keyed by fragmentId, so onDestroy cancels only this instance's caching.
		presenterModeManager.cacheAllStories(fragmentId, intentPayload);

		validateStoryExist(intentPayload);
	}

	/**
	 * A missing story throws, while a story that exists but has no intent payload only broadcasts
	 * a toast naming its title.
	 */
	private void validateStoryExist(IntentPayload intentPayload) {
		Story story = presenterModeManager.getStoryFromDatabase(intentPayload);

		Preconditions.checkNotNull(story, "There is no story in database");

		if (story.getIntentPayload() == null) {
			final String alertMassage = String.format(getResources().getString(R.string.mcf_error_item_is_not_found), story.getTitle());
			localIntentSystem.sendBroadcast(LocalIntentSystem.createShowToastIntent(alertMassage));
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		// Subscription and service activation last from onStart to onStop, so data and updates
		// flow only while the fragment is started.
		dataSubscriptionManager.subscribe();
		storiesUpdateService.activate(updateServiceIntent);
	}

	@Override
	public void onStop() {
		super.onStop();
		dataSubscriptionManager.unsubscribe();
		storiesUpdateService.deactivate(updateServiceIntent);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		presenterModeManager.cancelCachingStories(fragmentId);
	}

	@Override
	public void dataHasChanged(CommonObject<StoryList> data) {
		Ln.d("%s dataHasChanged: data=[%s]", TAG, data);

		// Each delivery replaces the manager's story list; no merging happens here.
		StoryList dataList = data.getData();

		presenterModeManager.setStoryList(dataList);
	}
}
