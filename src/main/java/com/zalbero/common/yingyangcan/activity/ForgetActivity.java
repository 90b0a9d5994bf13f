/*
 * Runs the password-recovery screen, where the user enters a phone number, requests an SMS code,
 * then enters the code and a new password and submits all three. Three text watchers keep a length
 * flag per field, and the confirm button is styled and clickable only while all three flags hold.
 * The get-code button posts the number; on success it records that number in codeSentTo and starts
 * a 60-second countdown on the button. Confirm rechecks the number, that a code was requested and
 * that the number is unedited since, then posts the reset and closes the screen on success.
 */
package com.zalbero.common.yingyangcan.activity;

import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;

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
 * <p>
 * 找回密码Activity
 */

public class ForgetActivity extends BaseActivity {


    @BindView(R.id.title_bar)
    EaseTitleBar titleBar;
    @BindView(R.id.et_tel)
    EditText etTel;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.sv_warp)
    ScrollView svWarp;
    @BindView(R.id.btn_get_code)
    Button btnGetCode;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;

    /**
     * True while the phone field holds 11 or more characters; the number's format is checked
     * separately by isPhone when a button is clicked.
     */
    private boolean isTelFull = false;

    /**
     * True while the password field holds at least 6 characters; this is the only password rule
     * the screen applies.
     */
    private boolean isPWFull = false;

    /**
     * True only when the code field holds exactly 4 characters, so both 3 and 5 characters leave
     * confirm disabled.
     */
    private boolean isCodeFull = false;

    /**
     * Set after a successful code request and not cleared anywhere here, so on its own it does not
     * show that the current number received a code; codeSentTo covers that.
     */
    private boolean hadGetCode = false;

    /**
     * One 60-second timer ticking each second, created with the activity and restarted by each
     * successful code request; onDestroy cancels it.
     */
    private MyCount mc = new MyCount(60000, 1000);

    /** The number that the last code was sent to, cleared when the number changes; the code itself reaches only the phone. */
    private String codeSentTo = "";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setWhiteStatusBar();
        setContentView(R.layout.activity_forget);
        // Binding has to follow setContentView because the annotated views are looked up in the
        // inflated layout, and the calls below use those fields.
        ButterKnife.bind(this);
        
        svWarp.setOnTouchListener(scollTouchListener);
        setWhiteTitleBar(titleBar, "找回密码", this);
        initEvent();
        
    }

    private void initEvent() {
        // Confirm starts unclickable; only setBtnNextStyle, driven by the three watchers, turns it
        // on.
        btnConfirm.setClickable(false);
        etTel.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // An 11-character entry sets the flag and a 10-character one clears it; longer
                // input still counts as full.
                if (charSequence.length() >= 11) {
                    isTelFull = true;
                } else {
                    isTelFull = false;
                }
                // Any edit to the number, even retyping the same digits, forgets which number got
                // the last code, so confirm refuses until a new code is requested.
                codeSentTo="";
                // Every watcher recomputes the same three-way AND, so the button reflects the
                // latest edit of whichever field changed.
                setBtnNextStyle(isTelFull && isPWFull && isCodeFull);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        etPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                if (charSequence.length() >= 6) {
                    isPWFull = true;
                } else {
                    isPWFull = false;
                }
                setBtnNextStyle(isTelFull && isPWFull && isCodeFull);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        etCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

                // Exact length match: only a 4-character code counts as complete.
                if (charSequence.length() == 4) {
                    isCodeFull = true;
                } else {
                    isCodeFull = false;
                }
                setBtnNextStyle(isTelFull && isPWFull && isCodeFull);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

    }

    @OnClick({R.id.btn_get_code, R.id.btn_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_get_code:

                // isPhone judges the format here, independently of the length flag, so an
                // 11-character entry can still be rejected with a toast.
                if (isPhone(etTel.getText().toString())) {
                    getCode(etTel.getText().toString(), true);
                } else {
                    showToast("手机号不正确");
                }
                break;
            case R.id.btn_confirm:

                if (!isPhone(etTel.getText().toString())) {
                    showToast("手机号不正确");
                    break;
                }

                // Checks run in order and stop at the first failure, each with its own toast:
                // number format, then whether any code was requested, then whether the number is
                // unchanged since sending and the code has 4 characters.
                if (!hadGetCode) {
                    showToast("请获取验证码");
                    break;
                }

                if (codeSentTo.isEmpty() || !isCodeFull) {
                    showToast("验证码不正确");
                    break;
                }

                // Password length is not rechecked here; it only gates the button through
                // setBtnNextStyle.
                forget(etTel.getText().toString(), etPassword.getText().toString(), etCode.getText().toString(), true);


                break;
            default:
                break;
        }
    }


    // 获取验证码
    private void getCode(String mobile, boolean isDialog) {
        // The callback runs when the server answers, so codeSentTo, the countdown and hadGetCode
        // change only on an errno of "0".
        AsyncHttpUtil<String> httpData = new AsyncHttpUtil<String>(this, String.class,
                new IUpdateUI<String>() {
                    @Override
                    public void updata(String jsonStr) throws JSONException {

                        try {
                            JSONObject obj = new JSONObject(jsonStr);
                            if ("0".equals(obj.getString("errno"))) {
                                // Records the number the server accepted; the phone watcher clears
                                // it on the next edit.
                                codeSentTo = mobile;
                                // The countdown starts only after a successful send, so a failed
                                // request leaves the button clickable for an immediate retry.
                                timer();
                                hadGetCode = true;

                            } else {
                                showToast(obj.getString("errmsg"));
                            }
                        } catch (JSONException e) {
                            // Malformed JSON or a missing errno or errmsg key lands here and is
                            // reported like a transport failure.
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
        httpData.post(BaseContent.GETCODE, DLL_ReuestParams.GetCode("2", mobile), isDialog);
    }

    // 忘记密码接口 
    private void forget(String mobile, String newPassword, String smsCode, boolean isDialog) {
        AsyncHttpUtil<String> httpData = new AsyncHttpUtil<String>(this, String.class,
                new IUpdateUI<String>() {
                    @Override
                    public void updata(String jsonStr) throws JSONException {
                        try {
                            JSONObject obj = new JSONObject(jsonStr);
                            // The server message is shown whether or not the reset succeeded.
                            showToast(obj.getString("errmsg"));
                            if ("0".equals(obj.getString("errno"))) {
                                // Only errno "0" closes the screen; the qualified
                                // ForgetActivity.this is needed because the callback declares its
                                // own finish().
                                ForgetActivity.this.finish();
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
        httpData.post(BaseContent.FORGET, DLL_ReuestParams.Forget(mobile, newPassword, smsCode), isDialog);
    }



    /**
     * 设置确认按钮是否可点击
     *
     * @param isClick
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void setBtnNextStyle(boolean isClick) {
        // Swaps between the two confirm backgrounds and sets clickability to match, so look and
        // behaviour stay in step; setBackground needs API 16, hence the annotation here and on the
        // callers.
        if (isClick) {
            btnConfirm.setBackground(UIUtils.getDrawable(R.drawable.shape_textview_5_40ba54));
            btnConfirm.setClickable(isClick);
        } else {
            btnConfirm.setBackground(UIUtils.getDrawable(R.drawable.shape_textview_5_9fdca9));
            btnConfirm.setClickable(isClick);
        }

    }


    /**
     * 验证码倒计时
     */
    class MyCount extends CountDownTimer {
        public MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
        public void onTick(long millisUntilFinished) {
            // Greys out and locks the button each tick and shows whole seconds left, for example
            // 45300 ms becomes "45S" by integer division.
            btnGetCode.setTextColor(getResources().getColor(R.color.text_gary_999999));
            btnGetCode.setBackground(UIUtils.getDrawable(R.drawable.shape_textview_right_5_f0f0f0));
            btnGetCode.setClickable(false);
            btnGetCode.setText(millisUntilFinished / 1000 + "S");
        }

        @Override
        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
        public void onFinish() {
            // Restores the button's colours, text, selection and clickability so another code can
            // be requested.
            btnGetCode.setTextColor(getResources().getColor(R.color.white));
            btnGetCode.setBackground(UIUtils.getDrawable(R.drawable.shape_textview_right_5_40ba54));
            btnGetCode.setSelected(false);
            btnGetCode.setText("发送验证码");
            btnGetCode.setClickable(true);
        }
    }


    // 开始倒计时
    private void timer() {
        // Marks the button selected, then starts the shared timer, whose ticks take over the
        // button's look.
        btnGetCode.setSelected(true);
        mc.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks from touching the views of a destroyed activity.
        mc.cancel();
    }


}
