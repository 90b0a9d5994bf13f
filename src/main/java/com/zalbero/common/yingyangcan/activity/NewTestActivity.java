/*
 * Displays a test screen whose share button opens a share popup loaded with a fixed article link,
 * title, summary and image URL. Because the activity implements ShareSDK's PlatformActionListener,
 * completed and failed shares surface as toasts. ButterKnife binds btnShare in onCreate, and the
 * button's click leads to showShare.
 */
package com.zalbero.common.yingyangcan.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.zalbero.common.yingyangcan.R;
import com.zalbero.common.yingyangcan.base.BaseActivity;
import com.zalbero.common.yingyangcan.utils.ShapePopupWindow;

import java.util.HashMap;

public class NewTestActivity extends BaseActivity implements PlatformActionListener {

    /**
     * The popup uses this button as its anchor, so it must be bound before any click can reach
     * showShare.
     */
    @BindView(R.id.btn_share)
    Button btnShare;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_test);
        // Binding must follow setContentView, because the views are looked up in the layout that
        // was just set.
        ButterKnife.bind(this);
    }

    @OnClick(R.id.btn_share)
    public void onViewClicked() {
        showShare();
    }


    private void showShare() {
        // The activity is passed as both constructor arguments, and it is also this class's
        // PlatformActionListener.
        ShapePopupWindow sharePopupWindow = new ShapePopupWindow(this, this);
        if (!TextUtils.isEmpty("饭后吃水果，散步伤身？看医生怎么说") && !TextUtils.isEmpty("习惯性饭后吃水果，散步？如果你常在饭后做以下8件事，不仅不养生，而且很！伤！身！") && !TextUtils.isEmpty("http://www.share-host.example/var/upload/image/2017/09/2017091510363069458_1920x1080.jpg")) {
            // The arguments are, in order, the target page link, the title, the summary text and
            // the image URL.
            sharePopupWindow.setShareDate("http://www.share-host.example/api.php?m=h5&mid=12&type=2&fid=31", "饭后吃水果，散步伤身？看医生怎么说", "习惯性饭后吃水果，散步？如果你常在饭后做以下8件事，不仅不养生，而且很！伤！身！", "http://www.share-host.example/var/upload/image/2017/09/2017091510363069458_1920x1080.jpg");
        }
        // The popup is placed at the bottom centre of the window that holds btnShare, with zero x
        // and y offsets.
        sharePopupWindow.showAtLocation(btnShare, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }


    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {
        showToast("分享成功");
    }

    @Override
    public void onError(Platform platform, int action, Throwable throwable) {
        showToast("分享失败");
    }

    @Override
    public void onCancel(Platform platform, int action) {

    }
}
