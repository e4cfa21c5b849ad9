/*
 * Builds a two-level smiley picker: an outer ViewPager with one page per smiley set from
 * IMSmileCache, and inside each page an inner ViewPager that splits the set into grid pages.
 * Tapping an outer indicator icon switches sets, and the outer pager's scroll callback highlights
 * the matching icon. Touching a grid cell appends the set's shortcut text to ChatBottomInputModel
 * for type 1 sets, or decodes the type 2 image to a cached PNG file. Each page also gets a delete
 * button that deletes once on press and repeats every 50 ms after a long press.
 */
package com.lanbebex.steel.im.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.lanbebex.steel.R;
import com.lanbebex.steel.im.adapter.SmileyPagerAdapter;
import com.lanbebex.steel.im.chat.ChatBottomInputModel;
import com.lanbebex.steel.im.utils.IMUITools;
import com.lanbebex.steel.im.utils.Smileyutils.CirclePageIndicator;
import com.lanbebex.steel.im.utils.Smileyutils.IMSmileCache;
import com.lanbebex.steel.im.utils.Smileyutils.YWIMSmiley;
import com.lanbebex.steel.im.utils.StorageConstant;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class FaceViewFragment extends Fragment {

    private ViewPager mSmileyOuterPager;
    /**
     * Holds one indicator icon per smiley set, in the same order as the outer pages.
     */
    private LinearLayout mOuterPagerIndicator;
    private Context mContext;
    private View mView;
    /**
     * Height requested before the view existed; initView applies it once the pager is found. Zero
     * means nothing was requested.
     */
    private int desiredHeight = 0;
    /**
     * Receives appended smiley text and delete requests; while null, cell taps and the delete
     * button have no effect on the input.
     */
    private ChatBottomInputModel chatBottomInputModel;


    public void setChatBottomInputModel(ChatBottomInputModel chatBottomInputModel) {
        this.chatBottomInputModel = chatBottomInputModel;
    }

    public static FaceViewFragment newInstance() {
        return new FaceViewFragment();
    }


    /**
     * 设置表情view的高度
     *
     * @param height
     */
    public void setSmileyPagerHeight(int height) {
        // A zero height is ignored, so the call from initView does nothing when no height was
        // stored.
        if (height == 0) {
            return;
        }
        if (mSmileyOuterPager != null) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mSmileyOuterPager.getLayoutParams();
            // After subtracting 46dp, the leftover space is split to center the pager. Example: i
            // = 401 px and lp.height = 200 gives topMargin 100 and bottomMargin 101, so an odd
            // pixel goes to the bottom.
            int i = height - IMUITools.dip2px(mContext, 46);
            int topMargin = (i - lp.height) / 2;
            // Margins are only rewritten when the top margin changes. No layout request is made
            // here, so the new margins apply on the next layout pass.
            if (topMargin != lp.topMargin) {
                lp.topMargin = topMargin;
                lp.bottomMargin = i - lp.height - lp.topMargin;
            }
        } else {
            // Before onCreateView the pager is null, so the height is kept for initView.
            desiredHeight = height;
        }

    }

    public FaceViewFragment() {
        // The cache is taken in the constructor, so mSmileyManager is set before any view is
        // built.
        mSmileyManager = IMSmileCache.getInstance();
    }


    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mContext is the host activity; every inflation in the pager builders uses it, and
        // onCreate runs before onCreateView.
        mContext = getActivity();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept and returned on later onCreateView calls, so the pagers are
        // built only once per fragment instance.
        if (mView == null) {
            mView = inflater.inflate(R.layout.im_smiley_layout, null);
            initView();
        }

        return mView;
    }


    @Override
    public void onResume() {

        super.onResume();

    }


    @Override
    public void onPause() {

        super.onPause();
    }


    @Override
    public void onStop() {

        super.onStop();
    }


    @Override
    public void onDestroy() {

        super.onDestroy();
    }


    private void initView() {
        mSmileyOuterPager = (ViewPager) mView.findViewById(R.id.outer_view_pager);
        mOuterPagerIndicator = (LinearLayout) mView.findViewById(R.id.horizontal_outer_indicator);
        // 添加两层的view pager
        initOuterAndInnerPager();
        // Must follow the pager lookup above, so a height stored earlier reaches the margin code
        // instead of being stored again.
        setSmileyPagerHeight(desiredHeight);

    }


    /**
     * Initialize the outer and inner pager
     */
    private void initOuterAndInnerPager() {
        View outerViewPagerItemView;
        LinearLayout outerPagerLayout;
        ViewPager smileyInnerPager;
        ImageView created_at;
        SmileyPagerAdapter innerPagerAdapter;
        View.OnClickListener onClickListener;
        CirclePageIndicator innerViewPagerIndicator;
        // One outer page and one indicator icon are created per set, in the cache's list order, so
        // indicator child i matches outer page i.
        ArrayList<LinearLayout> outerPagerData = new ArrayList<LinearLayout>(
                mSmileyManager.getSmileyList().size());
        for (final YWIMSmiley smiley : mSmileyManager.getSmileyList()) {
            outerViewPagerItemView = LayoutInflater.from(mContext)
                    .inflate(R.layout.smiley_detail_layout, null);
            outerPagerLayout = (LinearLayout) outerViewPagerItemView.findViewById(R.id.inner_pager_layout);
            outerPagerData.add(outerPagerLayout);
            smileyInnerPager = (ViewPager) outerViewPagerItemView
                    .findViewById(R.id.inner_view_pager);
            innerViewPagerIndicator = (CirclePageIndicator) outerViewPagerItemView
                    .findViewById(R.id.inner_pager_indicator);
            // 初始化inner view pager
            innerPagerAdapter = getInnerPagerAdapter(smiley);
            if (innerPagerAdapter != null) {
                // A set without an adapter keeps an empty inner pager and indicator.
                smileyInnerPager.setAdapter(innerPagerAdapter);
                innerViewPagerIndicator.setViewPager(smileyInnerPager);
            }
            // 初始化outer indicator
            final LinearLayout outerIndicatorView = (LinearLayout) View.inflate(mContext,
                    R.layout.smiley_indicator_item, null);
            created_at = (ImageView) outerIndicatorView
                    .findViewById(R.id.image);
            // The set's first image becomes its indicator icon, so each set needs at least one
            // image resource.
            created_at.setImageResource(smiley.getSmileyResArray()[0]);

            onClickListener = new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The index is read from the indicator's children at click time, which matches
                    // the outer page order built by this loop.
                    int index = mOuterPagerIndicator.indexOfChild(outerIndicatorView);
                    mSmileyOuterPager.setCurrentItem(index);
                }
            };
            outerIndicatorView.setOnClickListener(onClickListener);
            mOuterPagerIndicator.addView(outerIndicatorView);
        }
        SmileyPagerAdapter mOuterPagerAdapter = new SmileyPagerAdapter(
                outerPagerData);
        mSmileyOuterPager.setAdapter(mOuterPagerAdapter);
        OutPagerPageChangeListener mPageChangeListener = new OutPagerPageChangeListener();
        // setOnPageChangeListener replaces any listener set earlier rather than adding another.
        mSmileyOuterPager.setOnPageChangeListener(mPageChangeListener);
    }


    /**
     * 获取indicator上的--一个indicator 里有n个表情
     *
     * @param smiley smiley
     * @return SmileyPagerAdapter
     */
    private SmileyPagerAdapter getInnerPagerAdapter(
            YWIMSmiley smiley) {
        SmileyViewOnTouchListener onTouchListener;
        int smileyCount = getSmileyCount(smiley);
        int onePageCount = getOnPageSmileyCount(smiley);
        // Returns before the division below, since a set of unknown type has zero for both counts.
        if (smileyCount <= 0) {
            return null;
        }

        int pageCount;
        // Page count rounded up: 25 smileys at 20 per page give 2 pages, and 40 give exactly 2.
        if (smileyCount % onePageCount == 0) {
            pageCount = smileyCount / onePageCount;
        } else {
            pageCount = smileyCount / onePageCount + 1;
        }
        List<LinearLayout> innerPagerData = new ArrayList<>();
        LinearLayout innerItemLayout;
        // childParams give every cell equal width in its row and linearParams give every row equal
        // height in the page, against weight sums of the horizontal and vertical counts.
        LinearLayout.LayoutParams childParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1.0f);
        ImageView imageView;
        LinearLayout imageLl = null;
        LinearLayout child = null;
        for (int i = 0; i < pageCount; i++) {
            innerItemLayout = new LinearLayout(mContext);
            innerItemLayout.setOrientation(LinearLayout.VERTICAL);
            innerItemLayout.setWeightSum(smiley.getVerticalCount());

            // Every page gets onePageCount cells, even past the end of the set; cells at or beyond
            // smileyCount get no image.
            for (int delView = 0; delView < onePageCount; delView++) {
                // A new row starts every getHorizontalCount cells, e.g. with 7 per row at cells 0,
                // 7 and 14.
                if (delView % smiley.getHorizontalCount() == 0) {
                    child = new LinearLayout(mContext);
                    child.setOrientation(LinearLayout.HORIZONTAL);
                    child.setWeightSum(smiley.getHorizontalCount());
                }
                imageLl = (LinearLayout) View.inflate(mContext, R.layout.smily_item, null);
                imageView = imageLl.findViewById(R.id.image);
                // The view id is the smiley's index in the whole set, e.g. page 1, cell 3 at 20
                // per page gives 23; the touch listener uses it to pick the shortcut or image.
                imageLl.setId(i * onePageCount + delView);
                onTouchListener = new SmileyViewOnTouchListener(
                        smiley);
                imageLl.setOnTouchListener(onTouchListener);
                if ((i * onePageCount + delView) < smileyCount) {
                    imageView.setImageResource(smiley.getSmileyResArray()[i
                            * onePageCount + delView]);
                }
                if (null != child) {
                    child.addView(imageLl, childParams);
                }

                // A row is attached to the page when its first cell is placed, and later cells
                // join a row that is already attached; the parent check keeps a row from being
                // added twice.
                if ((delView % smiley.getHorizontalCount() == 0) || (i * onePageCount + delView + 1) == smileyCount) {
                    if (child.getParent() == null) {
                        innerItemLayout.addView(child, linearParams);
                    }
                }

            }
            // The delete button is appended to the last row built for this page, after its cells.
            View deleteView = View.inflate(mContext, R.layout.aliwx_smily_delete_button, null);
            Button deleteBtn = deleteView.findViewById(R.id.deleteButton);
            setDelBtnOperationListener(deleteBtn);
            if (null != child) {
                child.addView(deleteView, childParams);
            }
            innerPagerData.add(innerItemLayout);
        }
        SmileyPagerAdapter innerPagerAdapter = new SmileyPagerAdapter(
                innerPagerData);
        return innerPagerAdapter;
    }


    /**
     * Only onPageScrolled acts; scroll-state and selection callbacks are ignored.
     */
    private class OutPagerPageChangeListener implements ViewPager.OnPageChangeListener {

        public void onPageScrollStateChanged(int arg0) {

        }


        public void onPageScrolled(int arg0, float arg1, int arg2) {

            // The first argument is the page at the left edge, so its icon stays highlighted until
            // the next page has fully arrived.
            setOuterIndicatorSelected(arg0);
        }


        public void onPageSelected(int arg0) {

        }
    }

    private int getOnPageSmileyCount(YWIMSmiley smiley) {
        // Type 2 sets fill the whole grid. Type 1 sets leave one cell per page for the delete
        // button, e.g. 3 rows of 7 give 20 per page. Other types give 0.
        if (smiley.getType() == 2) {
            return smiley.getVerticalCount() * smiley.getHorizontalCount();
        } else if (smiley.getType() == 1) {
            return smiley.getVerticalCount() * smiley.getHorizontalCount() - 1;
        }
        return 0;
    }


    private int getSmileyCount(YWIMSmiley smiley) {
        if (smiley.getSmileyResArray() != null) {
            // For type 1 the count is the shorter of the image and shortcut arrays, e.g. 30 images
            // and 28 shortcuts give 28, so each counted cell has both. Without shortcuts the set
            // counts as empty.
            if (smiley.getType() == 1) {
                if (smiley.getShortCuts() != null) {
                    if (smiley.getSmileyResArray().length < smiley.getShortCuts().length) {
                        return smiley
                                .getSmileyResArray().length;
                    } else {
                        return smiley
                                .getShortCuts().length;
                    }
                }

            } else if (smiley.getType() == 2) {
                return smiley.getSmileyResArray().length;
            }
        }
        return 0;
    }


    /**
     * Touch handler for one grid cell; because the cell's view id is its index in the set, the
     * same logic serves every cell.
     */
    private class SmileyViewOnTouchListener implements View.OnTouchListener {

        /**
         * 当前view pager的表情个数
         */
        private int smileyCount = 0;
        /**
         * 记录是否down
         */
        boolean isDownPressed = false;

        private YWIMSmiley smiley;


        /**
         * Initialize the SmileyViewOnTouchListener.
         *
         * @param smiley
         */
        private SmileyViewOnTouchListener(YWIMSmiley smiley) {

            this.smiley = smiley;
            // Cached so onTouch can reject cells past the end of the set, whose ids run up to the
            // page's full cell count.
            smileyCount = getSmileyCount(smiley);

        }


        @Override
        public boolean onTouch(View v, MotionEvent event) {

            int action = event.getAction();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    isDownPressed = true;

                    break;


                case MotionEvent.ACTION_UP:
                    // Clears any request that stopped the parents from intercepting touches, so
                    // the pagers can take later gestures.
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                    // Empty cells, with ids at or above smileyCount, consume the release but do
                    // nothing.
                    if (v.getId() >= smileyCount)
                        return true;

                    if (isDownPressed) {
                        // A release outside the cell does not count as a tap.
                        if (isTouchOnView(v, event)) {
                            if (smiley.getType() == 1) {
                                // 表情

                                if (chatBottomInputModel != null) {
                                    // The cell id indexes the shortcut array; getSmileyCount keeps
                                    // it below that array's length.
                                    chatBottomInputModel.appendTextToInputText(smiley
                                            .getShortCuts()[v.getId()]);
                                }
                            } else if (smiley.getType() == 2) {
                                // emoji表情
                                int resId = smiley
                                        .getSmileyResArray()[v.getId()];
                                // 需要发送的图片集合
                                File smileyFile = decodeDrawableToFile(resId);
                                // decodeDrawableToFile returns null when writing fails, and this
                                // check skips that case.
                                if (smileyFile != null
                                        && !TextUtils.isEmpty(smileyFile
                                        .getAbsolutePath())) {
                                    ArrayList<String> smileyLoacalUrls = new ArrayList<>();
                                    smileyLoacalUrls.add(smileyFile
                                            .getAbsolutePath());
                                }

                            }
                        }

                    }
                    return true;

                case MotionEvent.ACTION_MOVE:
                    break;
            }

            return false;
        }


    }


    /**
     * Shared cache of smiley sets; its list order fixes the order of the outer pages and indicator
     * icons.
     */
    private IMSmileCache mSmileyManager;


    /**
     * Gives the indicator at index the highlight color and clears all others; an index out of
     * range clears them all.
     */
    private void setOuterIndicatorSelected(int index) {
        int count = mOuterPagerIndicator.getChildCount();
        for (int i = 0; i < count; i++) {
            if (index == i) {
                View view = mOuterPagerIndicator.getChildAt(i);
                if (view != null) {
                    view.setBackgroundColor(mContext.getResources().getColor(R.color.color_gray_03)
                    );
                }
            } else {
                View view = mOuterPagerIndicator.getChildAt(i);
                if (view != null) {
                    view.setBackgroundColor(Color.TRANSPARENT);
                }
            }
        }
    }


    /**
     * Main-thread handler that schedules the repeated deletes while the delete button is held.
     */
    private Handler mUIHandler=new Handler(Looper.getMainLooper());

    /**
     * 设置删除键按下事件监听
     */
    private void setDelBtnOperationListener(final View delBtn) {

        // Touch-down deletes once right away, and touch-up or cancel stops any repeat. Returning false lets
        // the button's own handling still detect the long press.
        delBtn.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if (null != event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        deleteSmily();
                    } else if (event.getAction() == MotionEvent.ACTION_UP
                            || event.getAction() == MotionEvent.ACTION_CANCEL) {
                        // Stops the repeat loop started by a long press; removeCallbacks does
                        // nothing when no repeat is queued.
                        mUIHandler.removeCallbacks(deleteSmilyRunnable);
                    }
                }
                return false;
            }
        });

        delBtn.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                // Starts the repeat loop; the first run is posted at once, then each run re-posts
                // itself.
                mUIHandler.post(deleteSmilyRunnable);
                return false;
            }
        });
    }


    private Runnable deleteSmilyRunnable = new Runnable() {

        @Override
        public void run() {
            deleteSmily();
            // Re-posts itself every 50 ms until touch-up or cancel removes it.
            mUIHandler.postDelayed(deleteSmilyRunnable, 50);
        }
    };


    /**
     * 删除最后一个表情，或emoji码
     */
    private void deleteSmily() {
        if (chatBottomInputModel != null) {
         chatBottomInputModel.deleteSmily();
        }
    }

    /**
     * 判断point是否在view上
     *
     * @param view  view
     * @param event 事件
     * @return 在view上true 不在false
     */
    private boolean isTouchOnView(View view, MotionEvent event) {
        int left = view.getLeft();
        int top = view.getTop();
        int right = view.getRight();
        int bottom = view.getBottom();
        float rawX = event.getX();
        float rawY = event.getY();
        // getX and getY are relative to the view, so they are compared with its width and height;
        // a point exactly on an edge counts as outside, e.g. x of 0 or 100 on a 100 px wide cell.
        if (rawX >= (right - left) || rawX <= 0) {
            return false;
        }
        if (rawY >= (bottom - top) || rawY <= 0) {
            return false;
        }
        return true;

    }

    private File decodeDrawableToFile(int resId) {
        try {
            File fileForDir = new File(new StorageConstant(getActivity())
                    .getSmileyPath(), String.valueOf(resId));
            // The resource id is the file name, so an existing non-empty file is reused and the
            // image is written only when the file is missing or empty.
            if (fileForDir.exists() && fileForDir.isFile()
                    && fileForDir.length() > 0) {
            } else {
                if (!fileForDir.exists()) {
                    // mkdirs here also creates a folder at the file's own path, so createNewFile
                    // finds it taken; the directory check below deletes that folder and creates
                    // the file.
                    fileForDir.mkdirs();
                    fileForDir.createNewFile();
                }
                if (fileForDir.isDirectory()) {
                    fileForDir.delete();
                    fileForDir.createNewFile();
                }
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                Bitmap bitmap = BitmapFactory.decodeResource(
                        mContext.getResources(), resId, options);
                FileOutputStream out = new FileOutputStream(fileForDir);
                // PNG is lossless, so the quality value of 100 is ignored.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                out.close();
            }
            return fileForDir;
        } catch (IOException e) {
        }
        return null;
    }


}
