package com.dratetro.avidcentral.inews.uis.webview.client;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dratetro.avidcentral.inews.story.webview.StoryViewController;
import com.google.common.base.Preconditions;

import roboguice.util.temp.Ln;

/**
 * iNews-specific {@link WebViewClient} implementation.  Contains story-loading operation
 * which should be performed only after {@link WebView}'s page is loaded.
 * 
 */
public class INewsWebViewClient extends WebViewClient {

	//============================================================================================================
    // Static Fields
	//============================================================================================================
	
    private static final String TAG =  "{INewsWebViewClient}"; 

    //============================================================================================================
    // Non-Static Fields
    //============================================================================================================

    /** {@link StoryViewController} instance associated with current {@link WebView} */
    protected StoryViewController storyViewController;
    
    /**
	 * If this flag is set to true then {@link StoryViewController} associated 
	 * with current {@link WebView} will load current story by its own to the {@link WebView}   
	 */
	protected boolean needToLoadStory;
	
	/** Page loaded indicator */
	protected boolean pageLoaded;
	
	//============================================================================================================
	// Constructors
    //============================================================================================================

	public INewsWebViewClient(StoryViewController storyViewController) {
		// Fails at construction because loadStory dereferences the controller with no null check
		// of its own.
		Preconditions.checkNotNull(storyViewController, "%s storyViewController must be defined", TAG);
		this.storyViewController = storyViewController;
	}
	
	//============================================================================================================
	// Getters/Setters
	//============================================================================================================

	/**
	 * If set to true - {@link StoryViewController} will load current story to the
	 * {@link WebView} associated with it by its own
	 * 
	 * @param needToLoadStory
	 *            whether the story should be loaded once the page has finished loading
	 */
	public void setNeedToLoadStory(boolean needToLoadStory) {
		// Read only in onPageFinished, so setting it after the page has finished has no effect
		// until the next page load finishes.
		this.needToLoadStory = needToLoadStory;
	}
	
	/**
	 * Retrieves whether the {@link WebView} associated with this
	 * {@link WebViewClient} has finished loading.
	 * 
	 * @return true if {@link WebView} has already been loaded
	 */
	public boolean isPageLoaded() {
		return pageLoaded;
	}

	//============================================================================================================
	// Public Methods
	//============================================================================================================
	
	/**
	 * Marks the page as not loaded.
	 */
	@Override
	public void onPageStarted(final WebView webView, final String url, final Bitmap bitmap) {
		Ln.d("%s onPageStarted: webView=[%s], url=[%s], bitmap=[%s]", TAG, webView, url, bitmap);
		super.onPageStarted(webView, url, bitmap);
		// Cleared after the superclass call so that a reload or navigation reports not-loaded
		// until its matching onPageFinished.
		pageLoaded = false;
	}
	
	/**
	 * Marks the page as loaded and loads the story if requested.
	 */
	@Override
	public void onPageFinished(final WebView webView, final String url) {
		Ln.d("%s onPageFinished: webView=[%s], url=[%s]", TAG, webView, url);
		super.onPageFinished(webView, url);
		// Set before loadStory so anything it triggers already sees the page as loaded.
		pageLoaded = true;
		// The flag is never cleared here, so every finished load, reloads included, loads the
		// story again.
		if (needToLoadStory) {
			loadStory();
		}
	}
	
	//============================================================================================================
	// Helper Methods
	//============================================================================================================

	protected void loadStory() {
		Ln.d("%s webView need to load story", TAG);
		// Uses whatever story the controller holds at this moment; this client keeps no story of
		// its own.
		storyViewController.loadStory(storyViewController.getStory());
	}
	
}
