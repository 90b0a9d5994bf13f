/*
 * Screen with no content of its own: onCreate only calls BaseActivity's onCreate and sets no
 * layout.
 */
package com.zalbero.common.yingyangcan.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.zalbero.common.yingyangcan.base.BaseActivity;

public class ComplainActivity extends BaseActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
