/*
 * Serves prebuilt smiley pages to a pager. Each page is an existing LinearLayout from the list
 * held by the base class, attached when shown and detached when dropped, rather than inflated each
 * time.
 */
package com.lanbebex.steel.im.adapter;

import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.List;

public class SmileyPagerAdapter extends BasePagerAdapter<LinearLayout>{

    public SmileyPagerAdapter(List<LinearLayout> data){
        super(data);
    }

    @Override
    public void destroyItem(ViewGroup view, int position, Object object) {
        LinearLayout pager = data.get(position);
        view.removeView(pager);
    }

    @Override
    public Object instantiateItem(ViewGroup view, int position) {
        LinearLayout pager = data.get(position);
        // A view can have only one parent, so it is detached from any earlier container first;
        // otherwise addView would throw IllegalStateException.
        if (pager.getParent() != null){
            ((ViewGroup)pager.getParent()).removeView(pager);
        }
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        view.addView(pager,param);
        // The page view itself is the key the pager later hands back to destroyItem.
        return data.get(position);
    }
}
