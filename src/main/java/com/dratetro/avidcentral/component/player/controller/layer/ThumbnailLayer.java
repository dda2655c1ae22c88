/*
 * Full-size overlay holding a thumbnail image, shown until the player is prepared and hidden
 * afterwards. The constructor inflates the view once and keeps it hidden; attach adds it to a
 * parent ViewGroup filling the whole area, and detach removes it. The fields mViewGroup and
 * mAttached are set together, so attachment state always matches the current parent. refresh reads
 * the prepared flag from the state provider, which must be set through setControllerStateProvider
 * before refresh is first called. Both the root view and the image are toggled together so that
 * neither stays visible alone.
 */
package com.dratetro.avidcentral.component.player.controller.layer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dratetro.avidcentral.component.player.R;
import com.dratetro.avidcentral.component.player.ThumbnailProvider;

import roboguice.util.temp.Ln;

public class ThumbnailLayer implements VideoControllerLayer {

    private static final String TAG = "{ThumbnailLayer}";
    private View mView;
    private Context mContext;
    private ViewGroup mViewGroup;
    private ImageView imageView;
    private boolean mAttached;
    private VideoControllerStateProvider mStateProvider;

    /**
     * Inflate the layer's view and hide it.
     *
     * @param context context used to inflate the layout
     * @param thumbnailProvider
     */
    public ThumbnailLayer(Context context, ThumbnailProvider thumbnailProvider) {
        mContext = context;
        LayoutInflater inflate = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mView = inflate.inflate(R.layout.media_controller_thumbnail_layer, null);
        imageView = (ImageView) mView.findViewById(R.id.mc_thumbnail_image);
        // Starting as GONE keeps the layer invisible and out of layout until refresh or show
        // decides otherwise.
        mView.setVisibility(View.GONE);
        imageView.setVisibility(View.GONE);
    }

    public void setControllerStateProvider(VideoControllerStateProvider stateProvider) {
        mStateProvider = stateProvider;
    }

    @Override
    public void attach(ViewGroup viewGroup) {
        // Attaching while already attached first removes the view from the old parent, since a
        // view can have only one parent.
        if (mViewGroup != null) {
            detach();
        }
        FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        viewGroup.addView(mView, frameParams);
        mViewGroup = viewGroup;
        mAttached = true;
    }

    @Override
    public void detach() {
        try {
            // The finally block clears mViewGroup and mAttached even if removal fails, so a later
            // attach starts from a clean state.
            if (mView != null && mViewGroup != null) {
                try {
                    mViewGroup.removeView(mView);
                } catch (Exception e) {
                    Ln.e("%s detach<EXCEPTION>: e=[%s]", TAG, e);
                }
            }
        } finally {
            mViewGroup = null;
            mAttached = false;
        }
    }

    @Override
    public boolean isAttached() {
        return mAttached;
    }

    @Override
    public void show() {
        Ln.d("{AMP}{VC}{ThumbnailLayer} SHOW");
        imageView.setVisibility(View.VISIBLE);
        mView.setVisibility(View.VISIBLE);
        // Focus is requested so the overlay takes input focus while it covers the player.
        mView.requestFocus();
    }

    @Override
    public void hide() {
        Ln.d("{AMP}{VC}{ThumbnailLayer} HIDE");
        imageView.setVisibility(View.GONE);
        mView.setVisibility(View.GONE);
    }

    @Override
    public void refresh() {
        boolean isPrepared = mStateProvider.isPrepared();
        boolean isShownByItself = isShown();
        // mAttached is checked first so mViewGroup is never read while it is null; this value is
        // only logged.
        boolean isShownByParentLayer = mAttached && mViewGroup.getVisibility() == View.VISIBLE ? true : false;
        Ln.d("{AMP}{VC}{ThumbnailLayer} REFRESH: parentLayer shown=[%s], this layer shown=[%s], prepared state=[%s] -> will be %s", isShownByParentLayer, isShownByItself, isPrepared, isPrepared ? "HIDDEN" : "SHOWN");

        // Not prepared means the thumbnail is shown, for example during loading; once prepared it
        // hides to reveal the video.
        if (!isPrepared) {
            show();
        } else {
            hide();
        }
    }

    @Override
    public boolean isShown() {
        return (mView.getVisibility() == View.VISIBLE);
    }

}
