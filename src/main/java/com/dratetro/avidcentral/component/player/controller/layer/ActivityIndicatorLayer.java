/*
 * Shows or hides one inflated waiting-indicator view inside a host container, driven by the state
 * provider's waiting flag. The view is inflated once in the constructor and starts GONE. attach
 * adds it full-size to a container and detach removes it. refresh reads isWaiting from the
 * provider given to setControllerStateProvider, so that setter must be called before refresh.
 * Whether the layer is shown depends only on the view's own visibility, not on the container's.
 */
package com.dratetro.avidcentral.component.player.controller.layer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dratetro.avidcentral.component.player.R;

import roboguice.util.temp.Ln;

/**
 * Overlay over the displayed video, shown while the player is in the waiting state.
 */
public class ActivityIndicatorLayer implements VideoControllerLayer {
    private static final String TAG = "{ActivityIndicatorLayer}";
    private ViewGroup mViewGroup;
    private VideoControllerStateProvider mStateProvider;
    private View mView;

    public ActivityIndicatorLayer(Context context) {
        LayoutInflater inflate = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with a null parent so attach can supply its own layout params; the same view is
        // reused across every attach and detach.
        mView = inflate.inflate(R.layout.media_controller_waiter_layer, null);

        mView.setVisibility(View.GONE);
    }


    public void setControllerStateProvider(VideoControllerStateProvider provider) {
        mStateProvider = provider;
    }

    @Override
    public void attach(ViewGroup container) {
        // Attaching while already attached first removes the view from the old container, since an
        // Android view cannot be added to a second parent.
        if (mViewGroup != null) {
            detach();
        }
        mViewGroup = container;
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        mViewGroup.addView(mView, layoutParams);
    }

    @Override
    public void detach() {
        // The finally block clears the container reference even if removal throws, so isAttached
        // reports false after any detach.
        try {
            if (mView != null && mViewGroup != null) {
                try {
                    mViewGroup.removeView(mView);
                } catch (Exception e) {
                    Ln.e("%s detach<EXCEPTION>: e=[%s]", TAG, e);
                }
            }
        } finally {
            mViewGroup = null;
        }
    }

    @Override
    public boolean isAttached() {
        return mViewGroup != null;
    }

    @Override
    public void show() {
        Ln.d("{AMP}{VC}{ActivityIndicatorLayer} SHOW");
        mView.setVisibility(View.VISIBLE);
        mView.requestFocus();
    }

    @Override
    public void hide() {
        Ln.d("{AMP}{VC}{ActivityIndicatorLayer} HIDE");

        mView.setVisibility(View.GONE);
    }

    @Override
    public void refresh() {
        boolean isWaiting = mStateProvider.isWaiting();
        boolean isShown = this.isShown();
        // Computed only for the log line. The outcome depends solely on the waiting flag, so the
        // indicator is made visible even when the host container is hidden or absent.
        boolean attached = mViewGroup != null && mViewGroup.getVisibility() == View.VISIBLE;
        Ln.d("{AMP}{VC}{ActivityIndicatorLayer} REFRESH: parentLayer shown=[%s], this layer shown=[%s], waiting state=[%s] -> will be %s",
                attached, isShown, isWaiting, isWaiting ? "SHOWN" : "HIDDEN");
        if (isWaiting) {
            show();
        } else {
            hide();
        }
    }

    @Override
    public boolean isShown() {
        return mView.getVisibility() == View.VISIBLE;
    }
}
