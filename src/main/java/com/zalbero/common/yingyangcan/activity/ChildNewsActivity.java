/*
 * Lets the user choose a sex and one or more tags fetched from the server, and runs in two modes
 * picked by the "Btn_Type" extra. With "完成" it preloads the stored sex and marks the tags found in
 * a passed PersoninfoBean; on the button it returns the tag ids and sex to the caller with result
 * code PersonInfoActivity.MODIFY_TAG. With any other button text the button posts the registration
 * fields read from the intent, plus the tags and sex, to the register endpoint; on success it
 * saves the account data and opens MainActivity. The tag list is shared by the fetch callback, the
 * adapter's select callback and readyData, which joins the selected entries before each button
 * check.
 */
package com.zalbero.common.yingyangcan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalbero.common.yingyangcan.MyApplication;
import com.zalbero.common.yingyangcan.R;
import com.zalbero.common.yingyangcan.adapter.ChildNewsAdapter;
import com.zalbero.common.yingyangcan.base.BaseActivity;
import com.zalbero.common.yingyangcan.base.BaseContent;
import com.zalbero.common.yingyangcan.bean.ChildNewsBean;
import com.zalbero.common.yingyangcan.bean.PersoninfoBean;
import com.zalbero.common.yingyangcan.main.MainActivity;
import com.zalbero.common.yingyangcan.requestParams.DLL_ReuestParams;
import com.zalbero.common.yingyangcan.utils.AsyncHttpUtil;
import com.zalbero.common.yingyangcan.utils.FastJsonUtils;
import com.zalbero.common.yingyangcan.utils.LogUtils;
import com.zalbero.common.yingyangcan.utils.http.ExceptionType;
import com.zalbero.common.yingyangcan.utils.http.IUpdateUI;
import com.zalbero.common.yingyangcan.view.EaseTitleBar;
import com.zalbero.common.yingyangcan.view.NoScrollGridView;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered with the adapter as its select listener, so tapping a tag lands in onSelectClick.
 */
public class ChildNewsActivity extends BaseActivity implements ChildNewsAdapter.OnSelectClickListener {

    @BindView(R.id.title_bar)
    EaseTitleBar titleBar;
    @BindView(R.id.nsgv_child_news)
    NoScrollGridView nsgv_child_news;
    @BindView(R.id.btn_finish_register)
    Button btnFinishRegister;
    private ChildNewsAdapter adapter;
    /**
     * onSelectClick indexes this list by adapter position, so it must stay in the same order it
     * had when passed to adapter.setData.
     */
    List<ChildNewsBean> list = new ArrayList<>();

    /**
     * Comma-joined ids and titles of the selected tags, rebuilt by readyData on every button
     * press; an empty checkId means no tag is selected.
     */
    private String checkId = "";
    private String checkTitile = "";

    /**
     * Registration values, filled by initView only in "完成注册" mode and left null otherwise.
     */
    private String mobile, password, stu_name, stu_num, stu_class, stu_school, nickName, stubrithday;
    @BindView(R.id.cb_nan)
    RadioButton cbNan;
    @BindView(R.id.cb_nv)
    RadioButton cbNv;

    /**
     * "1" for cb_nan, "2" for cb_nv, and empty until a choice is made or loaded.
     */
    private String currentSex = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_child_news);
        ButterKnife.bind(this);
        // Must run after ButterKnife.bind because it checks the bound radio buttons.
        initView();
        setGreenTitleBar(titleBar, getIntent().getStringExtra("CNA_Title"), this);
        btnFinishRegister.setText(getIntent().getStringExtra("Btn_Type"));
        cbNan.setClickable(true);
        cbNv.setClickable(true);
        adapter = new ChildNewsAdapter();
        adapter.setOnChildNewsClickListener(this);
        nsgv_child_news.setAdapter(adapter);
        // Started after the adapter is attached, because the response callback hands the list to
        // it.
        getData();

    }

    private void initView() {
        String btnType = getIntent().getStringExtra("Btn_Type");
        // Edit mode: the sex comes from shared preferences, e.g. a stored "2" checks cb_nv and
        // keeps currentSex "2".
        if (TextUtils.equals("完成", btnType)) {
            currentSex = MyApplication.getInstance().getBaseSharePreference().readUsersex();
            if ("1".equals(currentSex)) {
                cbNan.setChecked(true);
                cbNv.setChecked(false);
            } else if ("2".equals(currentSex)) {
                cbNan.setChecked(false);
                cbNv.setChecked(true);
            } else {
                // Male is shown checked, so it is also the chosen sex.
                currentSex = "1";
                cbNan.setChecked(true);
                cbNv.setChecked(false);
            }
        } else if ("完成注册".equals(btnType)) {
            mobile = getIntent().getStringExtra("mobile");
            password = getIntent().getStringExtra("password");
            stu_name = getIntent().getStringExtra("stu_name");
            stu_num = getIntent().getStringExtra("stu_num");
            stu_school = getIntent().getStringExtra("stu_school");
            nickName = getIntent().getStringExtra("nickName");
            stu_class = getIntent().getStringExtra("stu_class");
            stubrithday = getIntent().getStringExtra("stubrithday");
        }
    }

    /**
     * Loads all tags with empty parameters, then marks the ones the caller already has before
     * showing them.
     */
    private void getData() {
        AsyncHttpUtil<String> http = new AsyncHttpUtil<>(this, String.class, new IUpdateUI<String>() {
            @Override
            public void updata(String jsonStr) {
                try {
                    JSONObject obj = new JSONObject(jsonStr);
                    // Only errno "0" fills the grid; any other errno or a JSON error leaves it
                    // empty, with the error only printed.
                    if ("0".equals(obj.getString("errno"))) {
                        List<ChildNewsBean> objChild = FastJsonUtils.getObjectsList(obj.getString("rst"), ChildNewsBean.class);
                        if (objChild != null && objChild.size() > 0) {
                            // Appends rather than replaces, so the list depends on getData running
                            // once per activity.
                            list.addAll(objChild);
                            // Marks each fetched tag whose id equals one of the bean's tag ids,
                            // e.g. a bean tag with id "7" selects the fetched tag with id "7";
                            // without the bean no tag starts selected.
                            PersoninfoBean bean = (PersoninfoBean) getIntent().getSerializableExtra("PersoninfoBean");
                            if (bean != null) {
                                List<PersoninfoBean.TagBean> tagList = bean.getTag();
                                if (tagList != null) {
                                    for (int i = 0; i < tagList.size(); i++) {
                                        PersoninfoBean.TagBean tagBean = tagList.get(i);
                                        for (ChildNewsBean cnb : list) {
                                            if (tagBean.getId().equals(cnb.getId())) {
                                                cnb.setSelect(true);
                                            }
                                        }
                                    }
                                }
                            }

                            adapter.setData(list);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void sendFail(ExceptionType exceptionType) {
                // A failed request is only logged, and the grid stays empty.
                LogUtils.i("获取数据tag", "失败：" + exceptionType.toString());
            }

            @Override
            public void finish() {

            }
        });
        http.post(BaseContent.GET_TAG, DLL_ReuestParams.getEmptyParams(), false);
    }

    @Override
    public void onSelectClick(int position, ImageView view) {
        // Copies the tapped view's selected state into the bean at that position, so readyData
        // reads the same selection the grid shows.
        if (view.isSelected()) {
            list.get(position).setSelect(true);
        } else {
            list.get(position).setSelect(false);
        }
    }

    /**
     * Builds each string with a leading comma and strips it at the end; selected ids 3 and 7 give
     * ",3,7" and then "3,7".
     */
    private void readyData() {
        checkId = "";
        checkTitile = "";
        for (ChildNewsBean cnb : list) {
            if (cnb.isSelect()) {
                checkId += "," + cnb.getId();
                checkTitile += "," + cnb.getTitle();
            }
        }
        // With nothing selected both strings stay empty and the strip is skipped, which leaves
        // checkId empty for the button check.
        if (checkId.length() > 1) {
            checkId = checkId.substring(1);
            checkTitile = checkTitile.substring(1);
        }
    }


    @OnClick({R.id.cb_nan, R.id.cb_nv, R.id.btn_finish_register})
    public void onViewClicked(View view) {
        // The radio buttons only record the sex; the button validates and submits.
        switch (view.getId()) {
            case R.id.cb_nan:
                currentSex = "1";
                break;
            case R.id.cb_nv:
                currentSex = "2";
                break;
            case R.id.btn_finish_register:
                // Run first so that checkId reflects the current selection before the empty check.
                readyData();
                // An empty sex is only possible in registration mode before either radio is
                // tapped, since edit mode always sets one in initView.
                if (TextUtils.isEmpty(currentSex)) {
                    showToast("请选择性别");
                } else if (TextUtils.isEmpty(checkId)) {
                    showToast("请选择标签");
                } else if (TextUtils.equals("完成", btnFinishRegister.getText().toString())) {
                    Intent intent = new Intent();
                    intent.putExtra("tag", checkId);
                    intent.putExtra("currentSex", currentSex);
                    // Hands the comma-joined tag ids and the sex back to the calling screen
                    // instead of saving them here.
                    setResult(PersonInfoActivity.MODIFY_TAG, intent);
                    finish();
                } else {
                    // Any button text other than "完成" goes down the registration path.
                    perfectPersonInfo();
                }

                break;
        }
    }


    /**
     * 完善资料
     */
    private void perfectPersonInfo() {
        // Posts the registration and, on errno "0", stores the returned uuid and the entered data
        // in shared preferences before opening the main screen.
        AsyncHttpUtil<String> httpData = new AsyncHttpUtil<>(this, String.class, new IUpdateUI<String>() {
            @Override
            public void updata(String jsonStr) throws JSONException {
                LogUtils.d("logzhuce", jsonStr);
                JSONObject obj = new JSONObject(jsonStr);
                // The server message is shown whether or not the request succeeded.
                showToast(obj.getString("errmsg"));
                if ("0".equals(obj.getString("errno"))) {
                    MyApplication.getInstance().getBaseSharePreference().saveUserId(obj.getString("uuid"));
                    // These values are read from the intent again rather than from the fields set
                    // in initView.
                    MyApplication.getInstance().getBaseSharePreference().saveUserPhone(getIntent().getStringExtra("mobile"));
                    MyApplication.getInstance().getBaseSharePreference().savePassword(getIntent().getStringExtra("password"));
                    MyApplication.getInstance().getBaseSharePreference().saveSTU_NAME(getIntent().getStringExtra("stu_name"));
                    MyApplication.getInstance().getBaseSharePreference().saveSTU_NO(getIntent().getStringExtra("stu_num"));
                    MyApplication.getInstance().getBaseSharePreference().saveParentJob(getIntent().getStringExtra("parent_job"));
                    MyApplication.getInstance().getBaseSharePreference().saveParentAge(getIntent().getStringExtra("parent_age"));
                    MyApplication.getInstance().getBaseSharePreference().saveFollowInterest(checkTitile);
                    // getString throws when the key is absent, so the raw text is checked for the
                    // key name before reading it.
                    if (jsonStr.contains("healthy_statu")) {
                        MyApplication.getInstance().getBaseSharePreference().saveChildStatus(obj.getString("healthy_statu"));
                    }
                    MyApplication.getInstance().getBaseSharePreference().saveUserSex(currentSex);
                    Intent intent = new Intent(ChildNewsActivity.this, MainActivity.class);
                    // The task is cleared so that MainActivity becomes the root and the
                    // registration screens are gone from the back stack.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    intent.putExtra("pop_child_status", true);
                    startActivity(intent);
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
        // The sex and tags come from the latest readyData and radio choice; "code", "job" and
        // "brithday" are read straight from the intent.
        RequestParams params = new RequestParams();
        params.put("mobile", mobile);
        params.put("password", password);
        params.put("code", getIntent().getStringExtra("code"));
        params.put("schoolid", stu_school);
        params.put("grade_class", stu_class);
        params.put("stu_no", stu_num);
        params.put("stu_name", stu_name);
        params.put("nickName", nickName);
        params.put("sex", currentSex);
        params.put("tag", checkId);
        params.put("stubrithday", stubrithday);
        params.put("job", getIntent().getStringExtra("parent_job"));
        params.put("brithday", getIntent().getStringExtra("parent_age"));
        httpData.post(BaseContent.REGISTER, params, true);
    }
}
