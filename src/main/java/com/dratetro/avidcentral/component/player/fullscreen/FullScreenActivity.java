package com.dratetro.avidcentral.component.player.fullscreen;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.Window;
import android.view.WindowManager;

import com.dratetro.avidcentral.framework.util.Ln;

/**
 * Shows one player fragment over the whole screen, without title or action bar. The fragment is
 * made by the FragmentBuilder passed in EXTRA_FRAGMENT_BUILDER; its fragments read
 * EXTRA_FORCED_INITIALIZATION from this activity's intent and call finish() to leave.
 */
public class FullScreenActivity extends FragmentActivity {

    private static final String TAG = "{FullScreenActivity}";

    private static final String EXTRA_FRAGMENT_BUILDER = "com.dratetro.avidcentral.FullScreenActivity.FragmentBuilder";
    private static final String EXTRA_FORCED_INITIALIZATION = "com.dratetro.avidcentral.FullScreenActivity.ForcedInitialization";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content exists.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);

        Ln.d("%s onCreate<INPUT>: savedInstanceState=[%s], forced=[%s]", TAG, savedInstanceState,
                getIntent().getBooleanExtra(EXTRA_FORCED_INITIALIZATION, false));

        // On recreation the fragment manager restores the fragment itself, so it is added only on
        // the first start.
        if (savedInstanceState == null) {
            @SuppressWarnings("unchecked")
            FragmentBuilder<? extends Fragment> builder =
                    (FragmentBuilder<? extends Fragment>) getIntent().getSerializableExtra(EXTRA_FRAGMENT_BUILDER);
            if (builder == null) {
                Ln.e("%s onCreate: no fragment builder in the intent, finishing", TAG);
                finish();
                return;
            }

            Fragment fragment = builder.build();
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, fragment)
                    .commit();
            Ln.d("%s onCreate<OUTPUT>: fragment=[%s]", TAG, fragment);
        }
    }
}
