/*
 * Shows a fixed list of prepared views as ViewPager pages. A view is added to the pager when its
 * page is created and removed again when the page is destroyed.
 */
package com.zalbero.common.yingyangcan.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Pages of the guide screen: each given view is one page.
 */
public class WelcomeViewPagerAdapter extends PagerAdapter {
    private List<View> list;

    public WelcomeViewPagerAdapter(List<View> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page key is the view itself, because instantiateItem returns the same view it adds.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(list.get(position));
        return list.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
