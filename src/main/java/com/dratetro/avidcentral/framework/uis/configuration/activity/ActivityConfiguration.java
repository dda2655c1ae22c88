package com.dratetro.avidcentral.framework.uis.configuration.activity;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.dratetro.avidcentral.framework.uis.configuration.menu.MenuConfiguration;

/**
 * Application usage:for each of your activities owning a layout, you need to declare an
 * activity configuration to define which layout it uses.
 * </p>
 * Note: non layout owner activities do not need a configuration.
 * <p/>
 * If the plateform support activity history, this class can be extended to put metadata defining
 * the activity behavior in the history (among other things).
 */
public class ActivityConfiguration {

    /**
     * equals() and hashCode() compare every field below, so two configurations built from the same
     * arguments count as equal.
     */
    private final Class<? extends Activity> clazz;
    private final int layoutResource;

    private final Class<? extends Fragment> drawerFragmentClass;
    private final MenuConfiguration menuConfiguration;

    private boolean singleTop;

    /**
     * @param clazz activity class type (reference to parameter)
     * @param layoutResource the layout to use to display the activity.
     * @param singleTop defines if we try to bring up any existing activity's instance before starting a new one
     */
    public ActivityConfiguration(Class<? extends Activity> clazz,
                                 int layoutResource,
                                 boolean singleTop) {
        // Leaves drawerFragmentClass and menuConfiguration null, so getDrawerFragmentClass() and
        // getMenuConfiguration() return null for these configurations.
        this(clazz, layoutResource, null, null, singleTop);
    }

    /**
     * @param clazz activity class type (reference to parameter)
     * @param layoutResource the layout to use to display the activity.
     * @param drawerFragmentClass the optional navigation drawer fragment class.
     * @param menuConfiguration the optional drawer's menu configuration.
     * @param singleTop defines if we try to bring up any existing activity's instance before starting a new one
     */
    public ActivityConfiguration(Class<? extends Activity> clazz,
                                 int layoutResource,
                                 Class<? extends Fragment> drawerFragmentClass,
                                 MenuConfiguration menuConfiguration,
                                 boolean singleTop) {
        this.clazz = clazz;
        this.layoutResource = layoutResource;

        this.drawerFragmentClass = drawerFragmentClass;
        this.menuConfiguration = menuConfiguration;

        this.singleTop = singleTop;
    }

//---------------------------------------------------------

    public Class<? extends Activity> getActivityClass() {
        return clazz;
    }

    public int getLayoutResource() {
        return layoutResource;
    }

    /**
     * Optionnal configuration for using navigation drawer
     * @return configured DrawerFragment
     */
    public Class<? extends Fragment> getDrawerFragmentClass() {
        return drawerFragmentClass;
    }

    /**
     * Optionnal configuration for using drawer's menu
     * @return configured menu
     */
    public MenuConfiguration getMenuConfiguration() {
        return menuConfiguration;
    }

    public boolean isSingleTop() {
        return singleTop;
    }

//---------------------------------------------------------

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

    /**
     * getClass() is used rather than instanceof, so an instance of a subclass never equals a plain
     * ActivityConfiguration, even with identical fields.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;

        ActivityConfiguration that = (ActivityConfiguration) o;

        if (layoutResource != that.layoutResource)
            return false;
        if (singleTop != that.singleTop)
            return false;
        // Null-safe comparison: two null fields are equal, and null never equals non-null.
        if (clazz != null ? !clazz.equals(that.clazz) : that.clazz != null)
            return false;
        if (drawerFragmentClass != null ? !drawerFragmentClass.equals(that.drawerFragmentClass) : that.drawerFragmentClass != null)
            return false;
        // Relies on MenuConfiguration's own equals; without it, only the same instance matches.
        if (menuConfiguration != null ? !menuConfiguration.equals(that.menuConfiguration) : that.menuConfiguration != null)
            return false;

        return true;
    }

    /**
     * Must cover the same fields as equals() to keep equal objects at equal hashes.
     */
    @Override
    public int hashCode() {
        // The field order here sets the value but not correctness. Example: clazz, drawer and menu
        // null, layoutResource 5, singleTop true gives 0, 5, 155, 4806, 148986.
        int result = clazz != null ? clazz.hashCode() : 0;
        result = 31 * result + layoutResource;
        result = 31 * result + (drawerFragmentClass != null ? drawerFragmentClass.hashCode() : 0);
        result = 31 * result + (singleTop ? 1 : 0);
        result = 31 * result + (menuConfiguration != null ? menuConfiguration.hashCode() : 0);
        return result;
    }
}
