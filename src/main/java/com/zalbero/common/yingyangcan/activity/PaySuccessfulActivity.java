/*
 * Shows the payment result screen and leads the user back to MainActivity. The back key and the
 * title bar's left area are both disabled, so the button is the only way out. Pressing it first
 * posts "paysuccess" on the default EventBus, and then starts MainActivity in a new, cleared task.
 */
package com.zalbero.common.yingyangcan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalbero.common.yingyangcan.R;
import com.zalbero.common.yingyangcan.base.BaseActivity;
import com.zalbero.common.yingyangcan.main.MainActivity;
import com.zalbero.common.yingyangcan.view.EaseTitleBar;

import org.greenrobot.eventbus.EventBus;

/**
 * 支付结果
 *
 */

public class PaySuccessfulActivity extends BaseActivity {
    @BindView(R.id.title_bar)
    EaseTitleBar mTitleBar;
    @BindView(R.id.btn_backindex)
    Button mBtnBackindex;
    @BindView(R.id.tv_resault)
    TextView mTvResault;
    
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_successful);
        ButterKnife.bind(this);
        mTitleBar.setTitle("缴费结果");
        // Hiding the left area removes the title bar's own way back, to match the disabled back
        // key.
        mTitleBar.setLeftLayoutVisibility(View.GONE);
    }
    
    @OnClick(R.id.btn_backindex)
    public void onViewClicked() {
        // Posted before MainActivity starts, so that any subscriber registered for String events
        // receives "paysuccess".
        EventBus.getDefault().post("paysuccess");
        Intent intent = new Intent(PaySuccessfulActivity.this, MainActivity.class);
        // setFlags replaces any earlier flags, and addFlags then adds to them, so all flags
        // apply; CLEAR_TASK takes effect only with NEW_TASK.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }
    
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returning true consumes the back key, so this screen does not finish and the
            // superclass never sees the key.
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
    
    
}
