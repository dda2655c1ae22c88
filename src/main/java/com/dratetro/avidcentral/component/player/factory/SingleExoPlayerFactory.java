/*
 * Keeps one shared SimpleExoPlayer in a static field and hands it out, building a new one only
 * when none exists yet or the caller passes force. Both createInstance overloads write the same
 * field, so whichever overload last built a player decides the type that later non-forced calls
 * get back: a plain library player or an AvidSimpleExoPlayer tied to a media info producer.
 */
package com.dratetro.avidcentral.component.player.factory;

import android.content.Context;

import com.dratetro.avidcentral.component.player.AvidMediaInfoProducer;
import com.dratetro.avidcentral.component.player.mediaplayer.AvidSimpleExoPlayer;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.LoadControl;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.trackselection.TrackSelector;

import roboguice.util.temp.Ln;

public class SingleExoPlayerFactory {

    private static final String TAG = "{VideoPlayer}{SingleExoPlayerFactory}";

    /**
     * Shared by both overloads; a forced call overwrites it, and this class does not release the
     * player it replaces, so that stays with whoever held it.
     */
    private static SimpleExoPlayer simpleExoPlayer = null;

    public static SimpleExoPlayer createInstance(Context context, TrackSelector trackSelector,
                                                 LoadControl loadControl, boolean force) {
        // When a player exists and force is false, every argument is ignored and the existing
        // player is returned, even if it was built with another context, selector or load control.
        if ((simpleExoPlayer == null) || force) {
            Ln.d("%s createInstance<NEW>: force=[%s]", TAG, force);
            simpleExoPlayer = ExoPlayerFactory.newSimpleInstance(context, trackSelector, loadControl);
        } else {
            Ln.d("%s createInstance<SAME>: force=[false]", TAG);
        }
        return simpleExoPlayer;
    }

    public static SimpleExoPlayer createInstance(Context context, TrackSelector trackSelector,
                                                 LoadControl loadControl, boolean force,
                                                 AvidMediaInfoProducer mMediaUriProducer) {
        // The producer is fixed when the player is built, so a later non-forced call with a
        // different producer still returns the player made with the first one.
        if ((simpleExoPlayer == null) || force) {
            Ln.d("%s createInstance<NEW>: force=[%s]", TAG, force);
            simpleExoPlayer = new AvidSimpleExoPlayer(context, trackSelector, loadControl, null,
                    0,
                    5000L, mMediaUriProducer);
        } else {
            Ln.d("%s createInstance<SAME>: force=[false]", TAG);
        }
        return simpleExoPlayer;
    }

}
