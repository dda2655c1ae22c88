/*
 * A pager item that is activated and deactivated against shared releasable storage.
 */
package com.dratetro.avidcentral.component.domain.app;

public interface ViewPagerItem {

    void activate(ReleasableItemDataStorage releasableItemDataStorage);

    void deactivate(ReleasableItemDataStorage releasableItemDataStorage);

    boolean isActive();
}
