/*
 * Base for the app's fragments. It calls the subclass's OnActCreate from onActivityCreated and
 * offers toast, refresh-label and navigation helpers. The refresh labels come from
 * BaseActivity.initRefresh.
 */
package com.zalbero.common.yingyangcan.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * What the app's fragments share; OnActCreate runs once the view and the activity exist.
 */
public abstract class BaseFragment extends Fragment {

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after super, so the fragment's view and getActivity are both available inside
        // OnActCreate.
        OnActCreate(savedInstanceState);
    }

    public abstract void OnActCreate(Bundle savedInstanceState);

    public void showToast(String msg) {
        // A detached fragment has no activity; the toast is then dropped instead of failing.
        if (getActivity() != null) {
            Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
        }
    }

    public void initRefresh(PullToRefreshBase mLv) {
        BaseActivity.initRefresh(mLv);
    }

    public void startActivity(Class<?> cls) {
        startActivity(new Intent(getActivity(), cls));
    }
}
