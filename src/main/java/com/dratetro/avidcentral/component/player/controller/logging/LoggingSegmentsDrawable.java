/*
 * Draws a small coloured mark on a timeline for each logged segment, placed by its start frame.
 * The constructor takes items produced by makeCopy on each input item and converts the media
 * duration in milliseconds to frames using the frame rate. On draw, the bounds width gives pixels
 * per frame, the approximation strategy drops marks that would overlap, and each remaining mark is
 * drawn as a fixed-size rectangle centred vertically.
 */
package com.dratetro.avidcentral.component.player.controller.logging;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.dratetro.avidcentral.component.player.AvidMediaInfoProducer;
import com.dratetro.avidcentral.component.player.domain.metadata.SegmentMetaItem;

import java.util.concurrent.TimeUnit;

import roboguice.util.temp.Ln;

public class LoggingSegmentsDrawable extends Drawable {

    private static final String TAG = "{LoggingSegmentsDrawable}";

    /**
     * Sizes are converted with the system display density; for example, at density 2.0 a 2 dp
     * width becomes 4 px.
     */
    private static final int MIN_SEGMENT_WIDTH = dpToPx(2);
    private static final int SEGMENT_HEIGHT = dpToPx(6);

    private SegmentMetaItem[] metaItemsClone;
    private Paint mPaint;
    private long durationInFrames;

    private SegmentsApproximateStrategy segmentsApproximateStrategy;

    public LoggingSegmentsDrawable(SegmentMetaItem[] metaItems, AvidMediaInfoProducer mediaInfoProducer) {
        Ln.d("%s LoggingSegmentsDrawable<CONSTRUCTOR>", TAG);
        metaItemsClone = new SegmentMetaItem[metaItems.length];
        for (int i = 0; i < metaItems.length; i++) {
            metaItemsClone[i] = metaItems[i].makeCopy();
        }
        mPaint = new Paint();
        segmentsApproximateStrategy = new SegmentsApproximateStrategy(metaItemsClone);
        double durationInSeconds = (mediaInfoProducer.getDuration() / (double) TimeUnit.SECONDS.toMillis(1));
        double fps = mediaInfoProducer.getFPS();
        // Example: a 90000 ms duration at 25 fps gives 90 s × 25 = 2250 frames.
        durationInFrames = (long) (durationInSeconds * fps);

    }

    private static int dpToPx(int dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
    }

    @Override
    public void draw(Canvas canvas) {
        Ln.d("%s draw<INPUT>", TAG);
        if (metaItemsClone == null || metaItemsClone.length == 0) {
            Ln.d("%s draw<EMPTY>", TAG);
            return;
        }

        Rect bounds = getBounds();
        Ln.d("%s draw: left=[%s], top=[%s], right=[%s], bottom=[%s]", TAG, bounds.left, bounds.top, bounds.right, bounds.bottom);
        final double pixelsInFrame;
        double differenceInPixels = (double) bounds.right;

        // Example: a right bound of 900 px over 2250 frames gives 0.4 px per frame.
        pixelsInFrame = differenceInPixels / ((double) durationInFrames);

        // The strategy filters only on its first call, so the pixel scale of the first draw
        // decides which items remain; later draws return the same array.
        metaItemsClone = segmentsApproximateStrategy.approximate(pixelsInFrame);

        // Integer division centres the bar: with bounds 0 to 40 and a 12 px height, top is 20 - 6
        // = 14 and bottom is 26.
        final float top = (bounds.bottom + bounds.top) / 2 - SEGMENT_HEIGHT / 2;
        final float bottom = (bounds.bottom + bounds.top) / 2 + SEGMENT_HEIGHT / 2;

        for (SegmentMetaItem metaItem : metaItemsClone) {
            // Each item's colour code must be a string that Color.parseColor accepts, or parsing
            // throws.
            int color = Color.parseColor(metaItem.getColorCode());
            mPaint.setColor(color);

            // Each mark is centred on its start frame; at 0.4 px per frame, frame 100 gives x =
            // 40, so a 4 px mark spans 38 to 42.
            float x = (float) (metaItem.getStartFrame() * pixelsInFrame);
            final float left = x - MIN_SEGMENT_WIDTH / 2;
            final float right = left + MIN_SEGMENT_WIDTH;
            canvas.drawRect(left, top, right, bottom, mPaint);
        }

        Ln.d("%s draw<OUTPUT>", TAG);
    }

    @Override
    public void setAlpha(int alpha) {
        mPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

}
