/*
 * Runs the login screen. The phone and password fields enable the login button once both are long
 * enough. A click posts the credentials, and on success the returned user, student and parent
 * fields are stored in the app's shared preferences. The screen then sets the JPush alias through
 * the handler and opens MainActivity. The alias result comes back to gotResult, which re-queues
 * the handler message on timeout. onDestroy clears any queued message.
 */
package com.zalbero.common.yingyangcan.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.zalbero.common.yingyangcan.MyApplication;
import com.zalbero.common.yingyangcan.R;
import com.zalbero.common.yingyangcan.base.BaseActivity;
import com.zalbero.common.yingyangcan.base.BaseContent;
import com.zalbero.common.yingyangcan.bean.LoginBean;
import com.zalbero.common.yingyangcan.main.MainActivity;
import com.zalbero.common.yingyangcan.requestParams.DLL_ReuestParams;
import com.zalbero.common.yingyangcan.utils.AsyncHttpUtil;
import com.zalbero.common.yingyangcan.utils.FastJsonUtils;
import com.zalbero.common.yingyangcan.utils.LogUtils;
import com.zalbero.common.yingyangcan.utils.UIUtils;
import com.zalbero.common.yingyangcan.utils.http.ExceptionType;
import com.zalbero.common.yingyangcan.utils.http.IUpdateUI;
import com.zalbero.common.yingyangcan.view.EaseTitleBar;

import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements TagAliasCallback so that the setAlias call in the handler reports its result to
 * gotResult in this same activity.
 */
public class LoginActivity extends BaseActivity implements TagAliasCallback {
    @BindView(R.id.title_bar)
    EaseTitleBar       titleBar;
    @BindView(R.id.tv_forget)
    TextView           tvForget;
    @BindView(R.id.et_tel)
    EditText           etTel;
    @BindView(R.id.et_password)
    EditText           etPassword;
    @BindView(R.id.btn_login)
    Button             btnLogin;
    @BindView(R.id.tv_register)
    TextView           tvRegister;
    @BindView(R.id.sv_warp)
    ScrollView         svWarp;
    /**
     * 两个需要判断的登录条件，如果全部满足设置登录按钮样式
     */
    private boolean isTelFull = false;
    /**
     * Both flags start false and are written only by the two text watchers in initEvent, so the
     * button stays disabled until both fields have been edited to the required lengths.
     */
    private boolean isPWFull  = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setWhiteStatusBar();
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        svWarp.setOnTouchListener(scollTouchListener);
        setWhiteTitleBar(titleBar, "登录", this);
        // Must come after ButterKnife.bind, because initEvent uses the bound views.
        initEvent();
    }

    @OnClick({R.id.tv_forget, R.id.btn_login, R.id.tv_register})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_forget:
                startActivity(ForgetActivity.class);
                break;
            case R.id.btn_login:
                // Field text is passed as typed, without trimming, and isDialog is true, so a
                // dialog is requested while the post runs.
                login(etTel.getText().toString(), etPassword.getText().toString(), true);

                break;
            case R.id.tv_register:
                startActivity(RegisterActivity.class);
                break;
        }
    }

    /**
     * Builds an AsyncHttpUtil whose IUpdateUI callback handles the reply, then posts to
     * BaseContent.LOGIN with parameters built from tel and password; isDialog is forwarded
     * unchanged to post.
     */
    private void login(String tel, String password, boolean isDialog) {
        AsyncHttpUtil<String> httpData = new AsyncHttpUtil<String>(this, String.class, new IUpdateUI<String>() {
            @Override
            public void updata(String jsonStr) throws JSONException {
                JSONObject obj = null;
                try {
                    obj = new JSONObject(jsonStr);
                    // The string "0" in errno marks success. Any other value only shows errmsg and
                    // stays on this screen.
                    if ("0".equals(obj.getString("errno"))) {
                        LoginBean bean = FastJsonUtils.parseObject(obj.getString("rst"), LoginBean.class);
                        // Each field of the parsed LoginBean overwrites its stored value. Only the
                        // nickname and the student birthday have null replaced by an empty string;
                        // the rest are passed as they are.
                        MyApplication.getInstance().getBaseSharePreference().saveUserId(bean.getUuid());
                        MyApplication.getInstance().getBaseSharePreference().saveUsername(bean.getNickName() == null ? "" : bean.getNickName());
                        MyApplication.getInstance().getBaseSharePreference().saveSTU_NAME(bean.getStu_name());
                        MyApplication.getInstance().getBaseSharePreference().saveSTU_NO(bean.getStu_no());
                        MyApplication.getInstance().getBaseSharePreference().saveUserPic(bean.getAvatar());
                        MyApplication.getInstance().getBaseSharePreference().saveUserPhone(bean.getMobile());
                        MyApplication.getInstance().getBaseSharePreference().saveSCHOOLID(bean.getSchoolid());
                        MyApplication.getInstance().getBaseSharePreference().saveCLASSID(bean.getClassid());
                        MyApplication.getInstance().getBaseSharePreference().saveREG_TIME(bean.getRegTime());
                        MyApplication.getInstance().getBaseSharePreference().saveIS_LOCK(bean.getIslock());
                        MyApplication.getInstance().getBaseSharePreference().saveUserSex(bean.getSex());
                        MyApplication.getInstance().getBaseSharePreference().saveParentJob(bean.getJob());
                        MyApplication.getInstance().getBaseSharePreference().saveParentAge(bean.getBrithday());
                        MyApplication.getInstance().getBaseSharePreference().saveStuHeight(bean.getHeight());
                        MyApplication.getInstance().getBaseSharePreference().saveStuWeight(bean.getWeight());
                        MyApplication.getInstance().getBaseSharePreference().saveStuBirthday(bean.getStubrithday() == null ? "" : bean.getStubrithday());
                        // 关注标签
                        List<LoginBean.TagBean> tagList = bean.getTag();
                        // Joins the tag titles with commas. Titles A, B and C give "A,B,C",
                        // because the i == 0 branch leaves out the leading comma. A null or empty
                        // list leaves the string empty.
                        String tagStr = "";
                        if (tagList != null && tagList.size() > 0) {
                            for(int i = 0;i<tagList.size();i++){
                                if(0 == i){
                                    tagStr += tagList.get(i).getTitle();
                                }else {
                                    tagStr +=","+tagList.get(i).getTitle();
                                }
                            }
                        }
                        // Saved even when empty, so tags from an earlier login are overwritten.
                        MyApplication.getInstance().getBaseSharePreference().saveFollowInterest(tagStr);
                        MyApplication.getInstance().getBaseSharePreference().saveChildStatus(bean.getHealthy_statu());
                        //登录之后设置jpush别名
                        handler.sendEmptyMessage(1001);
                        showToast(obj.getString("errmsg"));
                        Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        intent.putExtra("pop_child_status", true);
                        startActivity(intent);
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
        // Returns right after queuing the request. The callback above runs later with the reply.
        httpData.post(BaseContent.LOGIN, DLL_ReuestParams.login(tel, password), isDialog);
    }

    private void initEvent() {

        // Runs after ButterKnife.bind, whose click binding sets a click listener and so makes the
        // button clickable. Reversing the order would leave the button enabled from the start.
        btnLogin.setClickable(false);
        etTel.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void afterTextChanged(Editable editable) {
                // Counts characters, not digits. A 10-character entry sets the flag false and an
                // 11th character sets it true.
                if (editable.toString().length() >= 11) {
                    isTelFull = true;
                } else {
                    isTelFull = false;
                }
                // Recomputes from both flags on every edit, so shortening either field disables
                // the button again.
                setBtnLoginStyle((isTelFull && isPWFull) ? true : false);
            }
        });
        etPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void afterTextChanged(Editable editable) {
                // The password needs at least 6 characters. For example, 5 characters keep the
                // button disabled even when the phone field is full.
                if (editable.toString().length() >= 6) {
                    isPWFull = true;
                } else {
                    isPWFull = false;
                }
                setBtnLoginStyle((isTelFull && isPWFull) ? true : false);
            }
        });
    }

    /**
     * Swaps between the two background drawables and sets clickability to match. The JELLY_BEAN
     * requirement comes from View.setBackground.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void setBtnLoginStyle(boolean isClick) {
        if (isClick) {
            btnLogin.setBackground(UIUtils.getDrawable(R.drawable.shape_textview_5_40ba54));
            btnLogin.setClickable(isClick);
        } else {
            btnLogin.setBackground(UIUtils.getDrawable(R.drawable.shape_textview_5_9fdca9));
            btnLogin.setClickable(isClick);
        }
    }

    /**
     * Code 0 is only logged. 6002 reposts message 1001 after 1000 * 30 = 30000 ms, so the alias is
     * retried every 30 s while it keeps timing out, until this screen is destroyed. Other codes are
     * only logged.
     */
    @Override
    public void gotResult(int code, String alias, Set<String> tags) {
        // Logs the alias on every result, before the code is checked.
        LogUtils.e("Jpush_Alias", alias + "");
        switch (code) {
            case 0:
                LogUtils.e("Jpush_Alias", "Set Jpush_Alias Successful");
                break;
            case 6002://Timeout
                handler.sendEmptyMessageDelayed(1001, 1000 * 30);
                break;
        }
    }

    /**
     * handleMessage ignores msg.what, so any message on this handler sets the alias. It reads the
     * user id when the message is handled, so a retry uses whatever id is stored at that moment.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Passing LoginActivity.this as the callback sends the result to gotResult. That
            // closes the retry loop with the delayed message queued there.
            JPushInterface.setAlias(getBaseContext(), MyApplication.getInstance().getBaseSharePreference().readUserId(), LoginActivity.this);
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A null token matches every pending message and callback, so the queued 30 s retry is
        // dropped as well.
        handler.removeCallbacksAndMessages(null);
    }
}
