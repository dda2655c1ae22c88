/*
 * Shows one presenter-mode story in a PresenterModeWebView and keeps it in step with a shared
 * PresenterModeManager. onCreate reads the launching LocalIntent and registers the fragment with
 * the manager, and onDestroy unregisters it. onCreateView wires the web view and picks a
 * background from the text-colour preference. It then loads the manager's current story,
 * re-measures the view on new pictures while the manager reports a new story, and turns left and
 * right swipes into next and previous. loadStory either marks a load as pending on the web view
 * client or calls a page script with the story and display preferences.
 */
package com.dratetro.avidcentral.inews.uis.fragment.presenter.mode;

import android.content.Context;
import android.content.Intent;
import android.graphics.Picture;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.dratetro.avidcentral.api.IntentPayload;
import com.dratetro.avidcentral.common.utils.PreferencesRepository;
import com.dratetro.avidcentral.framework.intent.LocalIntent;
import com.dratetro.avidcentral.framework.uis.fragment.LayoutFragment;
import com.dratetro.avidcentral.framework.util.DeviceUtils;
import com.dratetro.avidcentral.framework.util.Ln;
import com.dratetro.avidcentral.inews.R;
import com.dratetro.avidcentral.inews.dagger.component.DaggerPresenterFragmentComponent;
import com.dratetro.avidcentral.inews.dagger.component.PresenterActivityComponent;
import com.dratetro.avidcentral.inews.dagger.module.PresenterFragmentModule;
import com.dratetro.avidcentral.inews.listener.OnSwipeTouchListener;
import com.dratetro.avidcentral.inews.presenter.mode.PresenterModeManager;
import com.dratetro.avidcentral.inews.presenter.mode.PresenterModeWebView;
import com.dratetro.avidcentral.inews.story.Story;
import com.dratetro.avidcentral.inews.story.webview.StoryViewController;
import com.dratetro.avidcentral.inews.uis.activity.INewsPresenterModeActivity;
import com.dratetro.avidcentral.inews.uis.webview.client.INewsWebViewClient;
import com.google.common.base.Preconditions;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import javax.inject.Inject;

public class INewsPresenterModeContentFragment extends LayoutFragment implements StoryViewController {
	private static final String TAG = "{PRESENTER_MODE}{INewsPresenterModeContentFragment}";

	private PresenterModeWebView webView;

	/**
	 * Built with this fragment when the fragment is constructed. onCreateView hands it to the web
	 * view, and its page-loaded flag decides whether loadStory runs the script now or only marks a
	 * load as pending.
	 */
	private final INewsWebViewClient webViewClient = new INewsWebViewClient(this);
	private final Gson gson = new GsonBuilder().create();

	@Inject
	PresenterModeManager presenterModeManager;

	/**
	 * Null until onCreateView fetches the manager's current story.
	 */
	private Story story;
	/**
	 * Application context set in onCreate, so the preference reads in onCreateView and loadStory
	 * need onCreate to have run first.
	 */
	private Context context;
	private IntentPayload intentPayload;
	private View contentView;

	public INewsWebViewClient getWebViewClient() {
		return webViewClient;
	}

	public PresenterModeWebView getWebView() {
		return webView;
	}

	@Override
	public Story getStory() {
		return story;
	}

	@Override
	protected void initializeInjector() {
		// The host activity must be an INewsPresenterModeActivity, or this cast throws
		// ClassCastException.
		PresenterActivityComponent activityComponent = ((INewsPresenterModeActivity) getActivity()).getPresenterActivityComponent();
		DaggerPresenterFragmentComponent.builder()
				.presenterFragmentModule(new PresenterFragmentModule(this))
				.presenterActivityComponent(activityComponent)
				.build().inject(this);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		Ln.d("%s onCreate", TAG);
		super.onCreate(savedInstanceState);

		context = getActivity().getApplicationContext();

		LocalIntent localIntent = (LocalIntent) getArguments().getParcelable(Intent.EXTRA_INTENT);
		Preconditions.checkNotNull(localIntent, "%s localIntent must be defined!", TAG);
		// Lets the intent's extras resolve this app's classes when its payload is unparcelled.
		localIntent.setExtrasClassLoader(getActivity().getClass().getClassLoader());
		intentPayload = localIntent.getIntentPayload();

		// From here until onDestroy the manager holds this fragment as one of its
		// StoryViewControllers.
		presenterModeManager.addStoryViewController(this);

		Ln.d("%s onCreate: intent=[%s], intentPayload=[%s]", TAG, localIntent, intentPayload);
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Ln.d("%s onCreateView", TAG);
		final View rootView = super.onCreateView(inflater, container, savedInstanceState);

		Preconditions.checkNotNull(rootView, "%s rootView must defined!", TAG);

		webView = (PresenterModeWebView) rootView.findViewById(R.id.presenter_mode_web_view);

		Preconditions.checkNotNull(webView, "%s webView must defined!", TAG);

		webView.configureWebView(getWebViewClient());

		contentView = rootView.findViewById(R.id.presenter_content_fragment);

		Preconditions.checkNotNull(contentView, "contentView must be defined!", TAG);

		Drawable drawable;

		// Only an exact match with the black-on-white entry gets the white background; any other
		// stored value gets the black one.
		if (PreferencesRepository.getNormalTextColor(context).equals(getResources().getString(R.string.PREF_black_on_white_entry))) {
			drawable = getResources().getDrawable(R.drawable.rounded_corners_white_bg);
		} else {
			drawable = getResources().getDrawable(R.drawable.rounded_corners_black_bg);
		}

		contentView.setBackground(drawable);

		story = presenterModeManager.getCurrentStory();

		// Runs before the listeners are attached; if the page has not loaded yet this only flags a
		// pending load.
		loadStory(story);

		webView.setPictureListener(new WebView.PictureListener() {
			@Override
			public void onNewPicture(WebView webView, Picture picture) {
				Ln.d("%s onNewPicture: picture=[%s]", TAG, picture);
				// Re-measures only while the manager flags a new story, so later redraws of the
				// same story keep the current height.
				if (presenterModeManager.isNewStory()) {
					calculateMeasure();
				}
			}
		});

		webView.setOnTouchListener(new OnSwipeTouchListener(getActivity().getApplicationContext()) {
			@Override
			public void onSwipeLeft() {
				Ln.d("%s onSwipeLeft", TAG);
				// A left swipe moves forward and a right swipe moves back.
				presenterModeManager.loadNext();
			}

			@Override
			public void onSwipeRight() {
				Ln.d("%s onSwipeRight", TAG);
				presenterModeManager.loadPrevious();
			}
		});

		return rootView;
	}

	/**
	 * Cuts the web view height down to a whole number of text lines, then reports heights to the
	 * manager. Example: font size 16 at scale 1.5 gives a line height of 48 px, so a 1000 px
	 * fragment view fits 20 lines and the web view becomes 960 px high.
	 */
	private void calculateMeasure() {
		Ln.d("%s calculateMeasure", TAG);
		Preconditions.checkNotNull(webView, "WebView must be defined");

		int webViewContentHeight = webView.getContentHeight();
		// A zero content height means nothing is laid out yet, and a null view means the fragment
		// has no view, so either case skips the resize.
		if ((webViewContentHeight != 0) && (getView() != null)) {
			float scale = webView.getScale();
			int fontSize = PreferencesRepository.getPresenterModeFontSize(getActivity().getApplicationContext());
			// Line height is taken as twice the font size, scaled to screen pixels; the cast
			// truncates.
			int lineHeight = (int) ((fontSize * 2) * scale);
			int heightOfView = getView().getHeight();
			int lineCount = heightOfView / lineHeight;
			int webViewContainerHeight = lineCount * lineHeight;
			webView.setLayoutParams(new FrameLayout.LayoutParams(webView.getWidth(), webViewContainerHeight));
			// Reports the web view's height as it stands before the new layout params take effect,
			// plus the content height scaled by the same factor.
			presenterModeManager.setWebViewContentHeight(webView.getHeight(), (int) (webViewContentHeight * scale));
		}
	}

	@Override
	public void loadStory(Story story) {
		Ln.d("%s loadStory: story=[%s], isPageLoaded=[%s], view=[%s]", TAG, story, getWebViewClient().isPageLoaded(), getView());
		if (!getWebViewClient().isPageLoaded()) {
			getWebViewClient().setNeedToLoadStory(true);
		} else {
			String url = "javascript:PresenterHelper.loadPresenter(" +
					gson.toJson(story.getSegments()).replace("%", "\\u0025") + "," +
					toJsString(story.getQueueLocator()) + ", " +
					toJsString(DeviceUtils.getDeviceLocale()) + ", " +
					toJsString(PreferencesRepository.getNormalTextColor(context)) + ", " +
					toJsString(PreferencesRepository.getPresenterTextColor(context)) + ", " +
					toJsString(PreferencesRepository.getCCTextColor(context)) + ", " +
					toJsString(PreferencesRepository.getPresenterModeFontSize(context)) + ")";

			Ln.d("%s loadStory: url=[%s]", TAG, url);

			webView.loadUrl(url);
		}
	}

	/**
	 * Turns any value into a quoted JSON string literal: the font size 16 becomes "16", and
	 * String.valueOf turns null into the text null.
	 */
	private String toJsString(Object value) {
		return gson.toJson(String.valueOf(value)).replace("%", "\\u0025");
	}

	@Override
	public void onDestroy() {
		Ln.d("%s onDestroy", TAG);
		super.onDestroy();
		// After this the manager no longer holds this fragment.
		presenterModeManager.removeStoryViewController(this);
	}
}
