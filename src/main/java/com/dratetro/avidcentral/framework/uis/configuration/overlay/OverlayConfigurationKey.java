/*
 * Immutable-in-practice key pairing an orientation with a resource id. equals and hashCode both
 * use exactly these two ints, so equal pairs land in the same hash map entry.
 */
package com.dratetro.avidcentral.framework.uis.configuration.overlay;

public class OverlayConfigurationKey
{

    private int orientation;

    private int resourceId;

    public OverlayConfigurationKey(int orientation, int resourceId)
    {
        this.orientation = orientation;
        this.resourceId = resourceId;
    }

    public int getOrientation()
    {
        return orientation;
    }

    public int getResourceId()
    {
        return resourceId;
    }

    @Override
    public int hashCode()
    {
        // Example: orientation 2, resourceId 7 gives 31*1+2=33, then 31*33+7=1030.
        final int prime = 31;
        int result = 1;
        result = prime * result + orientation;
        result = prime * result + resourceId;
        return result;
    }

    @Override
    public boolean equals(Object obj)
    {
        if (this == obj) return true;
        if (obj == null) return false;
        // The exact class must match, so a subclass instance never equals a base instance.
        if (getClass() != obj.getClass()) return false;
        OverlayConfigurationKey other = (OverlayConfigurationKey) obj;
        if (orientation != other.orientation) return false;
        if (resourceId != other.resourceId) return false;
        return true;
    }

}
