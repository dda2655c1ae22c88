/*
 * Wraps a root view in a full-size FrameLayout and stacks one inflated overlay layer on top of it
 * for each configuration class whose orientation matches. The chained setters must all be called
 * before createViewWithOverlay, because it reads configurations, context, rootView and orientation
 * without checks. For each layer, the shadow children named by its positions are made visible,
 * with their background alpha read from an integer resource. The steps share overlayLayout and
 * overlayView: addLayerToOverlay replaces overlayView with each new layer, and makeShadowVisible
 * reads it.
 */
package com.dratetro.avidcentral.framework.uis.configuration.manager;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.dratetro.avidcentral.framework.uis.configuration.overlay.OverlayConfiguration;
import com.dratetro.avidcentral.framework.uis.configuration.overlay.OverlayPosition;
import com.dratetro.avidcentral.framework.util.Ln;

import java.util.List;

/*
 * Initialize overlay manager
 */
public class OverlayManager
{
    private static final String TAG = "{AMCF}{UI}" + OverlayManager.class.getName();
    private List<Class<? extends OverlayConfiguration>> configurations;
    private Context context;
    FrameLayout            overlayLayout;
    private FrameLayout             overlayView;
    private View rootView;
    private int orientation;
    /**
     * Each setter returns this so the calls can be chained, as OverlayViewBuilder does.
     */
    public OverlayManager setRootView(View rootView)
    {
        this.rootView = rootView;
        return this;
    }

    public OverlayManager setConfigurations(List<Class<? extends OverlayConfiguration>> configuration)
    {
        this.configurations = configuration;
        return this;
    }

    public OverlayManager setContext(Context context)
    {
        this.context = context;
        return this;
    }

    public OverlayManager setOrientation(int orientation){
        this.orientation = orientation;
        return this;
    }

    /*
     * Returns rootView with overlay views and effects
     */
    protected View createViewWithOverlay()
    {
        return initializeViewWithOverlay();
    }

    private View initializeViewWithOverlay()
    {

        overlayLayout = new FrameLayout(context);
        overlayLayout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        // The root view is added first, so it sits beneath every overlay layer added after it.
        overlayLayout.addView(rootView);
        // One try covers the whole loop, so the first configuration that fails to instantiate or
        // apply stops the remaining ones. The layers added so far are still returned.
        try
        {
            for (Class<? extends OverlayConfiguration> configuration : configurations)
            {
                Ln.d("%s initializeViewWithOverlay, configuration=[%s]", TAG, configuration);
                // Each configuration class is instantiated through its no-argument constructor on
                // every call.
                OverlayConfiguration overlayConfiguration = configuration.newInstance();
                // Layers for the other orientation are skipped. For example, with orientation set
                // to portrait, a configuration reporting landscape adds nothing.
                if (overlayConfiguration.getOverlayOrientation() == orientation)
                {
                    addLayerToOverlay(overlayConfiguration);
                }
            }
        } catch (Exception e)
        {
            Ln.e("%s Can't create an instance of overlay configuration, e=[%s]", TAG, e);
        }
        return overlayLayout;
    }

    private void addLayerToOverlay(OverlayConfiguration configuration)
    {
        // The inflated layout's root must be a FrameLayout, or the cast fails and the loop in
        // initializeViewWithOverlay catches the exception. Passing no parent leaves the layer
        // detached until addView below.
        overlayView = (FrameLayout) LayoutInflater.from(context).inflate(configuration.getOverlayLayoutId(), null);
        // Positions map to fixed child indices of the layer: LEFT 0, TOP 1, RIGHT 2, BOTTOM 3. A
        // repeated position just applies the same child again.
        for (OverlayPosition position : configuration.getOverlayPosition())
        {
            if (position == OverlayPosition.LEFT)
            {
                makeShadowVisible(0, configuration.getOverlayOpasity());
            }
            if (position == OverlayPosition.TOP)
            {
                makeShadowVisible(1, configuration.getOverlayOpasity());
            }
            if (position == OverlayPosition.RIGHT)
            {
                makeShadowVisible(2, configuration.getOverlayOpasity());
            }
            if (position == OverlayPosition.BOTTOM)
            {
                makeShadowVisible(3, configuration.getOverlayOpasity());
            }
        }
        overlayLayout.addView(overlayView);
        Ln.d("%s addLayerToOverlay, configuration=[%s]", TAG, configuration);
    }

    /**
     * alpha is an integer resource id, not an alpha value; the actual 0..255 alpha is read from
     * resources.
     */
    private void makeShadowVisible(int index, int alpha)
    {
        try
        {
            View child = overlayView.getChildAt(index);
            // A missing child (getChildAt returns null when the index is out of range) or a child
            // without a background throws NullPointerException here.
            child.getBackground().setAlpha(context.getResources().getInteger(alpha));
            child.setVisibility(View.VISIBLE);
            Ln.d("%s makeShadowVisible, index=[%s], alpha=[%s]", TAG, index, alpha);
        } catch (NullPointerException exception)
        {
            Ln.e("%s Shadow with index %d is not declared, e=[%s]", TAG, index, exception);
            // The rethrown exception names the index. It is a RuntimeException, so the catch in
            // initializeViewWithOverlay logs it and returns the partially built overlay.
            throw new NullPointerException("Shadow with index "+index+" is not declared in overlay");
        }

    }
}
