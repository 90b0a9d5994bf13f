/*
 * Shows a paged list of discovery items inside a pull-to-refresh scroll view. The page counter and
 * the accumulated list are shared between the refresh listener and the load callback. Pulling down
 * resets to page 1 and clears the list, and pulling up increments the page. loadData appends each
 * non-empty page and steps page back when a page comes back empty, carries an error code or cannot
 * be parsed. A row's describe action opens a detail screen for a result; a returned bean replaces
 * the list entry at the returned position.
 */
package com.zalbero.common.yingyangcan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalbero.common.yingyangcan.R;
import com.zalbero.common.yingyangcan.adapter.DiscoveryAdapter;
import com.zalbero.common.yingyangcan.base.BaseActivity;
import com.zalbero.common.yingyangcan.base.BaseContent;
import com.zalbero.common.yingyangcan.bean.DiscoveryBean;
import com.zalbero.common.yingyangcan.recycle.VaryViewHelper;
import com.zalbero.common.yingyangcan.requestParams.DLL_ReuestParams;
import com.zalbero.common.yingyangcan.utils.AsyncHttpUtil;
import com.zalbero.common.yingyangcan.utils.FastJsonUtils;
import com.zalbero.common.yingyangcan.utils.http.ExceptionType;
import com.zalbero.common.yingyangcan.utils.http.IUpdateUI;
import com.zalbero.common.yingyangcan.view.EaseTitleBar;
import com.zalbero.common.yingyangcan.view.NoScrollListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The adapter reports a row's describe action through onDescribe with that row's position.
 */
public class DiscoveryActivity extends BaseActivity implements DiscoveryAdapter.OnMyClickListener {

    @BindView(R.id.title_bar)
    EaseTitleBar titleBar;
    @BindView(R.id.nslv_discovery)
    NoScrollListView nslvDiscovery;
    @BindView(R.id.pull_scrollview)
    PullToRefreshScrollView pullScrollview;


    /**
     * Page to request next. It starts at 1 and is stepped back after an empty or failed page.
     */
    private int page = 1;
    private VaryViewHelper mHelper;
    DiscoveryAdapter mAdapter;
    /**
     * Items from every page loaded so far; the adapter is always given this whole list.
     */
    private List<DiscoveryBean> list = new ArrayList<>();

    /**
     * Request code used when opening the detail screen and matched in onActivityResult.
     */
    private final int To_More_Discovery = 1;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_discovery);
        ButterKnife.bind(this);
        setGreenTitleBar(titleBar, "发现", this);
        mAdapter = new DiscoveryAdapter(this, this);
        nslvDiscovery.setAdapter(mAdapter);
        initPullScrollview();
    }

    private void initPullScrollview() {
        this.initRefresh(this.pullScrollview);
        // The helper wraps the pull scroll view so the state views replace its content.
        mHelper = new VaryViewHelper(pullScrollview);
        // BOTH enables pull-down refresh and pull-up paging.
        this.pullScrollview.setMode(PullToRefreshBase.Mode.BOTH);
        this.pullScrollview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // The page and list are reset, and the adapter is told the data changed, before
                // the request, so the reply refills the list from page 1.
                page = 1;
                list.clear();
                mAdapter.notifyDataSetChanged();
                // -2 skips the loading view during a pull; true is passed to post as the dialog
                // flag.
                loadData(-2, true);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Advance first. The response rolls page back if this page comes back empty or
                // fails.
                page++;
                loadData(-2, true);
            }
        });
        list.clear();
        // The initial load shows the loading view over the wrapped scroll view.
        loadData(-1, false);
    }

    private void loadData(final int isFirst, boolean isDialog) {
        if (isFirst == -1) {
            mHelper.showLoadingView();
        }
        AsyncHttpUtil<String> httpData = new AsyncHttpUtil<String>(this, String.class, new IUpdateUI<String>() {

            @Override
            public void updata(String jsonStr) throws JSONException {
                try {
                    JSONObject obj = new JSONObject(jsonStr);
                    if ("0".equals(obj.getString("errno"))) {
                        List<DiscoveryBean> objectList = FastJsonUtils.getObjectsList(obj.getString("rst"), DiscoveryBean.class);

                        // If page 1 is empty, the empty view is shown. If a later page is empty,
                        // the page steps back. For example, an empty page 3 toasts and returns
                        // page to 2, so the next pull-up asks for 3 again.
                        if (objectList == null || objectList.size() == 0) {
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
                        // The adapter is refreshed with the full accumulated list even when
                        // nothing new arrived.
                        mAdapter.setData(list);
                    } else {
                        showToast(obj.getString("errmsg"));
                        // A failed pull-up asks for the same page next time.
                        if (page > 1) {
                            page--;
                        }
                    }
                } catch (JSONException e) {
                    // A parse failure is handled like a server error: a network-error toast, then
                    // the page steps back unless it is already 1.
                    e.printStackTrace();
                    showToast(getString(R.string.network_error));
                    if (page > 1) {
                        page--;
                    }
                }
            }

            @Override
            public void sendFail(ExceptionType exceptionType) {
                // The retry reloads with whatever page value is current, and shows the loading
                // view.
                mHelper.showErrorView(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        loadData(-1, false);
                    }
                });
            }

            @Override
            public void finish() {
                // Ends the pull-to-refresh indicator that a pull started.
                pullScrollview.onRefreshComplete();
            }
        });
        // The page number is sent as a string together with the fixed first argument "3".
        httpData.post(BaseContent.DISCOVERY, DLL_ReuestParams.Discovery("3", "" + page), isDialog);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case To_More_Discovery:
                // Only result code 1111 applies an update: the returned bean replaces the entry at
                // the returned position, which defaults to 0 when absent.
                if (resultCode == 1111) {
                    DiscoveryBean bean = (DiscoveryBean) data.getSerializableExtra("DiscoveryBean");
                    list.set(data.getIntExtra("position", 0), bean);
                    mAdapter.notifyDataSetChanged();
                }
                break;

        }
    }

    @Override
    public void onDescribe(int position) {
        Intent intent = new Intent(DiscoveryActivity.this, NoticeInfoCopyActivity.class);
        // The bean and its position are both passed so the detail screen can send them back for
        // the replacement in onActivityResult.
        intent.putExtra("DiscoveryBean", list.get(position));
        intent.putExtra("position", position);
        startActivityForResult(intent, To_More_Discovery);

    }
}
