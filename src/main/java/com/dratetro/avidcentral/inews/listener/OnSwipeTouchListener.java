package com.dratetro.avidcentral.inews.listener;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.dratetro.avidcentral.framework.util.Ln;

/**
 * Touch listener that turns a horizontal fling into onSwipeLeft or onSwipeRight. Subclasses
 * override the two callbacks; both do nothing here. Touches are never consumed, so the view still
 * scrolls and receives its own events.
 */
public class OnSwipeTouchListener implements View.OnTouchListener {

    private static final String TAG = "{OnSwipeTouchListener}";

    // A fling counts as a swipe when it moves at least this far (px) and this fast (px/s)
    // horizontally, and further horizontally than vertically.
    private static final int SWIPE_DISTANCE_THRESHOLD = 100;
    private static final int SWIPE_VELOCITY_THRESHOLD = 100;

    private final GestureDetector gestureDetector;

    public OnSwipeTouchListener(Context context) {
        gestureDetector = new GestureDetector(context, new SwipeGestureListener());
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        gestureDetector.onTouchEvent(event);
        return false;
    }

    /**
     * Called when the finger moves from right to left.
     */
    public void onSwipeLeft() {
    }

    /**
     * Called when the finger moves from left to right.
     */
    public void onSwipeRight() {
    }

    private final class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDown(MotionEvent event) {
            // The detector only reports a fling for a gesture whose down event was accepted.
            return true;
        }

        @Override
        public boolean onFling(MotionEvent start, MotionEvent end, float velocityX, float velocityY) {
            // The start event may be missing when the gesture began outside the view.
            if (start == null || end == null) {
                return false;
            }
            float distanceX = end.getX() - start.getX();
            float distanceY = end.getY() - start.getY();
            if (Math.abs(distanceX) > Math.abs(distanceY)
                    && Math.abs(distanceX) > SWIPE_DISTANCE_THRESHOLD
                    && Math.abs(velocityX) > SWIPE_VELOCITY_THRESHOLD) {
                Ln.d("%s onFling: distanceX=[%s], velocityX=[%s]", TAG, distanceX, velocityX);
                if (distanceX < 0) {
                    onSwipeLeft();
                } else {
                    onSwipeRight();
                }
                return true;
            }
            return false;
        }
    }
}
