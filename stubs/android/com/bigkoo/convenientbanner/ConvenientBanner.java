// Stand-in for the ConvenientBanner library, which no registry serves: a turning banner of pages on the support ViewPager, with indicator dots.
package com.bigkoo.convenientbanner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class ConvenientBanner<T> extends FrameLayout {

    public enum PageIndicatorAlign {
        CENTER_HORIZONTAL
    }

    private final ViewPager mPager;
    private final LinearLayout mIndicator;
    private final List<T> mDatas = new ArrayList<>();
    private CBViewHolderCreator<? extends Holder<T>> mCreator;
    private OnItemClickListener mOnItemClickListener;
    private int[] mIndicatorIds;
    private long mTurningTime;

    private final Runnable mTurning = new Runnable() {
        @Override
        public void run() {
            if (!mDatas.isEmpty()) {
                mPager.setCurrentItem((mPager.getCurrentItem() + 1) % mDatas.size());
            }
            postDelayed(this, mTurningTime);
        }
    };

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPager = new ViewPager(context);
        mIndicator = new LinearLayout(context);
        addView(mPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(mIndicator, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndicator();
            }
        });
    }

    public ConvenientBanner<T> setPages(CBViewHolderCreator<? extends Holder<T>> holderCreator, List<T> datas) {
        mCreator = holderCreator;
        mDatas.clear();
        mDatas.addAll(datas);
        mIndicatorIds = null;
        mIndicator.removeAllViews();
        // Exactly one page per item, so manual swiping stops at both ends, whereas the library's
        // own pager loops endlessly. Only auto-turning wraps, and it jumps from the last page
        // straight back to page 0.
        mPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mDatas.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                Holder<T> holder = mCreator.createHolder();
                View view = holder.createView(getContext());
                holder.UpdateUI(getContext(), position, mDatas.get(position));
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnItemClickListener != null) {
                            mOnItemClickListener.onItemClick(position);
                        }
                    }
                });
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        return this;
    }

    public ConvenientBanner<T> setPageIndicator(int[] page_indicatorId) {
        mIndicatorIds = page_indicatorId;
        mIndicator.removeAllViews();
        int margin = (int) (4 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < mDatas.size(); i++) {
            ImageView dot = new ImageView(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.setMargins(margin, margin, margin, margin);
            mIndicator.addView(dot, lp);
        }
        showIndicator();
        return this;
    }

    /**
     * The alignment is ignored and the dots always sit bottom centre; the library places them by
     * the chosen alignment.
     */
    public ConvenientBanner<T> setPageIndicatorAlign(PageIndicatorAlign align) {
        ((LayoutParams) mIndicator.getLayoutParams()).gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        mIndicator.requestLayout();
        return this;
    }

    public ConvenientBanner<T> setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
        return this;
    }

    public void startTurning(long autoTurningTime) {
        removeCallbacks(mTurning);
        mTurningTime = autoTurningTime;
        postDelayed(mTurning, autoTurningTime);
    }

    public void stopTurning() {
        removeCallbacks(mTurning);
    }

    private void showIndicator() {
        for (int i = 0; mIndicatorIds != null && i < mIndicator.getChildCount(); i++) {
            ((ImageView) mIndicator.getChildAt(i)).setImageResource(mIndicatorIds[i == mPager.getCurrentItem() ? 0 : 1]);
        }
    }
}
