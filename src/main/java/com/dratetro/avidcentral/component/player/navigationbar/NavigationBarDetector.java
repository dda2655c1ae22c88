/*
 * Works out where the system navigation bar sits and how large it is. Devices with a permanent
 * menu key or a hardware back key are reported as UNKNOWN with an empty size. Otherwise the
 * display's app-usable size is compared with its real size: a width shortfall means a bar on the
 * right, a height shortfall a bar at the bottom.
 */
package com.dratetro.avidcentral.component.player.navigationbar;

import android.content.Context;
import android.graphics.Point;
import android.view.Display;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.ViewConfiguration;
import android.view.WindowManager;

public class NavigationBarDetector {

    public NavigationBarState detect(Context context) {
        NavigationBarState result;

        boolean hasMenu = ViewConfiguration.get(context).hasPermanentMenuKey();
        boolean hasHwBack = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
        // Hardware keys are taken to mean no on-screen bar, so the display sizes are not read at
        // all.
        if (hasMenu || hasHwBack) {
            result = new DefaultNavigationBarState(NavigationBarPosition.UNKNOWN, new Point());
        } else {
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            Point appUsableSize = getAppUsableScreenSize(display);
            Point realScreenSize = getRealScreenSize(display);

            // Width is checked first, so a display short in both dimensions is reported as RIGHT.
            // Example: real 1920x1080 with usable 1794x1080 gives RIGHT sized 126x1080, while
            // usable 1920x1008 gives BOTTOM sized 1920x72.
            if (appUsableSize.x < realScreenSize.x) {
                Point size = new Point(realScreenSize.x - appUsableSize.x, appUsableSize.y);
                result = new DefaultNavigationBarState(NavigationBarPosition.RIGHT, size);
            } else if (appUsableSize.y < realScreenSize.y) {
                Point size = new Point(appUsableSize.x, realScreenSize.y - appUsableSize.y);
                result = new DefaultNavigationBarState(NavigationBarPosition.BOTTOM, size);
            } else {
                // Equal usable and real sizes give UNKNOWN with a 0x0 size, the same as the
                // hardware-key case.
                result = new DefaultNavigationBarState(NavigationBarPosition.UNKNOWN, new Point());
            }
        }

        return result;
    }

    private static Point getAppUsableScreenSize(Display display) {
        Point size = new Point();
        display.getSize(size);
        return size;
    }

    private static Point getRealScreenSize(Display display) {
        Point size = new Point();
        display.getRealSize(size);
        return size;
    }

    /**
     * Result holder whose fields are fixed at construction; getSize returns the stored Point
     * itself, so callers share that instance.
     */
    private static class DefaultNavigationBarState implements NavigationBarState {

        private final NavigationBarPosition position;

        private final Point size;

        public DefaultNavigationBarState(NavigationBarPosition pPosition, Point pSize) {
            position = pPosition;
            size = pSize;
        }

        @Override
        public Point getSize() {
            return size;
        }

        @Override
        public NavigationBarPosition getPosition() {
            return position;
        }
    }

}
