// Stand-in for the SlidingMenu library, which no registry serves: a support FragmentActivity whose content slides over a menu.
package com.jeremyfeinstein.slidingmenu.lib.app;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

public class SlidingFragmentActivity extends FragmentActivity {
    private SlidingMenu mSlidingMenu;

    /**
     * Unlike the library, nothing here checks that setBehindContentView was called; the library
     * throws when it was not.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSlidingMenu = new SlidingMenu(this);
        super.setContentView(mSlidingMenu);
    }

    @Override
    public void setContentView(int layoutResID) {
        mSlidingMenu.setContent(getLayoutInflater().inflate(layoutResID, mSlidingMenu, false));
    }

    public void setBehindContentView(int layoutResID) {
        mSlidingMenu.setMenu(getLayoutInflater().inflate(layoutResID, mSlidingMenu, false));
    }

    public SlidingMenu getSlidingMenu() {
        return mSlidingMenu;
    }

    public void toggle() {
        mSlidingMenu.toggle();
    }

    public void showContent() {
        mSlidingMenu.showContent();
    }
}
