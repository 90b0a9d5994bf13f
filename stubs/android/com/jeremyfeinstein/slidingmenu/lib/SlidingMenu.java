// Stand-in for the SlidingMenu library, which no registry serves: a menu behind the content that slides open from the left.
package com.jeremyfeinstein.slidingmenu.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SlidingMenu extends ViewGroup {
    public static final int LEFT = 0;
    public static final int TOUCHMODE_FULLSCREEN = 1;

    private final FrameLayout mBehind;
    private final FrameLayout mContent;
    private final int mTouchSlop;
    private int mMode = LEFT;
    private int mTouchModeAbove;
    private int mShadowWidth;
    private Drawable mShadowDrawable;
    private int mBehindOffset;
    private float mFadeDegree;
    private float mBehindScrollScale;
    private boolean mOpen;
    private boolean mDragging;
    private float mDownX;
    private float mDownY;

    public SlidingMenu(Context context) {
        super(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mBehind = new FrameLayout(context);
        mContent = new FrameLayout(context);
        addView(mBehind);
        addView(mContent);
        setOffset(0);
    }

    public void setContent(View view) {
        mContent.removeAllViews();
        mContent.addView(view);
    }

    public void setMenu(View view) {
        mBehind.removeAllViews();
        mBehind.addView(view);
    }

    /**
     * The mode is stored but never read: this stub always opens the menu from the left, while the
     * library also offers right and two-sided menus.
     */
    public void setMode(int mode) {
        mMode = mode;
    }

    public void setShadowWidthRes(int resId) {
        mShadowWidth = getResources().getDimensionPixelSize(resId);
        invalidate();
    }

    public void setShadowDrawable(Drawable d) {
        mShadowDrawable = d;
        invalidate();
    }

    public void setBehindOffsetRes(int resId) {
        mBehindOffset = getResources().getDimensionPixelSize(resId);
        requestLayout();
    }

    public void setFadeDegree(float f) {
        mFadeDegree = f;
    }

    /**
     * Any mode but TOUCHMODE_FULLSCREEN, the unset default included, stops drags from opening the
     * menu here; the library's margin mode opens it from the screen edge.
     */
    public void setTouchModeAbove(int i) {
        mTouchModeAbove = i;
    }

    public void setBehindScrollScale(float f) {
        mBehindScrollScale = f;
    }

    /**
     * Jumps straight to the end position, while the library's toggle animates the slide.
     */
    public void toggle() {
        if (mOpen) {
            showContent();
        } else {
            showMenu();
        }
    }

    private void showMenu() {
        mOpen = true;
        setOffset(menuWidth());
    }

    public void showContent() {
        mOpen = false;
        setOffset(0);
    }

    private int menuWidth() {
        return Math.max(0, getWidth() - mBehindOffset);
    }

    private void setOffset(float x) {
        float max = Math.max(1, menuWidth());
        mContent.setTranslationX(x);
        mBehind.setTranslationX(-(max - x) * mBehindScrollScale);
        mBehind.setAlpha(1 - mFadeDegree * (1 - x / max));
        mBehind.setVisibility(x > 0 ? VISIBLE : INVISIBLE);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = getDefaultSize(0, widthMeasureSpec);
        int h = getDefaultSize(0, heightMeasureSpec);
        setMeasuredDimension(w, h);
        int hSpec = MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY);
        mContent.measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY), hSpec);
        mBehind.measure(MeasureSpec.makeMeasureSpec(Math.max(0, w - mBehindOffset), MeasureSpec.EXACTLY), hSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        mContent.layout(0, 0, r - l, b - t);
        mBehind.layout(0, 0, mBehind.getMeasuredWidth(), b - t);
        if (changed) {
            setOffset(mOpen ? menuWidth() : 0);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mShadowDrawable != null && mBehind.getVisibility() == VISIBLE) {
            int x = (int) mContent.getTranslationX();
            mShadowDrawable.setBounds(x - mShadowWidth, 0, x, getHeight());
            mShadowDrawable.draw(canvas);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return startDrag(ev) || ev.getAction() == MotionEvent.ACTION_DOWN && mOpen && mDownX >= menuWidth();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        startDrag(ev);
        float x = Math.min(menuWidth(), Math.max(0, (mOpen ? menuWidth() : 0) + ev.getX() - mDownX));
        if (ev.getAction() == MotionEvent.ACTION_MOVE && mDragging) {
            setOffset(x);
        } else if (ev.getAction() == MotionEvent.ACTION_UP && (mDragging || mOpen)) {
            if (!mDragging || x < menuWidth() / 2f) {
                showContent();
            } else {
                showMenu();
            }
        } else if (ev.getAction() == MotionEvent.ACTION_CANCEL) {
            setOffset(mOpen ? menuWidth() : 0);
        }
        return true;
    }

    private boolean startDrag(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            mDownX = ev.getX();
            mDownY = ev.getY();
            mDragging = false;
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE && !mDragging) {
            float dx = ev.getX() - mDownX;
            mDragging = Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(ev.getY() - mDownY)
                    && (mOpen ? dx < 0 : dx > 0 && mTouchModeAbove == TOUCHMODE_FULLSCREEN
                    && !canScrollLeft(mContent, (int) mDownX, (int) mDownY));
        }
        return mDragging;
    }

    private static boolean canScrollLeft(View v, int x, int y) {
        if (v.canScrollHorizontally(-1)) {
            return true;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = g.getChildCount() - 1; i >= 0; i--) {
                View c = g.getChildAt(i);
                int cx = x + v.getScrollX() - c.getLeft();
                int cy = y + v.getScrollY() - c.getTop();
                if (c.getVisibility() == VISIBLE && cx >= 0 && cy >= 0 && cx < c.getWidth() && cy < c.getHeight()
                        && canScrollLeft(c, cx, cy)) {
                    return true;
                }
            }
        }
        return false;
    }
}
