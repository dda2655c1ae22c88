package com.dratetro.avidcentral.framework.util;

import android.view.View;

/**
 * The purpose of this class is to help to debug Android UI Views. It provides readable
 * log values for view properties like visibility.
 */
public class ViewLogHelper {

    private View view;

    public ViewLogHelper(View view) {
        this.view = view;
    }

    /**
     * Maps the view's current visibility constant to its name for logs. Any other value gives
     * "UNKNOWN". The view is read on each call, so the result reflects its present state.
     */
    public String getVisibility() {
        String visibility;
        switch (view.getVisibility()) {
            case View.VISIBLE:
                visibility = "VISIBLE";
                break;
            case View.INVISIBLE:
                visibility = "INVISIBLE";
                break;
            case View.GONE:
                visibility = "GONE";
                break;
            default:
                visibility = "UNKNOWN";
                break;
        }

        return visibility;
    }

}
