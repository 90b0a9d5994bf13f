/*
 * Shows the user's past complaints as a paged list inside a pull-to-refresh scroll view and opens
 * the detail screen for a tapped row. Pull-down clears the list and reloads page 1, and pull-up
 * requests the next page. Both go through loadData, which posts the page number, appends parsed
 * rows to the shared list and switches the VaryViewHelper between loading, empty, error and data
 * views. The pull indicator is stopped in the request's finish callback.
 */
package com.zalbero.common.yingyangcan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalbero.common.yingyangcan.R;
import com.zalbero.common.yingyangcan.adapter.HistoryComplainAdapter;
import com.zalbero.common.yingyangcan.base.BaseActivity;
import com.zalbero.common.yingyangcan.base.BaseContent;
import com.zalbero.common.yingyangcan.bean.HistoryComplainBean;
import com.zalbero.common.yingyangcan.recycle.VaryViewHelper;
import com.zalbero.common.yingyangcan.requestParams.SGQ_RequestParams;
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

public class HistoryComplainActivity extends BaseActivity {
    @BindView(R.id.title_bar)
    EaseTitleBar mTitleBar;
    @BindView(R.id.pull_scrollview_historycomplain)
    PullToRefreshScrollView mPullScrollview;
    @BindView(R.id.listview_historycomplain)
    NoScrollListView mListviewHistorycomplain;
    /**
     * Page to request next, starting at 1; pull-up raises it before loading, and an empty later
     * page lowers it back.
     */
    private int page = 1;

    private VaryViewHelper mHelper;
    /**
     * Records which gesture started the current load: 0 for the first load, 1 for pull-down and 2
     * for pull-up; only 2 triggers the no-more-data handling.
     */
    private int mFlag = 0;
    /**
     * Accumulates loaded pages in order; item clicks index into it, so row positions map to its
     * entries.
     */
    private List<HistoryComplainBean> list = new ArrayList<>();

    private HistoryComplainAdapter mAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complain_history);
        ButterKnife.bind(this);

        setGreenTitleBar(mTitleBar, "历史投诉", this);
        initRefresh(mPullScrollview);
        // The helper wraps the scroll view so it can be swapped for loading, empty or error views.
        mHelper = new VaryViewHelper(mPullScrollview);
        mAdapter = new HistoryComplainAdapter();

        mListviewHistorycomplain.setAdapter(mAdapter);

        mPullScrollview.setMode(PullToRefreshBase.Mode.BOTH);
        mPullScrollview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                mFlag = 1;
                page = 1;
                // Emptying the list before the request makes page 1 replace the old rows instead
                // of appending to them.
                list.clear();
                mAdapter.notifyDataSetChanged();
                loadData(-2, true);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                mFlag = 2;
                // The page advances before the request; if that page comes back empty, updata
                // steps it back.
                page++;
                loadData(-2, true);
            }
        });

        mListviewHistorycomplain.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(mContext, ComplainDetailActivity.class);
                // The click position indexes the shared list directly to fetch the pid that is
                // passed to the detail screen.
                intent.putExtra("pid", list.get(position).getPid());
                startActivity(intent);
            }
        });

        // The first load shows the full-screen loading view instead of a dialog.
        loadData(-1, false);


    }

    // isFirst: -1 首次加载（显示加载视图），-2 下拉/上拉刷新
    private void loadData(int isFirst, boolean isDialog) {
        if (isFirst == -1) {
            mHelper.showLoadingView();
        }

        AsyncHttpUtil<String> httpData = new AsyncHttpUtil<String>(this, String.class, new IUpdateUI<String>() {
            @Override
            public void updata(String jsonStr) throws JSONException {
                // A JSONException from parsing or from a missing key is not caught here and leaves
                // updata as declared.
                JSONObject obj = new JSONObject(jsonStr);
                if (obj.getString("errno").equals("0")) {
                    List<HistoryComplainBean> objectList = FastJsonUtils.getObjectsList(obj.getString("rst"), HistoryComplainBean.class);
                    // An empty or missing result on page 1 shows the empty view; on a later
                    // pull-up it means no more data, for example an empty page 4 steps back to 3
                    // so the next pull-up asks for 4 again.
                    if (objectList == null || objectList.size() == 0) {
                        if (page == 1) {
                            mHelper.showEmptyView();
                        } else {
                            if (mFlag == 2) {
                                showToast("没有更多数据了");
                                page--;
                            }
                        }
                    } else {
                        list.addAll(objectList);
                        mHelper.showDataView();
                    }
                    // setData runs on every successful answer, empty or not, so the adapter is
                    // refreshed after a pull-down cleared the list.
                    mAdapter.setData(list);
                } else {
                    // A nonzero errno only shows the server message and leaves the page and views
                    // unchanged.
                    showToast(obj.getString("errmsg"));
                }
            }

            @Override
            public void sendFail(ExceptionType exceptionType) {
                mHelper.showErrorView(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The retry reloads the current page number, not page 1, with the loading
                        // view.
                        loadData(-1, false);
                    }
                });
            }

            @Override
            public void finish() {
                // Stops the pull indicator once the request ends.
                mPullScrollview.onRefreshComplete();
            }
        });
        httpData.post(BaseContent.GET_HISTORYSUGGEST, SGQ_RequestParams.getUseridAndPage(page + ""), isDialog);
    }
}
