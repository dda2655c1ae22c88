/*
 * Describes one location screen: the Fragment class to show, its layout resource and the
 * ToolbarConfiguration subclass that goes with it. All three are fixed at construction.
 * getInstanceToolbarConfiguration builds a fresh toolbar configuration on each call through
 * reflection. equals and hashCode compare all three fields, so two separately built configurations
 * with the same values count as the same location.
 */
package com.dratetro.avidcentral.framework.uis.configuration.location;

import android.support.v4.app.Fragment;

import com.dratetro.avidcentral.framework.uis.configuration.toolbar.ToolbarConfiguration;

import roboguice.util.temp.Ln;

/**
 * Configuration of the location.
 */
public class LocationConfiguration
{

    private static final String TAG = "{LocationConfiguration}";

    private final Class<? extends Fragment> clazz;

    private final int layoutResource;

    private final Class<? extends ToolbarConfiguration> toolbarConfiguration;

    public LocationConfiguration(Class<? extends Fragment> clazz, int layoutResource, Class<? extends ToolbarConfiguration> toolbarConfiguration)
    {
        this.clazz = clazz;
        this.layoutResource = layoutResource;
        this.toolbarConfiguration = toolbarConfiguration;
    }

    public Class<? extends Fragment> getFragmentClass()
    {
        return clazz;
    }

    public int getLayoutResource()
    {
        return layoutResource;
    }

    public Class<? extends ToolbarConfiguration> getToolbarConfiguration()
    {
        return toolbarConfiguration;
    }

    /**
     * Class.newInstance needs an accessible no-argument constructor. Any failure is logged and
     * rethrown as UnsupportedOperationException without the original cause, including a null
     * toolbar class, which gives a NullPointerException. Each call returns a new instance.
     */
    public ToolbarConfiguration getInstanceToolbarConfiguration()
    {
        try
        {
            return toolbarConfiguration.newInstance();
        }
        catch (Exception e)
        {
            Ln.e("%s getInstanceToolbarConfiguration<EXCEPTION>: e=[%s]", TAG, e);
            throw new UnsupportedOperationException("Can not create instance of toolbarConfiguration");
        }
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        LocationConfiguration that = (LocationConfiguration) o;

        if (layoutResource != that.layoutResource) return false;
        // The fields are null-safe compared, and Class equality is identity, so the same class
        // literals match.
        if (clazz != null ? !clazz.equals(that.clazz) : that.clazz != null) return false;
        return !(toolbarConfiguration != null ? !toolbarConfiguration.equals(that.toolbarConfiguration) : that.toolbarConfiguration != null);

    }

    @Override
    public int hashCode()
    {
        // Example: clazz null, layoutResource 5, toolbarConfiguration null gives 0, then 31*0+5=5,
        // then 31*5+0=155.
        int result = clazz != null ? clazz.hashCode() : 0;
        result = 31 * result + layoutResource;
        result = 31 * result + (toolbarConfiguration != null ? toolbarConfiguration.hashCode() : 0);
        return result;
    }

    @Override
    public String toString()
    {
        return "LocationConfiguration{" +
                "clazz=" + clazz +
                ", layoutResource=" + layoutResource +
                ", toolbarConfiguration=" + toolbarConfiguration +
                '}';
    }
}
