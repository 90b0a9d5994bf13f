/*
 * Shows the user's payment history, loaded from the server one page at a time into a
 * pull-to-refresh scroll view. onCreate binds the views, attaches the adapter and refresh
 * listener, and then makes the first request. Pulling down resets to page 1 and empties the list;
 * pulling up asks for the next page. Each successful response is appended to the shared list,
 * which is then passed to the adapter, while mHelper switches between loading, data, empty and
 * error views. The listener and the response callback share page and mFlag, so a refresh must set
 * both before loadData reads page.
 */
package com.zalbero.common.yingyangcan.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalbero.common.yingyangcan.R;
import com.zalbero.common.yingyangcan.adapter.PayaHistoryAdapter;
import com.zalbero.common.yingyangcan.base.BaseActivity;
import com.zalbero.common.yingyangcan.base.BaseContent;
import com.zalbero.common.yingyangcan.bean.PayHistoryBean;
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

/**
 * 缴费记录
 */

public class PayHistoryActivity extends BaseActivity {
    @BindView(R.id.title_bar)
    EaseTitleBar mTitleBar;

    @BindView(R.id.scrollview_payhistory)
    NoScrollListView mListView;
    @BindView(R.id.scroll_activitypayhistory)
    PullToRefreshScrollView mPullScrollview;
    private PayaHistoryAdapter mAdapter;
    /**
     * One-based page number sent with each request. It goes up on pull-up and back down when that
     * page comes back empty.
     */
    private int page = 1;
    /**
     * Last refresh gesture: 0 for the first load, 1 for pull-down, 2 for pull-up. Only the value 2
     * reaches the "no more data" branch.
     */
    private int mFlag = 0;
    /**
     * Every row loaded so far, across all pages. It is emptied only by a pull-down.
     */
    private ArrayList<PayHistoryBean> list = new ArrayList<>();
    private VaryViewHelper mHelper;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_history);
        ButterKnife.bind(this);
        setGreenTitleBar (mTitleBar, "缴费记录",this);
        mHelper = new VaryViewHelper(mPullScrollview);
        mAdapter = new PayaHistoryAdapter();
        mListView.setAdapter(mAdapter);

        initRefresh(mPullScrollview);
        // BOTH enables pull-down as well as pull-up on the same view.
        mPullScrollview.setMode(PullToRefreshBase.Mode.BOTH);
        mPullScrollview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                mFlag = 1;
                page = 1;
                // Emptied before the request so that page 1's rows replace the old rows instead of
                // being appended after them.
                list.clear();
                mAdapter.notifyDataSetChanged();
                loadData(-2,true);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                mFlag = 2;
                // For example, with pages 1 and 2 shown, page becomes 3 and is requested. The
                // previous rows stay in list.
                page++;
                loadData(-2,true);
            }
        });
        // -1 makes loadData show the full loading view. Pull refreshes pass -2 because the scroll
        // view's own indicator is already visible.
        loadData(-1,false);
    }

    /**
     * Posts a request for the current page. Only isFirst == -1 shows the loading view; any other
     * value skips it. isDialog is passed unchanged to post.
     */
    private void loadData(int isFirst,boolean isDialog) {
        if (isFirst==-1){
            mHelper.showLoadingView();
        }
        AsyncHttpUtil<String> httpData=new AsyncHttpUtil<>(this, String.class, new IUpdateUI<String>() {
            @Override
            public void updata(String jsonStr) throws JSONException {
                JSONObject obj=new JSONObject(jsonStr);
                // errno is compared as the string "0". Any other value only shows errmsg, leaving
                // list and page unchanged.
                if (obj.getString("errno").equals("0")){
                    List<PayHistoryBean> objectList = FastJsonUtils.getObjectsList(obj.getString("rst"), PayHistoryBean.class);
                    // A non-empty page is appended and the data view is shown. An empty page 1
                    // shows the empty view. An empty later page reached by pull-up shows a toast
                    // instead.
                    if (objectList!=null && objectList.size()!=0){
                        list.addAll(objectList);
                        mHelper.showDataView();
                    }else if (page==1 && (objectList==null || objectList.size()==0)){
                        mHelper.showEmptyView();
                    }else if (mFlag==2){
                        showToast("没有更多数据了");
                        // For example, if page 3 comes back empty, page returns to 2, so the next
                        // pull-up asks for page 3 again.
                        page--;
                    }
                    // Runs on every successful response, including an empty page, so the adapter
                    // always gets the current list.
                    mAdapter.setData(list);
                }else {
                    showToast(obj.getString("errmsg"));
                }
            }

            @Override
            public void sendFail(ExceptionType exceptionType) {
                // The retry reloads the current page with the full loading view, just as the first
                // load does.
                mHelper.showErrorView(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        loadData(-1,false);
                    }
                });
            }

            @Override
            public void finish() {
                // Ends the pull indicator for either direction, so the view can be refreshed
                // again.
                mPullScrollview.onRefreshComplete();
            }

        });
        // page is sent as its decimal string.
        httpData.post(BaseContent.GET_PAYHISTORY, SGQ_RequestParams.getPayHistory(page+""),isDialog);
    }
}
