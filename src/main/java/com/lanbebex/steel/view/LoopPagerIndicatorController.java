/*
 * Keeps a PageIndicator in step with a LoopPager, with one marker per real item and the active
 * marker following the selected page. The constructor reads the pager's current adapter, builds
 * the markers and registers itself for page and adapter changes. When the adapter changes, the
 * markers are cleared and rebuilt from the new item count.
 */
package com.lanbebex.steel.view;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

public class LoopPagerIndicatorController implements ViewPager.OnAdapterChangeListener, ViewPager.OnPageChangeListener {
    private final PageIndicator indicator;
    private LoopPager.LoopAdapter loopAdapter;

    public LoopPagerIndicatorController(LoopPager loopPager, PageIndicator indicator) {
        loopAdapter = (LoopPager.LoopAdapter) loopPager.getAdapter();
        this.indicator = indicator;
        setupIndicator();
        loopPager.addOnPageChangeListener(this);
        loopPager.addOnAdapterChangeListener(this);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Maps a virtual position back to a real item. With 3 items, position 499999 gives 499999
        // % 3 = 1, the second marker.
        indicator.setActiveMarker(position % loopAdapter.getItemCount());
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onAdapterChanged(@NonNull ViewPager viewPager, @Nullable PagerAdapter oldAdapter, @Nullable PagerAdapter newAdapter) {
        // LoopPager accepts only LoopAdapter through its public setAdapter, so newAdapter is one
        // of those or null.
        loopAdapter = (LoopPager.LoopAdapter) newAdapter;
        indicator.removeAllMarkers(false);
        setupIndicator();
    }

    private void setupIndicator() {
        if (loopAdapter != null) {
            int count = loopAdapter.getItemCount();
            // No markers are added for one or no items, matching the adapter, which does not loop
            // in that case.
            if (count > 1) {
                for (int i = 0; i < count; i++) {
                    indicator.addMarker(i, new PageIndicator.PageMarkerResources());
                }
                indicator.setActiveMarker(0);
            }
        }
    }

}
