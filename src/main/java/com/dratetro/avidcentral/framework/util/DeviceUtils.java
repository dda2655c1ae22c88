/*
 * Classifies the screen as tablet or phone from the configuration's size bucket. It also returns a
 * two-character language prefix from the default locale. The class cannot be instantiated.
 */
package com.dratetro.avidcentral.framework.util;

import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

public final class DeviceUtils {

    private DeviceUtils() {
        // Throwing here also blocks reflective instantiation of this static-only class.
        throw new IllegalAccessError("Utility class");
    }

    public static boolean isPhone(Resources resources) {
        return !isTablet(resources);
    }

    public static boolean isTablet(Resources resources) {
        // The LARGE and XLARGE buckets count as tablet. Every other bucket, including NORMAL and
        // SMALL, counts as phone.
        switch (getDeviseSize(resources)) {
            case Configuration.SCREENLAYOUT_SIZE_XLARGE:
            case Configuration.SCREENLAYOUT_SIZE_LARGE:
                return true;
            default:
                return false;
        }
    }

    private static int getDeviseSize(Resources resources) {
        // Masks the size bits out of screenLayout and returns the matching bucket. Any value other
        // than the four named sizes, such as the undefined size, falls back to NORMAL and so
        // counts as phone.
        return ((resources.getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                == Configuration.SCREENLAYOUT_SIZE_LARGE) ? Configuration.SCREENLAYOUT_SIZE_LARGE :
                ((resources.getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) ==
                        Configuration.SCREENLAYOUT_SIZE_NORMAL) ? Configuration.SCREENLAYOUT_SIZE_NORMAL :
                        ((resources.getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) ==
                                Configuration.SCREENLAYOUT_SIZE_SMALL) ? Configuration.SCREENLAYOUT_SIZE_SMALL :
                                ((resources.getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) ==
                                        Configuration.SCREENLAYOUT_SIZE_XLARGE) ? Configuration.SCREENLAYOUT_SIZE_XLARGE :
                                        Configuration.SCREENLAYOUT_SIZE_NORMAL;
    }

    public static String getDeviceLocale() {
        // Keeps the first two characters of the locale string; for example, "en_US" gives "en".
        return Locale.getDefault().toString().substring(0,2);
    }
}
