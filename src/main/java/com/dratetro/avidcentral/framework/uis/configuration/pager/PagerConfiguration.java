/*
 * Holds the ordered array of page configurations for a pager.
 */
package com.dratetro.avidcentral.framework.uis.configuration.pager;

import java.util.Arrays;

public class PagerConfiguration {
    private final PagerFragmentConfiguration[] pagerFragmentConfigurations;

    public PagerConfiguration(PagerFragmentConfiguration[] pagerFragmentConfigurations) {
        this.pagerFragmentConfigurations = pagerFragmentConfigurations;
    }

    /**
     * This returns the stored array itself, so changing its elements changes this configuration
     * and its hash.
     */
    public PagerFragmentConfiguration[] getPagerFragmentConfigurations() {
        return pagerFragmentConfigurations;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        PagerConfiguration that = (PagerConfiguration) o;

        // Arrays.equals compares element by element. PagerFragmentConfiguration does not override
        // equals, so two configurations match only when they hold the same page instances in the
        // same order, or both arrays are null.
        return Arrays.equals(pagerFragmentConfigurations, that.pagerFragmentConfigurations);

    }

    @Override
    public int hashCode() {
        // Arrays.hashCode would already return 0 for null; the check keeps that explicit.
        return pagerFragmentConfigurations != null ? Arrays.hashCode(pagerFragmentConfigurations) : 0;
    }

    @Override
    public String toString() {
        return "PagerConfiguration{" +
                "pagerFragmentConfigurations=" + Arrays.toString(pagerFragmentConfigurations) +
                '}';
    }
}
