// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2), written for this project: only what this
// app calls. FeatureToggle keeps the Exo player off, so nothing here plays media.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.SimpleExoPlayer;

/**
 * A layout that shows a player. Its children come from the layout file; an overlay FrameLayout
 * is added on top. Showing or hiding the controls only tells the visibility listener, since the
 * controls are the app's own children.
 */
public final class SimpleExoPlayerView extends FrameLayout {

    private final FrameLayout overlayFrameLayout;
    private SimpleExoPlayer player;
    private PlaybackControlView.VisibilityListener controllerVisibilityListener;
    private boolean useController = true;

    public SimpleExoPlayerView(Context context) {
        this(context, null);
    }

    public SimpleExoPlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SimpleExoPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        overlayFrameLayout = new FrameLayout(context);
        addView(overlayFrameLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Children from the layout file are added after the constructor, so the overlay is moved
        // back on top of them.
        bringChildToFront(overlayFrameLayout);
    }

    public void setPlayer(SimpleExoPlayer player) {
        this.player = player;
    }

    public void setControllerVisibilityListener(PlaybackControlView.VisibilityListener listener) {
        this.controllerVisibilityListener = listener;
    }

    /**
     * With false the controls are never shown.
     */
    public void setUseController(boolean useController) {
        this.useController = useController;
    }

    public void showController() {
        if (useController && controllerVisibilityListener != null) {
            controllerVisibilityListener.onVisibilityChange(View.VISIBLE);
        }
    }

    public FrameLayout getOverlayFrameLayout() {
        return overlayFrameLayout;
    }
}
