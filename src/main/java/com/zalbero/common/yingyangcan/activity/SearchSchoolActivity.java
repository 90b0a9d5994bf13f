/*
 * Lets the user search for schools of the type given in the "school_type" extra and pick one. The
 * list loads once on open using the empty query, and the keyboard's search action loads it again
 * with the typed text. A tapped row is returned as "schoolbean" with RESULT_OK, and the screen
 * then closes. VaryViewHelper switches the list area between the loading, data, empty and error
 * views, and the error view reloads on tap.
 */
package com.zalbero.common.yingyangcan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalbero.common.yingyangcan.R;
import com.zalbero.common.yingyangcan.adapter.SearchSchoolAdapter;
import com.zalbero.common.yingyangcan.base.BaseActivity;
import com.zalbero.common.yingyangcan.base.BaseContent;
import com.zalbero.common.yingyangcan.bean.SchoolsBean;
import com.zalbero.common.yingyangcan.recycle.VaryViewHelper;
import com.zalbero.common.yingyangcan.requestParams.SGQ_RequestParams;
import com.zalbero.common.yingyangcan.utils.AsyncHttpUtil;
import com.zalbero.common.yingyangcan.utils.FastJsonUtils;
import com.zalbero.common.yingyangcan.utils.http.ExceptionType;
import com.zalbero.common.yingyangcan.utils.http.IUpdateUI;
import com.zalbero.common.yingyangcan.view.EaseTitleBar;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchSchoolActivity extends BaseActivity {


    @BindView(R.id.edit_searchschool)
    EditText mEditSearchschool;
    @BindView(R.id.listview_searchschool)
    ListView mListView;
    @BindView(R.id.title_bar)
    EaseTitleBar mTitleBar;
    private SearchSchoolAdapter mAdapter;
    private VaryViewHelper mHelper;
    /**
     * Rows from the last successful answer; item clicks index into it, so it must match what the
     * adapter shows.
     */
    private List<SchoolsBean> dataList;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_school);
        ButterKnife.bind(this);
        setGreenTitleBar(mTitleBar, "搜索学校", this);
        mHelper = new VaryViewHelper(mListView);
        mAdapter = new SearchSchoolAdapter();
        mListView.setAdapter(mAdapter);
        mEditSearchschool.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action reloads; returning false leaves the key to the default
                // handling as well.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    manager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    // -2 skips the loading view, so the old rows stay visible while the search
                    // runs.
                    getData(-2, false);
                }
                return false;
            }
        });
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(SearchSchoolActivity.this, ChoseCitysActivity.class);
                // The intent only carries the chosen bean back through setResult; nothing is
                // started with it.
                intent.putExtra("schoolbean", dataList.get(position));
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        // The first load uses the still empty search text.
        getData(-1, false);
    }

    // isFirst == -1 shows the loading view before the request
    private void getData(int isFirst, boolean isDialog) {
        if (-1 == isFirst) {
            mHelper.showLoadingView();
        }
        AsyncHttpUtil<String> httpData = new AsyncHttpUtil<String>(this, String.class, new IUpdateUI<String>() {
            @Override
            public void updata(String jsonStr) throws JSONException {
                JSONObject obj = null;
                try {
                    obj = new JSONObject(jsonStr);
                    // errno "0" means success; a missing or empty "rst" list shows the empty view
                    // instead of rows.
                    if ("0".equals(obj.getString("errno"))) {
                        mHelper.showDataView();
                        dataList = FastJsonUtils.getObjectsList(obj.getString("rst"), SchoolsBean.class);
                        if (dataList == null || dataList.size() <= 0) {
                            mHelper.showEmptyView();
                        } else {
                            mAdapter.setData(dataList);
                        }
                    } else {
                        // A server error shows errmsg and then the error view, through this
                        // listener's own sendFail.
                        showToast(obj.getString("errmsg"));
                        sendFail(ExceptionType.SERVER);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    showToast(getString(R.string.network_error));
                    sendFail(ExceptionType.PARSE);
                }
            }

            @Override
            public void sendFail(ExceptionType exceptionType) {
                // Tapping the error view reloads with the loading view, using whatever text is in
                // the box at that moment.
                mHelper.showErrorView(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getData(-1, false);

                    }
                });
            }

            @Override
            public void finish() {
            }
        });
        // The search text is sent untrimmed; isDialog is passed straight to post.
        httpData.post(BaseContent.getSchoolsList, SGQ_RequestParams.getSchoolsList(getIntent().getStringExtra("school_type"), mEditSearchschool.getText().toString()), isDialog);

    }
}
