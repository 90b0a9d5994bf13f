/*
 * Payment screen that only sets its layout; as shown, it binds no views and loads no data.
 */
package com.zalbero.common.yingyangcan.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.zalbero.common.yingyangcan.R;
import com.zalbero.common.yingyangcan.base.BaseActivity;

/**
 * 缴费
 *
 */

public class PayMentActivity extends BaseActivity {
    
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment);
        
    }
    
}
