// The program's start under Robolectric (the host): starts the stand-in newsroom server beside the
// app (API version from -Dstandin.version, 2.7 by default), launches the app from its launcher
// activity and runs it; with -Dstart.user and -Dstart.password it also signs in to the stand-in
// as a user would (accepting the EULA). Then it prints the activity on top with its visible texts
// and fields, and saves a screenshot to target/screen.png where Robolectric's native graphics run.
// Run it with the README's start command; it is not one of the tests.
package com.dratetro.avidcentral.host;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.EditText;

import com.dratetro.avidcentral.common.uis.activity.CommonLaunchActivity;
import com.dratetro.avidcentral.login.R;
import com.dratetro.avidcentral.login.uis.activity.EulaActivity;
import com.dratetro.avidcentral.login.uis.activity.LoginScreenActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    private static final long START_TIMEOUT_MILLIS = 30000;

    @Test
    public void start() throws Exception {
        try (ServerProcess server = new ServerProcess(System.getProperty("standin.version", "2.7"))) {
            System.out.println();
            System.out.println("Stand-in server on " + server.getAddress() + ": type " + server.getAddress()
                    + " in the server field (users and passwords: " + ServerProcess.DATA_FILE + ")");

            final Host host = new Host().launch();
            waitForScreen(host, LoginScreenActivity.class);

            String user = System.getProperty("start.user");
            if (user != null) {
                Activity login = host.current();
                ((EditText) login.findViewById(R.id.serverTextField)).setText(server.getAddress());
                ((EditText) login.findViewById(R.id.usernameTextField)).setText(user);
                ((EditText) login.findViewById(R.id.passwordTextField)).setText(System.getProperty("start.password", ""));
                login.findViewById(R.id.signInButton).performClick();
                waitForScreen(host, EulaActivity.class, CommonLaunchActivity.class);
                if (host.current() instanceof EulaActivity) {
                    host.current().findViewById(R.id.accept_btn).performClick();
                    waitForScreen(host, CommonLaunchActivity.class);
                }
                // the systems list arrives from the server after the screen opens
                host.waitFor("the systems", new Callable<Boolean>() {
                    @Override
                    public Boolean call() {
                        return host.current().findViewById(com.dratetro.avidcentral.common.R.id.location_name) != null;
                    }
                }, START_TIMEOUT_MILLIS);
            }

            System.out.println();
            System.out.println(host.describe());
            screenshot(host.current(), "target/screen.png");
        }
    }

    /**
     * Waits until one of the given screens is on top, or a toast says why not.
     */
    @SafeVarargs
    private static void waitForScreen(final Host host, final Class<? extends Activity>... screens) {
        host.waitFor("the next screen", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                for (Class<? extends Activity> screen : screens) {
                    if (screen.isInstance(host.current())) {
                        return true;
                    }
                }
                if (ShadowToast.getTextOfLatestToast() != null) {
                    throw new IllegalStateException("The app says: " + ShadowToast.getTextOfLatestToast());
                }
                return false;
            }
        }, START_TIMEOUT_MILLIS);
    }

    private static void screenshot(Activity activity, String path) {
        try {
            View root = activity.getWindow().getDecorView();
            int width = root.getWidth() > 0 ? root.getWidth() : 480;
            int height = root.getHeight() > 0 ? root.getHeight() : 800;
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (OutputStream out = new FileOutputStream(path)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screenshot: " + path);
        } catch (Throwable e) {
            System.out.println("No screenshot: " + e);
        }
    }
}
