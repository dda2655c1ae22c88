/*
 * View tag constant that names the floating action button.
 */
package com.dratetro.avidcentral.framework.uis;

public interface UISViewTags
{
    String TAG_FAB_BUTTON = "Floating Action Button";
}
