/*
 * Base for overlay layers whose view is recreated on every attach. attach inflates a fresh view
 * through the subclass's inflateView and adds it full-size to the container. detach removes it,
 * lets the subclass release it through invalidateView, then drops both references. The state
 * provider and action listener are fixed at construction and exposed to subclasses. show, hide and
 * isShown act on the current view, so they need a prior attach.
 */
package com.dratetro.avidcentral.component.player.controller.layer;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import roboguice.util.temp.Ln;

public abstract class BaseVideoControllerLayer implements VideoControllerLayer {

    protected final String TAG;

    private View mainView;

    private VideoControllerStateProvider stateProvider;

    private ViewGroup viewGroup;

    private LayerActionListener layerActionListener;

    public BaseVideoControllerLayer(VideoControllerStateProvider stateProvider, LayerActionListener layerActionListener) {
        this.stateProvider = stateProvider;
        this.layerActionListener = layerActionListener;
        // getClass() yields the concrete subclass, so each layer gets its own tag; e.g. provider
        // id 7 on a subclass named FooLayer gives {AMP}{VC:7}{FooLayer}.
        TAG = String.format("{AMP}{VC:%s}{%s}", stateProvider.getId(), this.getClass().getSimpleName());
    }

    protected VideoControllerStateProvider getStateProvider() {
        return stateProvider;
    }

    protected LayerActionListener getLayerActionListener() {
        return layerActionListener;
    }

    @Override
    public void attach(ViewGroup container) {
        // Re-attaching to the same container is a no-op that keeps the current view. A different
        // container triggers a full detach and a fresh inflation.
        if (viewGroup == container) {
            Ln.d("%s ATTACH: Already attached", TAG);
        } else {
            Ln.d("%s ATTACH", TAG);
            performDetach();

            mainView = inflateView(container.getContext());
            viewGroup = container;

            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            viewGroup.addView(mainView, layoutParams);
        }
    }

    protected abstract View inflateView(Context context);

    protected abstract void invalidateView(View view);

    @Override
    public void detach() {
        Ln.d("%s DETACH", TAG);
        performDetach();
    }

    /**
     * invalidateView runs in finally, so subclass cleanup happens even when removeView throws. It
     * receives the view before the reference is nulled.
     */
    private void performDetach() {
        try {
            if (mainView != null && viewGroup != null) {
                try {
                    viewGroup.removeView(mainView);
                } catch (Exception e) {
                    Ln.e("%s performDetach<EXCEPTION>: e=[%s]", TAG, e);
                }
            }
        } finally {
            if (mainView != null) {
                invalidateView(mainView);
                mainView.invalidate();
                mainView = null;
            }
            viewGroup = null;
        }
    }

    @Override
    public void show() {
        Ln.d("%s SHOW", TAG);
        mainView.setVisibility(View.VISIBLE);
        mainView.requestFocus();
    }

    @Override
    public void hide() {
        Ln.d("%s HIDE", TAG);
        mainView.setVisibility(View.GONE);
    }

    @Override
    public boolean isAttached() {
        return viewGroup != null;
    }

    @Override
    public boolean isShown() {
        return mainView.getVisibility() == View.VISIBLE;
    }

    /**
     * True only when attached and the container itself is VISIBLE; the layer's own visibility is
     * not considered.
     */
    protected boolean isHostShown() {
        return isAttached() && viewGroup.getVisibility() == View.VISIBLE;
    }

}
