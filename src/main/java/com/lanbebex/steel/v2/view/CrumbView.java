/*
 * Shows the fragment back stack as a horizontal row of text views and rebuilds the row from
 * scratch whenever the stack changes. setActivity must be called before the crumbs can be drawn,
 * because it supplies the FragmentManager that the rebuild reads. Each earlier entry pops the
 * stack back to itself when tapped. After each rebuild the row is scrolled to its right end, so
 * the current page stays in view.
 */
package com.lanbebex.steel.v2.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.lanbebex.steel.R;

/**
 * 面包屑导航：按 FragmentManager 回退栈里每一层的 BreadCrumbTitle 显示 "通讯录 > 部门 > 子部门"，
 * 点前面的一层会退回到那一层，最后一层是当前页，不可点。
 */
public class CrumbView extends HorizontalScrollView {

    private LinearLayout mContainer;
    private FragmentManager mFragmentManager;

    public CrumbView(Context context) {
        this(context, null);
    }

    public CrumbView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Crumbs scroll sideways when the row is wider than the view, but the scroll bar is
        // hidden.
        setHorizontalScrollBarEnabled(false);
        mContainer = new LinearLayout(context);
        mContainer.setOrientation(LinearLayout.HORIZONTAL);
        mContainer.setGravity(Gravity.CENTER_VERTICAL);
        // The row wraps its content in width, so it can grow past the view's width and be
        // scrolled.
        addView(mContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * 监听 activity 的回退栈，栈变化时重画
     */
    public void setActivity(FragmentActivity activity) {
        mFragmentManager = activity.getSupportFragmentManager();
        mFragmentManager.addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                updateCrumbs();
            }
        });
        updateCrumbs();
    }

    private void updateCrumbs() {
        // The row is rebuilt rather than patched, so the crumbs always match the stack's current
        // entries in order, from the bottom entry to the top.
        mContainer.removeAllViews();
        int count = mFragmentManager.getBackStackEntryCount();
        for (int i = 0; i < count; i++) {
            final FragmentManager.BackStackEntry entry = mFragmentManager.getBackStackEntryAt(i);
            if (i > 0) {
                mContainer.addView(createText(" > ", R.color.color_999999));
            }
            boolean isLast = i == count - 1;
            // With three entries, indexes 0 and 1 are blue and clickable and index 2 is gray and
            // inert. A gray " > " goes before indexes 1 and 2.
            TextView crumb = createText(String.valueOf(entry.getBreadCrumbTitle()),
                    isLast ? R.color.color_999999 : R.color.color_4B8BEF);
            if (!isLast) {
                crumb.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 弹出这一层之上的所有层
                        mFragmentManager.popBackStack(entry.getId(), 0);
                    }
                });
            }
            mContainer.addView(crumb);
        }
        // Scrolling is posted because the new children haven't been laid out yet. Run at once,
        // fullScroll would still see the old width.
        post(new Runnable() {
            @Override
            public void run() {
                fullScroll(FOCUS_RIGHT);
            }
        });
    }

    private TextView createText(String text, int colorId) {
        TextView textView = new TextView(getContext());
        textView.setText(text);
        textView.setTextSize(14);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setTextColor(ContextCompat.getColor(getContext(), colorId));
        return textView;
    }
}
