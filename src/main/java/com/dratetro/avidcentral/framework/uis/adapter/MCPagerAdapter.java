/*
 * Backs a ViewPager with two caller-owned lists matched by index, one of fragments and one of
 * titles; only the fragment list sets the page count.
 */
package com.dratetro.avidcentral.framework.uis.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * Pages over a fixed list of fragments; page i has title i.
 */
public class MCPagerAdapter extends FragmentPagerAdapter {

    private final ArrayList<Fragment> fragments;
    private final ArrayList<String> titles;

    public MCPagerAdapter(FragmentManager fragmentManager, ArrayList<Fragment> fragments, ArrayList<String> titles) {
        super(fragmentManager);
        // Both lists are stored as given, not copied, so later changes the caller makes to them
        // show through here and in getFragments().
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The titles list must be at least as long as the fragments list, or asking for a page
        // past the last title throws IndexOutOfBoundsException.
        return titles.get(position);
    }

    public ArrayList<Fragment> getFragments() {
        return fragments;
    }
}
