// Stand-in for the Android-PullToRefresh library, which no registry serves: a view that refreshes when pulled past either end.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Mode {
        PULL_FROM_START, PULL_FROM_END, BOTH;

        boolean start() {
            return this != PULL_FROM_END;
        }

        boolean end() {
            return this != PULL_FROM_START;
        }
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private final T mRefreshableView;
    private final Label mHeader;
    private final Label mFooter;
    private final int mTouchSlop;
    private final int mReleaseDistance;
    private Mode mMode = Mode.PULL_FROM_START;
    private OnRefreshListener2<T> mListener;
    private Label mPulling;
    private boolean mRefreshing;
    private float mDownY;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // The release point is a fixed 56 dp, and the header is only a text view sized to half the
        // drag, with no icon or animation; the library uses animated loading layouts.
        mReleaseDistance = (int) (56 * getResources().getDisplayMetrics().density);
        mHeader = new Label(context);
        mFooter = new Label(context);
        mRefreshableView = createRefreshableView(context, attrs);
        super.addView(mHeader, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        super.addView(mRefreshableView, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        super.addView(mFooter, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    protected abstract boolean isReadyForPullStart();

    protected abstract boolean isReadyForPullEnd();

    /**
     * A child that is not a ViewGroup fails here with ClassCastException; the library throws
     * UnsupportedOperationException instead.
     */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        ((ViewGroup) mRefreshableView).addView(child, index, params);
    }

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    public final void setMode(Mode mode) {
        mMode = mode;
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        mListener = listener;
    }

    /**
     * Labels start out null, so header and footer show no text until set through this proxy; the
     * library shows its own default texts.
     */
    public final ILoadingLayout getLoadingLayoutProxy(final boolean includeStart, final boolean includeEnd) {
        return new ILoadingLayout() {
            @Override
            public void setPullLabel(CharSequence label) {
                if (includeStart) mHeader.pull = label;
                if (includeEnd) mFooter.pull = label;
            }

            @Override
            public void setRefreshingLabel(CharSequence label) {
                if (includeStart) mHeader.refreshing = label;
                if (includeEnd) mFooter.refreshing = label;
            }

            @Override
            public void setReleaseLabel(CharSequence label) {
                if (includeStart) mHeader.release = label;
                if (includeEnd) mFooter.release = label;
            }
        };
    }

    /**
     * Snaps header and footer shut at once; the library scrolls them back smoothly.
     */
    public final void onRefreshComplete() {
        mRefreshing = false;
        mPulling = null;
        mHeader.size(0);
        mFooter.size(0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return !mRefreshing && startPull(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mRefreshing || !startPull(ev)) {
            return ev.getAction() == MotionEvent.ACTION_DOWN;
        }
        int distance = (int) Math.abs(ev.getY() - mDownY) / 2;
        if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            mPulling.setText(distance >= mReleaseDistance ? mPulling.release : mPulling.pull);
            mPulling.size(distance);
        } else if (ev.getAction() == MotionEvent.ACTION_UP && distance >= mReleaseDistance) {
            mRefreshing = true;
            mPulling.setText(mPulling.refreshing);
            mPulling.size(mReleaseDistance);
            if (mListener != null) {
                if (mPulling == mHeader) {
                    mListener.onPullDownToRefresh(this);
                } else {
                    mListener.onPullUpToRefresh(this);
                }
            }
        } else if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            onRefreshComplete();
        }
        return true;
    }

    private boolean startPull(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
            mPulling = null;
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE && mPulling == null) {
            float dy = ev.getY() - mDownY;
            if (dy > mTouchSlop && mMode.start() && isReadyForPullStart()) {
                mPulling = mHeader;
            } else if (-dy > mTouchSlop && mMode.end() && isReadyForPullEnd()) {
                mPulling = mFooter;
            }
        }
        return mPulling != null;
    }

    private static final class Label extends TextView {
        CharSequence pull;
        CharSequence refreshing;
        CharSequence release;

        Label(Context context) {
            super(context);
            setGravity(Gravity.CENTER);
        }

        void size(int pixels) {
            getLayoutParams().height = pixels;
            requestLayout();
        }
    }
}
