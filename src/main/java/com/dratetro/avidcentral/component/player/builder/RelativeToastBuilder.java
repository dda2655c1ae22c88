/*
 * Builds an Android Toast centred horizontally on a given view and placed just above that view's
 * bottom edge. The setters store the view, a string resource id, two shift amounts and a duration.
 * build() checks these values and measures the view's visible rectangle in window coordinates. It
 * then turns the rectangle's centre into offsets from the root view's centre, which is where
 * Gravity.CENTER measures from. build() returns null when no part of the view is visible, so
 * callers must check the result before calling show().
 */
package com.dratetro.avidcentral.component.player.builder;

import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

/**
 * Helps to display Toast message positioned relative to a view
 * Implements Builder Pattern
 */
public class RelativeToastBuilder {

    private int shiftHeight;
    private int shiftWidth;
    private View relativeView;
    private int messageId;
    private int length;

    /**
     * The constructor is private, so every instance comes from newBuilder().
     */
    private RelativeToastBuilder() { }

    /**
     * Create an instance of Toast Builder
     * @return {@link RelativeToastBuilder}
     */
    public static RelativeToastBuilder newBuilder() {
        return new RelativeToastBuilder();
    }

    public RelativeToastBuilder setRelativeView(View relativeView) {
        this.relativeView = relativeView;
        return this;
    }

    public RelativeToastBuilder setMessageId(int messageId) {
        this.messageId = messageId;
        return this;
    }

    public RelativeToastBuilder setShiftHeight(int shiftHeight) {
        this.shiftHeight = shiftHeight;
        return this;
    }

    public RelativeToastBuilder setShiftWidth(int shiftWidth) {
        this.shiftWidth = shiftWidth;
        return this;
    }

    public RelativeToastBuilder setLength(int length) {
        this.length = length;
        return this;
    }

    /**
     * Build an instance of Toast
     * @return {@link Toast}, or null if the relative view is not visible
     */
    public Toast build() {

        // Both checks throw NullPointerException, and a message id of 0 counts as not set.
        if (relativeView == null)
            throw new NullPointerException("Relative view must be defined!");

        if (messageId == 0)
            throw new NullPointerException("Message must be defined!");

        // A length left at 0 falls back to the short Toast duration.
        if (length == 0)
            length = Toast.LENGTH_SHORT;

        Toast t = null;
        Rect globalVisibleRect = new Rect();

        // getGlobalVisibleRect returns false when none of the view is on screen, and then t stays
        // null.
        if (relativeView.getGlobalVisibleRect(globalVisibleRect)) {
            t = Toast.makeText(relativeView.getContext(), messageId, length);

            View rootView = relativeView.getRootView();
            int screenWidth = rootView.getRight();
            int screenHeight = rootView.getBottom();
            int halfScreenWidth = screenWidth / 2;
            int halfScreenHeight = screenHeight / 2;
            int videoContainerCenterX =  (globalVisibleRect.left + (globalVisibleRect.right - globalVisibleRect.left) / 2);
            int halfVideoContainerHeight = (globalVisibleRect.bottom - globalVisibleRect.top) / 2;
            int videoContainerCenterY =  (globalVisibleRect.top + halfVideoContainerHeight);
            // With Gravity.CENTER the offsets are measured from the screen centre. For example, a
            // root 1080 px wide and a view spanning x 0 to 1080 give a centre of 540, so xOffset =
            // -540 + 540 + shiftWidth, which is 0 when shiftWidth is 0.
            int xOffset = -halfScreenWidth +  videoContainerCenterX + shiftWidth;

            float density = relativeView.getResources().getDisplayMetrics().density;
            // This is an estimated toast height of 40 dp converted to pixels, for example 80 px at
            // density 2.0.
            int toastHeight = (int) (40*density);
            // The view's centre plus half its height is its bottom edge, so the toast's centre
            // sits shiftHeight plus toastHeight above that edge. For example, with a root 1920 px
            // high, a view from y 0 to 600, a shiftHeight of 100 and a toastHeight of 80, yOffset
            // = -960 + 300 + (300 - 100 - 80) = -540, which puts the toast's centre at y 420.
            int yOffset = -halfScreenHeight +  videoContainerCenterY + (halfVideoContainerHeight - shiftHeight - toastHeight);
            t.setGravity(Gravity.CENTER, xOffset, yOffset);

        }

        return t;
    }

}
