/*
 * Base support fragment that logs its lifecycle callbacks through RoboGuice's Ln, except onResume
 * and onConfigurationChanged, which only delegate. Each line is built by _dh, which prefixes
 * {AMP}, the tag, the runtime class and the host activity's name. The one-argument form appends
 * the activity's finishing and configuration-change flags. The create and activity-created lines
 * add the requested, configuration and display orientations, and the pause and stop lines add the
 * pause reason as well. Subclasses reuse the same format through dh.
 */
package com.dratetro.avidcentral.component.player;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.dratetro.avidcentral.component.player.fragment.LoggingUtils;

import roboguice.util.temp.Ln;

public class LogFragment extends Fragment {

	public static final String VIDEO_PLAYER = "{VideoPlayer}";
	/**
	 * Embedded in the message text rather than passed as the Ln tag.
	 */
	protected static final String TAG = "GUI-LIFECYCLE";

	@Override
	public void onCreate(final Bundle savedInstanceState) {
        // The message string is built before Ln.d is called, so _dh checks the debug flag itself
        // to skip the formatting work.
        Ln.d(_dh("onCreate", "%s, savedInstanceState=[%s]", getOrientationLog(), savedInstanceState));
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onActivityCreated(final Bundle savedInstanceState) {
        Ln.d(_dh("onActivityCreated", "%s, savedInstanceState=[%s]", getOrientationLog(), savedInstanceState));
		super.onActivityCreated(savedInstanceState);
	}
	
	
	@Override
	public void onStart() {
        Ln.d(_dh("onStart"));
		super.onStart();
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}
	
	@Override
	public void onPause() {
        Ln.d(_dh("onPause", "%s, %s", getPauseReasonLog(), getOrientationLog()));
		super.onPause();
	}
	
	@Override
	public void onStop() {
        Ln.d(_dh("onStop", "%s, %s", getPauseReasonLog(), getOrientationLog()));
		super.onStop();
	}
	
	@Override
	public void onDestroy() {
        Ln.d(_dh("onDestroy"));
		super.onDestroy();
	}

	@Override
	public void onDestroyView() {
        Ln.d(_dh("onDestroyView"));
		super.onDestroyView();
	}

	@Override
	public void onAttach(final Activity activity) {
        Ln.d(_dh("onAttach"));
		super.onAttach(activity);
	}


	@Override
	public void onDetach() {
        Ln.d(_dh("onDetach"));
		super.onDetach();
	}


	@Override
	public void onHiddenChanged(final boolean hidden) {
        Ln.d(_dh("onHiddenChanged", "hidden=[%s]", hidden));
		super.onHiddenChanged(hidden);
	}

	@Override
	public void onViewCreated(final View view, final Bundle savedInstanceState) {
        Ln.d(_dh("onViewCreated", "view=[%s], savedInstanceState=[%s]", view, savedInstanceState));
		super.onViewCreated(view, savedInstanceState);
	}


	@Override
	public void onSaveInstanceState(final Bundle outState) {
        Ln.d(_dh("onSaveInstanceState", "outState=[%s]", outState));
		super.onSaveInstanceState(outState);
	}


	@Override
	public void onConfigurationChanged(final Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

    private String getActivityName() {
        // Returns UNKNOWN while the fragment has no activity, such as before onAttach or after
        // onDetach.
        return getActivity() == null ? "UNKNOWN" : getActivity().getClass().getSimpleName();
    }

    private String _dh(final String location) {
        // With debug logging off, the placeholder string is returned before any getActivity call
        // or formatting.
        if (!Ln.isDebugEnabled()) return "!Ln.isDebugEnabled()";

        // A detached fragment reports UNKNOWN for both flags instead of calling methods on a null
        // activity.
        return String.format("{AMP}{%s} %s.%s (%s): isFinishing=[%s], changingConfigurations=[%s]",
                    TAG, getClass().getSimpleName(), location, getActivityName(),
                    (getActivity() == null ? "UNKNOWN" : String.valueOf(getActivity().isFinishing())),
                    (getActivity() == null ? "UNKNOWN" : String.valueOf(getActivity().isChangingConfigurations())));
    }

    private String _dh(final String location, final String message, final Object... params) {
        if (!Ln.isDebugEnabled()) return "!Ln.isDebugEnabled()";

        // The caller's message is formatted first and then embedded. For example, onHiddenChanged,
        // "hidden=[%s]" and true yield "{AMP}{GUI-LIFECYCLE} Name.onHiddenChanged (Host):
        // hidden=[true]".
        return String.format("{AMP}{%s} %s.%s (%s): %s", TAG, getClass().getSimpleName(), location, getActivityName(), String.format(message, params));
    }

    /**
     * Lets subclasses build the same lifecycle log line for their own entry points.
     */
    protected String dh(final String location, final String message, final Object... params) {
        return _dh(location, message, params);
    }

    private String getPauseReasonLog() {
        // With debug logging on, this requires an attached activity, as during onPause and onStop.
        if (!Ln.isDebugEnabled()) return "!Ln.isDebugEnabled()";

        return String.format("isChangingConfigurations=[%s], isFinishing=[%s]",
                getActivity().isChangingConfigurations(), getActivity().isFinishing());
    }

    protected String getOrientationLog() {
        // Collects the three orientation readings from LoggingUtils for the current activity; it
        // is protected so subclasses can add it to their own dh lines.
        if (!Ln.isDebugEnabled()) return "!Ln.isDebugEnabled()";

        return String.format("requested=[%s], configuration=[%s], display=[%s]",
                LoggingUtils.recognizeRequestedOrientation(getActivity()),
                LoggingUtils.recognizeConfigurationOrientation(getActivity()),
                LoggingUtils.recognizeDisplayOrientation(getActivity()));

    }
}
