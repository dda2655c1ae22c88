/*
 * Turns Android orientation, display rotation, system UI flag and audio focus values into readable
 * strings for log messages. Each result is the constant's name followed by the raw number in angle
 * brackets, so an unlisted value still shows up as UNKNOWN with its number. The activity-based
 * methods return a fixed marker for a null activity instead of throwing. The flag and audio focus
 * methods take a log level and return an empty string at DEBUG when Ln debug output is off,
 * skipping the work for lines that will not be printed.
 */
package com.dratetro.avidcentral.component.player.fragment;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.util.Log;
import android.view.Display;
import android.view.Surface;
import android.view.View;

import roboguice.util.temp.Ln;

public class LoggingUtils {

    /**
     * Reports the orientation the activity asked for, not the one in effect; for example,
     * SCREEN_ORIENTATION_PORTRAIT gives "SCREEN_ORIENTATION_PORTRAIT<1>".
     */
    public static String recognizeRequestedOrientation(Activity activity) {
        if (activity == null) {
            return "ACTIVITY_IS_UNDEFINED";
        }
        int orientation = activity.getRequestedOrientation();
        // This empty value is always overwritten, since the switch has a default branch.
        String ori = "";

        switch (orientation) {
            case ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED:
                ori = "SCREEN_ORIENTATION_UNSPECIFIED";
                break;
            case ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE:
                ori = "SCREEN_ORIENTATION_LANDSCAPE";
                break;
            case ActivityInfo.SCREEN_ORIENTATION_PORTRAIT:
                ori = "SCREEN_ORIENTATION_PORTRAIT";
                break;
            case ActivityInfo.SCREEN_ORIENTATION_USER:
                ori = "SCREEN_ORIENTATION_USER";
                break;
            case ActivityInfo.SCREEN_ORIENTATION_BEHIND:
                ori = "SCREEN_ORIENTATION_BEHIND";
                break;
            case ActivityInfo.SCREEN_ORIENTATION_SENSOR:
                ori = "SCREEN_ORIENTATION_SENSOR";
                break;
            case ActivityInfo.SCREEN_ORIENTATION_NOSENSOR:
                ori = "SCREEN_ORIENTATION_NOSENSOR";
                break;
            case ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE:
                ori = "SCREEN_ORIENTATION_SENSOR_LANDSCAPE";
                break;
            case ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT:
                ori = "SCREEN_ORIENTATION_SENSOR_PORTRAIT";
                break;
            case ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE:
                ori = "SCREEN_ORIENTATION_REVERSE_LANDSCAPE";
                break;
            case ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT:
                ori = "SCREEN_ORIENTATION_REVERSE_PORTRAIT";
                break;
            case ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR:
                ori = "SCREEN_ORIENTATION_FULL_SENSOR";
                break;
            default:
                ori = "UNKNOWN";
        }
        ori += "<" + orientation + ">";

        return ori;
    }

    /**
     * The resources configuration holds the orientation in effect, which can differ from the
     * requested one reported by recognizeRequestedOrientation.
     */
    public static String recognizeConfigurationOrientation(Activity activity) {
        if (activity == null) {
            return "ACTIVITY_IS_UNDEFINED";
        }
        Configuration configuration = activity.getResources().getConfiguration();
        return determineConfigurationOrientation(configuration);
    }

    /**
     * Reports the default display's rotation from its natural orientation; for example,
     * Surface.ROTATION_90 gives "ROTATION_90<1>".
     */
    public static String recognizeDisplayOrientation(Activity activity) {
        if (activity == null) {
            return "ACTIVITY_IS_UNDEFINED";
        }
        Display display = activity.getWindowManager().getDefaultDisplay();
        int orientation = display.getRotation();
        String ori = "";

        switch (orientation) {
            case Surface.ROTATION_0:
                ori = "ROTATION_0";
                break;
            case Surface.ROTATION_90:
                ori = "ROTATION_90";
                break;
            case Surface.ROTATION_180:
                ori = "ROTATION_180";
                break;
            case Surface.ROTATION_270:
                ori = "ROTATION_270";
                break;
            default:
                ori = "UNKNOWN";
        }

        ori += "<" + orientation + ">";

        return ori;
    }

    /**
     * For any level other than DEBUG the string is always built. Each set flag is followed by "|",
     * so a non-empty list ends with one; for example, FULLSCREEN (4) plus HIDE_NAVIGATION (2)
     * gives "6 == SYSTEM_UI_FLAG_FULLSCREEN|SYSTEM_UI_FLAG_HIDE_NAVIGATION|".
     */
    public static String recognizeSystemUiVisibilityFlags(int level, int flags) {
        if ((level == Log.DEBUG) && !Ln.isDebugEnabled()) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        builder.append(flags).append(" == ");

        // SYSTEM_UI_FLAG_VISIBLE is zero, so it is reported only when no bit is set; otherwise
        // each listed bit is tested on its own, and bits not listed are left out, so a number with
        // nothing after "==" means only unlisted bits were set.
        if (flags == View.SYSTEM_UI_FLAG_VISIBLE) {
            builder.append("SYSTEM_UI_FLAG_VISIBLE");
        } else {
            if ((flags & View.SYSTEM_UI_FLAG_FULLSCREEN) == View.SYSTEM_UI_FLAG_FULLSCREEN) {
                builder.append("SYSTEM_UI_FLAG_FULLSCREEN").append("|");
            }
            if ((flags & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) == View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) {
                builder.append("SYSTEM_UI_FLAG_HIDE_NAVIGATION").append("|");
            }
            if ((flags & View.SYSTEM_UI_FLAG_IMMERSIVE) == View.SYSTEM_UI_FLAG_IMMERSIVE) {
                builder.append("SYSTEM_UI_FLAG_IMMERSIVE").append("|");
            }
            if ((flags & View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY) == View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY) {
                builder.append("SYSTEM_UI_FLAG_IMMERSIVE_STICKY").append("|");
            }
            if ((flags & View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN) == View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN) {
                builder.append("SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN").append("|");
            }
            if ((flags & View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION) == View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION) {
                builder.append("SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION").append("|");
            }
            if ((flags & View.SYSTEM_UI_FLAG_LAYOUT_STABLE) == View.SYSTEM_UI_FLAG_LAYOUT_STABLE) {
                builder.append("SYSTEM_UI_FLAG_LAYOUT_STABLE").append("|");
            }
            if ((flags & View.SYSTEM_UI_FLAG_LOW_PROFILE) == View.SYSTEM_UI_FLAG_LOW_PROFILE) {
                builder.append("SYSTEM_UI_FLAG_LOW_PROFILE").append("|");
            }
            // both layout flags set together
            if ((flags & (View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN))
                    == (View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)) {
                // This appears as well as the two separate layout names already appended above, so
                // the same bits are named twice.
                builder.append("SYSTEM_UI_LAYOUT_FLAGS").append("|");
            }
        }

        return builder.toString();
    }

    /**
     * Reads only the orientation field, so a null configuration throws NullPointerException.
     */
    public static String determineConfigurationOrientation(Configuration configuration) {
        return determineConfigurationOrientation(configuration.orientation);
    }

    /**
     * For example, ORIENTATION_LANDSCAPE gives "ORIENTATION_LANDSCAPE<2>", and a value outside the
     * four cases gives "UNKNOWN" with its number.
     */
    public static String determineConfigurationOrientation(int orientation) {
        String ori = "";
        switch (orientation) {
            // orientation is undefined which may occur when display is square looking
            case Configuration.ORIENTATION_UNDEFINED:
                ori = "ORIENTATION_UNDEFINED";
                break;
            // portrait
            case Configuration.ORIENTATION_PORTRAIT:
                ori = "ORIENTATION_PORTRAIT";
                break;
            // landscape
            case Configuration.ORIENTATION_LANDSCAPE:
                ori = "ORIENTATION_LANDSCAPE";
                break;
            // could be removed, square is not available
            case Configuration.ORIENTATION_SQUARE:
                ori = "ORIENTATION_SQUARE";
                break;
            default:
                ori = "UNKNOWN";
                break;
        }
        ori += "<" + orientation + ">";
        return ori;
    }

    /**
     * Loss events are negative and gain events positive; for example, AUDIOFOCUS_LOSS gives
     * "AUDIOFOCUS_LOSS<-1>".
     */
    public static String recognizeAudioFocusEvent(int level, int focusChange) {
        if ((level == Log.DEBUG) && !Ln.isDebugEnabled()) {
            return "";
        }
        String ori;
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                ori = "AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK";
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                ori = "AUDIOFOCUS_LOSS_TRANSIENT";
                break;
            case AudioManager.AUDIOFOCUS_LOSS:
                ori = "AUDIOFOCUS_LOSS";
                break;
            case AudioManager.AUDIOFOCUS_GAIN:
                ori = "AUDIOFOCUS_GAIN";
                break;
            case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT:
                ori = "AUDIOFOCUS_GAIN_TRANSIENT";
                break;
            case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK:
                ori = "AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK";
                break;
            case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_EXCLUSIVE:
                ori = "AUDIOFOCUS_GAIN_TRANSIENT_EXCLUSIVE";
                break;
            default:
                // Takes any value not listed above, including zero, which gives "UNKNOWN<0>".
                ori = "UNKNOWN";
        }
        ori += "<" + focusChange + ">";
        return ori;
    }

}
