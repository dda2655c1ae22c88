/*
 * Signs in and out through the whole app against server processes started with different version
 * strings, with AppDriver doing the typing and waiting. The tests cover reaching the systems list,
 * the toasts of failed sign-ins and of a refused server, declining the EULA, and keep-me-signed-in
 * across a restart. They also cover the settings screen's role, its logging level and sending the
 * log. Each test owns its server process, which try-with-resources closes. Settings are reached
 * through the global menu by openSettings, and their preferences are found in the fragment that
 * settingsFragment returns.
 */
package com.dratetro.avidcentral.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.PreferenceFragment;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dratetro.avidcentral.AppDriver;
import com.dratetro.avidcentral.common.uis.activity.CommonLaunchActivity;
import com.dratetro.avidcentral.common.uis.activity.PreferenceActivity;
import com.dratetro.avidcentral.common.utils.PreferencesRepository;
import com.dratetro.avidcentral.host.ServerProcess;
import com.dratetro.avidcentral.login.uis.activity.EulaActivity;
import com.dratetro.avidcentral.login.uis.activity.LoginScreenActivity;

import org.apache.commons.io.IOUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    /**
     * The application context gives the resource strings that the toasts are compared against and
     * the system services that the test changes.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void signInReachesTheSystemsListOfAJsonServer() throws Exception {
        // Same flow as the next test but with a server started with "2.5" instead of "2.7". Both
        // tests end in the shared systems check.
        try (ServerProcess server = new ServerProcess("2.5")) {
            CommonLaunchActivity systems = new AppDriver(server).signInToSystems();

            assertSystemsListed(systems);
        }
    }

    @Test
    public void signInReachesTheSystemsListOfAHalServer() throws Exception {
        try (ServerProcess server = new ServerProcess("2.7")) {
            CommonLaunchActivity systems = new AppDriver(server).signInToSystems();

            assertSystemsListed(systems);
        }
    }

    @Test
    public void failedSignInsShowTheirErrorAndStayOnTheLoginScreen() throws Exception {
        try (ServerProcess server = new ServerProcess("2.5")) {
            AppDriver app = new AppDriver(server);
            app.start();

            // A wrong password is rejected, which gives the sign-in error toast.
            app.signIn(server.getAddress(), AppDriver.USER, "wrong");
            app.waitForToast(context.getString(R.string.login_dialog_error));

            // Here the connection itself fails, which gives its own toast, different from the
            // toast for a rejected password.
            app.signIn("127.0.0.1:1", AppDriver.USER, AppDriver.PASSWORD);
            app.waitForToast(context.getString(R.string.EXC_ConnectionFailure));

            // With no active network reported, the app shows network-unavailable. This step comes
            // last so that the two attempts above still have a network.
            ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            shadowOf(connectivity).setActiveNetworkInfo(null);
            app.signIn(server.getAddress(), AppDriver.USER, AppDriver.PASSWORD);
            app.waitForToast(context.getString(R.string.mcf_error_network_is_unavailable));

            // None of the three failures left the login screen.
            assertTrue(app.host.current() instanceof LoginScreenActivity);
        }
    }

    @Test
    public void aServerBelowVersionOneSevenIsRefused() throws Exception {
        // A server started with "1.6" is refused. The version-not-supported toast appears only
        // after the EULA is accepted.
        try (ServerProcess server = new ServerProcess("1.6")) {
            AppDriver app = new AppDriver(server);
            app.start();
            app.signIn(server.getAddress(), AppDriver.USER, AppDriver.PASSWORD);
            app.host.waitForActivity(EulaActivity.class, AppDriver.TIMEOUT).findViewById(R.id.accept_btn).performClick();

            app.waitForToast(context.getString(R.string.EXC_IPCVersionNotSupportedException));
            // Pumping lets finishing activities be destroyed and removed, so the check below sees
            // the screen that is really on top.
            app.host.pump();
            assertTrue(app.host.current() instanceof LoginScreenActivity);
        }
    }

    @Test
    public void decliningTheEulaStaysOnTheLoginScreenAndAsksAgainNextTime() throws Exception {
        try (ServerProcess server = new ServerProcess("2.5")) {
            AppDriver app = new AppDriver(server);
            app.start();
            app.signIn(server.getAddress(), AppDriver.USER, AppDriver.PASSWORD);
            // Declining must not be remembered: a second sign-in click, with the fields still
            // filled, opens the EULA again.
            app.host.waitForActivity(EulaActivity.class, AppDriver.TIMEOUT).findViewById(R.id.decline_btn).performClick();
            app.host.pump();
            assertTrue(app.host.current() instanceof LoginScreenActivity);

            app.host.current().findViewById(R.id.signInButton).performClick();
            app.host.waitForActivity(EulaActivity.class, AppDriver.TIMEOUT);
        }
    }

    @Test
    public void keepMeSignedInSignsInByItselfAtTheNextStartAndSignOutEndsIt() throws Exception {
        try (ServerProcess server = new ServerProcess("2.5")) {
            AppDriver app = new AppDriver(server);
            CommonLaunchActivity systems = app.signInToSystems();

            // Turns keep-me-signed-in on, then finishes settings and pumps, so the settings
            // activity is destroyed before the restart.
            PreferenceActivity settings = openSettings(app, systems);
            CheckBoxPreference keepSignedIn = (CheckBoxPreference) settingsFragment(settings)
                    .findPreference(context.getString(com.dratetro.avidcentral.common.R.string.PREF_kmsi));
            keepSignedIn.setChecked(true);
            settings.finish();
            app.host.pump();

            // The new driver's launch is the app's next start. It reaches the systems list with
            // "Newsroom A" by itself, without any sign-in.
            AppDriver restarted = new AppDriver(server);
            restarted.host.launch();
            systems = restarted.waitForText(CommonLaunchActivity.class, "Newsroom A");

            // Signing out must clear both the keep-signed-in flag and the stored password, as
            // checked below.
            restarted.tapMenuItem(systems, com.dratetro.avidcentral.common.R.id.global_menu_sign_out);
            restarted.host.waitForActivity(LoginScreenActivity.class, AppDriver.TIMEOUT);
            assertFalse(PreferencesRepository.getKeepMeSignedIn());
            assertNull(PreferencesRepository.getPwd());
        }
    }

    @Test
    public void settingsShowTheCurrentRoleAndTheLoggingLevelIsAppliedOnLeaving() throws Exception {
        try (ServerProcess server = new ServerProcess("2.7")) {
            AppDriver app = new AppDriver(server);
            CommonLaunchActivity systems = app.signInToSystems();
            // The stored role is polled until it reads "Journalist", so the settings below have a
            // role to show.
            app.waitFor("the current role", () -> "Journalist".equals(PreferencesRepository.getCurrentRoleID()));

            PreferenceActivity settings = openSettings(app, systems);
            PreferenceFragment fragment = settingsFragment(settings);
            ListPreference role = (ListPreference) fragment.findPreference(context.getString(com.dratetro.avidcentral.common.R.string.PREF_role));
            assertEquals("Journalist", role.getSummary());
            ListPreference level = (ListPreference) fragment.findPreference(context.getString(com.dratetro.avidcentral.common.R.string.PREF_logs_lvl));
            // The level is set to the error value. It is checked on the logger only after finish
            // and pump, when settings have been left.
            level.setValue(context.getString(com.dratetro.avidcentral.common.R.string.PREF_logs_lvl_e));
            settings.finish();
            app.host.pump();

            assertEquals(Log.ERROR, roboguice.util.temp.Ln.getConfig().getLoggingLevel());

            // Recreated, as on a rotation: the restored settings are the only ones shown.
            ActivityController<PreferenceActivity> rotated = Robolectric.buildActivity(PreferenceActivity.class).setup().recreate();
            ViewGroup shown = (ViewGroup) rotated.get().findViewById(com.dratetro.avidcentral.common.R.id.settings_content);
            // Exactly one child means the recreated activity shows a single settings view; a
            // second copy added on recreation would make the count 2.
            assertEquals(1, shown.getChildCount());
        }
    }

    @Test
    public void sendLogOffersTheAppsLogAtTheLevelSetInTheSettings() throws Exception {
        try (ServerProcess server = new ServerProcess("2.7")) {
            AppDriver app = new AppDriver(server);
            CommonLaunchActivity systems = app.signInToSystems();
            // Info is chosen, so the log below must hold Info lines and nothing below Info.
            PreferenceActivity settings = openSettings(app, systems);
            ((ListPreference) settingsFragment(settings).findPreference(context.getString(com.dratetro.avidcentral.common.R.string.PREF_logs_lvl)))
                    .setValue(context.getString(com.dratetro.avidcentral.common.R.string.PREF_logs_lvl_i));
            settings.finish();
            app.host.pump();

            app.tapMenuItem(systems, com.dratetro.avidcentral.common.R.id.global_menu_send_log);
            // The send-log item starts another app's activity, which the host keeps as an outside
            // intent. The last of these wraps the send intent in EXTRA_INTENT, and that intent
            // carries the log file's Uri in EXTRA_STREAM.
            List<Intent> offered = app.host.getOutsideIntents();
            Intent send = offered.get(offered.size() - 1).getParcelableExtra(Intent.EXTRA_INTENT);
            Uri file = send.getParcelableExtra(Intent.EXTRA_STREAM);
            String log;
            // The file is read through the content resolver, as a receiving app would read it, and
            // decoded as UTF-8.
            try (InputStream in = context.getContentResolver().openInputStream(file)) {
                log = new String(IOUtils.toByteArray(in), StandardCharsets.UTF_8);
            }
            // logcat's threadtime lines of the app's log, at Info and above: the sign-in's open of the systems screen
            assertTrue(log, log.matches("(?s).* I /OpenEventHandler\\.java:\\d+: [^\n]*typ=common-application/systems.*"));
            // Every line must start with the date, the time with milliseconds, the process id and
            // the thread id, then a level of I, W, E or F, so a Debug or Verbose line fails. split
            // drops trailing empty strings, so a final newline adds no empty line.
            for (String line : log.split("\n")) {
                assertTrue(line, line.matches("\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d\\.\\d{3} +\\d+ +\\d+ [IWEF] .*"));
            }
        }
    }

    /** Opens the settings from the screen's global menu. */
    private static PreferenceActivity openSettings(AppDriver app, Activity from) {
        app.tapMenuItem(from, com.dratetro.avidcentral.common.R.id.global_menu_settings);
        return app.host.waitForActivity(PreferenceActivity.class, AppDriver.TIMEOUT);
    }

    private static PreferenceFragment settingsFragment(PreferenceActivity settings) {
        // The preferences are in the fragment held by the settings_content container.
        // assertNotNull stops the test here if that fragment is missing.
        PreferenceFragment fragment = (PreferenceFragment) settings.getFragmentManager()
                .findFragmentById(com.dratetro.avidcentral.common.R.id.settings_content);
        assertNotNull(fragment);
        return fragment;
    }

    private static void assertSystemsListed(CommonLaunchActivity systems) {
        LinearLayout list = (LinearLayout) systems.findViewById(com.dratetro.avidcentral.common.R.id.systems);
        // Exactly three systems are expected, each with a background set on its location icon.
        assertEquals(3, list.getChildCount());
        for (int i = 0; i < list.getChildCount(); i++) {
            ImageView icon = (ImageView) list.getChildAt(i).findViewById(com.dratetro.avidcentral.common.R.id.location_icon);
            assertNotNull(icon.getBackground());
        }
        // isShown is true only when the list and all of its ancestors are visible and attached to
        // a window.
        assertTrue(systems.findViewById(com.dratetro.avidcentral.common.R.id.systems).isShown());
    }
}
