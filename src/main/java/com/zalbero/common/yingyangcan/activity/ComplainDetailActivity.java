/*
 * Shows the details of one complaint, fetched from the server using the "pid" string passed in the
 * launching intent. onCreate binds the views, installs the image-grid and reply-list adapters,
 * then calls loadData, which posts the request. On a successful reply, the callback parses the
 * "rst" payload into mBean and fills the content text, date, image grid, reply list and
 * reply-status label from it. mBean is state shared with the grid click handler, which reads the
 * bean's image list to open the image viewer. A failed request shows an error view whose click
 * repeats the first load.
 */
package com.zalbero.common.yingyangcan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalbero.common.yingyangcan.R;
import com.zalbero.common.yingyangcan.adapter.ComplainPicAdapter;
import com.zalbero.common.yingyangcan.adapter.ComplainReplyAdapter;
import com.zalbero.common.yingyangcan.base.BaseActivity;
import com.zalbero.common.yingyangcan.base.BaseContent;
import com.zalbero.common.yingyangcan.bean.ComplainInfoBean;
import com.zalbero.common.yingyangcan.recycle.VaryViewHelper;
import com.zalbero.common.yingyangcan.requestParams.SGQ_RequestParams;
import com.zalbero.common.yingyangcan.utils.AsyncHttpUtil;
import com.zalbero.common.yingyangcan.utils.FastJsonUtils;
import com.zalbero.common.yingyangcan.utils.LogUtils;
import com.zalbero.common.yingyangcan.utils.StringUtils;
import com.zalbero.common.yingyangcan.utils.http.ExceptionType;
import com.zalbero.common.yingyangcan.utils.http.IUpdateUI;
import com.zalbero.common.yingyangcan.view.EaseTitleBar;
import com.zalbero.common.yingyangcan.view.NoScrollGridView;
import com.zalbero.common.yingyangcan.view.NoScrollListView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 投诉页面
 */

public class ComplainDetailActivity extends BaseActivity {

    @BindView(R.id.title_bar)
    EaseTitleBar mTitleBar;
    @BindView(R.id.activity_complainhistoryinfo_content)
    TextView mActivityComplainhistoryinfoContent;
    @BindView(R.id.activity_complainhistoryinfo_data)
    TextView mActivityComplainhistoryinfoData;
    @BindView(R.id.listview_historycomplaininfo)
    NoScrollListView mListView;
    @BindView(R.id.activity_complainhistoryinfo_scrollview)
    ScrollView mScrollView;
    @BindView(R.id.activity_complaininfo_gridview)
    NoScrollGridView mGridView;
    @BindView(R.id.tv_replyStatus)
    TextView tv_replyStatus;
    /**
     * Wraps the scroll view and switches it between the loading, data, empty and error states
     * during a load.
     */
    private VaryViewHelper mHelper;

    private ArrayList<ComplainInfoBean> list = new ArrayList<>();
    private ComplainPicAdapter mPicAdapter;
    private ComplainReplyAdapter mReplyAdapter;
    /**
     * Complaint id read from the launching intent; it is the only value passed to the
     * request-parameter builder.
     */
    private String pid;
    /**
     * Set only by a successful load; the grid click handler reads its image list, so it must be
     * filled before a tap can be handled.
     */
    private ComplainInfoBean mBean;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complain_history_info);

        // Binding must run before any @BindView field is touched, so it comes ahead of the title
        // bar and helper setup below.
        ButterKnife.bind(this);
        setGreenTitleBar(mTitleBar, "历史投诉", this);
        // The helper needs the bound scroll view, so it is created after ButterKnife.bind.
        mHelper = new VaryViewHelper(mScrollView);
        pid = getIntent().getStringExtra("pid");
        mPicAdapter = new ComplainPicAdapter();
        mGridView.setAdapter(mPicAdapter);
        mReplyAdapter = new ComplainReplyAdapter();
        mListView.setAdapter(mReplyAdapter);
        // -1 marks the first load, the only value that shows the loading view; false is handed to
        // post as its dialog flag.
        loadData(-1, false);

        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The viewer receives the tapped grid position as "id" and every image URL as a
                // JSON array string. For example, tapping the second of three images sends id 1
                // with a three-element URL array.
                Intent intent = new Intent(ComplainDetailActivity.this, ShowImagesActivity.class);
                intent.putExtra("id", i);
                JSONArray jsonArray = new JSONArray();
                // URLs are taken in the order of the bean's image list, which is the list handed
                // to the grid adapter, so the tapped position indexes into the same sequence.
                for (int j = 0; j < mBean.getDetail().getImages().size(); j++) {
                    jsonArray.put(mBean.getDetail().getImages().get(j).getUrl());
                }
                intent.putExtra("urlList", jsonArray.toString());
                startActivity(intent);
            }
        });
    }

    /**
     * Only isFirst == -1 switches to the loading view. isDialog goes straight to post, and the
     * request carries the pid read in onCreate.
     */
    private void loadData(final int isFirst, boolean isDialog) {
        if (isFirst == -1) {
            mHelper.showLoadingView();
        }
        AsyncHttpUtil<String> httpData = new AsyncHttpUtil<String>(this, String.class, new IUpdateUI<String>() {

            @Override
            public void updata(String jsonStr) throws JSONException {
                LogUtils.i("历史记录", "" + jsonStr);
                JSONObject obj = new JSONObject(jsonStr);
                // errno is compared as a string. Any other value toasts errmsg and shows the empty
                // view.
                if (obj.getString("errno").equals("0")) {
                    // The data view is shown before the bean is parsed and the widgets are filled.
                    mHelper.showDataView();
                    mBean = FastJsonUtils.parseObject(obj.getString("rst"), ComplainInfoBean.class);
                    mActivityComplainhistoryinfoContent.setText(mBean.getDetail().getContent());
                    // The input time is formatted with a year-month-day pattern for the date line.
                    mActivityComplainhistoryinfoData.setText(StringUtils.timeStamp2Date(mBean.getDetail().getInputtime(), "yyyy年MM月dd日"));
                    // A null or empty image list hides the grid, so the click handler can only
                    // fire when there are URLs to collect.
                    if (mBean.getDetail().getImages() != null && mBean.getDetail().getImages().size() > 0) {
                        mPicAdapter.setData(mBean.getDetail().getImages());
                        mGridView.setVisibility(View.VISIBLE);
                    } else {
                        mGridView.setVisibility(View.GONE);
                    }
                    // The reply list is shown only when at least one reply exists; otherwise it is
                    // hidden.
                    if (mBean.getReply() != null && mBean.getReply().size() > 0) {
                        mReplyAdapter.setData(mBean.getReply());
                        mListView.setVisibility(View.VISIBLE);
                    } else {
                        mListView.setVisibility(View.GONE);
                    }
                    // is_deal "1" selects the replied label and "0" selects the not-replied label.
                    // Any other value, including null or empty, leaves the label as the layout set
                    // it.
                    if (!TextUtils.isEmpty(mBean.getDetail().getIs_deal()) && TextUtils.equals("1", mBean.getDetail().getIs_deal())) {
                        tv_replyStatus.setText("已回复");
                    } else if (!TextUtils.isEmpty(mBean.getDetail().getIs_deal()) && TextUtils.equals("0", mBean.getDetail().getIs_deal())) {
                        tv_replyStatus.setText("未回复");
                    }
                } else {
                    mHelper.showEmptyView();
                    showToast(obj.getString("errmsg"));
                }
            }

            @Override
            public void sendFail(ExceptionType exceptionType) {
                // Tapping the error view repeats the full first load, including the loading view.
                mHelper.showErrorView(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        loadData(-1, false);
                    }
                });
            }

            @Override
            public void finish() {
            }
        });
        httpData.post(BaseContent.GET_HISTORYSUGGESTDETAIL, SGQ_RequestParams.getComplainInfoParams(pid), isDialog);
    }


}
