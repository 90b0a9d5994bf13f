/*
 * Registration screen that collects a phone number, a password and a verification code. Text
 * watchers keep one completeness flag per field and restyle and enable the Next button only when
 * all three are set. The get-code button validates the number and posts a request; on success it
 * records the number and starts a 60-second countdown that locks the button. Next checks the
 * number, that a code was requested, that the number has not changed since, and that the code is
 * four characters, then opens PerfectPersonInfoActivity with mobile, password and code extras. The
 * protocol link opens ProtocolInfoActivity.
 */
package com.zalbero.common.yingyangcan.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalbero.common.yingyangcan.R;
import com.zalbero.common.yingyangcan.base.BaseActivity;
import com.zalbero.common.yingyangcan.base.BaseContent;
import com.zalbero.common.yingyangcan.requestParams.DLL_ReuestParams;
import com.zalbero.common.yingyangcan.utils.AsyncHttpUtil;
import com.zalbero.common.yingyangcan.utils.UIUtils;
import com.zalbero.common.yingyangcan.utils.http.ExceptionType;
import com.zalbero.common.yingyangcan.utils.http.IUpdateUI;
import com.zalbero.common.yingyangcan.view.EaseTitleBar;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注册界面
 */
public class RegisterActivity extends BaseActivity {

    @BindView(R.id.title_bar)
    EaseTitleBar titleBar;
    @BindView(R.id.et_tel)
    EditText etTel;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.btn_get_code)
    Button btnGetCode;
    @BindView(R.id.tv_protocol)
    TextView tvProtocol;
    @BindView(R.id.btn_next)
    Button btnNext;
    @BindView(R.id.sv_warp)
    ScrollView svWarp;


    /**
     * One completeness flag per field. Each text watcher updates its own flag, and Next is enabled
     * only when all three are true.
     */
    private boolean isTelFull = false;
    private boolean isPWFull = false;
    private boolean isCodeFull = false;
    /**
     * Becomes true after the first successful code request and is never reset, so Next relies on
     * codeSentTo to detect a changed number.
     */
    private boolean hadGetCode = false;
    /**
     * A 60-second countdown that ticks once per second and drives the get-code button label;
     * onDestroy cancels it.
     */
    private MyCount mc = new MyCount(60000, 1000);


    /** The number that the last code was sent to, cleared when the number changes; the code itself reaches only the phone. */
    private String codeSentTo = "";


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setWhiteStatusBar();
        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);
        svWarp.setOnTouchListener(scollTouchListener);
        setWhiteTitleBar(titleBar, "注册", this);
        initEvent();
    }


    private void initEvent() {
        // This runs after ButterKnife.bind because attaching the @OnClick listener makes the view
        // clickable again. Disabling it here keeps Next inert until all three fields are full.
        btnNext.setClickable(false);
        etTel.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void afterTextChanged(Editable editable) {
                // Only the length is checked: 11 or more characters counts as full. Whether it is
                // a real number is left to isPhone.
                if (editable.toString().length() >= 11) {
                    isTelFull = true;
                } else {
                    isTelFull = false;
                }
                // Any edit, even retyping the same digits, loses the recorded number, so Next
                // refuses the earlier code until another one is sent.
                codeSentTo = "";
                setBtnNextStyle(isTelFull && isPWFull && isCodeFull);
            }
        });
        etPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void afterTextChanged(Editable editable) {
                // Six or more characters sets the password flag; no other rule applies.
                if (editable.toString().length() >= 6) {
                    isPWFull = true;
                } else {
                    isPWFull = false;
                }
                setBtnNextStyle(isTelFull && isPWFull && isCodeFull);
            }
        });
        etCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void afterTextChanged(Editable editable) {

                // Exactly four characters is required, so a fifth clears the flag again. For
                // example, typing 12345 disables Next.
                if (editable.toString().length() == 4) {
                    isCodeFull = true;
                } else {
                    isCodeFull = false;
                }
                setBtnNextStyle(isTelFull && isPWFull && isCodeFull);
            }
        });
    }


    /**
     * Only an errno of "0" records the number, starts the countdown and sets hadGetCode. errmsg is
     * shown for both successful and failed replies, while an unparseable reply or a failed request
     * shows the network-error toast and changes no state.
     */
    private void getCode(String mobile, boolean isDialog) {
        AsyncHttpUtil<String> httpData = new AsyncHttpUtil<>(RegisterActivity.this, String.class, new IUpdateUI<String>() {
            @Override
            public void updata(String jsonStr) throws JSONException {
                try {
                    JSONObject obj = new JSONObject(jsonStr);
                    if ("0".equals(obj.getString("errno"))) {
                        codeSentTo = mobile;
                        timer();
                        hadGetCode = true;
                    }
                    showToast(obj.getString("errmsg"));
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
        httpData.post(BaseContent.GETCODE, DLL_ReuestParams.GetCode("1", mobile), isDialog);
    }


    @OnClick({R.id.btn_get_code, R.id.tv_protocol, R.id.btn_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_get_code:
                // The number is checked before any request is sent; an invalid one only shows a
                // toast.
                if (isPhone(etTel.getText().toString())) {
                    getCode(etTel.getText().toString(), true);
                } else {
                    showToast("手机号不正确");
                }

                break;
            case R.id.tv_protocol:
                startActivity(ProtocolInfoActivity.class);
                break;
            case R.id.btn_next:
                // Checks run in order, so only the first failure is reported: a bad number, then
                // no code requested, then a changed number or an incomplete code.
                if (etTel == null || !isPhone(etTel.getText().toString())) {
                    showToast("手机号不正确");
                } else if (!hadGetCode) {
                    showToast("请获取验证码");
                } else if (!TextUtils.isEmpty(codeSentTo) && etCode != null && isCodeFull) {
                    // The password is not rechecked here. Only Next's clickable state, which needs
                    // six or more characters, keeps short passwords out.
                    Intent intent = new Intent(RegisterActivity.this, PerfectPersonInfoActivity.class);
                    intent.putExtra("mobile", etTel.getText().toString());
                    intent.putExtra("password", etPassword.getText().toString());
                    // The server checks the code with the registration.
                    intent.putExtra("code", etCode.getText().toString());
                    startActivity(intent);
                } else {
                    showToast("验证码不正确");
                }
                break;
            default:
                break;
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void setBtnNextStyle(boolean isClick) {
        if (isClick) {
            if (btnNext != null) {
                btnNext.setBackground(UIUtils.getDrawable(R.drawable.shape_textview_5_40ba54));
                btnNext.setClickable(isClick);
            }
        } else {
            if (btnNext != null) {
                btnNext.setBackground(UIUtils.getDrawable(R.drawable.shape_textview_5_9fdca9));
                btnNext.setClickable(isClick);
            }
        }
    }

    /**
     * Selected marks the button as counting down; onFinish clears it and makes the button
     * clickable again.
     */
    private void timer() {
        btnGetCode.setSelected(true);
        mc.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks, which would otherwise keep touching btnGetCode after the
        // activity is gone.
        mc.cancel();
    }

    class MyCount extends CountDownTimer {
        public MyCount(long mms, long interval) {
            super(mms, interval);
        }

        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
        @Override
        public void onTick(long millisUntilFinished) {
            btnGetCode.setTextColor(UIUtils.getColor(R.color.text_gary_999999));
            btnGetCode.setBackground(UIUtils.getDrawable(R.drawable.shape_textview_right_5_f0f0f0));
            btnGetCode.setClickable(false);
            // Shows whole seconds, rounded down by integer division: 59400 ms becomes 59S.
            btnGetCode.setText(millisUntilFinished / 1000 + "S");
        }

        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
        @Override
        public void onFinish() {
            btnGetCode.setTextColor(UIUtils.getColor(R.color.white));
            btnGetCode.setBackground(UIUtils.getDrawable(R.drawable.shape_textview_right_5_40ba54));
            btnGetCode.setSelected(false);
            btnGetCode.setText("发送验证码");
            btnGetCode.setClickable(true);
        }
    }


}
