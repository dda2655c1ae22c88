// Stand-in for the Fabric SDK (io.fabric.sdk.android): only what this app calls.
package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the kits it is given and logs each registration; nothing is sent anywhere. Every call
 * to {@link #with} adds its kits (a second call with the same kit class replaces the first one),
 * and after the first call {@link #isInitialized()} is true.
 */
public class Fabric {

    private static final String TAG = "Fabric";

    private static Fabric singleton;

    private final List<Kit> kits = new ArrayList<>();

    private Fabric() {
    }

    /**
     * Registers the kits and returns the one Fabric instance. The context is not used.
     */
    public static synchronized Fabric with(Context context, Kit... kits) {
        if (singleton == null) {
            singleton = new Fabric();
        }
        if (kits != null) {
            for (Kit kit : kits) {
                if (kit == null) {
                    continue;
                }
                singleton.replace(kit);
                Log.i(TAG, "with: registered " + kit);
            }
        }
        return singleton;
    }

    public static synchronized boolean isInitialized() {
        return singleton != null;
    }

    /**
     * The registered kit of exactly this class, or null when there is none (or Fabric.with was
     * never called). Used by the stand-in kits' getInstance().
     */
    public static synchronized <T extends Kit> T getKit(Class<T> kitClass) {
        if (singleton == null) {
            return null;
        }
        for (Kit kit : singleton.kits) {
            if (kit.getClass() == kitClass) {
                return kitClass.cast(kit);
            }
        }
        return null;
    }

    private void replace(Kit kit) {
        for (int i = 0; i < kits.size(); i++) {
            if (kits.get(i).getClass() == kit.getClass()) {
                kits.set(i, kit);
                return;
            }
        }
        kits.add(kit);
    }
}
