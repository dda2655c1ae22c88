package com.dratetro.avidcentral.component.player.fullscreen;

import android.support.v4.app.Fragment;

import java.io.Serializable;

/**
 * Simple interface for build fragment instances
 *
 */
public interface FragmentBuilder<T extends Fragment> extends Serializable {

    /**
     * Builders are Serializable, so any fields an implementation captures must be serializable
     * too.
     */
    T build();
}
