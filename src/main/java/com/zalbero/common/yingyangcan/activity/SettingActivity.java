/*
 * Runs the settings screen: a push-notification switch, an about link, a cache-clearing popup, a
 * logout button and the app version line. onCreate binds views, shows the current HTTP cache size,
 * builds the cache popup once and sets the checkbox from JPush's stopped state. One main-thread
 * Handler carries two messages: 1 finishes cache clearing in the UI, and 1001 calls JPush setAlias
 * with this activity as callback. gotResult reacts to that call, and onDestroy drops pending
 * messages.
 */
package com.zalbero.common.yingyangcan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.zalbero.common.yingyangcan.MyApplication;
import com.zalbero.common.yingyangcan.R;
import com.zalbero.common.yingyangcan.base.BaseActivity;
import com.zalbero.common.yingyangcan.main.MainActivity;
import com.zalbero.common.yingyangcan.utils.CacheTools;
import com.zalbero.common.yingyangcan.utils.LogUtils;
import com.zalbero.common.yingyangcan.utils.PopupUtils;
import com.zalbero.common.yingyangcan.utils.SystemUtil;
import com.zalbero.common.yingyangcan.view.EaseTitleBar;
import com.zalbero.common.yingyangcan.view.tagView.CustomProgress;

import java.util.Set;

import org.greenrobot.eventbus.EventBus;

public class SettingActivity extends BaseActivity implements TagAliasCallback {
    @BindView(R.id.title_bar)
    EaseTitleBar mTitleBar;
    @BindView(R.id.chexkbox)
    CheckBox mChexkbox;
    @BindView(R.id.ll_about)
    LinearLayout mLlAbout;
    @BindView(R.id.tv_settingcach)
    TextView mTvSettingcach;
    @BindView(R.id.ll_setting_cach)
    LinearLayout mLlSettingCach;
    @BindView(R.id.tv_logout)
    TextView tvLogout;
    @BindView(R.id.tv_version)
    TextView tv_version;
    /**
     * 清理缓存弹窗
     */
    private PopupWindow cachePopupWindow;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);
        setGreenTitleBar(mTitleBar,"设置",this);
        //清理缓存弹窗
        mTvSettingcach.setText(CacheTools.getHttpCacheSize(this));
        // The popup is built once here and reused on every tap of the cache row; its no()
        // callback, not ok(), runs the clearing.
        cachePopupWindow = PopupUtils.getCameraPopupWindow(SettingActivity.this, "", "清理缓存", new PopupUtils.PopupLisenter() {
            @Override
            public void ok() {

            }

            @Override
            public void no() {
                // The progress dialog stays up until handleMessage receives message 1 and hides
                // it.
                CustomProgress.show(SettingActivity.this, "清理中...", true, null);
                // Waits 3000 ms, then clears the cache on the main thread that runs this popup
                // callback, and reports completion through message 1.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        CacheTools.clearAppCache(SettingActivity.this);
                        handler.sendEmptyMessage(1);
                    }
                }, 3000);
            }
        });
        // The checkbox mirrors JPush state, so checked means push is running.
        if (JPushInterface.isPushStopped(MyApplication.context)){
            mChexkbox.setChecked(false);
        }else {
            mChexkbox.setChecked(true);
        }
        // Prefixes the version from SystemUtil, so a version of 2.3 is shown as 版本：V2.3.
        tv_version.setText("版本：V"+SystemUtil.getVersion(this));
    }
    /**
     * Created with the activity on the main thread, so handleMessage runs there and may update
     * views.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 1:
                    showToast("清除缓存成功！");
                    // The label is set to a fixed 0KB rather than re-reading the cache size.
                    mTvSettingcach.setText("0KB");
                    CustomProgress.hideProgress();
                    break;
                case 1001:
                    // This activity is passed as the TagAliasCallback, so the outcome arrives in
                    // gotResult, which can post 1001 again.
                    JPushInterface.setAlias(getBaseContext(), "", SettingActivity.this);
                    break;
            }
        }
    };
    @OnClick({R.id.chexkbox, R.id.ll_about, R.id.ll_setting_cach, R.id.tv_logout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.chexkbox:
                // A CheckBox toggles itself before its click listener runs, so isChecked is
                // already the new state. Checked resumes push only if JPush reports it stopped;
                // unchecked stops it.
                if (mChexkbox.isChecked()) {
                    if (JPushInterface.isPushStopped(MyApplication.context)) {
                        JPushInterface.resumePush(MyApplication.context);
                    }
                } else {
                    JPushInterface.stopPush(MyApplication.context);
                }
                break;
            case R.id.ll_about:
                startActivity(AboutUsActivity.class);
                break;
            case R.id.ll_setting_cach:
                // Shows the prepared popup centred in the window, using the title bar as the
                // anchor view.
                cachePopupWindow.showAtLocation(mTitleBar, Gravity.CENTER, 0, 0);
                PopupUtils.popBackground(this, cachePopupWindow);
                break;
            case R.id.tv_logout:
                //退出登录
                clearAll();
                // clearAll has already run, so stored preferences are empty by the time these two
                // String events are posted.
                EventBus.getDefault().post("loginok");
                EventBus.getDefault().post("logInOut");
                //跳转到首页
                Intent intent = new Intent(this,MainActivity.class);
                // With FLAG_ACTIVITY_CLEAR_TOP, if a MainActivity is already in this task, the
                // activities above it, this one included, are finished.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                break;
        }
    }

    /**
     * Logs the user out locally by saving an empty string over each of thirteen stored user
     * fields. It then queues message 1001, so the JPush alias call runs on a later handler turn.
     */
    private void clearAll() {
        MyApplication.getInstance().getBaseSharePreference().saveUserPhone("");
        MyApplication.getInstance().getBaseSharePreference().saveUserId("");
        MyApplication.getInstance().getBaseSharePreference().saveUserPic("");
        MyApplication.getInstance().getBaseSharePreference().saveCLASSID("");
        MyApplication.getInstance().getBaseSharePreference().savePassword("");
        MyApplication.getInstance().getBaseSharePreference().saveSCHOOLID("");
        MyApplication.getInstance().getBaseSharePreference().saveSTU_NAME("");
        MyApplication.getInstance().getBaseSharePreference().saveSTU_NO("");
        MyApplication.getInstance().getBaseSharePreference().saveUsername("");
        MyApplication.getInstance().getBaseSharePreference().saveREG_TIME("");
        MyApplication.getInstance().getBaseSharePreference().saveIS_LOCK("");
        MyApplication.getInstance().getBaseSharePreference().saveIsPay("");
        MyApplication.getInstance().getBaseSharePreference().saveChildStatus("");
        handler.sendEmptyMessage(1001);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A closed screen retries no alias: its pending messages are dropped.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void gotResult(int code, String alias, Set<String> tags) {
        switch (code) {
            case 0:
                LogUtils.e("Jpush_Alias","Set Jpush_Alias Successful");
                break;
            case 6002:
                handler.sendEmptyMessageDelayed(1001, 30 * 1000);
                break;
        }
    }
}
