package com.dratetro.avidcentral.common.uis.scroller;

/**
 * Told when a paged list has been scrolled to its end.
 */
public interface OnScrollCallBack {

    void onReachedTheEnd();
}
