/*
 * Declares an activity that adds no members of its own to BaseActivity.
 */
package com.zalbero.common.yingyangcan.activity;

import com.zalbero.common.yingyangcan.base.BaseActivity;

public class MenuActivity extends BaseActivity {
}
