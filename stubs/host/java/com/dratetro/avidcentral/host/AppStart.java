// The program's start under Robolectric (the host): launches the app from its launcher activity,
// runs it, then prints the activity on top with its visible texts and fields, and saves a
// screenshot to target/screen.png where Robolectric's native graphics run.
// Run it with the README's start command; it is not one of the tests.
package com.dratetro.avidcentral.host;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.OutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    private static final long START_TIMEOUT_MILLIS = 30000;

    @Test
    public void start() throws Exception {
        final Host host = new Host().launch();
        host.waitFor("the first screen", new java.util.concurrent.Callable<Boolean>() {
            @Override
            public Boolean call() {
                return host.current() != null && !host.current().isFinishing();
            }
        }, START_TIMEOUT_MILLIS);

        System.out.println();
        System.out.println(host.describe());
        screenshot(host.current(), "target/screen.png");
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
