/*
 * Shows a header and a content area, and folds the content away when the header is clicked.
 * onCreateView finds the header and content among the superclass locations and saves the parent
 * container's original LinearLayout params. It then applies the initial state. Each click goes
 * through changeState, which calls show or hide. Hiding shrinks the container to the header's
 * height, and show restores the saved width, height and weight.
 */
package com.dratetro.avidcentral.framework.uis.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.transition.TransitionManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.dratetro.avidcentral.framework.uis.location.Location;
import com.dratetro.avidcentral.framework.uis.location.LocationType;
import com.dratetro.avidcentral.framework.util.Ln;
import com.google.common.base.Preconditions;

import java.util.List;

import javax.inject.Inject;

public class CollapsibleFragment extends LayoutFragment implements View.OnClickListener
{
    @Inject FragmentManager fragmentManager;

    private ViewGroup collapseHeader;
    private ViewGroup collapseContent;
    /**
     * Parent passed to onCreateView. Its layout params are replaced on every toggle and are cast
     * to LinearLayout.LayoutParams, so it must sit inside a LinearLayout.
     */
    private ViewGroup container;

    /**
     * These defaults only hold until onCreateView copies the container's real params; show
     * reapplies the three values.
     */
    private float collapseContentWeight = 1f;
    private int collapseContentWidthParams = LinearLayout.LayoutParams.MATCH_PARENT;
    private int collapseContentHeightParams = LinearLayout.LayoutParams.MATCH_PARENT;

    public ViewGroup getCollapseContent()
    {
        return collapseContent;
    }

    public ViewGroup getCollapseHeader()
    {
        return collapseHeader;
    }

    /**
     * Subclasses override this to start collapsed. It is read once per view creation.
     */
    protected boolean isCollapsedByDefault()
    {
        return false;
    }

    /**
     * Only GONE counts as collapsed, so INVISIBLE content reports expanded. This is valid only
     * after onCreateView has set collapseContent.
     */
    protected boolean isCollapsed()
    {
        return collapseContent.getVisibility() == View.GONE;
    }

    @Override @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        this.container = container;
        View rootView = super.onCreateView(inflater, container, savedInstanceState);

        // A null root from the superclass layout leaves nothing to collapse, so the method fails
        // at once.
        if (rootView == null)
        {
            throw new NullPointerException();
        }

        List<Location> locations = locationManager.getLocations();

        // An empty list is rejected here. A non-empty list still needs a MASTER and a COMMON
        // entry, which the preconditions below check.
        if (locations.isEmpty())
        {
            throw new NullPointerException("There is no locations");
        }

        Ln.d("%s onCreateView: locations=[%s]", TAG, locations);

        // If several locations share a type, the last one wins. Types other than MASTER and COMMON
        // are ignored.
        for (Location location : locations)
        {
            if (location.getType() == LocationType.MASTER)
            {
                collapseHeader = (ViewGroup) rootView.findViewById(location.getId());
            }
            else if (location.getType() == LocationType.COMMON)
            {
                collapseContent = (ViewGroup) rootView.findViewById(location.getId());
            }
        }

        Preconditions.checkNotNull(collapseHeader, "There is no master location");
        Preconditions.checkNotNull(collapseContent, "There is no common location");

        // The params are saved before any hide call replaces them, so show can restore them. This
        // needs a non-null container whose params are LinearLayout.LayoutParams; otherwise it
        // throws a NullPointerException or ClassCastException.
        collapseContentWeight = ((LinearLayout.LayoutParams)container.getLayoutParams()).weight;
        collapseContentWidthParams = ((LinearLayout.LayoutParams)container.getLayoutParams()).width;
        collapseContentHeightParams = ((LinearLayout.LayoutParams)container.getLayoutParams()).height;

        // changeState flips its argument. Passing VISIBLE when collapsed by default therefore ends
        // in hide, and GONE ends in show.
        changeState(isCollapsedByDefault() ? View.VISIBLE : View.GONE);

        collapseHeader.setOnClickListener(this);

        return rootView;
    }

    @Override
    public void onClick(View view)
    {
        Ln.d("%s onClick: view=[%s]", TAG, view);

        // The transition must begin before the visibility and params change so that the resize of
        // the container inside its parent is animated.
        TransitionManager.beginDelayedTransition((ViewGroup) container.getParent());

        // The current visibility is the argument: VISIBLE content gets hidden and GONE content
        // gets shown.
        changeState(collapseContent.getVisibility());
    }

    // Toggles the content: a visible content gets hidden, any other state gets shown.
    private void changeState(int visibility)
    {
        switch (visibility)
        {
            case View.VISIBLE:
                hide();
                break;
            default:
                show();
                break;
        }
    }

    private void show()
    {
        Ln.d("%s show", TAG);

        collapseContent.setVisibility(View.VISIBLE);
        // Rebuilt from the saved values. For example, width MATCH_PARENT, height 0 and weight 1
        // give back the container's weighted share of the parent.
        container.setLayoutParams(new LinearLayout.LayoutParams(collapseContentWidthParams, collapseContentHeightParams, collapseContentWeight));
    }

    private void hide()
    {
        Ln.d("%s hide", TAG);

        collapseContent.setVisibility(View.GONE);
        // The two-argument params carry weight 0, so while collapsed the container keeps only the
        // header's wrapped height instead of its weighted share.
        container.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    }
}
