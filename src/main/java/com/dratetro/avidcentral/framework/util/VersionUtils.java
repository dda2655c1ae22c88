package com.dratetro.avidcentral.framework.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * A util class to provide version related info
 */
public class VersionUtils {
    private static final String TAG = "{VersionUtils}";
    
    /**
     * Throwing here also blocks instantiation through reflection.
     */
    private VersionUtils() {
        throw new IllegalAccessError("Utility class");
    }

    /**
     * Gets the version code inside the manifest.xml file as integer.
     *
     * @return version code of the running application
     */
    public static int getVersionCode(Context activity) {
        Ln.d("%s getVersionCode<INPUT>: activity=[%s]", TAG, activity);

        int versionCode;
        try {
            PackageInfo packageInfo = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 1);
            versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            Ln.e("%s getVersionCode<OUTPUT>: can not resolve packageInfo, e=[%s], versionCode=1", TAG, e);
            // If the app's own package cannot be resolved, callers get 1 instead of an exception.
            return 1;
        }

        Ln.d("%s getVersionCode<OUTPUT>: versionCode=[%s]", TAG, versionCode);

        return versionCode;
    }

}
