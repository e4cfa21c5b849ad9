package com.lanbebex.steel.photoalbum.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.lanbebex.steel.libutils.utils.LogUtil;
import com.lanbebex.steel.photoalbum.utils.ImageFileManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Avatar crop view: the picture can be dragged and pinch-zoomed, all but the square frame in the
 * middle is darkened, and clip() saves the part inside the frame as a jpg. The image always covers
 * the frame, so every pixel of the result comes from the picture.
 */
public class ClipViewLayout extends View {

    private static final String TAG = "ClipViewLayout";
    /**
     * Longest side the source is decoded at, and the largest side of the clipped picture.
     */
    private static final int MAX_DECODE_SIZE = 2048;
    private static final int MAX_OUTPUT_SIZE = 720;
    private static final float MAX_SCALE_TIMES = 4f;

    private Bitmap mBitmap;
    private final Matrix mMatrix = new Matrix();
    private final RectF mClipRect = new RectF();
    private final RectF mImageRect = new RectF();
    private final Paint mMaskPaint = new Paint();
    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mMaskPath = new Path();
    private boolean mNeedInitMatrix;
    private float mMinScale;

    private ScaleGestureDetector mScaleDetector;
    private float mLastX;
    private float mLastY;
    private int mLastPointerCount;

    public ClipViewLayout(Context context) {
        this(context, null);
    }

    public ClipViewLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClipViewLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mMaskPaint.setColor(0x99000000);
        mBorderPaint.setColor(Color.WHITE);
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float current = getCurrentScale();
                float target = Math.max(mMinScale, Math.min(mMinScale * MAX_SCALE_TIMES, current * detector.getScaleFactor()));
                mMatrix.postScale(target / current, target / current, detector.getFocusX(), detector.getFocusY());
                keepFrameCovered();
                invalidate();
                return true;
            }
        });
    }

    /**
     * The uri is a file path (with or without the file scheme) or a content uri. A picture that
     * cannot be decoded leaves the view empty, and clip() then returns null.
     */
    public void setImageSrc(Uri uri) {
        mBitmap = decode(uri);
        mNeedInitMatrix = true;
        invalidate();
    }

    private Bitmap decode(Uri uri) {
        if (uri == null) {
            return null;
        }
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            decodeStream(uri, options);
            int sample = 1;
            while (Math.max(options.outWidth, options.outHeight) / sample > MAX_DECODE_SIZE) {
                sample *= 2;
            }
            options = new BitmapFactory.Options();
            options.inSampleSize = sample;
            return decodeStream(uri, options);
        } catch (IOException e) {
            LogUtil.e(TAG, "decode failed: " + e.getMessage());
            return null;
        }
    }

    private Bitmap decodeStream(Uri uri, BitmapFactory.Options options) throws IOException {
        String scheme = uri.getScheme();
        if (scheme == null || "file".equals(scheme)) {
            return BitmapFactory.decodeFile(uri.getPath(), options);
        }
        InputStream is = getContext().getContentResolver().openInputStream(uri);
        try {
            return BitmapFactory.decodeStream(is, null, options);
        } finally {
            if (is != null) {
                is.close();
            }
        }
    }

    /**
     * The frame is a square across the view's width less a margin on each side, centred
     * vertically.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        float margin = 20 * getResources().getDisplayMetrics().density;
        float side = Math.min(w - 2 * margin, h - 2 * margin);
        mClipRect.set((w - side) / 2, (h - side) / 2, (w + side) / 2, (h + side) / 2);
        mMaskPath.reset();
        mMaskPath.addRect(0, 0, w, h, Path.Direction.CW);
        mMaskPath.addRect(mClipRect, Path.Direction.CCW);
        mNeedInitMatrix = true;
    }

    /**
     * Scales the picture so that it just covers the frame and centres it on the frame.
     */
    private void initMatrix() {
        mNeedInitMatrix = false;
        if (mBitmap == null || mClipRect.isEmpty()) {
            return;
        }
        mMinScale = Math.max(mClipRect.width() / mBitmap.getWidth(), mClipRect.height() / mBitmap.getHeight());
        mMatrix.reset();
        mMatrix.postScale(mMinScale, mMinScale);
        mMatrix.postTranslate(mClipRect.centerX() - mBitmap.getWidth() * mMinScale / 2,
                mClipRect.centerY() - mBitmap.getHeight() * mMinScale / 2);
    }

    private float getCurrentScale() {
        float[] values = new float[9];
        mMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    private void keepFrameCovered() {
        mImageRect.set(0, 0, mBitmap.getWidth(), mBitmap.getHeight());
        mMatrix.mapRect(mImageRect);
        float dx = 0, dy = 0;
        if (mImageRect.left > mClipRect.left) {
            dx = mClipRect.left - mImageRect.left;
        } else if (mImageRect.right < mClipRect.right) {
            dx = mClipRect.right - mImageRect.right;
        }
        if (mImageRect.top > mClipRect.top) {
            dy = mClipRect.top - mImageRect.top;
        } else if (mImageRect.bottom < mClipRect.bottom) {
            dy = mClipRect.bottom - mImageRect.bottom;
        }
        mMatrix.postTranslate(dx, dy);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mBitmap == null) {
            return false;
        }
        mScaleDetector.onTouchEvent(event);
        // Drags follow the centre of all fingers; a change in the finger count starts afresh so
        // the picture does not jump.
        float x = 0, y = 0;
        int count = event.getPointerCount();
        for (int i = 0; i < count; i++) {
            x += event.getX(i);
            y += event.getY(i);
        }
        x /= count;
        y /= count;
        if (count != mLastPointerCount || event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mLastPointerCount = count;
            mLastX = x;
            mLastY = y;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            mMatrix.postTranslate(x - mLastX, y - mLastY);
            keepFrameCovered();
            invalidate();
            mLastX = x;
            mLastY = y;
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP
                || event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            mLastPointerCount = 0;
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mNeedInitMatrix) {
            initMatrix();
        }
        if (mBitmap != null) {
            canvas.drawBitmap(mBitmap, mMatrix, null);
        }
        canvas.drawPath(mMaskPath, mMaskPaint);
        canvas.drawRect(mClipRect, mBorderPaint);
    }

    /**
     * Writes the part of the picture inside the frame to a new jpg under the image cache folder.
     * Returns null when there is no picture or the file cannot be written.
     */
    public File clip() {
        if (mNeedInitMatrix) {
            initMatrix();
        }
        if (mBitmap == null || mClipRect.isEmpty()) {
            return null;
        }
        // The frame is drawn at the source's resolution, but no larger than MAX_OUTPUT_SIZE.
        int size = (int) Math.min(MAX_OUTPUT_SIZE, mClipRect.width() / getCurrentScale());
        size = Math.max(size, 1);
        Bitmap out = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        canvas.drawColor(Color.WHITE);
        float ratio = size / mClipRect.width();
        Matrix matrix = new Matrix(mMatrix);
        matrix.postTranslate(-mClipRect.left, -mClipRect.top);
        matrix.postScale(ratio, ratio);
        canvas.drawBitmap(mBitmap, matrix, new Paint(Paint.FILTER_BITMAP_FLAG));

        File dir = new File(ImageFileManager.fileNameImg);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, "clip_" + System.currentTimeMillis() + ".jpg");
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            out.compress(Bitmap.CompressFormat.JPEG, 90, fos);
            fos.flush();
            return file;
        } catch (IOException e) {
            LogUtil.e(TAG, "clip failed: " + e.getMessage());
            return null;
        } finally {
            out.recycle();
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
