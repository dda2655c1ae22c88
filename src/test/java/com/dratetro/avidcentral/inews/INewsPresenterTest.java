/*
 * Walks a story into presenter mode on a large landscape screen and steps through pages and
 * stories by swiping. DrawnWebView shadows WebView so it takes its laid-out size and lets the test
 * set the page's content height and fire its picture listener. drawPage uses these hooks, and
 * swipeLeft sends a right-to-left drag across the first web view. The test checks the scripts
 * loaded into the web view, the page counter and the toolbar's page number, slug and presenter.
 */
package com.dratetro.avidcentral.inews;

import android.content.DialogInterface;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.dratetro.avidcentral.AppDriver;
import com.dratetro.avidcentral.host.ServerProcess;
import com.dratetro.avidcentral.inews.presenter.mode.PresenterModeManager;
import com.dratetro.avidcentral.inews.story.Story;
import com.dratetro.avidcentral.inews.uis.activity.INewsPresenterModeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.shadow.api.Shadow.extract;

/**
 * Uses the DrawnWebView shadow and an xlarge landscape configuration, so the large-screen layouts
 * apply.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = INewsPresenterTest.DrawnWebView.class, qualifiers = "xlarge-land")
public class INewsPresenterTest extends INewsSteps {

    /**
     * Plays what a real WebView does with its page: it takes the size its layout gives it
     * (Robolectric's WebView provider leaves it 0 by 0), and reports a new picture, the page's height and scale.
     */
    @Implements(WebView.class)
    public static class DrawnWebView extends RecordingWebView {
        /**
         * The WebView this shadow belongs to, injected by Robolectric.
         */
        @RealObject
        WebView webView;
        /**
         * Kept so drawPage can call onNewPicture, as a real WebView does after drawing.
         */
        WebView.PictureListener pictureListener;
        /**
         * Set by drawPage. It is reported as the page height, which equals view pixels because
         * getScale returns 1.
         */
        int contentHeight;

        @Implementation
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // View.getDefaultSize with 0 as the wanted size makes the view take the exact or
            // at-most size the layout offers. setMeasuredDimension is protected, hence the
            // reflective call.
            ReflectionHelpers.callInstanceMethod(View.class, webView, "setMeasuredDimension",
                    ClassParameter.from(int.class, View.getDefaultSize(0, widthMeasureSpec)),
                    ClassParameter.from(int.class, View.getDefaultSize(0, heightMeasureSpec)));
        }

        @Implementation
        protected boolean setFrame(int left, int top, int right, int bottom) throws Exception {
            // Runs View's own setFrame through WebView's PrivateAccess, so the frame is really set
            // and getHeight returns the laid-out height.
            Object access = ReflectionHelpers.callConstructor(Class.forName("android.webkit.WebView$PrivateAccess"),
                    ClassParameter.from(WebView.class, webView));
            return ReflectionHelpers.callInstanceMethod(access, "super_setFrame", ClassParameter.from(int.class, left),
                    ClassParameter.from(int.class, top), ClassParameter.from(int.class, right), ClassParameter.from(int.class, bottom));
        }

        @Implementation
        protected void setPictureListener(WebView.PictureListener listener) {
            pictureListener = listener;
        }

        @Implementation
        protected int getContentHeight() {
            return contentHeight;
        }

        @Implementation
        protected float getScale() {
            // A scale of 1 keeps content height and view pixels in the same unit, so drawPage's
            // multiplier maps straight to pages.
            return 1f;
        }
    }

    @Test
    public void presenterModeStepsPageByPageAndOverTheBreakAndTheFloatToTheNextStory() throws Exception {
        try (ServerProcess server = new ServerProcess("2.7")) {
            app = new AppDriver(server);
            openSystem("Newsroom A");
            tapRow("SHOW");
            tapRow("RUNDOWN");
            tapRow("FIRE DOWNTOWN");
            // The story's segments must be loaded before the presenter button is looked for.
            waitForScript(0, "javascript:AndroidHelper.loadSegments(");
            // Checks the first toolbar whose menu holds the presenter item and waits until that
            // item is visible.
            app.waitFor("the presenter button", new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    List<Toolbar> toolbars = new ArrayList<>();
                    all(app.host.current().getWindow().getDecorView(), Toolbar.class, toolbars);
                    for (Toolbar toolbar : toolbars) {
                        if (toolbar.getMenu().findItem(R.id.btn_presenter) != null) {
                            return toolbar.getMenu().findItem(R.id.btn_presenter).isVisible();
                        }
                    }
                    return false;
                }
            });
            app.tapMenuItem(app.host.current(), R.id.btn_presenter);

            // INTERVIEW SCRIPT is locked by the producer.
            AlertDialog locked = waitForDialog(R.id.message);
            // The positive button goes on into presenter mode despite the lock.
            locked.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            app.host.pump();
            app.host.waitForActivity(INewsPresenterModeActivity.class, AppDriver.TIMEOUT);

            // The presenter script carries the story body, its locator and the trailing style
            // arguments.
            String page = waitForScript(0, "javascript:PresenterHelper.loadPresenter(");
            assertTrue(page, page.contains("Fire crews are still at the warehouse") && page.contains("\"00000001:00000001\"")
                    && page.contains("\"black_on_white\", \"red_on_white\", \"green_on_white\", \"18\")"));
            assertToolbar("A1", "FIRE DOWNTOWN", "TAL");
            // The content loader reads the queue's other stories for presenter mode.
            app.waitFor("the stories read", new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    // Reaches the activity's presenter mode manager to see which stories of the
                    // queue have been read.
                    PresenterModeManager manager = ((INewsPresenterModeActivity) app.host.current())
                            .getPresenterActivityComponent().getPresenterModeManager();
                    int read = 0;
                    for (Story story : manager.getStoryList()) {
                        if (("WEATHER".equals(story.getTitle()) || "CLOSING HEADLINES".equals(story.getTitle()))
                                && story.getSegments() != null) {
                            read++;
                        }
                    }
                    // Waits until both WEATHER and CLOSING HEADLINES have segments before any
                    // swipe depends on them.
                    return read == 2;
                }
            });

            // Content 2.5 view heights tall makes 3 pages, as the counter shows.
            drawPage(2.5);
            assertPage("Page 1 of 3");
            swipeLeft();
            assertPage("Page 2 of 3");
            // One swipe scrolls by exactly one view height.
            assertEquals(webView(0).getHeight(), webView(0).getScrollY());
            swipeLeft();
            assertPage("Page 3 of 3");
            // A swipe on the last page moves on to the next story instead of scrolling.
            swipeLeft();
            assertTrue(lastScript().contains("Rain clears overnight"));
            assertToolbar("A2", "WEATHER", "MAR");

            // WEATHER is one view height tall, so the next swipe leaves it at once.
            drawPage(1);
            swipeLeft();
            // Locked, break and float stories are stepped over.
            assertTrue(lastScript(), lastScript().startsWith("javascript:PresenterHelper.loadPresenter(")
                    && lastScript().contains("That is all from us tonight."));
            // No script recorded on the first web view holds the held story's text, so that story
            // was never loaded.
            assertNull(script((RecordingWebView) extract(webView(0)), "Held for a late slot."));
            assertToolbar("A5", "CLOSING HEADLINES", "TAL");
        }
    }

    // ---- helpers ----------------------------------------------------------------------------

    /** The page draws the story it was given, the given number of view heights tall. */
    private void drawPage(double views) {
        // Content height is the view count times the web view's laid-out height; for example 2.5 ×
        // 800 px gives 2000. Firing the picture listener afterwards lets the activity count the
        // pages again.
        WebView webView = webView(0);
        DrawnWebView shadow = extract(webView);
        shadow.contentHeight = (int) (views * webView.getHeight());
        shadow.pictureListener.onNewPicture(webView, null);
        app.host.pump();
    }

    /**
     * A single drag from x 600 to x 200 at mid height: a down, four moves of 100 px each 10 ms
     * apart, and an up at 50 ms, that is 400 px in 50 ms.
     */
    private void swipeLeft() {
        WebView webView = webView(0);
        long start = SystemClock.uptimeMillis();
        float y = webView.getHeight() / 2f;
        webView.dispatchTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, 600, y, 0));
        for (int step = 1; step <= 4; step++) {
            webView.dispatchTouchEvent(MotionEvent.obtain(start, start + step * 10, MotionEvent.ACTION_MOVE, 600 - step * 100, y, 0));
        }
        webView.dispatchTouchEvent(MotionEvent.obtain(start, start + 50, MotionEvent.ACTION_UP, 200, y, 0));
        app.host.pump();
    }

    /**
     * The last script the recording shadow captured on the first web view; this throws when none
     * was recorded.
     */
    private String lastScript() {
        RecordingWebView shadow = extract(webView(0));
        return shadow.scripts.get(shadow.scripts.size() - 1);
    }

    private void assertPage(String count) {
        assertEquals(count, text(R.id.presenterPageCount));
    }

    private void assertToolbar(String pageNumber, String slug, String presenter) {
        assertEquals(pageNumber, text(R.id.presenterPageNumber));
        assertEquals(slug, text(R.id.presenterSlug));
        assertEquals(presenter, text(R.id.presenterTAL));
    }

    /**
     * Reads a text view of the current activity; this fails when that activity lacks the id.
     */
    private String text(int id) {
        return ((TextView) app.host.current().findViewById(id)).getText().toString();
    }
}
