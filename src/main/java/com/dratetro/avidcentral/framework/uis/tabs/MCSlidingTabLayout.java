/*
 * Sets up a sliding tab layout so that each of the three constructors applies the same
 * selected-indicator color and custom tab view, both taken from framework resources.
 */
package com.dratetro.avidcentral.framework.uis.tabs;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import com.dratetro.avidcentral.framework.R;
import com.dratetro.avidcentral.framework.util.Ln;

import java.util.Locale;

public class MCSlidingTabLayout extends SlidingTabLayout {

    private static final String TAG = "{AMCF}{UI}{MCSlidingTabLayout}";

    public MCSlidingTabLayout(Context context) {
        super(context);
        configureLayout();
    }

    public MCSlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        configureLayout();
       }

    public MCSlidingTabLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        configureLayout();
    }

    private void configureLayout() {
            setSelectedIndicatorColors(assembleSelectedIndicatorColor());
            setCustomTabView(R.layout.tab_text_view, R.id.tab_text_view);
    }

    private int assembleSelectedIndicatorColor() {
        // Stays at -1 if parsing fails; as an ARGB int, -1 is opaque white.
        int tabStripColor = -1;
        // Formats the primary color as uppercase hex with a leading '#', then parses it back. For
        // example, opaque red 0xFFFF0000 becomes "#FFFF0000".
        String hexColor = "#" + Integer.toHexString(getResources().getColor(R.color.MC_PRIMARY_COLOR)).toUpperCase(Locale.getDefault());
        try {
            tabStripColor = Color.parseColor(hexColor);
        }
        catch (NumberFormatException nfe) {
            Ln.e("%s Could not parse %s", TAG, nfe);
        }
        return tabStripColor;
    }

}
