package com.lanbebex.steel.libutils.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

/**
 * 截取 View 的一块区域并模糊，作为搜索页的背景
 */
public class BlurUtils {
    /**
     * The view is drawn at 1/SCALE of its size, which also softens it before the box blur.
     */
    private static final int SCALE = 8;
    private static final int RADIUS = 4;

    /**
     * A blurred, scaled-down copy of the rectangle (x, y, width, height) of the view; null when
     * the rectangle is empty.
     */
    public static Bitmap blur(View view, int x, int y, int width, int height) {
        int w = width / SCALE;
        int h = height / SCALE;
        if (w <= 0 || h <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.scale(1f / SCALE, 1f / SCALE);
        canvas.translate(-x, -y);
        view.draw(canvas);
        boxBlur(bitmap, RADIUS);
        return bitmap;
    }

    /**
     * One horizontal and one vertical pass of a box blur, in place.
     */
    private static void boxBlur(Bitmap bitmap, int radius) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        int[] out = new int[w * h];
        blurPass(pixels, out, w, h, radius, 1, w);
        blurPass(out, pixels, h, w, radius, w, 1);
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
    }

    /**
     * Averages each pixel with its neighbours along lines of length len; step is the distance
     * between neighbours, lineStep between lines.
     */
    private static void blurPass(int[] in, int[] out, int len, int lines, int radius, int step, int lineStep) {
        for (int line = 0; line < lines; line++) {
            int base = line * lineStep;
            for (int i = 0; i < len; i++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                for (int k = Math.max(0, i - radius); k <= Math.min(len - 1, i + radius); k++) {
                    int c = in[base + k * step];
                    a += c >>> 24;
                    r += (c >> 16) & 0xff;
                    g += (c >> 8) & 0xff;
                    b += c & 0xff;
                    n++;
                }
                out[base + i * step] = ((a / n) << 24) | ((r / n) << 16) | ((g / n) << 8) | (b / n);
            }
        }
    }
}
