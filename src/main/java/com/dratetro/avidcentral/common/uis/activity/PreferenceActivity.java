/*
 * Hosts the settings screen: onCreate injects the networking manager, makes the toolbar the action
 * bar and adds the preference fragment on first creation only. The fragment loads preferences from
 * XML, fills in the version and role summaries, logs the stored values when it starts and restores
 * the logging level when it stops. Each time the activity stops, the networking manager is asked
 * to update its request timeout settings, so that call comes after any change made on this screen.
 */
package com.dratetro.avidcentral.common.uis.activity;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import com.dratetro.avidcentral.common.R;
import com.dratetro.avidcentral.common.dagger.component.DaggerPreferenceActivityComponent;
import com.dratetro.avidcentral.common.utils.PreferencesRepository;
import com.dratetro.avidcentral.common.utils.Resources;
import com.dratetro.avidcentral.framework.FrameworkApplication;
import com.dratetro.avidcentral.framework.dagger.component.ApplicationComponent;
import com.dratetro.avidcentral.framework.dagger.module.ActivityModule;
import com.dratetro.avidcentral.framework.networking.manager.MCFNetworkingManager;

import javax.inject.Inject;

import roboguice.util.temp.Ln;

/**
 * Activity to control the settings of the application.
 */
public class PreferenceActivity extends AppCompatActivity {

    private static final String TAG = "{PreferenceActivity}";

    /**
     * Filled by initializeInjector during onCreate; onStop dereferences it, so injection has to
     * happen before the activity can stop.
     */
    @Inject
    MCFNetworkingManager mcfNetworkingManager;

    /**
     * Initialises the dependency injection for this activity
     */
    protected void initializeInjector() {

        // Assumes the application object is a FrameworkApplication; any other application class
        // makes this cast throw.
        ApplicationComponent applicationComponent = ((FrameworkApplication) getApplicationContext()).getApplicationComponent();

        DaggerPreferenceActivityComponent.builder()
                .applicationComponent(applicationComponent)
                .activityModule(new ActivityModule(this))
                .build()
                .inject(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        initializeInjector();

        setContentView(R.layout.activity_settings);

        // Use the toolbar as the action bar
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        toolbar.setTitleTextColor(getResources().getColor(R.color.TOOLBAR_TEXT_COLOR));

        setSupportActionBar(toolbar);

        // On recreation the fragment manager restores the fragment it already holds, so adding it
        // again would put a second copy in settings_content.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction()
                    .add(R.id.settings_content, new SettingsFragment())
                    .commit();
        }
    }

    @Override
    protected void onStop() {

        super.onStop();

        // Runs on every stop, including when the activity only goes to the background, not just
        // when it is closed.
        mcfNetworkingManager.updateRequestTimeOutSettings();
    }

    /**
     * The preference fragment.
     */
    public static class SettingsFragment extends PreferenceFragment {

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

            addPreferencesFromResource(R.xml.preferences);

            // Must run after addPreferencesFromResource, because it looks up preferences that the
            // XML creates.
            configVersionInfo();
        }

        @Override
        public void onActivityCreated(Bundle savedInstanceState) {

            super.onActivityCreated(savedInstanceState);

            // Done here rather than in onCreate because getView only returns the view once the
            // hierarchy exists; the integer goes straight to setPadding as pixels, and only left
            // and right padding change.
            getView().findViewById(android.R.id.list)
                    .setPadding(
                            getResources().getInteger(R.integer.DEFAULT_SETTINGS_ITEM_PADDING),
                            0,
                            getResources().getInteger(R.integer.DEFAULT_SETTINGS_ITEM_PADDING),
                            0);
        }

        @Override
        public void onStart() {
            super.onStart();
            Ln.d("keep me signed in state: " + PreferencesRepository.getKeepMeSignedIn());
            Ln.d("logging state: " + PreferencesRepository.getLoggingState());
            Ln.d("logging level:" + PreferencesRepository.getLoggingLevel());
            Ln.d("request timeout:" + PreferencesRepository.getRequestTimeOut());
        }

        @Override
        public void onStop() {

            // Restores the logging level on each stop, ahead of the superclass handling.
            Resources.restoreLoggingLevel();

            super.onStop();
        }

        /**
         * Sets the some of the primary attributes of the preferences
         */
        private void configVersionInfo() {

            try {
                PackageInfo info = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0);

                Preference appVerPref = getPreferenceScreen().findPreference(getResources().getString(R.string.STR_APP_VER_KEY));

                final String versionTitle = getResources().getString(R.string.title_media_central_full);
                // The format string receives versionName and versionCode as its first and second
                // arguments.
                final String versionInfo = getResources().getString(R.string.TITLE_VERSION, info.versionName, info.versionCode);

                appVerPref.setTitle(versionTitle);
                appVerPref.setSummary(versionInfo);
            }
            catch (PackageManager.NameNotFoundException e) {
                // On failure the version preference keeps its XML title and summary; role settings
                // are still configured because that call follows the catch.
                Ln.e("%s configVersionInfo: e=[%s]", TAG, e);
            }

            configureRoleSettings();
        }

        /**
         * Setups up the attributes for the end user role preference
         */
        private void configureRoleSettings() {
            ListPreference rolePref = (ListPreference) getPreferenceScreen().findPreference(getResources().getString(R.string.PREF_role));
            // The summary shows the stored role ID itself, not the matching list entry label.
            rolePref.setSummary(PreferencesRepository.getCurrentRoleID());
        }
    }
}
