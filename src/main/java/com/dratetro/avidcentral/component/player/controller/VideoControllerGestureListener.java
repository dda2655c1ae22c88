/*
 * Turns touch gestures on a VideoController into playback toggles and into showing the controls.
 * onDown claims a gesture only while the player is prepared or preparing, which decides whether
 * later callbacks arrive. A tap or fling toggles playback only if the controls are already showing
 * and nothing is preparing; otherwise it just shows them. A double tap toggles even when the
 * controls are hidden. tapToggled is cleared on each down and set by a toggling tap, which is how
 * onDoubleTap avoids toggling twice.
 */
package com.dratetro.avidcentral.component.player.controller;

import android.view.GestureDetector;
import android.view.MotionEvent;

import roboguice.util.temp.Ln;

/**
 * <p>
 * Gesture listener for {@link VideoController} to toggle playback and show
 * the controller layer.
 * <p>
 * e.g.
 * <ul>
 * <li>by swipe</li>
 * <li>by tap</li>
 * <li>by double tap</li>
 * </ul>
 */
public class VideoControllerGestureListener extends GestureDetector.SimpleOnGestureListener {

    private VideoController videoController;

    /**
     * Set only by a single tap that toggled playback; cleared at the start of every gesture.
     */
    private boolean tapToggled;

    public VideoControllerGestureListener(VideoController videoController) {
        this.videoController = videoController;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        Ln.d("{AMP} INPUT VC GestureListener {onDown}: e=[%s]", e);
        tapToggled = false;
        // Returning false leaves the gesture unclaimed, so no tap, fling or double tap follows
        // while nothing is prepared or preparing.
        boolean output = videoController.isPrepared() || videoController.isWaiting();
        Ln.d("{AMP} OUTPUT VC GestureListener {onDown}: [%s]", output);
        return output;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        Ln.d("{AMP} INPUT VC GestureListener {onFling}: VC.isWaining=[%s], VC.isShowing=[%s], VC.isPaused=[%s], velocityX=[%s], velocityY=[%s], e1=[%s], e2=[%s]",
                videoController.isWaiting(),
                videoController.isShowing(),
                videoController.isPaused(),
                velocityX, velocityY, e1, e2);
        boolean result = false;
        // Same rule as a single tap, but a fling neither sets tapToggled nor reports itself as
        // handled.
        if (videoController.isShowing() && !videoController.isWaiting()) {
            this.reverseControllerState();
        }
        videoController.show();
        Ln.d("{AMP} OUTPUT VC GestureListener {onFling}: [%s]", result);
        return result;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        Ln.d("{AMP} INPUT VC GestureListener {onSingleTapUp}: VC.isWaining=[%s], VC.isShowing=[%s], VC.isPaused=[%s], e=[%s]",
                videoController.isWaiting(),
                videoController.isShowing(),
                videoController.isPaused(),
                e);
        boolean result = false;
        if (videoController.isShowing() && !videoController.isWaiting()) {
            this.reverseControllerState();
            tapToggled = true;
            result = true;
        }
        videoController.show();
        Ln.d("{AMP} OUTPUT VC GestureListener {onSingleTapUp}: [%s]", result);
        return result;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        Ln.d("INPUT VC GestureListener {onDoubleTap}: VC.isWaining=[%s], VC.isShowing=[%s], VC.isPaused=[%s], e=[%s]",
                videoController.isWaiting(),
                videoController.isShowing(),
                videoController.isPaused(),
                e);
        boolean result = true;
        // Toggles even when the controls are hidden, but never while preparing, and not again
        // when the first tap already toggled.
        if (!videoController.isWaiting() && !tapToggled) {
            this.reverseControllerState();
        }
        videoController.show();
        Ln.d("{AMP} OUTPUT VC GestureListener {onDoubleTap}: [%s]", result);
        return result;
    }

    /**
     * Resumes only when isPaused is true, which means prepared and not playing; every other state
     * leads to pause.
     */
    private void reverseControllerState() {
        if (videoController.isPaused()) {
            videoController.start();
        } else {
            videoController.pause();
        }
    }
}
