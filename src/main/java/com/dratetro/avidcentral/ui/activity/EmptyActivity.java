package com.dratetro.avidcentral.ui.activity;

import android.app.Activity;
import android.os.Bundle;

import com.dratetro.avidcentral.framework.MCFApplication;
import com.dratetro.avidcentral.framework.util.Ln;

/**
 * The launcher, and the activity a restart opens: starts the framework, which attaches the entry
 * plugin and opens its screen (sign-in), then goes away.
 */
public class EmptyActivity extends Activity {

    private static final String TAG = "{EmptyActivity}";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Ln.d("%s onCreate: starting the framework", TAG);
        ((MCFApplication) getApplication()).initFramework();
        finish();
    }
}
