/*
 * Common show and close contract shared by fragment dialogs and toasts.
 */
package com.dratetro.avidcentral.framework.uis.dialog;

import android.content.Context;

public interface Dialog {
    void show(Context context);

    void close();
}
