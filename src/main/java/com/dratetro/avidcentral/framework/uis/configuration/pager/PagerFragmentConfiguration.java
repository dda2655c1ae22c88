/*
 * Describes one pager page: the Fragment class to show, its layout resource and its title string
 * resource. It has no equals or hashCode override, so PagerConfiguration compares pages by
 * identity.
 */
package com.dratetro.avidcentral.framework.uis.configuration.pager;

import android.support.v4.app.Fragment;

public class PagerFragmentConfiguration {

    private Class<? extends Fragment> fragmentClass;
    private int layoutResource;
    private int titleResource;

    public PagerFragmentConfiguration(Class<? extends Fragment> fragmentClass, int layoutResource, int titleResource) {
        this.fragmentClass = fragmentClass;
        this.layoutResource = layoutResource;
        this.titleResource = titleResource;
    }

    public Class<? extends Fragment> getFragmentClass() {
        return fragmentClass;
    }

    public int getLayoutResource() {
        return layoutResource;
    }

    public int getTitleResource() {
        return titleResource;
    }
}
