/*
 * Base class for paged list fragments built on PersistentDataFragment. Reaching the end with a
 * next-page link attaches the footer, subscribes to the result and broadcasts a load-next-page
 * request. Arriving data comes through dataHasChanged, which detaches the footer and either
 * re-arms the scroll listener or, on the last page, stops it and shows the content layer with the
 * data. Subclasses must assign listView and footer before onViewInflated and supply the page size
 * through getItemMaxNumber, which is read in onCreate.
 */
package com.dratetro.avidcentral.common.uis.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.dratetro.avidcentral.common.uis.scroller.OnScrollCallBack;
import com.dratetro.avidcentral.common.uis.scroller.PaginationScrollListener;
import com.dratetro.avidcentral.framework.data.CommonObject;
import com.dratetro.avidcentral.framework.intent.LocalIntentSystem;
import com.dratetro.avidcentral.framework.uis.fragment.PersistentDataFragment;
import com.dratetro.avidcentral.framework.uis.layoutlayer.LayerControllerBuilder;
import com.dratetro.avidcentral.framework.util.Ln;

import javax.inject.Inject;

public abstract class LocationsPersistentDataFragment<S, T> extends PersistentDataFragment<S, T> {
    protected ListView listView;
    protected View footer;

    @Inject
    protected LocalIntentSystem localIntentSystem;

    /**
     * The page size defaults to 25 and is replaced in onCreate only by a positive value.
     */
    protected int itemMaxNumber = 25;
    private PaginationScrollListener onScrollListener;
    private final OnScrollCallBack onScrollCallBack = new OnScrollCallBack() {
        @Override
        public void onReachedTheEnd() {
            if (getContentPayload().containsUrl("com.dratetro.avidcentral.api.IntentPayload.LINK_NEXT")) {
                showFooter();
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
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Example: a return of 0 keeps 25 and a return of 40 sets 40; if the call throws, the
            // exception is logged and the default stays.
            int newNumber = getItemMaxNumber();
            setItemMaxNumber(newNumber);
            Ln.d("%s onCreate: itemMaxNumber=[%s]", TAG, newNumber);
        } catch (Exception e) {
            Ln.e("%s onCreate<Exception>: e=[%s]", TAG, e);
        }
    }

    @Override
    protected void onViewInflated(final View view) {
        // The list starts without a footer, and the footer is attached only while a next page
        // loads.
        hideFooter();
        initListView();
    }

    /**
     * The flag records whether the footer is attached, so showFooter and hideFooter add and remove
     * it at most once each.
     */
    boolean isFooterShowed = false;

    private void showFooter() {
        // Repeated end-of-list events while one page loads still attach the footer only once.
        if (!isFooterShowed) {
            listView.addFooterView(footer);
            isFooterShowed = true;
        }
    }

    private void hideFooter() {
        if (isFooterShowed) {
            listView.removeFooterView(footer);
            isFooterShowed = false;
        }
    }

    protected void initListView() {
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
            // No footer is attached here; it appears again through showFooter on the next
            // end-of-list event.
            onScrollListener.unset();
        } else {
            Ln.e("%s loadNext: LINK_RELOAD must be defined", TAG);
            super.reloadData();
        }
    }

    @Override
    public void dataHasChanged(final CommonObject<T> data) {
        // The base class handles the data first, and then the footer is detached for every
        // arriving page.
        super.dataHasChanged(data);
        hideFooter();
        if (getContentPayload().containsUrl("com.dratetro.avidcentral.api.IntentPayload.LINK_NEXT")) {
            onScrollListener.start();
        } else {
            onScrollListener.stop();
            // On the last page the content layer is shown with the data, which is skipped when the
            // data is null.
            if (data.getData() != null) {
                showLayerContent(data.getData());
            }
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
