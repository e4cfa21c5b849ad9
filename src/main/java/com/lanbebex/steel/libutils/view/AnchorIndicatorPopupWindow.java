/*
 * Popup window that puts the caller's content inside an inflated wrapper layout that also holds an
 * AnchorIndicator, points that indicator at the anchor view, and shows itself below the anchor.
 * The constructor builds the whole view tree, so show can be called right away.
 */
package com.lanbebex.steel.libutils.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import com.lanbebex.steel.libutils.R;

/**
 * Description: 带锚点指示器的弹窗
 */
public class AnchorIndicatorPopupWindow extends PopupWindow {

    private final View anchorView;

    private View wrapperView;

    public AnchorIndicatorPopupWindow(View contentView, View anchorView) {
        this.anchorView = anchorView;
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Wrap-content size plus a transparent background leave the popup's visible shape to the
        // wrapper layout, and focusable lets the popup take input focus.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setFocusable(true);

        setupWrapperView(contentView, anchorView);
    }

    private void setupWrapperView(View contentView, View anchorView) {
        Context context = contentView.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        ViewGroup wrapperView = (ViewGroup) inflater.inflate(R.layout.popup_window_content, null);

        AnchorIndicator anchorIndicator = wrapperView.findViewById(R.id.anchor_indicator);
        // The indicator gets the same anchor that the popup drops below, so during its layout it
        // centers itself horizontally over that view.
        anchorIndicator.setAnchorView(anchorView);

        FrameLayout contentContainer = wrapperView.findViewById(R.id.content_container);
        // contentView must not already have a parent, because Android's addView throws for a view
        // that is attached elsewhere.
        contentContainer.addView(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        this.wrapperView = wrapperView;
        setContentView(wrapperView);
    }

    public void show() {
        showAsDropDown(anchorView);
    }
}
