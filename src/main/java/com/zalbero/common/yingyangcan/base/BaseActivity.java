/*
 * Base for the app's activities. onCreate stores the activity as mContext and fetches the input
 * method service, which hideKeyboard and the scroll touch listener then rely on. Two title-bar
 * helpers style an EaseTitleBar green or white and bind its left button through leftBack.
 * initRefresh, the phone check and startActivity are shared helpers.
 */
package com.zalbero.common.yingyangcan.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.zalbero.common.yingyangcan.R;
import com.zalbero.common.yingyangcan.view.EaseTitleBar;

import java.util.regex.Pattern;

/**
 * What the app's screens share: title bars, toasts, pull-to-refresh labels, keyboard hiding.
 */
public class BaseActivity extends FragmentActivity {

    protected Context mContext;
    /**
     * Null until onCreate runs; hideKeyboard checks for that before using it.
     */
    protected InputMethodManager manager;

    /**
     * Hides the keyboard when a scroll view is touched; the touch goes on as usual.
     */
    protected View.OnTouchListener scollTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            hideKeyboard();
            return false;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subclasses use mContext where a Context is needed inside listeners or inner classes, so
        // this must run before they do.
        mContext = this;
        manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    /**
     * A null activity hides the back area instead of binding leftBack. INVISIBLE still keeps its
     * space, so the title does not shift.
     */
    protected void setGreenTitleBar(EaseTitleBar titleBar, String title, Activity activity) {
        titleBar.setTitle(title);
        titleBar.setTitleColor(Color.WHITE);
        titleBar.setBackgroundColor(getResources().getColor(R.color.background_green_40ba54));
        titleBar.setLeftImageResource(R.drawable.left01);
        if (activity != null) {
            titleBar.leftBack(activity);
        } else {
            titleBar.setLeftLayoutVisibility(View.INVISIBLE);
        }
    }

    /**
     * Same steps as setGreenTitleBar, but with dark title text, a white background and a black
     * back icon.
     */
    protected void setWhiteTitleBar(EaseTitleBar titleBar, String title, Activity activity) {
        titleBar.setTitle(title);
        titleBar.setTitleColor(getResources().getColor(R.color.text_black_333333));
        titleBar.setBackgroundColor(getResources().getColor(R.color.white));
        titleBar.setLeftImageResource(R.drawable.left01_black);
        if (activity != null) {
            titleBar.leftBack(activity);
        } else {
            titleBar.setLeftLayoutVisibility(View.INVISIBLE);
        }
    }

    /**
     * A white status bar with dark icons; call it before setContentView.
     */
    protected void setWhiteStatusBar() {
        // Light status bar icons exist from API 23 (M); below that the status bar is left as it
        // is.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            // setStatusBarColor only takes effect once the window draws the system bar
            // backgrounds.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.WHITE);
            // Replaces all other system UI flags with just the light-status-bar flag.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Static, and BaseFragment delegates to it. Header labels read as pull down to refresh, footer
     * labels as pull up to load, and both show the same loading text.
     */
    public static void initRefresh(PullToRefreshBase mLv) {
        // (true, false) picks only the start (header) layout; (false, true) below picks only the
        // end (footer).
        ILoadingLayout startLabels = mLv.getLoadingLayoutProxy(true, false);
        startLabels.setPullLabel("下拉刷新...");
        startLabels.setRefreshingLabel("正在载入...");
        startLabels.setReleaseLabel("放开刷新...");

        ILoadingLayout endLabels = mLv.getLoadingLayoutProxy(false, true);
        endLabels.setPullLabel("上拉加载...");
        endLabels.setRefreshingLabel("正在载入...");
        endLabels.setReleaseLabel("放开加载...");
    }

    /**
     * A mainland mobile number: 11 digits starting with 1.
     */
    protected boolean isPhone(String phone) {
        // Exactly 11 digits with a leading 1 pass: 13800000000 passes, 23800000000 fails, and
        // 1380000000 (10 digits) fails. The empty check also returns false for null before
        // Pattern.matches could throw.
        return !TextUtils.isEmpty(phone) && Pattern.matches("^1\\d{10}$", phone);
    }

    protected void hideKeyboard() {
        View focus = getCurrentFocus();
        // getCurrentFocus is null when nothing has focus, and a detached view has no window token;
        // in either case nothing is hidden.
        if (manager != null && focus != null && focus.getWindowToken() != null) {
            manager.hideSoftInputFromWindow(focus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Builds an explicit Intent for cls from this activity.
     */
    public void startActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }
}
