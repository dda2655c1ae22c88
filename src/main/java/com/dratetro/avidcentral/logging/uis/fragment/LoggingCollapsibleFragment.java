/*
 * Collapsible markers section whose collapsed state is stored in preferences. isCollapsedByDefault
 * reads the stored flag, and each header click saves the current state and swaps the arrow icon:
 * down when collapsed, up otherwise, tinted with the theme's secondary control colour.
 */
package com.dratetro.avidcentral.logging.uis.fragment;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.dratetro.avidcentral.common.utils.PreferencesRepository;
import com.dratetro.avidcentral.framework.uis.fragment.CollapsibleFragment;
import com.dratetro.avidcentral.framework.util.ThemeColorResolver;
import com.dratetro.avidcentral.logging.R;

public class LoggingCollapsibleFragment extends CollapsibleFragment {

    @Override
    protected boolean isCollapsedByDefault() {
        return PreferencesRepository.isMarkersCollapsed(getContext());
    }

    @Override
    public void onClick(View view) {
        // isCollapsed is read only after super.onClick, so the saved flag and the icon reflect the
        // state the base class leaves.
        super.onClick(view);
        PreferencesRepository.setMarkersCollapsed(getContext(), isCollapsed());
        ImageView iconArrow = (ImageView) getCollapseHeader().findViewById(R.id.header_arrow);

        // The arrow is optional here, so a header without one still saves its state.
        if (iconArrow != null) {
            iconArrow.setImageDrawable(getArrowDrawable());
            int color = ThemeColorResolver.resolve(getContext(), R.attr.colorControlSecondaryNormal);
            iconArrow.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        }
    }

    private Drawable getArrowDrawable() {
        return isCollapsed() ? getResources().getDrawable(R.drawable.ic_arrow_down) : getResources().getDrawable(R.drawable.ic_arrow_up);
    }

}
