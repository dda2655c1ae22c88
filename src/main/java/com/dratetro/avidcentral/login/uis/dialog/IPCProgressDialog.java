package com.dratetro.avidcentral.login.uis.dialog;

import android.app.Activity;
import android.app.ProgressDialog;

import com.dratetro.avidcentral.login.R;

/**
 * The sign-in progress: an indeterminate spinner the user cannot cancel. show and dismiss may be
 * called from any thread; they run on the activity's main thread.
 */
public class IPCProgressDialog {

    private final Activity activity;
    private final ProgressDialog dialog;

    public IPCProgressDialog(Activity activity) {
        this.activity = activity;
        dialog = new ProgressDialog(activity);
        dialog.setIndeterminate(true);
        dialog.setCancelable(false);
        dialog.setMessage(activity.getString(R.string.login_progress));
    }

    public void show() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dialog.show();
            }
        });
    }

    public void dismiss() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dialog.dismiss();
            }
        });
    }
}
