/*
 * Shows a paged message list inside a pull-to-refresh scroll view. Pulling down resets to page 1,
 * clears the list and reloads. Pulling up requests the next page and appends it to the same list.
 * loadData posts the page number and switches the VaryViewHelper between loading, data, empty and
 * error views. After a pull-up that returns nothing, it rolls the page back. Tapping a row opens a
 * screen chosen by the row's type string.
 */
package com.zalbero.common.yingyangcan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalbero.common.yingyangcan.R;
import com.zalbero.common.yingyangcan.adapter.MessageAdapter;
import com.zalbero.common.yingyangcan.base.BaseActivity;
import com.zalbero.common.yingyangcan.base.BaseContent;
import com.zalbero.common.yingyangcan.bean.MessageBean;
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

public class MessageActivity extends BaseActivity {

    /**
     * Pull刷新页面
     */
    @BindView(R.id.scroll_activitymessage)
    PullToRefreshScrollView mPullScrollview;
    @BindView(R.id.scrollview_msgactivity)
    NoScrollListView mListView;
    @BindView(R.id.title_bar)
    EaseTitleBar mTitleBar;
    /**
     * 页面加载数据控件
     */
    private VaryViewHelper mHelper;
    /**
     * 消息列表适配器
     */
    private MessageAdapter mAdapter;
    /**
     * Page加载页码
     */
    private int page = 1;
    /**
     * Page加载标志
     */
    private int mFlag = 0;

    /**
     * 消息列表数据
     */
    private ArrayList<MessageBean> list = new ArrayList();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        ButterKnife.bind(this);
        setGreenTitleBar(mTitleBar, "消息通知", this);
        // The helper wraps the pull scroll view, so its loading, empty and error views stand in
        // for it.
        mHelper = new VaryViewHelper(mPullScrollview);
        mAdapter = new MessageAdapter();
        mListView.setAdapter(mAdapter);
        initRefresh(mPullScrollview);
        // BOTH enables the pull-down and pull-up callbacks registered below.
        mPullScrollview.setMode(PullToRefreshBase.Mode.BOTH);

        mPullScrollview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // mFlag is 1 after a pull-down and 2 after a pull-up. loadData checks only for 2.
                mFlag = 1;
                page = 1;
                // The list is cleared and the adapter notified before the request, so old rows
                // disappear at once and the page 1 reply refills from empty.
                list.clear();
                mAdapter.notifyDataSetChanged();
                // Passing -2 skips the full loading view, because the pull indicator already shows
                // progress.
                loadData(-2, true);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                mFlag = 2;
                // The page is advanced before the request. If that page comes back empty, loadData
                // steps it back, so page 3 returning nothing resets it to 2 and the next pull-up
                // asks for 3 again.
                page++;
                loadData(-2, true);
            }
        });

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes list, the same list given to the adapter by setData. Types
                // other than 1, 2, 4, 5 and 7 do nothing on tap.
                switch (list.get(position).getType()) {
                    case "1"://通知
                        Intent intent = new Intent(MessageActivity.this, NoticeInfoActivity.class);
                        intent.putExtra("url", list.get(position).getHttp());
                        intent.putExtra("title", list.get(position).getTitle());
                        startActivity(intent);
                        break;
                    case "2"://点评
                        Intent menuIntent = new Intent(MessageActivity.this, ClassifyActivity.class);
                        menuIntent.putExtra("time", list.get(position).getAddtime());
                        startActivity(menuIntent);
                        break;
                    case "4"://投诉
                        Intent complainIntent = new Intent(MessageActivity.this,ComplainDetailActivity.class);
                        complainIntent.putExtra("pid",list.get(position).getParams());
                        startActivity(complainIntent);
                        break;
                    case "5"://孩子消息
                        Intent talkIntent = new Intent(MessageActivity.this, HistoryTalkActivity.class);
                        talkIntent.putExtra("eid", list.get(position).getParams());
                        startActivity(talkIntent);
                        break;
                    case "7"://通知留言
                        Intent replyIntent = new Intent(MessageActivity.this, NewNoticeCommentActivity.class);
                        replyIntent.putExtra("Fid", list.get(position).getFid());
                        replyIntent.putExtra("ruid", list.get(position).getRuid());
                        startActivity(replyIntent);
                        break;

                }
            }
        });
        // The first load uses -1 to show the loading view and passes false for the dialog.
        loadData(-1, false);
    }


    /**
     * 获取消息列表
     */
    private void loadData(final int isFirst, boolean isDialog) {
        // Only -1 shows the loading view. Pull refreshes pass -2.
        if (isFirst == -1) {
            mHelper.showLoadingView();
        }
        AsyncHttpUtil<String> httpData = new AsyncHttpUtil<String>(this, String.class, new IUpdateUI<String>() {
            @Override
            public void updata(String jsonStr) throws JSONException {
                JSONObject obj = new JSONObject(jsonStr);
                // There is no try block here, so a malformed reply or missing key throws out of
                // updata.
                if (obj.getString("errno").equals("0")) {
                    List<MessageBean> objectList = FastJsonUtils.getObjectsList(obj.getString("rst"), MessageBean.class);
                    if (objectList != null && objectList.size() != 0) {
                        // Appends rather than replaces. Freshness depends on the pull-down having
                        // cleared the list first.
                        list.addAll(objectList);
                        mHelper.showDataView();
                    } else {
                        // Page 1 with no rows shows the empty view. A later page with no rows
                        // shows the toast and rolls the page back only when the last pull was a
                        // pull-up.
                        if (page == 1 && objectList.size() == 0) {
                            mHelper.showEmptyView();
                        } else {
                            if (mFlag == 2) {
                                showToast("没有更多数据了");
                                page--;
                            }
                        }
                    }
                    // Runs in every success branch, including empty results, so the adapter always
                    // gets the current list.
                    mAdapter.setData(list);

                } else {
                    showToast(obj.getString("errmsg"));
                }
            }

            @Override
            public void sendFail(ExceptionType exceptionType) {
                // The retry reloads with -1 and keeps both the current page and the list as they
                // are. A failed pull-up is therefore retried for the same page number.
                mHelper.showErrorView(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadData(-1, false);
                    }
                });
            }

            @Override
            public void finish() {
                // Stops the pull indicator, which would otherwise keep showing after the request
                // ends.
                mPullScrollview.onRefreshComplete();
            }
        });
        // Sends the page number as a string.
        httpData.post(BaseContent.GET_NEWSLIST, SGQ_RequestParams.getUseridAndPage(page + ""), isDialog);
    }
}
