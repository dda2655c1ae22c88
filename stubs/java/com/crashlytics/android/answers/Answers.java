// Stand-in for Answers (com.crashlytics.android.answers): only what this app calls.
package com.crashlytics.android.answers;

import android.util.Log;

import io.fabric.sdk.android.Fabric;
import io.fabric.sdk.android.Kit;

/**
 * A kit that writes each custom event to the Android log (tag "Answers") and sends nothing.
 */
public class Answers extends Kit {

    private static final String TAG = "Answers";

    private static Answers fallback;

    public Answers() {
    }

    /**
     * The Answers registered through Fabric.with. If none was registered, a shared unregistered
     * one is returned instead of null, so logging never fails.
     */
    public static Answers getInstance() {
        Answers registered = Fabric.getKit(Answers.class);
        if (registered != null) {
            return registered;
        }
        synchronized (Answers.class) {
            if (fallback == null) {
                fallback = new Answers();
            }
            return fallback;
        }
    }

    public void logCustom(CustomEvent event) {
        Log.i(TAG, "logCustom: " + event);
    }

    @Override
    public String toString() {
        return "Answers";
    }
}
