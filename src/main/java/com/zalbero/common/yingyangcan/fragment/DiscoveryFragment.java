/*
 * Shows a paged list of discovery items in a pull-to-refresh scroll view and opens an item's page
 * in NoticeInfoActivity when the adapter reports a tap. OnActCreate sets the adapter, wires the
 * refresh listeners and loads page 1. Pulling down resets to page 1 and clears the list, pulling
 * up advances the page, and each response appends to the one shared list that onDescribe indexes
 * into. VaryViewHelper switches among the loading, empty, error and data views.
 */
package com.zalbero.common.yingyangcan.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalbero.common.yingyangcan.R;
import com.zalbero.common.yingyangcan.activity.NoticeInfoActivity;
import com.zalbero.common.yingyangcan.adapter.DiscoveryAdapter;
import com.zalbero.common.yingyangcan.base.BaseContent;
import com.zalbero.common.yingyangcan.base.BaseFragment;
import com.zalbero.common.yingyangcan.bean.DiscoveryBean;
import com.zalbero.common.yingyangcan.recycle.VaryViewHelper;
import com.zalbero.common.yingyangcan.requestParams.DLL_ReuestParams;
import com.zalbero.common.yingyangcan.utils.AsyncHttpUtil;
import com.zalbero.common.yingyangcan.utils.FastJsonUtils;
import com.zalbero.common.yingyangcan.utils.http.ExceptionType;
import com.zalbero.common.yingyangcan.utils.http.IUpdateUI;
import com.zalbero.common.yingyangcan.view.NoScrollListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DiscoveryFragment extends BaseFragment implements DiscoveryAdapter.OnMyClickListener {
    DiscoveryAdapter mAdapter;

    /**
     * getInstance creates the fragment on its first call and returns that same object on every
     * later call.
     */
    public static DiscoveryFragment instance;

    public static DiscoveryFragment getInstance() {
        if (instance == null) {
            synchronized (DiscoveryFragment.class) {
                instance = new DiscoveryFragment();
            }
        }
        return instance;
    }

    @BindView(R.id.nslv_discovery)
    NoScrollListView nslvDiscovery;
    @BindView(R.id.pull_scrollview)
    PullToRefreshScrollView pullScrollview;
    private VaryViewHelper mHelper;
    /**
     * 1-based page number sent with each request; pull-up increments it before loading, and an
     * empty later page steps it back.
     */
    private int page = 1;
    private List<DiscoveryBean> list = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_discovery, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void OnActCreate(Bundle bundle) {
        mAdapter = new DiscoveryAdapter(getContext(), this);
        nslvDiscovery.setAdapter(mAdapter);
        initPullScrollview();
    }

    private void initPullScrollview() {
        initRefresh(pullScrollview);
        // mHelper must exist before any loadData call, because loadData(-1, ...) calls
        // showLoadingView on it straight away.
        mHelper = new VaryViewHelper(pullScrollview);
        pullScrollview.setMode(PullToRefreshBase.Mode.BOTH);
        /**
         * 设置下拉刷新
         */
        pullScrollview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Resetting page and clearing the list before loading makes the new page 1 replace
                // the old items instead of extending them; notifyDataSetChanged empties the view
                // at once.
                page = 1;
                list.clear();
                mAdapter.notifyDataSetChanged();
                loadData(-2, true);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                page++;
                // -2 skips the loading view, so the list stays visible while the refresh indicator
                // shows.
                loadData(-2, true);
            }
        });
        list.clear();
        // The first load passes -1, so the loading view covers the list until the response
        // arrives.
        loadData(-1, false);
    }


    // 获取发现列表，isFirst为-1时显示加载视图
    private void loadData(int isFirst, boolean isDialog) {
        if (isFirst == -1) {
            mHelper.showLoadingView();
        }
        AsyncHttpUtil<String> httpData = new AsyncHttpUtil<String>(getActivity(), String.class, new IUpdateUI<String>() {
            @Override
            public void updata(String jsonStr) throws JSONException {
                try {
                    JSONObject obj = new JSONObject(jsonStr);
                    // Only an errno of "0" counts as success; any other value shows errmsg as a
                    // toast and leaves list and page unchanged.
                    if ("0".equals(obj.getString("errno"))) {
                        List<DiscoveryBean> objectList = FastJsonUtils
                                .getObjectsList(obj.getString("rst"), DiscoveryBean.class);
                        if (objectList == null || objectList.size() == 0) {
                            // An empty first page shows the empty view. An empty later page marks
                            // the end of the data, so page steps back: after page 3 returns
                            // nothing, page goes back to 2, and the next pull-up asks for 3 again.
                            if (page == 1) {
                                mHelper.showEmptyView();
                            } else {
                                showToast("没有更多数据了");
                                page--;
                            }
                        } else {
                            list.addAll(objectList);
                            mHelper.showDataView();
                        }
                        // The adapter is handed the whole accumulated list, not only this page's
                        // items.
                        mAdapter.setData(list);
                    } else {
                        showToast(obj.getString("errmsg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    showToast(getString(R.string.network_error));
                }
            }

            @Override
            public void sendFail(ExceptionType type) {
                // On a transport failure, the error view's retry reloads the current page with the
                // loading view shown.
                mHelper.showErrorView(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadData(-1, false);
                    }
                });
            }

            @Override
            public void finish() {
                // Closes the pull-to-refresh indicator that a pull gesture started.
                pullScrollview.onRefreshComplete();
            }
        });
        httpData.post(BaseContent.DISCOVERY,
                DLL_ReuestParams.Discovery("3", page + ""), isDialog);
    }

    @Override
    public void onDescribe(int postion) {
        Intent intent = new Intent(getActivity(), NoticeInfoActivity.class);
        intent.putExtra("url", list.get(postion).getHttp());
        intent.putExtra("title", list.get(postion).getTitle());
        startActivity(intent);
    }

    @Override
    public void onDestroy() {
        list.clear();
        super.onDestroy();
    }
}
