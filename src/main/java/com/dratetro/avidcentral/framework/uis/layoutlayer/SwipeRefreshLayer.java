/*
 * Layer that, when given a refresh listener, wraps its content layout inside a SwipeRefreshLayout
 * wired to that listener; without a listener it inflates as a plain Layer.
 * hideSwipeRefreshProgress stops the refresh indicator afterwards.
 */
package com.dratetro.avidcentral.framework.uis.layoutlayer;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;

import com.dratetro.avidcentral.framework.R;
import com.google.common.base.Preconditions;

public class SwipeRefreshLayer extends Layer {

    private static final String TAG = "SwipeRefreshLayer";

    private SwipeRefreshLayout swipeRefreshLayout;
    private SwipeRefreshLayout.OnRefreshListener swipeRefreshListener;

    public SwipeRefreshLayer(LayerController layerManager, int layerId, Integer resourceId, SwipeRefreshLayout.OnRefreshListener listener) {
        super(layerManager, layerId, resourceId);
        swipeRefreshListener = listener;
    }

    @Override
    public View inflate(final LayoutInflater inflater) {
        View view;
        // A view already inflated is reused, so repeated calls return the same view.
        if (this.view != null) {
            view = this.view;
        } else {
            if (swipeRefreshListener == null) {
                view = super.inflate(inflater);
            } else {
                // The wrapper is inflated without a parent; a wrapper layout lacking the
                // swipeRefresh id fails with NullPointerException from checkNotNull.
                this.view = inflater.inflate(R.layout.swipe_refresh_layout, null);
                swipeRefreshLayout = (SwipeRefreshLayout) this.view.findViewById(R.id.swipeRefresh);
                Preconditions.checkNotNull(swipeRefreshLayout, "%s inflate: swipeRefreshLayout must be defined", TAG);
                swipeRefreshLayout.setOnRefreshListener(swipeRefreshListener);
                // Passing the refresh layout as parent attaches the content as its child.
                inflater.inflate(resourceId, swipeRefreshLayout);
                view = this.view;
            }
        }
        return view;
    }

    /**
     * Does nothing before inflation or when no listener was given, since swipeRefreshLayout is
     * then still null.
     */
    public void hideSwipeRefreshProgress() {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }
}
