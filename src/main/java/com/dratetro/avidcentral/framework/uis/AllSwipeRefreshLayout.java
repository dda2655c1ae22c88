/*
 * Swipe-to-refresh layout that consumes each gesture from its down event and passes the remaining
 * events to the standard refresh handling only after its own intercept check accepts one.
 */
package com.dratetro.avidcentral.framework.uis;

import android.content.Context;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class AllSwipeRefreshLayout extends SwipeRefreshLayout
{
    /**
     * True while events go straight to the superclass; cleared by every down event and afterwards
     * set from the intercept check.
     */
    private boolean handleTouch = true;

    public AllSwipeRefreshLayout(Context context)
    {
        super(context);
    }

    public AllSwipeRefreshLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev)
    {
        // Returning true for the down event keeps the rest of the gesture coming to this method.
        boolean result = true;
        final int action = MotionEventCompat.getActionMasked(ev);

        switch(action)
        {
            case MotionEvent.ACTION_DOWN:
                handleTouch = false;
                break;

            default:
                if (handleTouch)
                {
                    result = super.onTouchEvent(ev);
                }
                else
                {
                    handleTouch = onInterceptTouchEvent(ev);

                    // Reset once the gesture is over
                    if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)
                    {
                        handleTouch = true;
                    }
                }
        }

        return result;
    }

}
