/*
 * Shows a paged comment list in a pull-to-refresh scroll view, lets the user write a new comment,
 * and opens pictures or a comment's history from adapter callbacks. OnActCreate wires the refresh
 * listeners and the write button, then loads page 1. Pull-down and a return from the write screen
 * both reset to page 1 and reload, while pull-up fetches the next page. getData's callback appends
 * to the one shared list, which the adapter callbacks index by position.
 */
package com.zalbero.common.yingyangcan.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalbero.common.yingyangcan.R;
import com.zalbero.common.yingyangcan.activity.HistoryTalkActivity;
import com.zalbero.common.yingyangcan.activity.ShowImagesActivity;
import com.zalbero.common.yingyangcan.activity.WriteEvaluateActivity;
import com.zalbero.common.yingyangcan.adapter.CommentAdapter;
import com.zalbero.common.yingyangcan.base.BaseContent;
import com.zalbero.common.yingyangcan.base.BaseFragment;
import com.zalbero.common.yingyangcan.bean.CommentBean;
import com.zalbero.common.yingyangcan.recycle.VaryViewHelper;
import com.zalbero.common.yingyangcan.requestParams.Z_RequestParams;
import com.zalbero.common.yingyangcan.utils.AsyncHttpUtil;
import com.zalbero.common.yingyangcan.utils.FastJsonUtils;
import com.zalbero.common.yingyangcan.utils.http.ExceptionType;
import com.zalbero.common.yingyangcan.utils.http.IUpdateUI;
import com.zalbero.common.yingyangcan.view.NoScrollListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EvaluateFragment extends BaseFragment implements CommentAdapter.OnCommentListener {


    /**
     * getInstance creates the fragment on its first call and returns that same object on every
     * later call.
     */
    public static EvaluateFragment instance;

    public static EvaluateFragment getInstance() {
        if (instance == null) {
            synchronized (EvaluateFragment.class) {
                instance = new EvaluateFragment();
            }
        }
        return instance;
    }

    @BindView(R.id.pull_scrollview)
    PullToRefreshScrollView pullToRefreshScrollView;
    @BindView(R.id.fragment_evaluate_tv)
    TextView tv_commit;
    @BindView(R.id.fragment_evaluate_nslv)
    NoScrollListView mListView;
    private VaryViewHelper helper;
    private CommentAdapter adapter;
    /**
     * Request code for the write screen; onActivityResult reloads only when this code comes back.
     */
    private final int upCode = 10010;
    private List<CommentBean> list = new ArrayList<>();
    /**
     * 1-based page; getData steps it back when a requested page is empty or fails.
     */
    private int page = 1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_evaluate, null);
        ButterKnife.bind(this, view);
        adapter = new CommentAdapter(this);
        mListView.setAdapter(adapter);
        return view;
    }

    @Override
    public void OnActCreate(Bundle bundle) {
        // helper must exist before the first getData(-1, ...) call, which uses it to show the
        // loading view.
        helper = new VaryViewHelper(pullToRefreshScrollView);
        pullToRefreshScrollView.setMode(PullToRefreshBase.Mode.BOTH);
        initRefresh(pullToRefreshScrollView);
        pullToRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Clearing the list and notifying first empties the view at once, so the reloaded
                // page 1 replaces the old items instead of extending them.
                page = 1;
                list.clear();
                adapter.notifyDataSetChanged();
                getData(-2, false);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Advanced before the request; getData undoes this on an empty or failed page.
                page++;
                getData(-2, false);
            }
        });
        tv_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), WriteEvaluateActivity.class);
                // Started for a result, so that returning from the write screen triggers the
                // reload in onActivityResult.
                startActivityForResult(intent, upCode);
            }
        });
        // page and list are reset before the first load, so it starts from page 1 with an empty
        // list even when this shared instance held items before.
        page = 1;
        list.clear();
        getData(-1, false);
    }

    /**
     * 获取评论列表，isFirst为-1时显示加载视图
     */
    private void getData(int isFirst, boolean isProgress) {
        if (isFirst == -1) {
            helper.showLoadingView();
        }
        AsyncHttpUtil<String> http = new AsyncHttpUtil<String>(getActivity(), String.class, new IUpdateUI<String>() {
            @Override
            public void updata(String jsonStr) throws JSONException {
                try {
                    JSONObject obj = new JSONObject(jsonStr);
                    // The data view is shown for any parsed response before errno is checked, so
                    // an empty result can then switch to the empty view.
                    helper.showDataView();
                    if ("0".equals(obj.getString("errno"))) {
                        // 正常，批量对象用objectsList
                        List<CommentBean> commentList = FastJsonUtils.getObjectsList(obj.getString("rst"), CommentBean.class);
                        if (commentList != null && commentList.size() > 0) {
                            list.addAll(commentList);
                        } else {
                            // On the first page, page drops to 0, is restored to 1 and the empty
                            // view shows; otherwise the data has run out. For example, if page 4
                            // comes back empty, page returns to 3 and a toast says there are no
                            // more comments.
                            page--;
                            if (page == 0) {
                                page = 1;
                                helper.showEmptyView();
                            } else {
                                showToast("没有更多评论了！");
                            }
                        }
                        // The adapter is given the whole accumulated list, not only this page's
                        // items.
                        adapter.setData(list);
                    } else {
                        showToast(obj.getString("errmsg"));
                        // A failed pull-up asks for the same page next time.
                        if (page > 1) {
                            page--;
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    helper.showDataView();
                    showToast(getString(R.string.network_error));
                    if (page > 1) {
                        page--;
                    }
                }
            }

            @Override
            public void sendFail(ExceptionType type) {
                // The error view's retry reloads with the loading view shown. Unlike the error
                // paths in updata, page is not stepped back here, so the retry requests the page
                // that failed.
                helper.showErrorView(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getData(-1, false);
                    }
                });
            }

            @Override
            public void finish() {
                // Closes the pull-to-refresh indicator that a pull gesture started.
                pullToRefreshScrollView.onRefreshComplete();
            }
        });
        http.post(BaseContent.GET_COMMENT_LIST,
                Z_RequestParams.getCommentListParams(String.valueOf(page)), isProgress);
    }

    @Override
    public void commentPicItem(boolean isComment, int position, int picIndex) {
        // position selects the comment in list, and picIndex is the tapped picture's index within
        // that comment's images, so the viewer can open at that picture.
        Intent mIntent = new Intent(getContext(), ShowImagesActivity.class);
        // The tapped picture's index travels under the "id" key.
        mIntent.putExtra("id", picIndex);
        JSONArray jsonArray = new JSONArray();
        // The URLs go as one JSON array string under "urlList".
        for (int i = 0; i < list.get(position).getImages().size(); i++) {
            jsonArray.put(list.get(position).getImages().get(i).getUrl());
        }
        mIntent.putExtra("urlList", jsonArray.toString());
        startActivity(mIntent);
    }

    @Override
    public void checkHistoryTalk(int position) {
        Intent intent = new Intent(getContext(), HistoryTalkActivity.class);
        // The whole CommentBean goes as one Intent extra, which requires the bean to be
        // Serializable or Parcelable.
        intent.putExtra("CommentBean", list.get(position));
        startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code, a cancel included, reloads from page 1 with an emptied list.
        if (requestCode == upCode) {
            page = 1;
            list.clear();
            adapter.notifyDataSetChanged();
            getData(-2, false);
        }
    }

}
