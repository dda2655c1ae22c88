/*
 * Checks and collects the inputs for an overlay view, then hands them to OverlayManager. build
 * returns the root view unchanged when no configurations are set. Otherwise it returns a new
 * FrameLayout with the root and its matching overlay layers.
 */
package com.dratetro.avidcentral.framework.uis.configuration.manager;

import android.content.Context;
import android.content.res.Configuration;
import android.view.View;

import com.dratetro.avidcentral.framework.uis.configuration.overlay.OverlayConfiguration;

import java.util.List;

public class OverlayViewBuilder
{
    private List<Class<? extends OverlayConfiguration>> configurations;
    private Context context;
    private View rootView;
    private int orientation;

    public OverlayViewBuilder setRootView(View rootView)
    {
        this.rootView = rootView;
        return this;
    }

    public OverlayViewBuilder setConfigurations(List<Class<? extends OverlayConfiguration>> configurations)
    {
        this.configurations = configurations;
        return this;
    }

    public OverlayViewBuilder setContext(Context context)
    {
        this.context = context;
        return this;
    }

    public OverlayViewBuilder setOrientation(int orientation){
        this.orientation = orientation;
        return this;
    }

    /**
     * Validation runs before anything is built, so a missing view or context, or a bad
     * orientation, fails immediately rather than during inflation.
     */
    public View build(){
        if(rootView == null){
            throw new NullPointerException("Root view should not be empty");
        }
        if(context == null){
            throw new NullPointerException("Context should not be empty");
        }
        // Only the two Configuration orientation constants pass. For example,
        // ORIENTATION_UNDEFINED or the default 0 throws.
        if(orientation != Configuration.ORIENTATION_LANDSCAPE && orientation != Configuration.ORIENTATION_PORTRAIT){
            throw new RuntimeException("Orientation can be only horizontal or vertical");
        }
        // A null list returns rootView itself. An empty list still wraps the root in a FrameLayout
        // that has no layers.
        return
        (configurations == null) ?
            rootView
                :
             new OverlayManager()
                .setRootView(rootView)
                .setConfigurations(configurations)
                .setContext(context)
                .setOrientation(orientation)
                .createViewWithOverlay();

    }
}
