/*
 * Creates a round image button and adds it to a chosen container, with its size in
 * density-independent units. The Builder collects the icon, the colour and the container. build()
 * first removes an earlier button with the shared FAB tag if that button is a direct child of the
 * container. It then styles a new button, adds it, and returns it.
 */
package com.dratetro.avidcentral.framework.uis.fab;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import com.dratetro.avidcentral.framework.uis.UISViewTags;
import com.dratetro.avidcentral.framework.util.Ln;

/**
 * A round button floating over the bottom end corner of its container.
 */
public class FloatingActionButton extends ImageButton {

    private static final String TAG = "{AMCF}{UI}{FloatingActionButton}";

    /**
     * Diameter and margin in dp, converted to pixels in build().
     */
    private static final int SIZE_DP = 56;
    private static final int MARGIN_DP = 16;

    public FloatingActionButton(Context context) {
        super(context);
    }

    /**
     * Builds the button into a container. Subclasses preset the drawable and colour in their
     * no-arg constructor, since the framework creates them by reflection.
     */
    public static class Builder {

        @DrawableRes
        private int drawable;
        /**
         * Zero, the int default, means unset; build() then leaves the oval background with no fill
         * colour and sets no image when drawable is also 0.
         */
        @ColorRes
        private int buttonColor;
        /**
         * Required; build() throws IllegalStateException while it is still null.
         */
        private ViewGroup view;

        public Builder() {
        }

        public Builder setDrawable(@DrawableRes int drawable) {
            this.drawable = drawable;
            return this;
        }

        public Builder setButtonColor(@ColorRes int buttonColor) {
            this.buttonColor = buttonColor;
            return this;
        }

        public Builder setView(ViewGroup view) {
            this.view = view;
            return this;
        }

        /**
         * Adds the button to the container, replacing a button added there before.
         */
        public FloatingActionButton build() {
            if (view == null) {
                throw new IllegalStateException("The container view is not set");
            }
            Ln.d("%s build: container=[%s]", TAG, view);

            Context context = view.getContext();
            // findViewWithTag also searches descendants and the container itself, so the parent
            // check limits removal to a direct child; a tagged view deeper down is left in place.
            View previous = view.findViewWithTag(UISViewTags.TAG_FAB_BUTTON);
            if (previous != null && previous.getParent() == view) {
                view.removeView(previous);
            }

            FloatingActionButton button = new FloatingActionButton(context);
            button.setTag(UISViewTags.TAG_FAB_BUTTON);

            GradientDrawable background = new GradientDrawable();
            background.setShape(GradientDrawable.OVAL);
            if (buttonColor != 0) {
                background.setColor(ContextCompat.getColor(context, buttonColor));
            }
            button.setBackground(background);
            if (drawable != 0) {
                button.setImageResource(drawable);
            }

            float density = context.getResources().getDisplayMetrics().density;
            // Rounds to whole pixels: at density 1.5 the 56 dp size gives 84 px and the 16 dp
            // margin gives 24 px.
            int size = Math.round(SIZE_DP * density);
            int margin = Math.round(MARGIN_DP * density);
            // Only a FrameLayout gets gravity and margins, pinning the button to the bottom end
            // corner; any other container receives the bare size and positions it by its own
            // rules.
            if (view instanceof FrameLayout) {
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size, size, Gravity.BOTTOM | Gravity.END);
                params.setMargins(margin, margin, margin, margin);
                view.addView(button, params);
            } else {
                view.addView(button, new ViewGroup.LayoutParams(size, size));
            }
            // The button is already attached when returned, so callers must not add it again.
            return button;
        }
    }
}
