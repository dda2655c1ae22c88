/*
 * Base description of a toolbar. Subclasses supply the menu resource, while the navigation icon,
 * the action string sent on a navigation button press and the menu controller class have
 * overridable defaults. Writing to a parcel stores the menu id, the navigation icon id and the
 * controller class in that order. Reading consumes the same three values in the same order and
 * discards them, because every value is recomputed from the getters.
 */
package com.dratetro.avidcentral.framework.uis.configuration.toolbar;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.DrawableRes;
import android.support.annotation.MenuRes;

import com.dratetro.avidcentral.framework.R;
import com.dratetro.avidcentral.framework.controller.DefaultMenuController;
import com.dratetro.avidcentral.framework.controller.MenuController;

public abstract class ToolbarConfiguration implements Parcelable {

    public ToolbarConfiguration() {
    }

    public ToolbarConfiguration(Parcel source) {
        readFromParcel(source);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(getMenuResource());
        dest.writeInt(getNavigationButtonResource());
        // Class is Serializable, so the controller class object itself is written.
        dest.writeSerializable(getMenuController());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Must read exactly what writeToParcel wrote, in the same order, or later reads from a shared
     * parcel would be misaligned.
     */
    private void readFromParcel(Parcel source) {
        source.readInt();
        source.readInt();
        source.readSerializable();
    }

    public abstract @MenuRes int getMenuResource();

    public @DrawableRes int getNavigationButtonResource() {
        return R.drawable.ic_menu_black_24dp;
    }

    public String getNavigationButtonAction() {
        return "com.dratetro.avidcentral.framework.intent.LocalIntent.ACTION_NAVIGATION_BUTTON_PRESSED";
    }

    public Class<? extends MenuController> getMenuController() {
        return DefaultMenuController.class;
    }

    @Override
    public String toString() {
        return "ToolbarConfiguration{" +
                "menuResource=" + getMenuResource() +
                ", navigationButtonResource=" + getNavigationButtonResource() +
                '}';
    }
}
