/*
 * Hosts an inflated layout whose title bar slides up out of view and back down. A tap on the
 * content toggles the bar, a long press only hides it, and a timer hides it 3000 ms after
 * construction. The bar's back button finishes the host Activity. Its share button opens a bottom
 * sheet and passes the chosen platform to ShareUtil. hideTitle and showTitle build their animators
 * lazily, and each refuses to start while either animator runs, so taps during a 550 ms slide are
 * dropped.
 */
package com.lanbebex.steel.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.lanbebex.steel.R;
import com.lanbebex.steel.im.adapter.ShareAdapter;
import com.lanbebex.steel.im.utils.ShareUtil;
import com.lanbebex.steel.im.utils.TrackUtil;
import com.lanbebex.steel.libutils.utils.UIUtils;

public class TitleRuleView extends FrameLayout {
    private ObjectAnimator hideAnimator;
    private ObjectAnimator showAnimator;
    private ShareUtil shareUtil;
    private boolean isFirstHide = true;
    /**
     * Created on the thread that constructs the view, so the delayed auto-hide runs on that
     * thread's looper.
     */
    private Handler handler;
    private View title;
    private TextView titleTv,resultTv;
    public TitleRuleView(@NonNull Context context) {
        super(context);
        initView();
    }

    public TitleRuleView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public TitleRuleView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        handler = new Handler();
        // With attachToRoot true, the inflated views become children of this frame. The
        // getChildAt(0) listeners below attach to the first of them.
        LayoutInflater.from(getContext()).inflate(R.layout.title_rule_view_layout, this, true);
        title = findViewById(R.id.titlebar);
        titleTv = findViewById(R.id.rule_title_tv);
        resultTv = findViewById(R.id.text);
         // ShareUtil is created on the first tap and then kept. shareMethod relies on this
         // listener having run before any share item is picked.
         findViewById(R.id.share_btn).setOnClickListener(new OnClickListener() {
             @Override
             public void onClick(View v) {
                 if (shareUtil == null) {
                     shareUtil = new ShareUtil(getContext());
                 }
                 TrackUtil.track("屏幕格尺-分享-点击");
                 showShareDialog();
             }
         });
        // Sets the bar width to the default display width of the host Activity, so the bar is as
        // wide as the display.
        if (getContext() != null) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) title.getLayoutParams();
            layoutParams.width = ((Activity) getContext()).getWindowManager().getDefaultDisplay().getWidth();
        }
        findViewById(R.id.back_iv).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getContext() != null && getContext() instanceof Activity) {
                    ((Activity) getContext()).finish();
                }
            }
        });
        // Toggles by visibility. GONE is set only when a hide slide ends, so a tap during that
        // slide still sees VISIBLE; hideTitle is called and then returns because its animator is
        // running.
        getChildAt(0).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (title.getVisibility() == View.GONE) {
                    showTitle();
                } else {
                    hideTitle();
                }
            }
        });
        // Returning true consumes the long press, so the click listener does not also fire and
        // show the bar again.
        getChildAt(0).setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (title.getVisibility() == View.VISIBLE) {
                    hideTitle();
                }
                return true;

            }
        });
        // Auto-hide after 3000 ms, skipped when the bar is already hidden or isFirstHide is false.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (title.getVisibility() == View.VISIBLE && isFirstHide) {
                    hideTitle();
                }
            }
        }, 3000);
    }

    /**
     * Builds a new bottom sheet on each open, with a three-column grid of share targets. Picking a
     * target dismisses the sheet and then shares; cancel only dismisses.
     */
    private void showShareDialog() {
         final BottomSheetDialog dialog = new BottomSheetDialog(getContext());
        dialog.setContentView(R.layout.umeng_share_options_menu);
        TextView tvTitle = (TextView) dialog.findViewById(R.id.tv_hint);
        tvTitle.setText("分享工具到");
        RecyclerView shareRecycler = dialog.findViewById(R.id.share_recyclerView);
        GridLayoutManager shareLayoutManager = new GridLayoutManager(getContext(), 3);
        shareRecycler.setLayoutManager(shareLayoutManager);
        ShareAdapter webViewShareAdapter = new ShareAdapter(getContext(), false);
        shareRecycler.setAdapter(webViewShareAdapter);
        ShareAdapter.ShareItemClick shareItemClick = new ShareAdapter.ShareItemClick() {
            @Override
            public void itemClick(ShareAdapter.ShareItem shareItem) {
                UIUtils.dismissDialogSafely(dialog);
                shareMethod(shareItem.getShareMedia());
            }
        };
        webViewShareAdapter.setShareItemClick(shareItemClick);
        dialog.findViewById(R.id.cancel).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                UIUtils.dismissDialogSafely(dialog);
            }
        });

        dialog.show();
    }
    /**
     * Uses the shareUtil created in the share button listener and always sends the same fixed
     * title, text, image and link.
     */
    private void shareMethod(ShareAdapter.SharePlatform mShareMedia) {
        shareUtil.shareMethod(mShareMedia, "分享给你一个屏幕格尺", "示例App，钢铁圈内都在用的神器", "https://img.example/157853875219280tool_ruler.png", "https://check.example/hrd?link=sample://hrd/openRuler", false);
    }
    public void setTitle(String title){
        titleTv.setText(title);
    }
    /**
     * The travel distance is taken from the bar height at the first call and reused afterwards.
     * The end listener sets GONE, so later taps see the bar hidden and call showTitle.
     */
    private void hideTitle(){
        if (hideAnimator == null) {
            hideAnimator = ObjectAnimator.ofFloat(title,"translationY",0,-title.getHeight());
            hideAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    title.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
        }
        // This check and the one after keep the two slides from running at the same time. A call
        // during either slide is dropped, not queued.
        if (hideAnimator.isRunning()) {
            return;
        }
        if (showAnimator != null && showAnimator.isRunning()) {
            return;
        }
        hideAnimator.setDuration(550);
        hideAnimator.start();
    }
    /**
     * Sets the bar VISIBLE before sliding so it is drawn while moving from minus its measured
     * height down to 0. The show animator is also built once and keeps its first distance.
     */
    private void showTitle(){
        title.setVisibility(View.VISIBLE);
        if(showAnimator == null){
            showAnimator = ObjectAnimator.ofFloat(title,"translationY",-title.getMeasuredHeight(),0);
            showAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {

                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
        }
        if (showAnimator.isRunning()) {
            return;
        }
        if (hideAnimator != null && hideAnimator.isRunning()) {
            return;
        }
        showAnimator.setDuration(550);
        showAnimator.start();
    }
}
