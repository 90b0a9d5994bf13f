/*
 * Loads the child's health records and weight status once, when the screen is created. getData
 * shows a progress dialog and posts the request. On success it fills the list from rst's "healthy"
 * array and maps "statu" codes 1, 2 and 3 to normal, overweight and obese labels. On any other
 * errno it hides the health area and shows a no-data hint. The finish callback hides the progress
 * dialog.
 */
package com.zalbero.common.yingyangcan.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalbero.common.yingyangcan.R;
import com.zalbero.common.yingyangcan.adapter.MyChildAdapter;
import com.zalbero.common.yingyangcan.base.BaseActivity;
import com.zalbero.common.yingyangcan.base.BaseContent;
import com.zalbero.common.yingyangcan.bean.HealthItemBean;
import com.zalbero.common.yingyangcan.recycle.VaryViewHelper;
import com.zalbero.common.yingyangcan.requestParams.DLL_ReuestParams;
import com.zalbero.common.yingyangcan.utils.AsyncHttpUtil;
import com.zalbero.common.yingyangcan.utils.CustomProgress;
import com.zalbero.common.yingyangcan.utils.FastJsonUtils;
import com.zalbero.common.yingyangcan.utils.LogUtils;
import com.zalbero.common.yingyangcan.utils.http.ExceptionType;
import com.zalbero.common.yingyangcan.utils.http.IUpdateUI;
import com.zalbero.common.yingyangcan.view.NoScrollListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * description：我的孩子页面
 */

public class MyChildActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.activity_my_child_sv)
    ScrollView mScrollView;
    @BindView(R.id.my_child_listview)
    NoScrollListView my_child_listview;
    @BindView(R.id.ll_healthy_root)
    LinearLayout ll_healthy_root;
    @BindView(R.id.tv_hhhint)
    TextView tv_hhhint;
    @BindView(R.id.activity_my_child_tv_statu)
    TextView tv_statu;
    /**
     * The adapter receives list once and is only notified afterwards, so list must be filled in
     * place and never reassigned.
     */
    private MyChildAdapter adapter;
    private VaryViewHelper helper;
    private List<HealthItemBean> list = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_child);
        ButterKnife.bind(this);
        helper = new VaryViewHelper(mScrollView);
        adapter = new MyChildAdapter(list);
        my_child_listview.setAdapter(adapter);
        getData();
    }

    /**
     * Bound by ButterKnife to the left layout, the only id handled; it closes the screen.
     */
    @OnClick(R.id.my_child_left_layout)
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.my_child_left_layout:
                finish();
                break;
        }
    }

    private void getData() {
        // Shown before the request and hidden only in the finish callback below.
        CustomProgress.show(MyChildActivity.this, "加载中,,,", true, null);
        AsyncHttpUtil<String> httpData = new AsyncHttpUtil<>(MyChildActivity.this, String.class, new IUpdateUI<String>() {
            @Override
            public void updata(String jsonStr) throws JSONException {
                LogUtils.e("体检信息", jsonStr);
                try {
                    JSONObject obj = new JSONObject(jsonStr);
                    if ("0".equals(obj.getString("errno"))) {
                        JSONObject valueObj = new JSONObject(obj.getString("rst"));
                        // When the array is null or empty, the health area and status label keep
                        // their layout visibility, and no rows are added.
                        List<HealthItemBean> healthItems = FastJsonUtils.getObjectsList(valueObj.getString("healthy"), HealthItemBean.class);
                        if (healthItems != null && healthItems.size() > 0) {
                            // Both views become visible only when at least one record arrives.
                            ll_healthy_root.setVisibility(View.VISIBLE);
                            tv_statu.setVisibility(View.VISIBLE);
                            list.addAll(healthItems);
                            adapter.notifyDataSetChanged();
                        }
                        // Read even when there are no records. A missing "statu" key throws and is
                        // caught below.
                        String statu = valueObj.getString("statu");
                        int statuIndex;
                        // Maps in two steps. "2" becomes index 1, which sets the overweight label.
                        // Any other string gives -1, which leaves the label text unchanged.
                        switch (statu) {
                            case "1":
                                statuIndex = 0;
                                break;
                            case "2":
                                statuIndex = 1;
                                break;
                            case "3":
                                statuIndex = 2;
                                break;
                            default:
                                statuIndex = -1;
                                break;
                        }
                        switch (statuIndex) {
                            case 0:
                                tv_statu.setText("正常");
                                break;
                            case 1:
                                tv_statu.setText("超重");
                                break;
                            case 2:
                                tv_statu.setText("肥胖");
                                break;
                        }
                    } else {
                        showToast(obj.getString("errmsg"));
                        // INVISIBLE keeps the area's space in the layout, while the status label
                        // uses GONE and frees its space.
                        ll_healthy_root.setVisibility(View.INVISIBLE);
                        tv_hhhint.setText("暂无数据");
                        tv_statu.setVisibility(View.GONE);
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
                CustomProgress.hideProgress();
            }
        });
        // Passes false for the dialog flag, because the CustomProgress shown above already covers
        // loading.
        httpData.post(BaseContent.GET_STUDENETINFO, DLL_ReuestParams.getStudentInfoParams(), false);


    }
}
