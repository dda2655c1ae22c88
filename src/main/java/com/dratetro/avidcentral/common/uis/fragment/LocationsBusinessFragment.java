/*
 * Base class for list fragments that load data page by page. A PaginationScrollListener reports
 * reaching the end, and if the content payload has a next-page link, the fragment shows the
 * footer, subscribes to the result and broadcasts a load-next-page request. Subclasses must assign
 * listView and footer before onViewInflated and supply the page size through getItemMaxNumber.
 * onDataReceived hides the footer and either re-arms the listener or, on the last page, stops it
 * and removes the footer, while reloadData resets the listener and reattaches the footer if
 * needed.
 */
package com.dratetro.avidcentral.common.uis.fragment;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.dratetro.avidcentral.common.uis.scroller.OnScrollCallBack;
import com.dratetro.avidcentral.common.uis.scroller.PaginationScrollListener;
import com.dratetro.avidcentral.framework.intent.LocalIntent;
import com.dratetro.avidcentral.framework.intent.LocalIntentSystem;
import com.dratetro.avidcentral.framework.uis.fragment.BusinessFragment;
import com.dratetro.avidcentral.framework.uis.layoutlayer.LayerControllerBuilder;
import com.dratetro.avidcentral.framework.util.Ln;

import javax.inject.Inject;

public abstract class LocationsBusinessFragment<S, T> extends BusinessFragment<S, T> {
    protected ListView listView;
    protected View footer;

    @Inject
    protected LocalIntentSystem localIntentSystem;

    /**
     * The page size defaults to 25 and is replaced in onAttach only by a positive value.
     */
    protected int itemMaxNumber = 25;
    private PaginationScrollListener onScrollListener;
    private final OnScrollCallBack onScrollCallBack = new OnScrollCallBack() {
        @Override
        public void onReachedTheEnd() {
            // Reaching the end without a next link only logs an error, and no request is sent.
            if (getContentPayload().containsUrl("com.dratetro.avidcentral.api.IntentPayload.LINK_NEXT")) {
                footer.setVisibility(View.VISIBLE);
                loadNext();
            } else {
                Ln.e("%s loadNext: LINK_NEXT must be defined", TAG);
            }
        }
    };

    protected abstract int getItemMaxNumber();

    private void setItemMaxNumber(int itemMaxNumber) {
        if (itemMaxNumber > 0) {
            this.itemMaxNumber = itemMaxNumber;
        }
    }

    @Override
    public void onAttach(final Activity activity) {
        super.onAttach(activity);
        // If the subclass's getItemMaxNumber throws, the exception is logged and attaching
        // continues with the current page size.
        try {
            int newNumber = getItemMaxNumber();
            // Example: a return of 0 or -5 keeps 25 and a return of 50 sets 50; the log prints the
            // returned number either way.
            setItemMaxNumber(newNumber);
            Ln.d("%s onAttach: itemMaxNumber=[%s]", TAG, newNumber);
        } catch (Exception e) {
            Ln.e("%s onAttach<Exception>: e=[%s]", TAG, e);
        }
    }

    @Override
    protected void onViewInflated(final View view) {
        // The footer is attached but hidden at first, and it becomes visible only while a next
        // page is loading.
        footer.setVisibility(View.GONE);
        listView.addFooterView(footer);
        initListView();
    }

    @Override
    protected void onSelfDataLoaded(final LocalIntent localIntent) {
        Ln.d("%s onSelfDataLoaded: localIntent=[%s]", TAG, localIntent);
    }

    protected void initListView() {
        // A new listener is created for each inflated view, so onScrollListener is null before
        // onViewInflated and after onDestroyView, and reloadData and onDataReceived need it set.
        onScrollListener = new PaginationScrollListener(onScrollCallBack);
        listView.setOnScrollListener(onScrollListener);
    }

    private void loadNext() {
        Ln.d("%s loadNext", TAG);
        // Receivers for the next-link result are subscribed before the request is broadcast, so a
        // reply has a listener waiting.
        subscribeContentReceivers(getContentPayload(), "com.dratetro.avidcentral.api.IntentPayload.LINK_NEXT");
        getLocalIntentSystem().sendBroadcast(LocalIntentSystem.createLoadNextPageIntent(getContentPayload()));
        setLoading(true);
    }

    @Override
    protected void reloadData() {
        Ln.d("%s reloadData", TAG);
        // A reload needs a reload link on the payload; without one, the base reload runs instead.
        if (getContentPayload() != null && getContentPayload().containsUrl("com.dratetro.avidcentral.api.IntentPayload.LINK_RELOAD")) {
            subscribeContentReceivers(getContentPayload(), "com.dratetro.avidcentral.api.IntentPayload.LINK_RELOAD");
            getLocalIntentSystem().sendBroadcast(LocalIntentSystem.createReloadDataIntent(getContentPayload()));
            getLayerController().showLayer(LayerControllerBuilder.LAYER_SPINNER);
            setLoading(true);
            // A stopped listener means the last page removed the footer, so the footer is added
            // back to let the reloaded list page again.
            if (onScrollListener.isStopped()) {
                listView.addFooterView(footer);
            }
            onScrollListener.unset();
        } else {
            Ln.e("%s loadNext: LINK_RELOAD must be defined", TAG);
            super.reloadData();
        }
    }

    @Override
    protected void onDataReceived(final LocalIntent localIntent, final T data) {
        footer.setVisibility(View.GONE);
        // Each received page decides the paging state: with a next link the listener listens
        // again, and without one paging ends and the footer goes.
        if (getContentPayload().containsUrl("com.dratetro.avidcentral.api.IntentPayload.LINK_NEXT")) {
            onScrollListener.start();
        } else {
            onScrollListener.stop();
            listView.removeFooterView(footer);
        }
    }

    @Override
    public void onDestroyView() {
        Ln.d("%s onDestroyView", TAG);
        super.onDestroyView();
        // The view references are dropped with the view and are recreated on the next inflation.
        onScrollListener = null;
        listView = null;
        footer = null;
    }
}
