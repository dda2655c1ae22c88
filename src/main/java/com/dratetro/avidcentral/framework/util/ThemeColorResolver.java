package com.dratetro.avidcentral.framework.util;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.util.TypedValue;

/**
 * Reads a colour attribute of the current theme.
 */
public class ThemeColorResolver {

    private ThemeColorResolver() {
        throw new IllegalAccessError("Utility class");
    }

    /**
     * The colour the theme gives the attribute, or 0 when the theme does not set it.
     */
    public static int resolve(Context context, @AttrRes int attr) {
        TypedValue value = new TypedValue();
        if (!context.getTheme().resolveAttribute(attr, value, true)) {
            return 0;
        }
        if (value.resourceId != 0) {
            return context.getResources().getColor(value.resourceId);
        }
        return value.data;
    }
}
