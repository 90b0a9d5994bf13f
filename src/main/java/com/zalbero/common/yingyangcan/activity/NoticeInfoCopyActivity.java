/*
 * Shows one announcement from the intent's DiscoveryBean: a WebView loads its page, and each
 * finished load reveals the count and comment bars, records a view for a signed-in user and
 * reloads comments from page 1. Comments are fetched page by page into the shared list and page
 * fields; pull-down resets them, pull-up advances them, and adding or deleting a comment restarts
 * them with a flag that scrolls to the list when data arrives. Like, view and share counts go
 * through addCount, which updates the bean and returns it to the caller as result 1111. Tapping a
 * comment opens its reply thread, and the replies it returns are redrawn in that row.
 */
package com.zalbero.common.yingyangcan.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.zalbero.common.yingyangcan.MyApplication;
import com.zalbero.common.yingyangcan.R;
import com.zalbero.common.yingyangcan.adapter.NoticeInfoCopyAdapter;
import com.zalbero.common.yingyangcan.adapter.ReplyAdapter;
import com.zalbero.common.yingyangcan.base.BaseActivity;
import com.zalbero.common.yingyangcan.base.BaseContent;
import com.zalbero.common.yingyangcan.bean.DiscoveryBean;
import com.zalbero.common.yingyangcan.bean.NoticeInfoCopyCommentBean;
import com.zalbero.common.yingyangcan.recycle.VaryViewHelper;
import com.zalbero.common.yingyangcan.requestParams.DLL_ReuestParams;
import com.zalbero.common.yingyangcan.requestParams.SGQ_RequestParams;
import com.zalbero.common.yingyangcan.utils.AsyncHttpUtil;
import com.zalbero.common.yingyangcan.utils.CustomProgress;
import com.zalbero.common.yingyangcan.utils.DialogUtil;
import com.zalbero.common.yingyangcan.utils.FastJsonUtils;
import com.zalbero.common.yingyangcan.utils.LogUtils;
import com.zalbero.common.yingyangcan.utils.ShapePopupWindow;
import com.zalbero.common.yingyangcan.utils.http.ExceptionType;
import com.zalbero.common.yingyangcan.utils.http.IUpdateUI;
import com.zalbero.common.yingyangcan.view.EaseTitleBar;
import com.zalbero.common.yingyangcan.view.NoScrollListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the PlatformActionListener for share results and as the OnCommentListener for taps
 * coming from its own comment adapter.
 */
public class NoticeInfoCopyActivity extends BaseActivity implements
        PlatformActionListener, NoticeInfoCopyAdapter.OnCommentListener {
    @BindView(R.id.title_bar)
    EaseTitleBar titleBar;
    @BindView(R.id.scroll_activitymessage)
    PullToRefreshScrollView pullToRefreshScrollView;
    @BindView(R.id.wv_info)
    WebView wvInfo;
    @BindView(R.id.cb_praise)
    CheckBox cbPraise;
    @BindView(R.id.cb_looks)
    CheckBox cbLooks;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.btn_send_content)
    Button btnSendContent;
    @BindView(R.id.view_line)
    View viewLine;
    @BindView(R.id.ll_cb_all)
    LinearLayout llCbAll;
    @BindView(R.id.ll_buttom)
    LinearLayout llButtom;
    @BindView(R.id.nslv_notice_info_copy)
    NoScrollListView nslvNoticeInfoCopy;

    /**
     * Fixed heading text put on the title bar in onCreate.
     */
    private String title = "公告详情";
    /**
     * Wraps the pull-to-refresh view so the web client can switch between a loading view while a
     * page loads and the data view once it finishes.
     */
    private VaryViewHelper mhelper;
    /**
     * The announcement being shown; its fid keys every comment and count request, and addCount
     * writes the server's like state back into it before returning it to the caller.
     */
    private DiscoveryBean bean;
    private NoticeInfoCopyAdapter adapter;
    /**
     * Request code for the reply-thread screen, matched again in onActivityResult.
     */
    private final int TO_MORE = 1;
    /**
     * Set after a comment is added or deleted so the next successful getData scrolls to the
     * comments; the posted scroll clears it again.
     */
    private boolean isScorll = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_info_copy);
        ButterKnife.bind(this);

        // Read once here for onDelete's author check, while the click handlers read the stored id
        // afresh, so a sign-in made after this screen opened still counts there.
        userId = MyApplication.getInstance().getBaseSharePreference().readUserId();
        // Must be present: updataUI, initWebView and every request below dereference it without a
        // check.
        bean = (DiscoveryBean) getIntent().getSerializableExtra("DiscoveryBean");
        titleBar.setTitle(title);
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();
                NoticeInfoCopyActivity.this.finish();
            }
        });

        titleBar.setRightImageResource(R.drawable.share);
        titleBar.setRightLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showShare();
            }
        });
        // Created before initWebView starts the page load, whose callbacks use it.
        mhelper = new VaryViewHelper(pullToRefreshScrollView);
        initPullToRefreshScrollView();

        // Fills the like and view counts from the bean passed in; the same method runs again after
        // every count request.
        updataUI();

        initWebView();

        adapter = new NoticeInfoCopyAdapter(this);
        nslvNoticeInfoCopy.setAdapter(adapter);

        etContent.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
            }
        });
    }

    private void updataUI() {
        // The like box is unchecked only when is_clicklike is exactly "0"; any other value,
        // including null, shows it as liked.
        cbPraise.setText(bean.getLikenums());
        cbLooks.setText(bean.getClicknums());
        if ("0".equals(bean.getIs_clicklike())) {
            cbPraise.setChecked(false);
        } else {
            cbPraise.setChecked(true);
        }
    }

    /**
     * 加载网页
     */
    private void initWebView() {
        wvInfo.getSettings().setJavaScriptEnabled(true);
        wvInfo.getSettings().setUseWideViewPort(false);
        WebSettings webSettings = wvInfo.getSettings();
        // Mixed-content mode exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= 21) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSavePassword(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setSaveFormData(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setSupportMultipleWindows(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);

        wvInfo.setWebChromeClient(new WebChromeClient());
        wvInfo.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loads each followed link in this same view and reports the URL as handled; each
                // such load runs onPageStarted and onPageFinished again, and onKeyDown walks back
                // through them.
                wvInfo.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Covers the scroll area with the loading view until onPageFinished switches back
                // to the data view.
                mhelper.showLoadingView();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // This runs after each finished load in this view, including links followed in
                // place, so the view count repeats for each page and the comments load again
                // from page 1.
                super.onPageFinished(view, url);
                mhelper.showDataView();
                // The bottom comment bar, the like and view row and its divider stay hidden until
                // a page has finished loading.
                llButtom.setVisibility(View.VISIBLE);
                llCbAll.setVisibility(View.VISIBLE);
                viewLine.setVisibility(View.VISIBLE);
                // A view is counted as type "0" without a progress dialog, and only for a
                // signed-in user.
                if (!TextUtils.isEmpty(MyApplication.getInstance().getBaseSharePreference().readUserId())) {
                    addCount("0", false);
                }
                // Resets to page 1 and redraws the emptied list before the request, so rows from
                // the earlier load are gone while it runs.
                page = 1;
                list.clear();
                adapter.notifyDataSetChanged();
                getData();
            }
        });
        // The comment list and the count bar wait for onPageFinished.
        wvInfo.loadUrl(bean.getHttp());
    }

    /**
     * 初始化下拉刷新和上拉加载更多
     */
    private void initPullToRefreshScrollView() {
        // BOTH enables pull-down to refresh and pull-up to load the next page of comments.
        pullToRefreshScrollView.setMode(PullToRefreshBase.Mode.BOTH);
        initRefresh(pullToRefreshScrollView);

        pullToRefreshScrollView
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {

                    @Override
                    public void onPullDownToRefresh(
                            PullToRefreshBase<ScrollView> refreshView) {
                        // Pull-down discards loaded comments and fetches page 1 again.
                        page = 1;
                        list.clear();
                        adapter.notifyDataSetChanged();
                        getData();
                    }

                    @Override
                    public void onPullUpToRefresh(
                            PullToRefreshBase<ScrollView> refreshView) {
                        // Pull-up asks for the next page; getData steps page back if that page
                        // comes back empty.
                        page++;
                        getData();
                    }
                });
    }

    @OnClick({R.id.btn_send_content, R.id.cb_praise})
    public void onViewClicked(View view) {
        // Both actions need a signed-in user; without one the login screen opens instead.
        switch (view.getId()) {
            case R.id.btn_send_content:
                if (!TextUtils.isEmpty(MyApplication.getInstance().getBaseSharePreference().readUserId())) {
                    // Blank or whitespace-only input is refused here, though addComment posts the
                    // untrimmed field content.
                    if (!TextUtils.isEmpty(etContent.getText().toString().trim())) {
                        addComment();
                    } else {
                        showToast("请填写内容后发布评论");
                    }
                } else {
                    startActivity(new Intent(this, LoginActivity.class));
                }

                break;

            case R.id.cb_praise:
                if (!TextUtils.isEmpty(MyApplication.getInstance().getBaseSharePreference().readUserId())) {
                    // Type "2" toggles the like with a progress dialog; the checkbox has already
                    // flipped from the tap, and updataUI later sets it from the server's answer
                    // or, on failure, from the unchanged bean.
                    addCount("2", true);
                } else {
                    // Without a user the tap's check is cleared before the login screen opens.
                    cbPraise.setChecked(false);
                    startActivity(new Intent(this, LoginActivity.class));
                }
                break;
        }
    }

    /**
     * Comments loaded so far across all fetched pages; the adapter shows this list and row
     * positions index straight into it.
     */
    private List<NoticeInfoCopyCommentBean> list = new ArrayList<>();
    /**
     * One-based number of the comment page last requested.
     */
    private int page = 1;

    /**
     * Requests the current page of comments for this announcement without a progress dialog and
     * appends any results to list.
     */
    private void getData() {
        AsyncHttpUtil<String> http = new AsyncHttpUtil<>(this,
                String.class, new IUpdateUI<String>() {
            @Override
            public void updata(String jsonStr) throws JSONException {
                try {
                    LogUtils.d("log", jsonStr);
                    JSONObject obj = new JSONObject(jsonStr);
                    // errno "0" marks success; the comments come as a string under "rst" that
                    // FastJsonUtils turns into beans.
                    if ("0".equals(obj.getString("errno"))) {
                        List<NoticeInfoCopyCommentBean> comments = FastJsonUtils.getObjectsList(obj.getString("rst"), NoticeInfoCopyCommentBean.class);

                        if (comments != null && comments.size() > 0) {
                            list.addAll(comments);
                        } else {
                            // An empty page undoes the increment: after a pull-up to page 3 that
                            // returns nothing, page drops back to 2 and a toast says there are no
                            // more comments; an empty page 1 drops to 0, is reset to 1 and shows
                            // no toast.
                            page--;
                            if (page == 0) {
                                page = 1;
                            } else {
                                showToast("没有更多评论了！");
                            }
                        }

                        // Hands the whole accumulated list to the adapter, not only the new page.
                        adapter.setData(list);
                        if (isScorll) {
                            // The scroll is posted to run after this callback returns and targets
                            // the top of the comment list: the web view height plus the count row
                            // plus the divider.
                            new Handler().post(new Runnable() {
                                @Override
                                public void run() {
                                    pullToRefreshScrollView.getRefreshableView().smoothScrollTo(0, wvInfo.getHeight() + llCbAll.getHeight() + viewLine.getHeight());
                                    isScorll = false;
                                }
                            });
                        }
                    } else {
                        // A server error takes the same step-back path as an empty page.
                        page--;
                        if (page == 0) {
                            page = 1;
                        } else {
                            showToast("没有更多评论了！");
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    showToast(getString(R.string.network_error));
                }
            }

            @Override
            public void sendFail(ExceptionType exceptionType) {
                showToast(getString(R.string.network_error));
            }

            @Override
            public void finish() {
                // Ends the pull-to-refresh indicator that a pull gesture started.
                pullToRefreshScrollView.onRefreshComplete();
            }
        });
        // The request carries the announcement's fid and the page number as a string.
        http.post(BaseContent.Get_Comment,
                DLL_ReuestParams.getComment(bean.getFid(), String.valueOf(page)), false);
    }

    /**
     * 提交计数（"0" 浏览、"1" 分享、"2" 点赞）
     */
    private void addCount(final String type, final boolean isDialog) {
        AsyncHttpUtil<String> httpData = new AsyncHttpUtil<>(this, String.class,
                new IUpdateUI<String>() {
                    @Override
                    public void updata(String jsonStr) throws JSONException {
                        try {
                            JSONObject obj = new JSONObject(jsonStr);
                            if ("0".equals(obj.getString("errno"))) {
                                // Only a like applies a response body: the server's is_clicklike
                                // and likenums replace the bean's, so the counts follow the server
                                // rather than the local toggle.
                                if ("2".equals(type)) {
                                    JSONObject rst = new JSONObject(obj.getString("rst"));
                                    bean.setIs_clicklike(rst.getString("is_clicklike"));
                                    bean.setLikenums(rst.getString("likenums"));
                                }

                                // Every successful count, not only a like, sets result 1111 with
                                // the bean and the position this screen was opened with, so the
                                // caller can refresh that entry.
                                Intent intent = new Intent();
                                intent.putExtra("position", getIntent().getIntExtra("position", 0));
                                intent.putExtra("DiscoveryBean", bean);
                                setResult(1111, intent);
                            } else {
                                showToast(obj.getString("errmsg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            showToast(getString(R.string.network_error));
                        }
                    }

                    @Override
                    public void sendFail(ExceptionType exception) {
                        showToast(getString(R.string.network_error));
                        // Redraws from the unchanged bean, which returns a like box flipped by the
                        // tap to its earlier state.
                        updataUI();
                    }

                    @Override
                    public void finish() {
                        // Runs updataUI as well, so the boxes show the bean's values after each
                        // count request.
                        updataUI();
                    }
                });
        httpData.post(BaseContent.Add_Count,
                DLL_ReuestParams.add_count(type, bean.getFid()), isDialog);
    }

    /**
     * 添加评论
     */
    private void addComment() {
        AsyncHttpUtil<String> httpData = new AsyncHttpUtil<>(this, String.class,
                new IUpdateUI<String>() {
                    @Override
                    public void updata(String jsonStr) throws JSONException {
                        try {
                            JSONObject obj = new JSONObject(jsonStr);
                            if ("0".equals(obj.getString("errno"))) {
                                // On success the input is cleared and comments reload from page 1
                                // with isScorll set, so the view lands on the list once they
                                // arrive.
                                etContent.setText("");

                                page = 1;
                                list.clear();
                                adapter.notifyDataSetChanged();

                                isScorll = true;

                                getData();
                            } else {
                                showToast(obj.getString("errmsg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            showToast(getString(R.string.network_error));
                        }
                    }

                    @Override
                    public void sendFail(ExceptionType exception) {
                        showToast(getString(R.string.network_error));
                    }

                    @Override
                    public void finish() {
                    }
                });
        // Posts the raw field text against the announcement's fid, with null for the first and
        // last parameters, and shows a progress dialog.
        httpData.post(BaseContent.Add_Comment,
                DLL_ReuestParams.addComment(null,
                        etContent.getText().toString(), bean.getFid(),
                        null), true);
    }

    /**
     * 显示下方要分享的图标和背景布局
     **/
    private void showShare() {
        ShapePopupWindow sharePopupWindow = new ShapePopupWindow(NoticeInfoCopyActivity.this, this);
        // Share data is set only when title, description and image are all non-empty; otherwise
        // the popup opens without it.
        if (!TextUtils.isEmpty(bean.getTitle()) && !TextUtils.isEmpty(bean.getDescription()) && !TextUtils.isEmpty(bean.getImg()))
            sharePopupWindow.setShareDate(bean.getHttp(), bean.getTitle(), bean.getDescription(), "http://oss.example" + bean.getImg());
        // Placed at the bottom centre of the window that holds the title bar.
        sharePopupWindow.showAtLocation(titleBar, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @Override
    public void onComplete(final Platform platform, int i,
                           HashMap<String, Object> stringObjectHashMap) {
        CustomProgress.hideProgress();
        // The follow-up is posted to the main looper, so addCount starts on the main thread
        // whichever thread delivers this callback.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {

                if (platform.isClientValid()) {
                    LogUtils.e("Apptest", "isClientValid()");
                }
                // A completed share is counted as type "1" without a progress dialog.
                addCount("1", false);
                LogUtils.e("Apptest", "onComplete");
            }
        });
    }

    @Override
    public void onError(final Platform platform, int i, final Throwable throwable) {
        CustomProgress.hideProgress();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                LogUtils.e("Apptest", "onError : = " + throwable.getMessage());
            }
        });
    }

    @Override
    public void onCancel(Platform platform, int i) {
        CustomProgress.hideProgress();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                LogUtils.e("Apptest", "onCancel");
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first steps through pages followed inside the web view; only with no history left
        // does the screen close.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && wvInfo.canGoBack()) {
            wvInfo.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void checkHistoryTalk(int position) {
        // position indexes list directly, so it must lie within the loaded comments.
        NoticeInfoCopyCommentBean talkBean = list.get(position);
        Intent intent = new Intent(this, NewNoticeCommentActivity.class);
        intent.putExtra("ruid", talkBean.getId());
        intent.putExtra("Avatar", talkBean.getAvatar());
        intent.putExtra("Inputtime", talkBean.getInputtime());
        intent.putExtra("Nickname", talkBean.getNickname());
        intent.putExtra("Content", talkBean.getContent());
        intent.putExtra("Fid", bean.getFid());
        // The position comes back in the result so onActivityResult can update that row.
        intent.putExtra("position", position);
        startActivityForResult(intent, TO_MORE);
    }

    private String userId;

    @Override
    public void onDelete(final int position) {
        // Only the author can delete: the confirm dialog appears only when the comment's uuid
        // equals the userId read in onCreate, and nothing happens otherwise.
        if (list != null && list.size() > 0) {
            String uuid = list.get(position).getUuid();
            if (!TextUtils.isEmpty(uuid)) {
                if (TextUtils.equals(uuid, userId)) {
                    DialogUtil.showCustomDialog(this, "您确定要删除该评论吗？", "删除", "取消", new DialogUtil.MyCustomDialogListener2() {
                        @Override
                        public void ok() {
                            // Looks the comment up again when OK is pressed and deletes it by its
                            // id.
                            deleteData(list.get(position).getId());
                        }

                        @Override
                        public void no() {

                        }

                        @Override
                        public void message() {

                        }
                    });
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case TO_MORE: {
                // 1111 means the reply screen sent back its replies; they are attached to the
                // comment at the returned position, 0 if absent, and only that row is redrawn.
                if (resultCode == 1111) {
                    NoticeInfoCopyCommentBean bean = (NoticeInfoCopyCommentBean) adapter.getItem(data.getIntExtra("position", 0));
                    bean.setReply((List) data.getSerializableExtra("replys"));
                    updateItemView(data.getIntExtra("position", 0), bean);
                }
            }
            break;

            default:
                break;
        }
    }

    public void updateItemView(int position, NoticeInfoCopyCommentBean bean) {
        int visiblePosition = nslvNoticeInfoCopy.getFirstVisiblePosition();
        // Converts the list position to an index among the rows on screen; for position 5 with
        // first visible 2, child 2 is updated, and a negative index skips the update.
        int index = position - visiblePosition;

        if (index >= 0) {
            View itemView = nslvNoticeInfoCopy.getChildAt(index);
            NoticeInfoCopyAdapter.ViewHolder holder = (NoticeInfoCopyAdapter.ViewHolder) itemView.getTag();
            // A fresh ReplyAdapter is bound to the row's nested list and filled from the updated
            // comment.
            ReplyAdapter replyAdapter = new ReplyAdapter();
            holder.nslvReply.setAdapter(replyAdapter);
            replyAdapter.setData(list.get(position).getReply());
            if (list.get(position).getReply() != null && list.get(position).getReply().size() > 0) {
                if (list.get(position).getReply().size() <= 0) {
                    holder.ll_reply.setVisibility(View.GONE);
                } else {
                    holder.ll_reply.setVisibility(View.VISIBLE);
                    holder.ll_reply.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            adapter.listener.checkHistoryTalk(position);
                        }
                    });

                    // The label shows the full reply count, and the check-all row appears only
                    // from 3 replies upward.
                    holder.tvCheckAll.setText("查看全部" + list.get(position).getReply().size() + "条回复");
                    if (list.get(position).getReply().size() >= 3) {
                        holder.llCheckAll.setVisibility(View.VISIBLE);
                    } else {
                        holder.llCheckAll.setVisibility(View.GONE);
                    }
                }
            } else {
                holder.ll_reply.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Deletes a comment by id with a progress dialog and, on success, reloads from page 1 the same
     * way addComment does, scrolling to the list afterwards.
     */
    private void deleteData(String cid) {
        AsyncHttpUtil<String> httpData = new AsyncHttpUtil<>(this, String.class,
                new IUpdateUI<String>() {
                    @Override
                    public void updata(String jsonStr) {
                        try {
                            JSONObject obj = new JSONObject(jsonStr);
                            if ("0".equals(obj.getString("errno"))) {
                                etContent.setText("");

                                page = 1;
                                list.clear();
                                adapter.notifyDataSetChanged();

                                isScorll = true;

                                getData();
                            } else {
                                showToast(obj.getString("errmsg"));
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            showToast(getString(R.string.network_error));
                        }
                    }

                    @Override
                    public void sendFail(ExceptionType exception) {
                        showToast(getString(R.string.network_error));
                    }

                    @Override
                    public void finish() {
                    }
                });
        httpData.post(BaseContent.delComment, SGQ_RequestParams.deleteComment(cid), true);
    }

    @Override
    protected void onResume() {
        // Keeps the web view's paused or resumed state in step with the activity.
        if (wvInfo != null)
            wvInfo.onResume();

        super.onResume();
    }

    @Override
    protected void onPause() {
        if (wvInfo != null)
            wvInfo.onPause();

        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (wvInfo != null) {
            wvInfo.setVisibility(View.GONE);
            // Destroyed after being hidden; the field is then set to null so nothing reuses the
            // destroyed view.
            wvInfo.destroy();
            wvInfo = null;
        }
        super.onDestroy();
    }
}
