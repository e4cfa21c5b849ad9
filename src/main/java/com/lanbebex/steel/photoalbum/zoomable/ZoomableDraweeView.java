package com.lanbebex.steel.photoalbum.zoomable;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewConfiguration;
import android.view.ViewParent;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.GenericDraweeView;

/**
 * Drawee view for the image pager: pinch and double tap zoom, drag pans a zoomed image. A plain
 * tap still reaches the OnClickListener and a long press the OnLongClickListener; once a gesture
 * zooms, pans or adds a finger it is no longer a click.
 */
public class ZoomableDraweeView extends GenericDraweeView {

    private static final float MAX_SCALE = 3f;

    /**
     * Told when a second finger touches the image.
     */
    public interface PointListener {
        void morePointClick();
    }

    private final Matrix mTransform = new Matrix();
    private final float[] mValues = new float[9];
    private final RectF mImageBounds = new RectF();

    private GestureDetector mTapDetector;
    private ScaleGestureDetector mScaleDetector;
    private PointListener mPointListener;
    private boolean mAllowTouchInterceptionWhileZoomed = true;
    private boolean mIsLongpressEnabled = true;
    private int mTouchSlop;

    private boolean mGestureTaken;
    private boolean mTransformChanged;
    private boolean mDragging;
    private float mLastFocusX;
    private float mLastFocusY;

    public ZoomableDraweeView(Context context) {
        super(context);
        init();
    }

    public ZoomableDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ZoomableDraweeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
        mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        mScaleDetector = new ScaleGestureDetector(getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomTo(getScaleFactor() * detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
    }

    /**
     * With false, the parent (the pager) may not take the touch while the image is zoomed, so a
     * drag pans the image instead of turning the page.
     */
    public void setAllowTouchInterceptionWhileZoomed(boolean allowTouchInterceptionWhileZoomed) {
        mAllowTouchInterceptionWhileZoomed = allowTouchInterceptionWhileZoomed;
    }

    /**
     * Long press for the tap listener; the view's own long click does not depend on it.
     */
    public void setIsLongpressEnabled(boolean enabled) {
        mIsLongpressEnabled = enabled;
        if (mTapDetector != null) {
            mTapDetector.setIsLongpressEnabled(enabled);
        }
    }

    public void setTapListener(GestureDetector.SimpleOnGestureListener tapListener) {
        mTapDetector = new GestureDetector(getContext(), tapListener);
        mTapDetector.setIsLongpressEnabled(mIsLongpressEnabled);
    }

    public void setPointListener(PointListener pointListener) {
        mPointListener = pointListener;
    }

    public float getScaleFactor() {
        mTransform.getValues(mValues);
        return mValues[Matrix.MSCALE_X];
    }

    public boolean isZoomed() {
        return getScaleFactor() > 1.01f;
    }

    /**
     * Scales to the given factor (kept between 1 and MAX_SCALE) around the point (x, y).
     */
    public void zoomTo(float scale, float x, float y) {
        float target = Math.max(1f, Math.min(MAX_SCALE, scale));
        float delta = target / getScaleFactor();
        mTransform.postScale(delta, delta, x, y);
        limitTranslation();
        mTransformChanged = true;
        invalidate();
    }

    /**
     * A side of the zoomed image that is smaller than the view is centred, a larger one may not
     * leave a gap at its edges.
     */
    private void limitTranslation() {
        getHierarchy().getActualImageBounds(mImageBounds);
        if (mImageBounds.isEmpty()) {
            mImageBounds.set(0, 0, getWidth(), getHeight());
        }
        mTransform.mapRect(mImageBounds);
        float dx = limit(mImageBounds.left, mImageBounds.right, getWidth());
        float dy = limit(mImageBounds.top, mImageBounds.bottom, getHeight());
        mTransform.postTranslate(dx, dy);
    }

    private static float limit(float start, float end, float size) {
        if (end - start <= size) {
            return (size - (end - start)) / 2 - start;
        }
        if (start > 0) {
            return -start;
        }
        if (end < size) {
            return size - end;
        }
        return 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            mGestureTaken = false;
            mDragging = false;
        } else if (action == MotionEvent.ACTION_POINTER_DOWN && mPointListener != null) {
            mPointListener.morePointClick();
        }
        mTransformChanged = false;
        if (mTapDetector != null) {
            mTapDetector.onTouchEvent(event);
        }
        mScaleDetector.onTouchEvent(event);
        handleDrag(event);

        ViewParent parent = getParent();
        if (parent != null && (mScaleDetector.isInProgress()
                || (isZoomed() && !mAllowTouchInterceptionWhileZoomed))) {
            parent.requestDisallowInterceptTouchEvent(true);
        }

        if (!mGestureTaken && (mTransformChanged || mDragging || event.getPointerCount() > 1)) {
            // The view's click and long click tracking is cancelled for the rest of the gesture.
            mGestureTaken = true;
            if (action != MotionEvent.ACTION_DOWN) {
                MotionEvent cancel = MotionEvent.obtain(event);
                cancel.setAction(MotionEvent.ACTION_CANCEL);
                super.onTouchEvent(cancel);
                cancel.recycle();
            }
        }
        if (!mGestureTaken) {
            super.onTouchEvent(event);
        }
        return true;
    }

    /**
     * Pans by the movement of the centre of the fingers still down, so lifting one finger of a
     * pinch does not make the image jump.
     */
    private void handleDrag(MotionEvent event) {
        int action = event.getActionMasked();
        int skip = action == MotionEvent.ACTION_POINTER_UP ? event.getActionIndex() : -1;
        float sumX = 0, sumY = 0;
        int count = 0;
        for (int i = 0; i < event.getPointerCount(); i++) {
            if (i != skip) {
                sumX += event.getX(i);
                sumY += event.getY(i);
                count++;
            }
        }
        if (count == 0) {
            return;
        }
        float focusX = sumX / count;
        float focusY = sumY / count;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_UP:
                mLastFocusX = focusX;
                mLastFocusY = focusY;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = focusX - mLastFocusX;
                float dy = focusY - mLastFocusY;
                if (!mDragging) {
                    mDragging = Math.hypot(dx, dy) > mTouchSlop;
                }
                if (mDragging) {
                    if (isZoomed()) {
                        mTransform.postTranslate(dx, dy);
                        limitTranslation();
                        mTransformChanged = true;
                        invalidate();
                    }
                    mLastFocusX = focusX;
                    mLastFocusY = focusY;
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int saveCount = canvas.save();
        canvas.concat(mTransform);
        super.onDraw(canvas);
        canvas.restoreToCount(saveCount);
    }
}
