package com.lanbebex.steel.im.adapter;

import android.view.View;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * Pager over a fixed list of items. Subclasses add their views in instantiateItem and return the
 * page view itself as the key, which isViewFromObject compares by identity.
 */
public abstract class BasePagerAdapter<T> extends PagerAdapter {

    protected List<T> data;

    public BasePagerAdapter(List<T> data) {
        this.data = data;
    }

    @Override
    public int getCount() {
        return data != null ? data.size() : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
