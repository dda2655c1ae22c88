/*
 * Collects an anchor view, a set of items and a callback through chained setters, then builds a
 * PopupMenu from them. Build adds every item with its group, id, order, title and icon, and
 * installs a click listener that forwards the clicked item to the callback.
 */
package com.dratetro.avidcentral.common.uis.popup;

import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

/**
 * Builds a popup menu anchored to a view, with the given items; a click on an item goes to the
 * callback.
 */
public class PopupMenuBuilder {

    private View anchor;
    /**
     * Starts empty, so build without setPopupItems gives a menu with no items; passing null here
     * makes build fail in its loop.
     */
    private PopupItem[] popupItems = new PopupItem[0];
    /**
     * Read when an item is clicked, not when build runs, so a callback set after build still
     * receives clicks.
     */
    private PopupCallback popupCallback;

    private PopupMenuBuilder() {
    }

    public static PopupMenuBuilder newBuilder() {
        return new PopupMenuBuilder();
    }

    public PopupMenuBuilder setAnchor(View anchor) {
        this.anchor = anchor;
        return this;
    }

    public PopupMenuBuilder setPopupItems(PopupItem[] popupItems) {
        this.popupItems = popupItems;
        return this;
    }

    public PopupMenuBuilder setPopupCallback(PopupCallback popupCallback) {
        this.popupCallback = popupCallback;
        return this;
    }

    public PopupMenu build() {
        // The anchor must be set first; its context is used for the menu and it is the view the
        // menu is shown against.
        PopupMenu popupMenu = new PopupMenu(anchor.getContext(), anchor);
        for (PopupItem popupItem : popupItems) {
            // The order value sets each item's position within the menu, and the id lets the
            // callback tell items apart.
            popupMenu.getMenu()
                    .add(popupItem.group, popupItem.id, popupItem.order, popupItem.titleRes)
                    .setIcon(popupItem.iconRes);
        }
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // With no callback the click is ignored.
                if (popupCallback != null) {
                    popupCallback.callBack(item);
                }
                // Returns true even without a callback, so the click counts as handled and goes no
                // further.
                return true;
            }
        });
        return popupMenu;
    }

    /**
     * One item of the menu: its group, id, order, title and icon.
     */
    public static class PopupItem {
        private final int group;
        private final int id;
        private final int order;
        @StringRes
        private final int titleRes;
        @DrawableRes
        private final int iconRes;

        /**
         * Title and icon are resource ids, not text or drawables.
         */
        public PopupItem(int group, int id, int order, @StringRes int titleRes, @DrawableRes int iconRes) {
            this.group = group;
            this.id = id;
            this.order = order;
            this.titleRes = titleRes;
            this.iconRes = iconRes;
        }
    }

    /**
     * Receives the MenuItem that was clicked, whose id matches the PopupItem it was built from.
     */
    public interface PopupCallback {
        void callBack(MenuItem item);
    }
}
