package com.lanbebex.steel.start;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.util.List;

/**
 * The device's display for the start command. A phone draws a window at the frame after its
 * views change; Robolectric's windows have no surface, so nothing draws them and what moves on
 * only as it is drawn stands still: a scroll's animation (computeScroll; a zero-length one holds
 * the scroll view's touches until it ends) and a drawable's (Fresco's fade-in). Each time the
 * looper has run, this draws the shown windows that changed into a frame of the screen's size.
 */
final class HostScreen {

    private Bitmap frame;
    private Canvas canvas;

    /**
     * Draws the windows (bottom first) whose views asked to be drawn again.
     */
    void draw(List<View> windows, int width, int height) {
        if (frame == null) {
            frame = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            canvas = new Canvas(frame);
        }
        for (View root : windows) {
            if (root.isDirty()) {
                canvas.save();
                root.draw(canvas);
                canvas.restore();
            }
        }
    }
}
