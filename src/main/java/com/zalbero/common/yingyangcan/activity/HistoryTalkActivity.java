/*
 * Shows one comment and a paged list of its replies inside a pull-to-refresh scroll view. The
 * comment id eid comes from the intent and is sent with every request. loadData posts page and
 * eid; a successful response replaces bean from "menu_evaluation", redraws the header through
 * initView, appends the "rst" replies to list and hands list to mAdapter. Pull-down resets page to
 * 1 and clears list, while pull-up raises page. Returning from ReplyAgainActivity with result 1001
 * reloads the same way as pull-down. mHelper switches the scroll view between loading, empty,
 * error and data states.
 */
package com.zalbero.common.yingyangcan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalbero.common.yingyangcan.MyApplication;
import com.zalbero.common.yingyangcan.R;
import com.zalbero.common.yingyangcan.adapter.HistoryTalkAdapter;
import com.zalbero.common.yingyangcan.adapter.NewCommentPictureAdapter;
import com.zalbero.common.yingyangcan.base.BaseActivity;
import com.zalbero.common.yingyangcan.base.BaseContent;
import com.zalbero.common.yingyangcan.base.BaseMethod;
import com.zalbero.common.yingyangcan.bean.CommentBean;
import com.zalbero.common.yingyangcan.bean.HistoryTalkBean;
import com.zalbero.common.yingyangcan.recycle.VaryViewHelper;
import com.zalbero.common.yingyangcan.requestParams.DLL_ReuestParams;
import com.zalbero.common.yingyangcan.utils.AsyncHttpUtil;
import com.zalbero.common.yingyangcan.utils.FastJsonUtils;
import com.zalbero.common.yingyangcan.utils.http.ExceptionType;
import com.zalbero.common.yingyangcan.utils.http.IUpdateUI;
import com.zalbero.common.yingyangcan.view.CircleImageView;
import com.zalbero.common.yingyangcan.view.EaseTitleBar;
import com.zalbero.common.yingyangcan.view.NoScrollGridView;
import com.zalbero.common.yingyangcan.view.NoScrollListView;
import com.bumptech.glide.Glide;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HistoryTalkActivity extends BaseActivity {
    @BindView(R.id.title_bar)
    EaseTitleBar titleBar;
    @BindView(R.id.item_comment_circleImageView_portrait)
    CircleImageView itemCommentCircleImageViewPortrait;
    @BindView(R.id.item_comment_textView_name)
    TextView itemCommentTextViewName;
    @BindView(R.id.item_comment_imageView_level)
    ImageView itemCommentImageViewLevel;
    @BindView(R.id.item_comment_textView_time)
    TextView itemCommentTextViewTime;
    @BindView(R.id.item_comment_textView_content)
    TextView itemCommentTextViewContent;
    @BindView(R.id.item_comment_noScrollGridView_project)
    NoScrollGridView itemCommentNoScrollGridViewProject;
    @BindView(R.id.nslv_history_talk)
    NoScrollListView nslvHistoryTalk;
    @BindView(R.id.pull_scrollview)
    PullToRefreshScrollView pullScrollview;
    @BindView(R.id.fragment_evaluate_ll_parent)
    LinearLayout fragmentEvaluateLlParent;
    @BindView(R.id.fragment_evaluate_tv)
    TextView fragmentEvaluateTv;
    @BindView(R.id.ll_buttom)
    LinearLayout llButtom;

    /**
     * The comment shown in the header. It starts as the intent's CommentBean and is replaced by
     * each successful response; initView reads it only after a non-null check.
     */
    CommentBean bean;
    /**
     * Comment id sent with every reply-list request and forwarded to ReplyAgainActivity.
     */
    String eid;

    NewCommentPictureAdapter adapter = new NewCommentPictureAdapter();
    /**
     * 1-based page number. It goes up before a pull-up request and goes back down when that page
     * comes back empty, refused or unreadable.
     */
    private int page = 1;
    /**
     * Replies gathered across all loaded pages; pull-down and a reply result clear it before
     * reloading page 1.
     */
    private List<HistoryTalkBean> list = new ArrayList<>();
    private HistoryTalkAdapter mAdapter = new HistoryTalkAdapter();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_talk);
        ButterKnife.bind(this);
        setGreenTitleBar(titleBar, "历史对话", this);
        // initData must run before initPullScrollview, because the first loadData there reads eid.
        initData();
        initPullScrollview();
    }

    /**
     * Stays null until initPullScrollview creates it, so loadData, which calls it, cannot run
     * before that.
     */
    private VaryViewHelper mHelper;

    private void initPullScrollview() {
        initRefresh(pullScrollview);
        nslvHistoryTalk.setAdapter(mAdapter);
        mHelper = new VaryViewHelper(pullScrollview);
        // BOTH turns on pull-down (reset) and pull-up (next page) together.
        pullScrollview.setMode(PullToRefreshBase.Mode.BOTH);
        pullScrollview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                page = 1;
                // Clearing before the request makes page 1 replace the old rows instead of
                // appending to them; notifyDataSetChanged empties the visible list at once.
                list.clear();
                mAdapter.notifyDataSetChanged();
                loadData(eid,-2,true);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // page is raised before the request, so the request asks for the new page; the
                // response handler lowers it again when that page gives nothing.
                page++;
                loadData(eid,-2,true);
            }
        });
        list.clear();
        // -1 marks the first load, which shows the full loading view, and false is passed for the
        // dialog flag.
        loadData(eid,-1, false);
    }

    private void initData() {
        bean = (CommentBean) getIntent().getSerializableExtra("CommentBean");
        // A non-empty "eid" extra wins. The bean's eid is used only when that extra is empty and a
        // bean was passed; otherwise eid takes the extra, which may be null.
        if (TextUtils.isEmpty(getIntent().getStringExtra("eid")) && bean != null) {
            eid = bean.getEid();
        }else {
            eid = getIntent().getStringExtra("eid");
        }
    }

    /**
     * Fills the header views from bean. It runs after each successful response, so every pull-up
     * redraws the header too.
     */
    private void initView() {
        // 头像
        Glide.with(MyApplication.getInstance()).load("http://images.example" + bean.getAvatar()).placeholder(R.drawable.no_login)
                .dontAnimate().into(itemCommentCircleImageViewPortrait);
        // 名称
        itemCommentTextViewName.setText(bean.getStu_name());
        // 评论时间
        itemCommentTextViewTime.setText(BaseMethod.getDay(bean.getInputtime() + "000"));
        // 评论内容
        itemCommentTextViewContent.setText(bean.getContent());

        // The bottom bar appears only when the comment's uuid matches the stored user id;
        // TextUtils.equals also counts two nulls as equal.
        if (TextUtils.equals(bean.getUuid(), MyApplication.getInstance().getBaseSharePreference().readUserId())) {
            llButtom.setVisibility(View.VISIBLE);
        }else {
            llButtom.setVisibility(View.GONE);
        }
        // 评论等级
        // 1:好评，2:中评，3:差评
        if ("1".equals(bean.getScore())) {
            itemCommentImageViewLevel.setImageResource(R.drawable.haoping);
        } else if ("2".equals(bean.getScore())) {
            itemCommentImageViewLevel.setImageResource(R.drawable.zhongping);
        } else if ("3".equals(bean.getScore())) {
            itemCommentImageViewLevel.setImageResource(R.drawable.chaping);
        }
        // 图片
        itemCommentNoScrollGridViewProject.setAdapter(adapter);
        adapter.setData(bean.getImages());
        itemCommentNoScrollGridViewProject.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // 点击查看大图
                Intent intent = new Intent(HistoryTalkActivity.this, ShowImagesActivity.class);
                // "id" is the tapped position and "urlList" is a JSON array of every image URL in
                // grid order, so the position indexes into it.
                intent.putExtra("id", position);
                JSONArray jsonArray = new JSONArray();
                for (int i = 0; i < bean.getImages().size(); i++) {
                    jsonArray.put(bean.getImages().get(i).getUrl());
                }
                intent.putExtra("urlList", jsonArray.toString());
                startActivity(intent);
            }
        });
    }

    @OnClick(R.id.fragment_evaluate_tv)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fragment_evaluate_tv:
                Intent intent = new Intent(this, ReplyAgainActivity.class);
                intent.putExtra("eid", eid);
                // Request code 1000 is matched in onActivityResult, which reloads only for result
                // 1001.
                startActivityForResult(intent, 1000);
                break;
        }
    }

    /**
     * 加载数据
     *
     * @param eid     评论ID
     * @param isFirst 第一次默认-1
     */
    private void loadData(final String eid, final int isFirst, boolean isDialog) {
        // Only -1 shows the loading view; the refresh paths pass -2 so the list stays visible
        // while the pull indicator runs.
        if (isFirst == -1) {
            mHelper.showLoadingView();
        }
        AsyncHttpUtil<String> httpData = new AsyncHttpUtil<String>(this, String.class, new IUpdateUI<String>() {
            @Override
            public void updata(String jsonStr) throws JSONException {
                try {
                    JSONObject obj = new JSONObject(jsonStr);
                    // errno is compared as a string. For any other value the list stays unchanged
                    // and a pull-up's page step is undone. A missing errmsg throws and falls to
                    // the catch below.
                    String errno = obj.getString("errno");
                    if ("0".equals(errno)) {
                        // The header comment is parsed and redrawn on every successful page, not
                        // just page 1.
                        bean = FastJsonUtils.parseObject(obj.getString("menu_evaluation"), CommentBean.class);
                        if (bean != null){
                            initView();
                        }
                        List<HistoryTalkBean> replies = FastJsonUtils.getObjectsList(obj.getString("rst"), HistoryTalkBean.class);
                        // An empty page 1 shows the empty view. A later empty page gives a toast
                        // and steps page back, so the next pull-up asks for the same page again.
                        if (replies == null || replies.size() == 0) {
                            if (page == 1){
                                mHelper.showEmptyView();
                            }else {
                                showToast("没有更多数据了");
                                page--;
                            }
                        }else {
                            list.addAll(replies);
                            mHelper.showDataView();
                        }
                        // The adapter gets the full accumulated list, even when this page added
                        // nothing.
                        mAdapter.setData(list);

                    } else {
                        if (page > 1) {
                            page--;
                        }
                        showToast(obj.getString("errmsg"));
                    }
                } catch (JSONException e) {
                    // A pull-up's page step is undone, so the next pull-up asks for it again.
                    if (page > 1) {
                        page--;
                    }
                    e.printStackTrace();
                    showToast(getString(R.string.network_error));
                }
            }

            @Override
            public void sendFail(ExceptionType exceptionType) {
                // The retry reloads with the current page value and the first-load flag, without
                // clearing list.
                mHelper.showErrorView(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadData(eid,-1,false);
                    }
                });
            }

            @Override
            public void finish() {
                // Ends the pull-to-refresh animation after the request.
                pullScrollview.onRefreshComplete();
            }
        });
        // page is sent as text, e.g. page 3 becomes "3".
        httpData.post(
                BaseContent.Evaluation_Reply_List,
                DLL_ReuestParams.evaluationReplyList("" + page,eid),isDialog);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Resets and reloads like a pull-down, so a reply posted from ReplyAgainActivity shows up
        // from page 1.
        if (requestCode == 1000 && resultCode == 1001) {
            page = 1;
            list.clear();
            mAdapter.notifyDataSetChanged();
            loadData(eid,-2,true);
        }
    }
}
