package com.dratetro.avidcentral.common.uis.scroller;

import android.widget.AbsListView;

import com.dratetro.avidcentral.framework.util.Ln;

/**
 * Asks for the next page once the end of the list is visible. It is armed by {@link #start()}
 * after a page arrives, fires once and waits for the next start; {@link #stop()} marks the last
 * page, and {@link #unset()} goes back to waiting for the first page, as on a reload.
 */
public class PaginationScrollListener implements AbsListView.OnScrollListener {

    private static final String TAG = "{PaginationScrollListener}";

    private final OnScrollCallBack onScrollCallBack;
    private boolean started;
    private boolean stopped;

    public PaginationScrollListener(OnScrollCallBack onScrollCallBack) {
        this.onScrollCallBack = onScrollCallBack;
    }

    public void start() {
        started = true;
        stopped = false;
    }

    public void stop() {
        started = false;
        stopped = true;
    }

    public void unset() {
        started = false;
        stopped = false;
    }

    public boolean isStopped() {
        return stopped;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (started && totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
            Ln.d("%s onScroll: the end is reached, totalItemCount=[%s]", TAG, totalItemCount);
            started = false;
            onScrollCallBack.onReachedTheEnd();
        }
    }
}
