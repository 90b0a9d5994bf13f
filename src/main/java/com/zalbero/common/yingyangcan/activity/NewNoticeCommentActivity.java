/*
 * Shows one comment together with its paged replies. The user can reply to the comment or to a
 * single reply, and can delete their own replies. The reply list goes back to the caller through
 * an activity result. onCreate binds the views and loads page 1 through getData. Pulling down
 * reloads from page 1; pulling up requests the next page. After a successful add or delete, the
 * list is cleared, repliesChanged is set and the data is reloaded, so the first successful reload
 * republishes the result with code 1111. comidStr holds the reply target picked in
 * checkHistoryTalk and is cleared by tapping the top area or after sending.
 */
package com.zalbero.common.yingyangcan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalbero.common.yingyangcan.MyApplication;
import com.zalbero.common.yingyangcan.R;
import com.zalbero.common.yingyangcan.adapter.NewNoticeCommentAdapter;
import com.zalbero.common.yingyangcan.base.BaseActivity;
import com.zalbero.common.yingyangcan.base.BaseContent;
import com.zalbero.common.yingyangcan.base.BaseMethod;
import com.zalbero.common.yingyangcan.bean.NewNoticeCommentBean;
import com.zalbero.common.yingyangcan.bean.ReplysBean;
import com.zalbero.common.yingyangcan.recycle.VaryViewHelper;
import com.zalbero.common.yingyangcan.requestParams.DLL_ReuestParams;
import com.zalbero.common.yingyangcan.requestParams.SGQ_RequestParams;
import com.zalbero.common.yingyangcan.utils.AsyncHttpUtil;
import com.zalbero.common.yingyangcan.utils.DialogUtil;
import com.zalbero.common.yingyangcan.utils.FastJsonUtils;
import com.zalbero.common.yingyangcan.utils.UIUtils;
import com.zalbero.common.yingyangcan.utils.http.ExceptionType;
import com.zalbero.common.yingyangcan.utils.http.IUpdateUI;
import com.zalbero.common.yingyangcan.view.CircleImageView;
import com.zalbero.common.yingyangcan.view.EaseTitleBar;
import com.zalbero.common.yingyangcan.view.NoScrollListView;
import com.bumptech.glide.Glide;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class NewNoticeCommentActivity extends BaseActivity implements NewNoticeCommentAdapter.OnCommentListener {
    @BindView(R.id.title_bar)
    EaseTitleBar titleBar;
    @BindView(R.id.item_comment_circleImageView_portrait)
    CircleImageView itemCommentCircleImageViewPortrait;
    @BindView(R.id.item_comment_textView_name)
    TextView itemCommentTextViewName;
    @BindView(R.id.item_comment_textView_time)
    TextView itemCommentTextViewTime;
    @BindView(R.id.item_comment_textView_content)
    TextView itemCommentTextViewContent;
    @BindView(R.id.nslv_new_notice_comment)
    NoScrollListView nslvNewNoticeComment;
    @BindView(R.id.prsv_new_notice_comment)
    PullToRefreshScrollView pullToRefreshScrollView;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.btn_send_content)
    Button btnSendContent;
    @BindView(R.id.ll_buttom)
    LinearLayout llButtom;
    @BindView(R.id.ll_top_warp)
    LinearLayout llTopWarp;
    private NewNoticeCommentAdapter adapter;
    private VaryViewHelper mhelper;
    /**
     * The 1-based page most recently requested from the server. getData steps it back when a page
     * comes back empty.
     */
    private int page = 1;
    /**
     * Holds every reply loaded so far, across all pages. The adapter receives it through setData,
     * and it goes back to the caller under "replys".
     */
    private List<ReplysBean> list = new ArrayList<>();
    /**
     * The last parsed response; it also fills the header. addComment reads its id, so a successful
     * load has to come first.
     */
    NewNoticeCommentBean bean;
    /**
     * An empty value means a new reply goes to the comment itself. Otherwise it holds the id of
     * the reply chosen in checkHistoryTalk.
     */
    String comidStr = "";
    private String userId;
    /**
     * Set after a successful add or delete so that the next successful load pushes the changed
     * list to the caller.
     */
    private boolean repliesChanged = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_notice_comment);
        ButterKnife.bind(this);
        titleBar.setTitle("更多回复");
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (list != null) {
                    // Result code 1111 carries the replies and echoes back the caller's "position"
                    // extra, which defaults to 0, so the caller can update that row.
                    Intent intent = new Intent();
                    intent.putExtra("replys", (Serializable) list);
                    intent.putExtra("position", getIntent().getIntExtra("position", 0));
                    setResult(1111, intent);
                }
                finish();
            }
        });
        mhelper = new VaryViewHelper(pullToRefreshScrollView);
        initPullToRefreshScrollView();
        adapter = new NewNoticeCommentAdapter(this);
        nslvNewNoticeComment.setAdapter(adapter);
        userId = MyApplication.getInstance().getBaseSharePreference().readUserId();
        // -1 means the loading view is shown while the request runs.
        getData(-1);

    }


    private void initView() {
        Glide.with(UIUtils.getContext()).load("http://oss.example" + getIntent().getStringExtra("Avatar")).placeholder(R.drawable.no_login).dontAnimate().into(itemCommentCircleImageViewPortrait);
        itemCommentTextViewName.setText(getIntent().getStringExtra("Nickname"));
        itemCommentTextViewTime.setText(BaseMethod.getDay(getIntent().getStringExtra("Inputtime") + "000"));
        itemCommentTextViewContent.setText(getIntent().getStringExtra("Content"));
    }

    /**
     * 初始化PullToRefreshScrollView
     */
    private void initPullToRefreshScrollView() {
        // BOTH turns on pull-down (refresh) and pull-up (next page).
        pullToRefreshScrollView.setMode(PullToRefreshBase.Mode.BOTH);
        initRefresh(pullToRefreshScrollView);
        pullToRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Clearing the list before reloading page 1 stops fresh results from being
                // appended after stale ones.
                page = 1;
                list.clear();
                adapter.notifyDataSetChanged();
                getData(-1);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // The page is advanced before the request; updata steps it back if the page turns
                // out to be empty.
                page++;
                getData(-2);
            }
        });
    }

    /**
     * Posts Get_Reply with the "ruid" extra and the current page. On success it appends the
     * replies, rebuilds the header and hands the whole list to the adapter. An isFirst of -1 shows
     * the loading view first; any other value, such as -2, leaves the current view on screen.
     */
    private void getData(int isFirst) {
        if (isFirst == -1) {
            mhelper.showLoadingView();
        }
        AsyncHttpUtil<String> http = new AsyncHttpUtil<String>(this, String.class, new IUpdateUI<String>() {
            @Override
            public void updata(String jsonStr) throws JSONException {
                try {
                    JSONObject obj = new JSONObject(jsonStr);
                    // An errno of "0" means success; any other value shows the server's errmsg as
                    // a toast.
                    if ("0".equals(obj.getString("errno"))) {
                        mhelper.showDataView();
                        llButtom.setVisibility(View.VISIBLE);
                        bean = FastJsonUtils.parseObject(obj.getString("rst"), NewNoticeCommentBean.class);
                        List<ReplysBean> replies = bean.getReply();
                        if (replies != null && replies.size() > 0) {
                            list.addAll(replies);
                        } else {
                            // Example: empty page 1 gives page 0, which goes back to 1 with no
                            // toast. Empty page 3 gives page 2 plus the "no more" toast, so the
                            // next pull-up asks for page 3 again.
                            page--;
                            if (page == 0) {
                                page = 1;
                            } else {
                                showToast("没有更多回复了！");
                            }
                        }
                        updataUI(bean);
                        adapter.setData(list);
                        // The result is posted to a Handler so it runs after this update returns.
                        // Clearing the flag means later page loads do not set the result again.
                        if (repliesChanged) {
                            new Handler().post(new Runnable() {
                                @Override
                                public void run() {

                                    Intent intent = new Intent();
                                    intent.putExtra("replys", (Serializable) list);
                                    intent.putExtra("position", getIntent().getIntExtra("position", 0));
                                    setResult(1111, intent);
                                    repliesChanged=false;
                                }
                            });

                        }
                    } else {
                        showToast(obj.getString("errmsg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    showToast(getString(R.string.network_error));
                }
            }

            @Override
            public void sendFail(ExceptionType exceptionType) {
                // Replaces the content with the error view. Its retry reloads through the
                // loading-view path.
                mhelper.showErrorView(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        getData(-1);
                    }
                });
            }

            @Override
            public void finish() {
                // Stops the pull indicator; the footer or header would otherwise keep spinning.
                pullToRefreshScrollView.onRefreshComplete();
            }
        });
        http.post(BaseContent.Get_Reply, DLL_ReuestParams.getReply(getIntent().getStringExtra("ruid"), String.valueOf(page)), false);

    }

    /**
     * @param comid 如果有,就传回复给谁的ID,没有,传源头id
     */
    private void addComment(String comid) {
        // Posts Add_Comment with the typed text, the "Fid" extra and the current comment's id. On
        // success it resets the input to plain-comment mode and reloads from page 1 with
        // repliesChanged set.
        AsyncHttpUtil<String> httpData = new AsyncHttpUtil<String>(NewNoticeCommentActivity.this, String.class, new IUpdateUI<String>() {
            @Override
            public void updata(String jsonStr) {
                try {
                    JSONObject obj = new JSONObject(jsonStr);
                    if ("0".equals(obj.getString("errno"))) {
                        // Clearing comidStr and restoring the default hint and pen icon returns
                        // the input to replying to the comment itself, as onViewClicked() does.
                        comidStr = "";
                        etContent.setText("");
                        etContent.setHint("写评论...");
                        etContent.setHintTextColor(UIUtils.getColor(R.color.text_black_333333));
                        etContent.setCompoundDrawablesWithIntrinsicBounds(UIUtils.getDrawable(R.drawable.pen), null, null,
                                null);
                        page = 1;
                        list.clear();
                        adapter.notifyDataSetChanged();
                        repliesChanged = true;
                        getData(-1);
                    } else {
                        showToast(obj.getString("errmsg"));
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

            }
        });
        // With no chosen reply, the comment's own id is sent both as the reply target and as the
        // last argument. Otherwise the chosen reply id is the target and the comment id still goes
        // last.
        if (TextUtils.isEmpty(comid)) {
            httpData.post(BaseContent.Add_Comment, DLL_ReuestParams.addComment(bean.getId(), etContent.getText().toString(),
                    //当前页面的源头
                    getIntent().getStringExtra("Fid"), bean.getId()), true);
        } else {
            httpData.post(BaseContent.Add_Comment, DLL_ReuestParams.addComment(comid, etContent.getText().toString(),
                    getIntent().getStringExtra("Fid"), bean.getId()), true);
        }
    }

    private void updataUI(NewNoticeCommentBean bean) {
        // The avatar path from the response is appended to a fixed base URL. no_login shows until
        // the image loads, and dontAnimate skips the fade that Glide would otherwise apply.
        Glide.with(UIUtils.getContext()).load("http://oss.example" + bean.getAvatar()).placeholder(R.drawable.no_login)
                .dontAnimate().into(itemCommentCircleImageViewPortrait);
        itemCommentTextViewName.setText(bean.getNickname());
        // Appending "000" multiplies the timestamp by 1000 as text, for example "1500000000"
        // becomes "1500000000000", before BaseMethod.getDay formats it.
        itemCommentTextViewTime.setText(BaseMethod.getDay(bean.getInputtime() + "000"));
        itemCommentTextViewContent.setText(bean.getContent());
    }

    @Override
    public void checkHistoryTalk(int position) {
        ReplysBean bean = list.get(position);
        //点击评论之后 改变当前评论id
        comidStr = bean.getId();
        etContent.setHint("回复" + bean.getNickname() + "：");
        etContent.setHintTextColor(UIUtils.getColor(R.color.text_gary_666666));
        etContent.setCompoundDrawablesWithIntrinsicBounds(null, null, null,
                null);
    }

    @Override
    public void onDelete(final int position) {
        if (this.list != null && this.list.size() > 0) {
            String uuid = this.list.get(position).getUuid();
            if (!TextUtils.isEmpty(uuid) && TextUtils.equals(uuid, userId)) {
                DialogUtil.showCustomDialog(NewNoticeCommentActivity.this, "您确定要删除该评论吗？", "删除", "取消", new DialogUtil.MyCustomDialogListener2() {
                    @Override
                    public void ok() {
                        // The id is read again when the user confirms, using the same position.
                        deleteData(NewNoticeCommentActivity.this.list.get(position).getId(), position);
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


    @OnClick(R.id.btn_send_content)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_send_content:
                if (!TextUtils.isEmpty(MyApplication.getInstance().getBaseSharePreference().readUserId())) {
                    if (!TextUtils.isEmpty(etContent.getText().toString().trim())) {
                        addComment(comidStr);
                    } else {
                        showToast("请填写内容后发布");
                    }
                } else {
                    startActivity(new Intent(this, LoginActivity.class));
                }
                break;
            default:
                break;
        }
    }

    @OnClick(R.id.ll_top_warp)
    public void onViewClicked() {
        comidStr = "";
        etContent.setHint("写评论...");
        etContent.setHintTextColor(UIUtils.getColor(R.color.text_black_333333));
        etContent.setCompoundDrawablesWithIntrinsicBounds(UIUtils.getDrawable(R.drawable.pen), null, null,
                null);
    }

    /**
     * Posts delComment with the reply id. On success it clears the list and reloads page 1 with
     * -2, which keeps the current view instead of showing the loading view, and sets
     * repliesChanged.
     */
    private void deleteData(String id, final int position) {
        AsyncHttpUtil<String> httpData = new AsyncHttpUtil<String>(NewNoticeCommentActivity.this, String.class, new IUpdateUI<String>() {
            @Override
            public void updata(String jsonStr) {
                try {
                    JSONObject obj = new JSONObject(jsonStr);
                    if ("0".equals(obj.getString("errno"))) {
                        page = 1;
                        list.clear();
                        adapter.notifyDataSetChanged();
                        repliesChanged = true;
                        getData(-2);
                    } else {
                        showToast(obj.getString("errmsg"));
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

            }
        });
        httpData.post(BaseContent.delComment, SGQ_RequestParams.deleteComment(id), true);
    }

    @Override
    public void onBackPressed() {
        if (list != null) {
            // Same result as the title bar's back button, so both ways out return the updated
            // list.
            Intent intent = new Intent();
            intent.putExtra("replys", (Serializable) list);
            intent.putExtra("position", getIntent().getIntExtra("position", 0));
            setResult(1111, intent);
        }
        finish();
        super.onBackPressed();
    }
}
