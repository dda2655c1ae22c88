/*
 * Holds the settings for one activity screen: the activity class, its layout resource id, an
 * optional drawer fragment class and menu configuration, and a single-top flag. Equality and
 * hashing cover all five fields, so two instances built from the same values compare equal and
 * hash alike.
 */
package com.dratetro.avidcentral.framework.uis.configuration;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.dratetro.avidcentral.framework.uis.configuration.menu.MenuConfiguration;

public class ActivityConfiguration {

    private final Class<? extends Activity> clazz;
    private final int layoutResource;
    private final MenuConfiguration menuConfiguration;
    private final Class<? extends Fragment> drawerFragmentClass;
    private boolean singleTop;

    public ActivityConfiguration(Class<? extends Activity> clazz, int layoutResource, boolean singleTop) {
        // Leaves both the drawer fragment and the menu configuration null; equals, hashCode and
        // toString all accept those nulls.
        this(clazz, layoutResource, null, null, singleTop);
    }

    /**
     * The drawer fragment class comes before the menu configuration here, so callers must pass
     * them in that order.
     */
    public ActivityConfiguration(Class<? extends Activity> clazz, int layoutResource, Class<? extends Fragment> drawerFragmentClass, MenuConfiguration menuConfiguration, boolean singleTop) {
        this.clazz = clazz;
        this.layoutResource = layoutResource;
        this.drawerFragmentClass = drawerFragmentClass;
        this.menuConfiguration = menuConfiguration;
        this.singleTop = singleTop;
    }

    public Class<? extends Activity> getActivityClass() {
        return clazz;
    }

    public int getLayoutResource() {
        return layoutResource;
    }

    public Class<? extends Fragment> getDrawerFragmentClass() {
        return drawerFragmentClass;
    }

    public MenuConfiguration getMenuConfiguration() {
        return menuConfiguration;
    }

    public boolean isSingleTop() {
        return singleTop;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ActivityConfiguration that = (ActivityConfiguration) o;

        if (layoutResource != that.layoutResource) return false;
        if (singleTop != that.singleTop) return false;
        // Null-safe comparison: two null classes count as equal, and null against non-null counts
        // as unequal.
        if (clazz != null ? !clazz.equals(that.clazz) : that.clazz != null) return false;
        if (drawerFragmentClass != null ? !drawerFragmentClass.equals(that.drawerFragmentClass) : that.drawerFragmentClass != null)
            return false;
        // Uses the same null-safe pattern, negated so the result is true only when the menu
        // configurations match.
        return !(menuConfiguration != null ? !menuConfiguration.equals(that.menuConfiguration) : that.menuConfiguration != null);
    }

    @Override
    public int hashCode() {
        // Folds the same fields equals checks, multiplying by 31 at each step, with null giving 0
        // and singleTop giving 1 or 0. For example, all nulls with layout 5 and singleTop true
        // give 0, 5, 155, 4806, then 148986.
        int result = clazz != null ? clazz.hashCode() : 0;
        result = 31 * result + layoutResource;
        result = 31 * result + (drawerFragmentClass != null ? drawerFragmentClass.hashCode() : 0);
        result = 31 * result + (singleTop ? 1 : 0);
        result = 31 * result + (menuConfiguration != null ? menuConfiguration.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "ActivityConfiguration{" +
                "clazz=" + clazz +
                ", layoutResource=" + layoutResource +
                ", drawerFragmentClass=" + drawerFragmentClass +
                ", menuConfiguration=" + menuConfiguration +
                ", singleTop=" + singleTop +
                '}';
    }
}
