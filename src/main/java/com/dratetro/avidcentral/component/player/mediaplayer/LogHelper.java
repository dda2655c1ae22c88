/*
 * Turns framework MediaPlayer info codes, error codes, surface sizes and media-info sizes into
 * short text for debug logs. Each method returns a fixed placeholder at once when Ln debug logging
 * is off, so callers can pass the result straight to a log call without building strings that
 * would be dropped. Known codes are shown by constant name followed by the raw number in angle
 * brackets, and unknown codes as UNKNOWN.
 */
package com.dratetro.avidcentral.component.player.mediaplayer;

import android.graphics.Rect;
import android.media.MediaPlayer;
import android.os.Build;
import android.view.SurfaceHolder;

import com.dratetro.avidcentral.component.player.AvidMediaInfoProducer;

import roboguice.util.temp.Ln;

class LogHelper {
    /**
     * Throwing here also blocks instantiation through reflection, not only through the private
     * modifier.
     */
    private LogHelper() {
        throw new IllegalAccessError("Helper class");
    }

    /**
     * The single-type import of android.media.MediaPlayer takes precedence over this package's own
     * MediaPlayer interface, so the constants below are the framework's info codes. An unmatched
     * what, say 12345, yields what=[UNKNOWN<12345>], and extra is printed as a bare number.
     */
    public static String makeInfoLog(final int what, final int extra) {
        String result;

        if (!Ln.isDebugEnabled()) {
            result = "LogHelper.makeInfoLog: !Ln.isDebugEnabled()";
        } else {
            String whatKey = "UNKNOWN";

            switch (what) {
                case MediaPlayer.MEDIA_INFO_BAD_INTERLEAVING:
                    whatKey = "MEDIA_INFO_BAD_INTERLEAVING";
                    break;

                case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                    whatKey = "MEDIA_INFO_BUFFERING_END";
                    break;

                case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                    whatKey = "MEDIA_INFO_BUFFERING_START";
                    break;

                case MediaPlayer.MEDIA_INFO_METADATA_UPDATE:
                    whatKey = "MEDIA_INFO_METADATA_UPDATE";
                    break;

                case MediaPlayer.MEDIA_INFO_NOT_SEEKABLE:
                    whatKey = "MEDIA_INFO_NOT_SEEKABLE";
                    break;

                case MediaPlayer.MEDIA_INFO_SUBTITLE_TIMED_OUT:
                    whatKey = "MEDIA_INFO_SUBTITLE_TIMED_OUT";
                    break;

                case MediaPlayer.MEDIA_INFO_UNKNOWN:
                    whatKey = "MEDIA_INFO_UNKNOWN";
                    break;

                case MediaPlayer.MEDIA_INFO_UNSUPPORTED_SUBTITLE:
                    whatKey = "MEDIA_INFO_UNSUPPORTED_SUBTITLE";
                    break;

                case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                    whatKey = "MEDIA_INFO_VIDEO_RENDERING_START";
                    break;

                case MediaPlayer.MEDIA_INFO_VIDEO_TRACK_LAGGING:
                    whatKey = "MEDIA_INFO_VIDEO_TRACK_LAGGING";
                    break;

                default:
                    break;
            }

            whatKey = String.format("%s<%s>", whatKey, what);

            result = String.format("what=[%s], extra=[%s]",
                    whatKey,
                    extra);
        }

        return result;
    }

    /**
     * Resolves what against the two framework error codes and extra against the detail codes, each
     * falling back to UNKNOWN, and prints both with their raw numbers.
     */
    public static String makeErrorLog(final int what, final int extra) {
        String result;

        if (!Ln.isDebugEnabled()) {
            result = "LogHelper.makeErrorLog : !Ln.isDebugEnabled()";
        } else {
            String whatKey = "UNKNOWN";
            String extraKey = "UNKNOWN";

            switch (what) {
                case MediaPlayer.MEDIA_ERROR_SERVER_DIED:
                    whatKey = "MEDIA_ERROR_SERVER_DIED";
                    break;

                case MediaPlayer.MEDIA_ERROR_UNKNOWN:
                    whatKey = "MEDIA_ERROR_UNKNOWN";
                    break;

                default:
                    break;
            }

            // The four detail constants are matched only on KitKat or later; on older releases
            // those codes keep the UNKNOWN name but still show their numbers.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                switch (extra) {
                    case MediaPlayer.MEDIA_ERROR_IO:
                        extraKey = "MEDIA_ERROR_IO";
                        break;

                    case MediaPlayer.MEDIA_ERROR_MALFORMED:
                        extraKey = "MEDIA_ERROR_MALFORMED";
                        break;

                    case MediaPlayer.MEDIA_ERROR_TIMED_OUT:
                        extraKey = "MEDIA_ERROR_TIMED_OUT";
                        break;

                    case MediaPlayer.MEDIA_ERROR_UNSUPPORTED:
                        extraKey = "MEDIA_ERROR_UNSUPPORTED";
                        break;

                    default:
                        break;
                }
            }

            // This check runs on every release and comes after the version-gated switch, so it is
            // the last to set extraKey.
            switch (extra) {
                case MediaPlayer.MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK:
                    extraKey = "MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK";
                    break;

                default:
                    break;
            }

            whatKey = String.format("%s<%s>", whatKey, what);

            extraKey = String.format("%s<%s>", extraKey, extra);

            result = String.format("what=[%s], extra=[%s]",
                    whatKey,
                    extraKey);
        }

        return result;
    }

    /**
     * A null holder still gives a full line, with UNKNOWN sizes, instead of failing; otherwise the
     * sizes come from the holder's current surface frame.
     */
    public static String makeSurfaceHolderLog(final SurfaceHolder surfaceHolder) {
        String result;

        if (!Ln.isDebugEnabled()) {
            result = "LogHelper.makeSurfaceHolderLog: !Ln.isDebugEnabled()";
        } else if (surfaceHolder == null) {
            result = "surfaceHolderWidth=[UNKNOWN], surfaceHolderHeight=[UNKNOWN]";
        } else {
            Rect surfaceHolderFrame = surfaceHolder.getSurfaceFrame();
            result = String.format("surfaceHolderWidth=[%s], surfaceHolderHeight=[%s]",
                    surfaceHolderFrame.width(),
                    surfaceHolderFrame.height());
        }

        return result;
    }

    /**
     * Reads the video size from the media info the producer supplied; a null info gives UNKNOWN
     * sizes.
     */
    public static String makeMediaInfoLog(final AvidMediaInfoProducer.AvidMediaInfo mediaInfo) {
        String result;

        if (!Ln.isDebugEnabled()) {
            result = "LogHelper.makeSurfaceHolderLog: !Ln.isDebugEnabled()";
        } else if (mediaInfo == null) {
            result = "avidMediaInfoWidth=[UNKNOWN], avidMediaInfoHeight=[UNKNOWN]";
        } else {
            result = String.format("avidMediaInfoWidth=[%s], avidMediaInfoHeight=[%s]",
                    mediaInfo.getVideoWidth(),
                    mediaInfo.getVideoHeight());
        }

        return result;
    }
}
