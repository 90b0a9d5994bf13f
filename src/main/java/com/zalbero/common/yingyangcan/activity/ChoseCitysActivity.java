/*
 * Shows the schools for the "school_type" extra, sorted with ContactListComparator, with a letter
 * bar for jumping to sections and a search header at the top of the list. Tapping a row returns
 * that SchoolsBean under "schoolbean" with RESULT_OK. The header opens SearchSchoolActivity, and
 * any data it returns is passed back to the caller unchanged. VaryViewHelper switches between the
 * loading, data and error views, and the error view's click runs getData again.
 */
package com.zalbero.common.yingyangcan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalbero.common.yingyangcan.R;
import com.zalbero.common.yingyangcan.adapter.SelectSchoolsAdapter;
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
import com.zalbero.common.yingyangcan.view.MyLetterView;
import com.zalbero.common.yingyangcan.view.letter.ContactListComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ChoseCitysActivity extends BaseActivity implements SelectSchoolsAdapter.OnItemClickListener {
    @BindView(R.id.title_bar)
    EaseTitleBar mTitleBar;
    @BindView(R.id.listView_chosecityact)
    ListView mListViewChosecityact;
    @BindView(R.id.tv_city_letter)
    TextView mTvCityLetter;
    @BindView(R.id.ll_data)
    RelativeLayout mLlData;
    @BindView(R.id.mlv_person_contact_letter)
    MyLetterView mMlvPersonContactLetter;
    private SelectSchoolsAdapter adapter;
    private ContactListComparator contactComparator;
    private List<SchoolsBean> schoolList = new ArrayList<>();
    private Intent citivy;
    private int citysRequstCode = 18;
    /**
     * Request code for the search screen; onActivityResult only forwards results that carry this
     * code.
     */
    private static int CHOSESCHOOLREQUESTCODE = 0x01;
    private VaryViewHelper mVaryViewHelper;
    @BindView(R.id.rl_helperview)
    RelativeLayout mRlHelperview;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chosecitys);
        ButterKnife.bind(this);
        setGreenTitleBar(mTitleBar, "选择学校", this);
        mVaryViewHelper = new VaryViewHelper(mRlHelperview);
        schoolList.clear();
        adapter = new SelectSchoolsAdapter(this);
        adapter.setOnItemClickListener(this);
        contactComparator = new ContactListComparator();
        // The search header makes it the list's first row, which shifts every adapter position by
        // one inside the ListView.
        LinearLayout schoolHeader = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.item_search_head_layout, null);
        schoolHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ChoseCitysActivity.this, SearchSchoolActivity.class);
                intent.putExtra("school_type", getIntent().getStringExtra("school_type"));
                startActivityForResult(intent, CHOSESCHOOLREQUESTCODE);
            }
        });
        mListViewChosecityact.addHeaderView(schoolHeader);
        mMlvPersonContactLetter.setSelectdLetter(mTvCityLetter);
        mListViewChosecityact.setAdapter(adapter);
        mMlvPersonContactLetter
                .setOnTouchLetterListener(new MyLetterView.OnTouchLetterListener() {
                    @Override
                    public void onTouchLetter(String letter) {
                        // Only the first character of the touched letter is looked up, and -1
                        // means no school falls under it, so the list does not move.
                        int position = adapter.getPositionForSection(letter.charAt(0));
                        if (position != -1) {
                            // One is added to skip the header row, e.g. a section starting at
                            // adapter position 4 is list row 5.
                            mListViewChosecityact.setSelection(position + 1);
                        }
                    }
                });
        getData();

    }

    private void getData() {
        // The loading view stays up until the response or a failure switches it to the data or
        // error view.
        mVaryViewHelper.showLoadingView();
        AsyncHttpUtil<String> httpData = new AsyncHttpUtil<>(this, String.class, new IUpdateUI<String>() {
            @Override
            public void updata(String jsonStr) throws JSONException {
                try {
                    JSONObject obj = new JSONObject(jsonStr);
                    if ("0".equals(obj.getString("errno"))) {
                        mVaryViewHelper.showDataView();
                        List<SchoolsBean> dataList = FastJsonUtils.getObjectsList(obj.getString("rst"),SchoolsBean.class);
                        if (dataList != null) {
                            // The list is cleared first so that a retry from the error view
                            // replaces the schools instead of duplicating them.
                            schoolList.clear();
                            if (dataList != null) {
                                schoolList.addAll(dataList);
                                // Sorted before it reaches the adapter, so the positions the
                                // letter bar looks up follow this order.
                                Collections.sort(schoolList, contactComparator);
                                adapter.setData(schoolList);
                            }
                        }
                    } else {
                        // A non-zero errno shows the server message and then takes the failure
                        // path, which shows the retry view.
                        showToast(obj.getString("errmsg"));
                        sendFail(ExceptionType.SERVER);
                    }

                } catch (JSONException e) {
                    // A malformed response is treated like a network failure and also leads to the
                    // retry view.
                    e.printStackTrace();
                    showToast(getString(R.string.network_error));
                    sendFail(ExceptionType.PARSE);
                }
            }

            @Override
            public void sendFail(ExceptionType exceptionType) {
                mVaryViewHelper.showErrorView(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Retrying reposts the same request, with the loading view shown again.
                        getData();
                    }
                });
            }

            @Override
            public void finish() {

            }
        });
        httpData.post(BaseContent.getSchoolsList, SGQ_RequestParams.getSchoolsList(getIntent().getStringExtra("school_type"),""), false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is not checked: any returned data with this request code ends this
        // screen with RESULT_OK and the same intent.
        if (requestCode == CHOSESCHOOLREQUESTCODE && data != null) {
            setResult(RESULT_OK,data);
            finish();
        }
    }

    @Override
    public void onItemClick(int position) {
        Intent intent = new Intent(this,ChoseCitysActivity.class);
        intent.putExtra("schoolbean",schoolList.get(position));
        setResult(RESULT_OK,intent);
        finish();
    }
}
