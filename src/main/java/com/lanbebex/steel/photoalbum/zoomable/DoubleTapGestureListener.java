package com.lanbebex.steel.photoalbum.zoomable;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Tap listener for ZoomableDraweeView: a double tap zooms in on the tapped point, or back out
 * when the image is already zoomed, and is reported to the TwoClickListener.
 */
public class DoubleTapGestureListener extends GestureDetector.SimpleOnGestureListener {

    private static final float DOUBLE_TAP_SCALE = 2f;

    private final ZoomableDraweeView mDraweeView;
    private TwoClickListener mTwoClickListener;

    public interface TwoClickListener {
        void doubleClick();
    }

    public DoubleTapGestureListener(ZoomableDraweeView zoomableDraweeView) {
        mDraweeView = zoomableDraweeView;
    }

    public void setTwoClickListener(TwoClickListener twoClickListener) {
        mTwoClickListener = twoClickListener;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        if (mDraweeView.isZoomed()) {
            mDraweeView.zoomTo(1f, e.getX(), e.getY());
        } else {
            mDraweeView.zoomTo(DOUBLE_TAP_SCALE, e.getX(), e.getY());
        }
        if (mTwoClickListener != null) {
            mTwoClickListener.doubleClick();
        }
        return true;
    }
}
