/*
 * Computes pixel sizes for image message previews and placeholders. Base sizes are
 * density-independent values multiplied by the system display density. Default sizes are then
 * snapped to the nearest entry of a fixed size table. Preview sizes are fitted between a minimum
 * width and a maximum height by getResizedDimensionOfThumbnail, which keeps the aspect ratio
 * unless both bounds can't be met at once. The two preview methods differ only in which maximum
 * height they pass; both bases are 200, so they give equal results.
 */
package com.lanbebex.imcore.channel.helper;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;

import com.lanbebex.imcore.channel.service.IImageMsgPacker;

public class ImageMsgPacker implements IImageMsgPacker {
    private float density;
    private static final int DEFAULT_WIDTH = 100;
    private static final int DEFAULT_HEIGHT = 100;
    private static final int mMaxWidth = 200;
    private static final int mMaxHeight = 200;
    private static final int mMaxNeedServerToGiveThumnailWidth = 200;
    private static final int mMaxNeedServerToGiveThumnailHeight = 200;
    private static final int mMinWidth = 120;
    private static final int mMinHeight = 120;

    private static final int DEFAULT_GIF_WIDTH = 80;
    private static final int DEFAULT_GIF_HEIGHT = 80;

    /**
     * Must stay non-empty; getNearestInt always returns one of these values and prefers the
     * earlier entry on a tie.
     */
    private static int[] CDN_SIZE = new int[]{72, 100, 160,  200, 300};

    private static int[] GIF_SIZE = new int[]{80, 90, 120};

    public ImageMsgPacker(Context context) {
        this.density = Resources.getSystem().getDisplayMetrics().density;
    }

    @Override
    public Rect getOriImageSize() {
        return new Rect(0, 0, getDefaultWidth(), getDefaultHeight());
    }

    @Override
    public Rect getPreImageSize(Rect oriImageSize) {
        int width = oriImageSize.width();
        int height = oriImageSize.height();
        // Left and top stay 0, and right and bottom are replaced below, so the rect's width and
        // height are the computed size.
        Rect previewRect = new Rect(0, 0, width, height);
        // A zero or negative side replaces both sides with the default size, which then goes
        // through the same resizing, so the resizing never divides by a zero width.
        if (width <= 0 || height <= 0) {
            width = getDefaultWidth();
            height = getDefaultHeight();
        }
        int[] dis = getResizedDimensionOfThumbnail(width, height, getMinWidth(),
                getMaxHeight());
        previewRect.right = dis[0];
        previewRect.bottom = dis[1];
        return previewRect;
    }

    public Rect getNeedServerToGivePreImageSize(Rect oriImageSize) {
        int width = oriImageSize.width();
        int height = oriImageSize.height();
        Rect previewRect = new Rect(0, 0, width, height);
        if (width <= 0 || height <= 0) {
            width = getDefaultWidth();
            height = getDefaultHeight();
        }
        int[] dis = getResizedDimensionOfThumbnail(width, height, getMinWidth(),
                getMaxNeedServerToGiveThumnailHeight());
        previewRect.right = dis[0];
        previewRect.bottom = dis[1];
        return previewRect;
    }

    @Override
    public String getDefaultImageFormat() {
        return "jpg";
    }

    private int[] getResizedDimensionOfThumbnail(int actualWidth, int actualHeight,
                                                 int minWidth, int maxHeight) {
        int[] dis = new int[2];
        // Handles portrait or square input directly. Landscape input is swapped, resized and
        // swapped back below, so minWidth then bounds the shorter side and maxHeight the longer
        // one.
        if (actualWidth <= actualHeight) {
            // 长 > 宽
            if (actualHeight > maxHeight) {
                // 高超标
                double ratio = (double) actualHeight / maxHeight;
                // Scales down to maxHeight: with minWidth 120 and maxHeight 200, an input of
                // 300x400 gives a ratio of 2 and a width of 150, so the result is 150x200.
                int tmpWidth = (int) (actualWidth / ratio);
                if (tmpWidth > minWidth) {
                    // 缩放后的长、宽都合适
                    dis[0] = tmpWidth;
                    dis[1] = maxHeight;
                } else {
                    // 缩放后，高满足，但宽不足
                    ratio = (double) minWidth / actualWidth;
                    // The width fell to minWidth or below, so the image is scaled up to minWidth
                    // instead; if that overshoots maxHeight, both sides are clamped and the ratio
                    // is lost. For example, 300x600 gives a width of 100, then a height of 240,
                    // and the result is 120x200.
                    int tmpHeight = (int) (actualHeight * ratio);
                    if (tmpHeight > maxHeight) {
                        // 缩放后，高超标准
                        dis[0] = minWidth;
                        dis[1] = maxHeight;
                    } else {
                        dis[0] = minWidth;
                        dis[1] = tmpHeight;
                    }
                }
            } else {
                if (actualWidth < minWidth) {
                    // 宽不满足
                    double ratio = (double) minWidth / actualWidth;
                    // The image fits in height but is too narrow: 50x100 scales by 2.4 to 120x240,
                    // which is then clamped to 120x200.
                    int tmpHeight = (int) (actualHeight * ratio);
                    if (tmpHeight > maxHeight) {
                        // 缩放后，高超标准
                        dis[0] = minWidth;
                        dis[1] = maxHeight;
                    } else {
                        dis[0] = minWidth;
                        dis[1] = tmpHeight;
                    }
                } else {
                    // 长、宽都满足
                    dis[0] = actualWidth;
                    dis[1] = actualHeight;
                }
            }
        } else {
            // 宽 > 长，则长宽对换
            int[] another = getResizedDimensionOfThumbnail(actualHeight, actualWidth, minWidth, maxHeight);
            dis[0] = another[1];
            dis[1] = another[0];
        }

        return dis;
    }

    public int getDefaultWidth() {
        int width = (int) (DEFAULT_WIDTH * density);
        return getNearestInt(width);
    }

    public int getDefaultHeight() {
        int height = (int) (DEFAULT_HEIGHT * density);
        return getNearestInt(height);
    }

    public int getMaxWidth() {
        return (int) (mMaxWidth * density);
    }

    public int getMaxHeight() {
        return (int) (mMaxHeight * density);
    }

    public int getMaxNeedServerToGiveThumnailWidth() {
        return (int) (mMaxNeedServerToGiveThumnailWidth * density);
    }

    public int getMaxNeedServerToGiveThumnailHeight() {
        return (int) (mMaxNeedServerToGiveThumnailHeight * density);
    }

    public int getMinWidth() {
        return (int) (mMinWidth * density);
    }

    public int getMinHeight() {
        return (int) (mMinHeight * density);
    }

    /**
     * Linear search for the nearest value; only a strictly smaller distance moves the index, so
     * 130, which is 30 from both 100 and 160, returns 100. At density 1.5 the default of 150 snaps
     * to 160.
     */
    private int getNearestInt(final int num) {
        int index = 0;
        int min = Math.abs(num - CDN_SIZE[0]);
        for (int i = 1; i < CDN_SIZE.length; i++) {
            int tmp = Math.abs(num - CDN_SIZE[i]);
            if (tmp < min) {
                min = Math.abs(num - CDN_SIZE[i]);
                index = i;
            }
        }
        return CDN_SIZE[index];
    }

    private int getNearestGifSize(final int num) {
        int index = 0;
        int min = Math.abs(num - GIF_SIZE[0]);
        for (int i = 1; i < GIF_SIZE.length; i++) {
            int tmp = Math.abs(num - GIF_SIZE[i]);
            if (tmp < min) {
                min = Math.abs(num - GIF_SIZE[i]);
                index = i;
            }
        }
        return GIF_SIZE[index];
    }

    /**
     * At density 1, max(120, 80) = 120 gives 120; any larger input also returns 120, the largest
     * GIF size.
     */
    public int getDefaultGifWidth() {
        return getNearestGifSize(Math.max(getMinWidth(), DEFAULT_GIF_WIDTH));
    }

    public int getDefaultGifHeight() {
        return getNearestGifSize(Math.max(getMinHeight(), DEFAULT_GIF_HEIGHT));
    }
}
