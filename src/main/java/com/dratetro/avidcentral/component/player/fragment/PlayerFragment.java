package com.dratetro.avidcentral.component.player.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.dratetro.avidcentral.component.player.AvidMediaInfoProducer;
import com.dratetro.avidcentral.component.player.LogFragment;
import com.dratetro.avidcentral.component.player.MediaAlertDialog;
import com.dratetro.avidcentral.component.player.PlayerLifecycleListener;
import com.dratetro.avidcentral.component.player.PlayerLifecycleObserver;
import com.dratetro.avidcentral.component.player.R;
import com.dratetro.avidcentral.component.player.controller.VideoController;
import com.dratetro.avidcentral.component.player.mediaplayer.AvidMediaPlayer;
import com.dratetro.avidcentral.component.player.mediaplayer.AvidMediaPlayerProvider;
import com.dratetro.avidcentral.component.player.mediaplayer.MediaPlayer;
import com.dratetro.avidcentral.component.player.provider.LoggingSegmentsProvider;

import roboguice.util.temp.Ln;

public abstract class PlayerFragment extends LogFragment implements VideoController.DisplayDispatcher,
		MediaPlayer.MediaPlayerStateListener, TextureView.SurfaceTextureListener, AudioManager.OnAudioFocusChangeListener, PlayerLifecycleListener, View.OnLayoutChangeListener {

	/**
	 * These keys are used for both fragment arguments and onSaveInstanceState.
	 */
	public static final String MEDIA_SEGMENTS_PROVIDER = "com.dratetro.avidcentral.component.player.fragment.PlayerFragment.MEDIA_SEGMENTS_PROVIDER";
	public static final String MEDIA_URI_PRODUCER = "com.dratetro.avidcentral.component.player.fragment.PlayerFragment.MEDIA_URI_PRODUCER";
	public static final String MEDIA_ALERT_DIALOG = "com.dratetro.avidcentral.component.player.fragment.PlayerFragment.MEDIA_ALERT_DIALOG";
	public static final String MEDIA_ACTIVE = "com.dratetro.avidcentral.component.player.fragment.PlayerFragment.ACTIVE";
	/**
	 * A root container.
	 */
	private FrameLayout mVideoPlayerContainer;
	/**
	 * Video Controller: it produces player displaying and interacting with user
	 */
	private VideoController mVideoController;
	/**
	 * Texture view where video will be drawn
	 */
	private TextureView mVideoView;
	/**
	 * Media player
	 */
	private AvidMediaPlayer mAvidMediaPlayer;
	/**
	 * A surface of video view
	 */
	private Surface mSurface;
	/**
	 * Player paused flag
	 */
	private boolean mPaused;
	/**
	 * flag, indicating that video surface is prepared for video playing
	 */
	private boolean mVideoSurfacePrepared;
	/**
	 * Instance of Avid media player provider, used to acquire and release a player
	 */
	private final AvidMediaPlayerProvider mMediaPlayerProvider = AvidMediaPlayerProvider.getInstance();
	/**
	 * Instance of {@link android.view.OrientationEventListener}. This listener is dynamically created because it must be associated with {@link android.content.Context}.
	 */
	private OrientationEventListener mOrientationEventListener;
	/**
	 * Audio manager for gain audio focus
	 */
	private AudioManager mAudioManager;

	/**
	 * Media segments provider
	 */
	protected LoggingSegmentsProvider mSegmentsProvider;
	/**
	 * URI producer
	 */
	protected AvidMediaInfoProducer mMediaUriProducer;
	/**
	 * Media alert dialog
	 */
	protected PlayerFragment.InternalMediaAlertDialog mMediaAlertDialog;
	/**
	 * Active state
	 */
	private boolean mActive;

	protected PlayerLifecycleObserver observer;

	public AvidMediaPlayer getMediaPlayer() {
		return mAvidMediaPlayer;
	}

	public VideoController getMediaPlayerController() {
		return mVideoController;
	}

	@Override
	public void setPlayerLifecycleObserver(PlayerLifecycleObserver observer) {
		this.observer = observer;
	}

	@Override
	public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
		Ln.d("%s onLayoutChange<INPUT>", "GUI-LIFECYCLE");
		if (left != oldLeft || right != oldRight || top != oldTop || bottom != oldBottom) {
			int newWidth = (right - left);
			int newHeight = (bottom - top);
			//reset the flag so the surface is fitted to the new size
			mVideoSurfacePrepared = false;
			// fitVideoSurface returns early while the flag is true, so the reset above is what
			// makes it fit to the new size.
			mVideoSurfacePrepared = fitVideoSurface(newWidth, newHeight);
			Ln.d("%s onLayoutChange<OUTPUT>: newWidth=[%s], newHeight=[%s], mVideoSurfacePrepared=[%s]", "GUI-LIFECYCLE", newWidth, newHeight, mVideoSurfacePrepared);
		} else {
			Ln.d("%s onLayoutChange<OUTPUT>: same size", "GUI-LIFECYCLE");
		}
	}

	/**
	 * Force the media player to reload the media when the fragment is active
	 */
	public void forceReload(){
		Ln.i(formatMessage("forceReload", "activated=[%s], MediaPlayer.isPreparing=[%s], MediaPlayer.isPrepared=[%s]",
				mActive, mAvidMediaPlayer.isPreparing(), mAvidMediaPlayer.isPrepared()));
		// Reload is ignored while inactive, though the player's state is still logged.
		if(mActive) {
			mAvidMediaPlayer.forceReload();
		} 
	}
	
	/**
	 * Make the video player active
	 */
	public void activate() {
		if (mActive) {
			Ln.d(debugLog("activate", "Already active"));
			return;
		}
		Ln.i(formatMessage("activate", "paused=[%s]", mPaused));
		mActive = true;
		if (mPaused) {
			onResume();
		} else {
			//just enable to resume
			mAvidMediaPlayer.resume();
		}
	}

	/**
	 * Make the video player inactive
	 */
	public void deactivate() {
		if (!mActive) {
			Ln.d(debugLog("deactivate", "Already inactive"));
			return;
		}
		Ln.i(formatMessage("deactivate", "paused=[%s]", mPaused));
		mActive = false;
		// This calls onPause only if it has not already run, so the detach steps are never
		// repeated.
		if (!mPaused) {
			onPause();
		}
	}

	/**
	 * Check active state of the video player
	 * @return true when the player is active
	 */
	public boolean isActive() {
		return mActive;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//load parameters from arguments
		Bundle args = getArguments();
		loadParameters("loadArguments", args);
		Ln.d(debugLog("onCreate", "arguments --> uriProducer=[%s], alertDialog=[%s], active=[%s]", mMediaUriProducer, mMediaAlertDialog, mActive));
	}

	/**
	 * Saved state overrides the arguments loaded in onCreate. A fresh start (no saved state) asks
	 * the provider for a new player, and a restore asks it to reuse one. validateIternalState
	 * throws IllegalStateException if no URI producer was supplied.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Ln.d(debugLog("onCreateView", "savedInstanceState=[%s]", savedInstanceState));
		super.onCreateView(inflater, container, savedInstanceState);

		//inflate internal layout
		View view = inflater.inflate(R.layout.fragment_video_player, container, false);
		//subscribe on layout changes
		view.addOnLayoutChangeListener(this);

		//load parameters from saved state
		if (savedInstanceState != null) {
			loadParameters("restoreInstanceState", savedInstanceState);
			Ln.d(debugLog("onCreateView", "restored Arguments --> uriProducer=[%s], alertDialog=[%s], active=[%s]", mMediaUriProducer, mMediaAlertDialog, mActive));
		}

		//check parameters
		validateIternalState();

		//request player: reuse or acquire new
		mAvidMediaPlayer = mMediaPlayerProvider.getPlayer(mMediaUriProducer, savedInstanceState == null);
		Ln.d(debugLog("onCreateView", "actual AvidMediaPlayer=[%s]", mAvidMediaPlayer));

		//find video container
		mVideoPlayerContainer = (FrameLayout) view.findViewById(R.id.mp_video_player_container);

		//create video controller
		mVideoController = new VideoController(getActivity(), mMediaUriProducer, mSegmentsProvider);
		//anchor controller to the video container
		mVideoController.setAnchorView(mVideoPlayerContainer);
		//set display dispatcher
		mVideoController.setDisplayDispatcher(this);
		//set anchor for toast (error alert dialog)
		mMediaAlertDialog.setAnchorView(mVideoController);

		//find video view and listen to its surface
		mVideoView = (TextureView) view.findViewById(R.id.mc_video_surface);
		mVideoView.setSurfaceTextureListener(this);

		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		//invalidate video controller
		mVideoController.invalidate();
		// The controller and view are dropped here; onCreateView creates new ones. The surface
		// texture listener is unset so the old view stops calling back into this fragment.
		mVideoController = null;
		//dispose video view and unset listener
		mVideoView.setSurfaceTextureListener(null);
		mVideoView = null;
	}

	/**
	 * Dynamically instantiate {@link android.view.OrientationEventListener}. This listener is dynamically created because must be associated with {@link android.content.Context}
	 */
	protected OrientationEventListener makeOrientationEventListener() {
		return null;
	}

	@Override
	public void onControllerHide() {
		// nothing to do here
	}

	@Override
	public void onControllerShow() {
		// nothing to do here
	}

	@Override
	public void onPlayerChangeStateEvent(final MediaPlayer player, final MediaPlayer.StateEvent event) {
		Ln.d(debugLog("onPlayerChangeStateEvent", "Handle Avid MediaPlayer state event: event=[%s], player=[%s]", event, player));
		Runnable commands = null;
		switch (event) {
		case PREPARATION_START:
		case PLAYBACK_START: //keep screen on
			commands = new Runnable() {
				@Override
				public void run() {
					//keep screen on to prevent screen blackout while playing
					if (getActivity() != null) {
						getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
					}
				}
			};
			break;
		case PLAYBACK_PAUSE:
		case PLAYBACK_END:
		case PLAYBACK_ERROR: // allow screen blackout
			commands = new Runnable() {
				@Override
				public void run() {
					if (getActivity() != null) {
						getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
					}
				}
			};
			break;
		// The video size is only known after preparation, so the surface is fitted here.
		case PREPARATION_END:
			commands = new Runnable() {
				@Override
				public void run() {
					if (getActivity() != null) {
						mVideoSurfacePrepared = fitVideoSurface(getView().getWidth(), getView().getHeight());
						getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
					}
				}
			};
			break;
		// no default case processing
		}
		// State events are marshalled onto the main looper because they touch the window. Each
		// task checks getActivity() because the fragment may be detached by the time it runs.
		if (commands != null) {
			// schedule commands
			new Handler(Looper.getMainLooper()).post(commands);
		}
	}

	@Override
	public void showError(int messageId, DialogInterface.OnClickListener onOkClickListener) {
		Ln.i(formatMessage("showError", "context=[%s], this.active=[%s]", getActivity(), this.isActive()));
		// Errors are not shown while the fragment is inactive.
		if(mActive) {
			mMediaAlertDialog.showError(getActivity(), messageId, onOkClickListener);
		}
	}

	/**
	 * Pause or resume playback according to audio focus changes
	 */
	@Override
	public void onAudioFocusChange(int focusChange) {
		Ln.i(formatMessage("onAudioFocusChange", "focusChange=[%s: %s]", focusChange, LoggingUtils.recognizeAudioFocusEvent(Log.DEBUG, focusChange)));
		switch (focusChange) {
		case AudioManager.AUDIOFOCUS_GAIN:
			// focus gained
			mAvidMediaPlayer.resume();
			break;
		case AudioManager.AUDIOFOCUS_LOSS:
			// focus lost
			mAvidMediaPlayer.pause();
			// A permanent loss gives up focus. onResume requests it again.
			mAudioManager.abandonAudioFocus(this);
			break;
		case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
			// focus lost transient
			mAvidMediaPlayer.pause();
			// On a transient loss the player is marked resume-enabled, so a later onPause does not
			// pause it again.
			mAvidMediaPlayer.setResumeEnabled(true);
			break;
			// no default case processing
		}
	}

	protected void onSystemUiVisibilityChange(int visibilityFlags) {
		Ln.d(debugLog("onSystemUiVisibilityChange", "visibility=[%s]", LoggingUtils.recognizeSystemUiVisibilityFlags(Log.DEBUG, visibilityFlags)));
	}

	@Override
	public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
		Ln.i(formatMessage("onSurfaceTextureAvailable", "surfaceTexture=[%s], width=[%s], height=[%s]", surfaceTexture, width, height));
		if (mAvidMediaPlayer.isPrepared()) {
			mVideoSurfacePrepared = fitVideoSurface(width, height);
		}
		// A new Surface wraps each new texture and is kept so onResume can reattach it after
		// onPause detaches it.
		mSurface = new Surface(surfaceTexture);
		mAvidMediaPlayer.setSurface(mSurface);
		mAvidMediaPlayer.resume();
	}

	@Override
	public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
		Ln.i(formatMessage("onSurfaceTextureSizeChanged", "surfaceTexture=[%s], width=[%s], height=[%s]", surfaceTexture, width, height));
		if (mAvidMediaPlayer.isPrepared()) {
			mVideoSurfacePrepared = fitVideoSurface(width, height);
		}
	}

	@Override
	public void onSurfaceTextureUpdated(SurfaceTexture surface) {
	}

	/**
	 * Clears mSurface so onResume never reattaches a surface built on this texture. Returning true
	 * tells the TextureView to release the SurfaceTexture itself.
	 */
	@Override
	public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
		Ln.i(formatMessage("onSurfaceTextureDestroyed", "surfaceTexture=[%s]", surfaceTexture));
		if (mSurface != null) {
			// Still attached while not paused: detached first, so the player never reuses it.
			if (!mPaused && !mAvidMediaPlayer.isReleased()) {
				mAvidMediaPlayer.setSurface(null);
			}
			mSurface.release();
		}
		mSurface = null;
		//pause playback
		if (!mPaused) {
			mAvidMediaPlayer.pause();
		}
		//close media alert (in case of error)
		mMediaAlertDialog.close(getActivity());
		//return true to release texture
		return true;
	}

	/**
	 * Check non-nullable parameters
	 */
	private void validateIternalState() {
		if (mMediaUriProducer == null) {
			Ln.e("{AMP}{GUI-LIFECYCLE} Validation error: Media Uri Producer is undefined");
			throw new IllegalStateException("Media Uri Producer is undefined");
		}
	}

	/**
	 * Load internal parameters from Bundle (Fragment arguments or Fragment state)
	 * @param type action name used for logging
	 * @param args Arguments
	 */
	private void loadParameters(String type, Bundle args) {
		Ln.i(formatMessage(type, "bundle=[%s]", args));
		// The same keys serve both fragment arguments and saved state. A missing key yields null
		// for the objects and false for MEDIA_ACTIVE. A null alert dialog is allowed, because the
		// wrapper falls back to a toast.
		mSegmentsProvider = (LoggingSegmentsProvider) args.getSerializable(MEDIA_SEGMENTS_PROVIDER);
		mMediaUriProducer = (AvidMediaInfoProducer) args.getSerializable(MEDIA_URI_PRODUCER);
		MediaAlertDialog alert = (MediaAlertDialog) args.getSerializable(MEDIA_ALERT_DIALOG);
		mMediaAlertDialog = new InternalMediaAlertDialog(alert);
		mActive = args.getBoolean(MEDIA_ACTIVE);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		Ln.d(debugLog("onConfigurationChanged", "%s, %s, targetOrientation=[%s], newConfig=[%s]",
				getPauseReasonLog(), getOrientationLog(), LoggingUtils.determineConfigurationOrientation(newConfig), newConfig));
		// The surface is reset to fill its parent, so the next layout reports the full available
		// size and fitVideoSurface recomputes.
		mVideoSurfacePrepared = false;
		mVideoView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		mVideoView.requestLayout();
		//create/destroy orientation listener according to current devise type
		if (mOrientationEventListener != null) {
			mOrientationEventListener.disable();
		}
		mOrientationEventListener = isTablet() ? null : makeOrientationEventListener();
		if (mOrientationEventListener != null) {
			mOrientationEventListener.enable();
		}
	}

	/**
	 * The application context is used so the audio service reference is not tied to this activity.
	 * onResume depends on mAudioManager being set here.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		//request audio manager
		mAudioManager = (AudioManager) getActivity().getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
	}

	@Override
	public void onResume() {
		super.onResume();
		//request audio focus
		int requestAudioFocus = mAudioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
		Ln.d(debugLog("onResume", "requestAudioFocus=[%s : %s]", requestAudioFocus,
				requestAudioFocus == AudioManager.AUDIOFOCUS_REQUEST_GRANTED ? "AUDIOFOCUS_REQUEST_GRANTED" : "AUDIOFOCUS_REQUEST_FAILED"));
		//log current system UI visibility
		int systemUiVisibility = getActivity().getWindow().getDecorView().getSystemUiVisibility();
		Ln.d(debugLog("onResume", "systemUiVisibility=[%s], %s", LoggingUtils.recognizeSystemUiVisibilityFlags(Log.DEBUG, systemUiVisibility), getOrientationLog()));
		//register on system ui changes listener
		mVideoPlayerContainer.setOnSystemUiVisibilityChangeListener(new SystemUiVisibilityChangeListener(this));
		//bind player to controller
		mVideoController.bindMediaPlayer(mAvidMediaPlayer);
		//reattach the surface if it is already available
		if (mSurface != null) {
			mAvidMediaPlayer.setSurface(mSurface);
		}
		//set listener 
		mAvidMediaPlayer.registerStateListener(this);
		//create/destroy orientation listener according to current devise type
		if (mOrientationEventListener != null) {
			mOrientationEventListener.disable();
		}
		mOrientationEventListener = isTablet() ? null : makeOrientationEventListener();
		if (mOrientationEventListener != null) {
			mOrientationEventListener.enable();
		}
		//reset paused flag
		mPaused = false;
	}

	@Override
	public void onPause() {
		super.onPause();
		//don't receive any notification
		mVideoPlayerContainer.setOnSystemUiVisibilityChangeListener(null);
		//prevent playback pause in case of configuration change or finishing full screen
		if (!mAvidMediaPlayer.isResumeEnabled()) {
			if (getActivity().isChangingConfigurations()) {
				mAvidMediaPlayer.setResumeEnabled(mAvidMediaPlayer.isPlaying());
			} else if (isFullScreen() && getActivity().isFinishing()) {
				mAvidMediaPlayer.setResumeEnabled(mAvidMediaPlayer.isPlaying());
			}
		}
		//pause the player
		if (!mAvidMediaPlayer.isResumeEnabled()) {
			mAvidMediaPlayer.pause();
		}
		//detach surface, listener and controller
		mAvidMediaPlayer.setSurface(null);
		// The surface, listener and controller are always detached, even when playback is not
		// paused. onResume reattaches them.
		mAvidMediaPlayer.unregisterStateListener(this);
		mVideoController.unbindMediaPlayer();
		//disable orientation listener
		if (mOrientationEventListener != null) {
			mOrientationEventListener.disable();
		}
		//abandon audio focus
		mAudioManager.abandonAudioFocus(this);
		//set paused flag to prevent repeated pausing
		mPaused = true;
	}

	/**
	 * The player is released only when not full screen, and only when the activity is finishing or
	 * not changing configurations. On a rotation it is kept, so the recreated view can reuse it.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		//close media alert (in case of error)
		mMediaAlertDialog.close(getActivity());
		//release acquired player
		if (!isFullScreen() && (getActivity().isFinishing() || !getActivity().isChangingConfigurations())) {
			mMediaPlayerProvider.releasePlayer(mAvidMediaPlayer);
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putSerializable(MEDIA_SEGMENTS_PROVIDER, mSegmentsProvider);
		outState.putSerializable(MEDIA_URI_PRODUCER, mMediaUriProducer);
		// The unwrapped dialog is saved; the wrapper holds views and a Toast and is rebuilt by
		// loadParameters.
		outState.putSerializable(MEDIA_ALERT_DIALOG, mMediaAlertDialog.getOriginalAlertDialog());
		outState.putBoolean(MEDIA_ACTIVE, mActive);
	}

	/**
	 * Perform resize and centering of movie inside fragment view
	 * @param availableWidth  available area width
	 * @param availableHeight available area height
	 * @return true when the surface is prepared
	 */
	private boolean fitVideoSurface(int availableWidth, int availableHeight) {
		boolean videoSurfacePrepared;
		if (!mAvidMediaPlayer.isPrepared()) {
			Ln.d(debugLog("fitVideoSurface", "The player is not prepared yet"));
			videoSurfacePrepared = false;
		} else if (mVideoSurfacePrepared) {
			Ln.d(debugLog("fitVideoSurface", "The surface is already prepared"));
			videoSurfacePrepared = true;
		} else {
			//get original movie size
			int videoWidth = mAvidMediaPlayer.getVideoWidth();
			int videoHeight = mAvidMediaPlayer.getVideoHeight();
			Ln.i(formatMessage("fitVideoSurface", "availableWidth=[%s], availableHeight=[%s], videoWidth=[%s], videoHeight=[%s]",
					availableWidth, availableHeight, videoWidth, videoHeight));
			//calculate optimal dimensions for surface
			double widthRelation = (double) videoWidth / (double) availableWidth;
			double heightRelation = (double) videoHeight / (double) availableHeight;
			int newWidth = availableWidth;
			int newHeight = availableHeight;
			// Scale to the tighter axis and keep the aspect ratio. For a 1920x1080 video in a
			// 1080x1920 area, widthRelation is 1.78 and heightRelation is 0.5625, so the width
			// stays 1080 and newHeight is (int) (1080 / 1.78) = 607, giving 1080x607.
			if (widthRelation > heightRelation) {
				newHeight = (int) (videoHeight * (1.D/widthRelation));
			} else {
				newWidth = (int) (videoWidth * (1.D/heightRelation));
			}
			//check necessity to change surface params
			if (availableWidth != newWidth || availableHeight != newHeight) {
				Ln.i(formatMessage("fitVideoSurface", "widthRelation=[%s], heightRelation=[%s], newWidth=[%s], newHeight=[%s]",
						widthRelation, heightRelation, newWidth, newHeight));
				//change layout attributes later on the current looper
				Handler handler = new Handler(Looper.myLooper());
				final int finalNewWidth = newWidth;
				final int finalNewHeight = newHeight;
				// Layout params are changed in a posted task rather than here, because this can
				// run from onLayoutChange while a layout pass is still in progress.
				handler.post(new Runnable() {
					@Override
					public void run() {
						// The view may have been destroyed between posting and running;
						// onDestroyView sets mVideoView to null.
						if (mVideoView != null) {
							mVideoView.setLayoutParams(new LinearLayout.LayoutParams(finalNewWidth, finalNewHeight));
							mVideoView.requestLayout();
						}
					}
				});
				videoSurfacePrepared = true;
			} else {
				Ln.i(formatMessage("fitVideoSurface", "The surface does not need to be fitted"));
				videoSurfacePrepared = true;
			}
		}
		return videoSurfacePrepared;
	}

	private String formatMessage(String location, String message, Object... args) {
		return String.format("{AMP}{GUI-LIFECYCLE} %s.%s (%s): %s", getSimpleClassName(), location, getActivityName(), String.format(message, args));
	}

	protected String debugLog(String location, String message, Object... args) {
		String logStatement;
		// When debug logging is off, a fixed placeholder is returned instead of formatting the
		// message.
		if (!Ln.isDebugEnabled()) {
			logStatement = "!Ln.isDebugEnabled()";
		} else {
			logStatement = formatMessage(location, message, args);
		}
		return logStatement;
	}

	protected String getSimpleClassName() {
		return this.getClass().getSimpleName();
	}

	private String getActivityName() {
		return getActivity() == null ? "UNKNOWN" : getActivity().getClass().getSimpleName();
	}

	@Override
	protected String getOrientationLog() {
		String orientationLog;
		if (!Ln.isDebugEnabled()) {
			orientationLog = "!Ln.isDebugEnabled()";
		} else {
			orientationLog = String.format("requested=[%s], configuration=[%s], display=[%s]",
					LoggingUtils.recognizeRequestedOrientation(getActivity()), LoggingUtils.recognizeConfigurationOrientation(getActivity()),
					LoggingUtils.recognizeDisplayOrientation(getActivity()));
		}
		return orientationLog;
	}

	private String getPauseReasonLog() {
		String message;
		if (!Ln.isDebugEnabled()) {
			message = "!Ln.isDebugEnabled()";
		} else {
			message = String.format("isChangingConfigurations=[%s], isFinishing=[%s]", getActivity().isChangingConfigurations(), getActivity().isFinishing());
		}
		return message;
	}

	/**
	 * Check whether the screen size is large or extra large
	 * @return true for large and extra large screens
	 */
	protected boolean isTablet() {
		boolean result;
		switch (getDeviseSize()) {
		case Configuration.SCREENLAYOUT_SIZE_LARGE:
		case Configuration.SCREENLAYOUT_SIZE_XLARGE:
			result = true;
			break;
		default:
			result = false;
		}
		return result;
	}

	private int getDeviseSize() {
		// Any size other than large, small or extra large, including undefined, is treated as
		// normal.
		if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {
			return Configuration.SCREENLAYOUT_SIZE_LARGE;
		} else if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_SMALL) {
			return Configuration.SCREENLAYOUT_SIZE_SMALL;
		} else if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
			return Configuration.SCREENLAYOUT_SIZE_XLARGE;
		} else {
			return Configuration.SCREENLAYOUT_SIZE_NORMAL;
		}
	}

	/**
	 * Class containing reference on Media Alert Dialog and anchor dialog view
	 */
	protected final class InternalMediaAlertDialog implements MediaAlertDialog {

		private MediaAlertDialog originalAlertDialog;
		private View anchorView;
		private Toast toast;

		public InternalMediaAlertDialog(MediaAlertDialog alertDialog) {
			originalAlertDialog = alertDialog;
		}

		public MediaAlertDialog getOriginalAlertDialog() {
			return originalAlertDialog;
		}

		public void setAnchorView(View view) {
			anchorView = view;
		}

		@Override
		public void showError(Context context, int messageId, DialogInterface.OnClickListener onOkClickListener) {
			if (originalAlertDialog != null) {
				originalAlertDialog.showError(context, messageId, onOkClickListener);
			} else {
				Ln.i("{AMP}{GUI-LIFECYCLE} InternalMediaAlertDialog.showError: Custom Media Alert Dialog is undefined. Trigger passed OnClickListener");
				// Without a custom dialog, the OK callback runs at once with a null dialog and
				// which=0, and a toast is shown instead. Any failure, including a null listener or
				// unset anchor, is rethrown as RuntimeException.
				try {
					//invoke callback immediately passing 0 as which argument
					onOkClickListener.onClick(null, 0);
					//calculate Y BIAS to make empty space to prevent controller overlapping
					int yBias = anchorView.findViewById(R.id.mc_main_control_panel).getHeight() + anchorView.findViewById(R.id.mc_bottom_shift_navbar_panel).getHeight();
					// The vertical bias reserves the height of the control panel plus the bottom
					// navbar panel. The horizontal bias is half the right navbar panel width.
					int xBias = anchorView.findViewById(R.id.mc_right_shift_navbar_panel).getWidth() / 2;
					//show toast
					toast = makeRelativeToast(anchorView, yBias, xBias, messageId);
					// No toast is shown when the anchor is not visible on screen.
					if (toast != null) {
						toast.show();
					}
				} catch (Exception e) {
					//emulating OK click failed
					Ln.e("{AMP}{GUI-LIFECYCLE} InternalMediaAlertDialog.showError: Unable to emulate onOkClickListener invocation", e);
					throw new RuntimeException("Unable to emulate OK click invocation", e);
				}
			}
		}

		@Override
		public void close(Context context) {
			if (toast != null) {
				toast.cancel();
			}
			if (originalAlertDialog != null) {
				originalAlertDialog.close(context);
			}
		}

		/**
		 * Make position independent implementation (relative to video view bounds with bias)
		 */
		private Toast makeRelativeToast(View anchorView, int yBias, int xBias, int messageId) {
			Toast toast;
			Rect bounds = new Rect();
			//testing that view is on the screen
			if (anchorView.getGlobalVisibleRect(bounds)) { 
				// Offsets are relative to the screen centre because of Gravity.CENTER. Take a
				// 1080x1920 root, bounds (0,0,1080,608), xBias 0, yBias 150 and density 2. That
				// gives xGravity = -540 + 540 + 0 = 0, yBoundsCenter = 304, yShift = 304 - 150 -
				// 80 = 74, and yGravity = 0 + 304 + 74 - 960 = -582.
				final Toast aToast = Toast.makeText(anchorView.getContext(), messageId, Toast.LENGTH_SHORT); 
				View contentView = anchorView.getRootView();
				//center of the screen relative to (0, 0) 
				int xScreenCenter = contentView.getRight() / 2;
				int yScreenCenter = contentView.getBottom() / 2;
				int xBoundsCenter = (bounds.right - bounds.left) / 2 + bounds.left;
				//gravity parameters are calculated relative to center of screen where (0, 0) relative to center of screen 
				final int xGravity = -xScreenCenter + xBoundsCenter + xBias;
				// This is half the visible height, not an absolute centre; bounds.top is added
				// below.
				int yBoundsCenter = (bounds.bottom - bounds.top) / 2;
				//40dp shift reserved for the Toast view
				int yShift = yBoundsCenter - yBias - (int) (40 * anchorView.getResources().getDisplayMetrics().density);
				final int yGravity = bounds.top + yBoundsCenter + yShift - yScreenCenter;
				toast = aToast;
				toast.setGravity(Gravity.CENTER, xGravity, yGravity); 
			} else { 
				toast = null; 
			}
			return toast; 
		}
	}

	/**
	 * Forwards system UI visibility changes to the fragment
	 */
	private static final class SystemUiVisibilityChangeListener implements View.OnSystemUiVisibilityChangeListener {

		/**
		 * This is a static class holding an explicit reference; onPause clears the listener, so
		 * the reference lives only while resumed.
		 */
		private PlayerFragment playerFragment;

		private SystemUiVisibilityChangeListener(PlayerFragment playerFragment) {
			this.playerFragment = playerFragment;
		}

		@Override
		public void onSystemUiVisibilityChange(int visibilityFlags) {
			playerFragment.onSystemUiVisibilityChange(visibilityFlags);
		}

	}
}
