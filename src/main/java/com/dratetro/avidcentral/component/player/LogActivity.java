/*
 * Base activity that traces its lifecycle to Logcat under one tag. Each callback logs an entry
 * through debug, which prefixes {AMP} and the runtime subclass name, so every subclass inherits
 * the trace without extra code. onCreate and onConfigurationChanged also log the orientation,
 * which debugOrientation turns into a readable name.
 */
package com.dratetro.avidcentral.component.player;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import com.dratetro.avidcentral.component.player.fragment.LoggingUtils;

public abstract class LogActivity extends Activity {

	private static final String TAG = "LOG_VIEW_LIFECYCLE";

	public LogActivity() {
		// This runs during construction, before onCreate, and still reports the subclass name
		// because getClass returns the runtime type.
		debug("onCreate", "CONSTRUCTOR{LogActivity}");
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		// super.onCreate runs first here, unlike the other callbacks, which log before they
		// delegate.
		super.onCreate(savedInstanceState);

		debug("onCreate", "savedInstanceState=[" + savedInstanceState + "]");
		debug("onCreate RequestedOrientation", "orientation=[" + LoggingUtils.recognizeRequestedOrientation(this) + "]");
		debugOrientation("onCreate Configuration", getResources().getConfiguration().orientation);
	}

	@Override
	protected void onStart() {
		debug("onStart");
		super.onStart();
	}

	@Override
	protected void onRestart() {
		debug("onRestart");
		super.onRestart();
	}

	@Override
	protected void onResume() {
		debug("onResume");
		super.onResume();
	}

	@Override
	protected void onPause() {
		debug("onPause");
		super.onPause();
	}

	@Override
	protected void onStop() {
		debug("onStop");
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		debug("onDestroy");
		super.onDestroy();
	}

	@Override
	protected void onSaveInstanceState(final Bundle outState) {
		debug("onSaveInstanceState", " <outState=[" + outState + "]>");
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		// Logs directly with Log.d, so this line lacks the {AMP} prefix and the entryPoint format
		// that debug uses.
		Log.d(TAG, this.getClass().getSimpleName() + ". onActivityResult ::  requestCode=" + requestCode + ",\tresultCode=" + resultCode + ",\tdata=" + data);
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onConfigurationChanged(final Configuration newConfig) {
		debug("onConfigurationChanged", " <newConfig=[" + newConfig + "]>");
		debugOrientation("onConfigurationChanged", newConfig.orientation);
		super.onConfigurationChanged(newConfig);
	}

	protected void debugOrientation(final String prefix, final int orientation) {
		String orientationAsString = String.valueOf(orientation);

		// Values outside the four known constants keep their numeric text; for example, 7 is
		// logged as orientation=[7].
		switch (orientation) {
		case Configuration.ORIENTATION_UNDEFINED:
			orientationAsString = "ORIENTATION_UNDEFINED";
			break;
		case Configuration.ORIENTATION_PORTRAIT:
			orientationAsString = "ORIENTATION_PORTRAIT";
			break;
		case Configuration.ORIENTATION_LANDSCAPE:
			orientationAsString = "ORIENTATION_LANDSCAPE";
			break;
		case Configuration.ORIENTATION_SQUARE:
			orientationAsString = "ORIENTATION_SQUARE";
			break;
		}

		debug(prefix, "orientation=[" + orientationAsString + "]");
	}

	protected void debug(final String entryPoint) {
		debug(entryPoint, null);
	}

	/**
	 * A null message drops the angle-bracket part. For example, simple name Main, entry onStart
	 * and message x=1 give "{AMP} Main.onStart: <x=1>", while debug("onStart") gives "{AMP}
	 * Main.onStart".
	 */
	protected void debug(final String entryPoint, final String message) {
		final String className = this.getClass().getSimpleName();
		final String tag = "{AMP} ";

		if (message != null) {
			Log.d(TAG, String.format("%s%s.%s: <%s>", tag, className, entryPoint, message));
		} else {
			Log.d(TAG, String.format("%s%s.%s", tag, className, entryPoint));
		}
	}
}
