/*
 * Shows a swipeable three-page picture guide until its start button is tapped for the current app
 * version, and otherwise goes straight to MainActivity. The guide is chosen when
 * SystemUtil.getVersion differs from the version stored in the shared preferences; the start
 * button stores the current version, so the guide stays hidden until the version changes.
 */
package com.zalbero.common.yingyangcan.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalbero.common.yingyangcan.MyApplication;
import com.zalbero.common.yingyangcan.R;
import com.zalbero.common.yingyangcan.adapter.WelcomeViewPagerAdapter;
import com.zalbero.common.yingyangcan.base.BaseActivity;
import com.zalbero.common.yingyangcan.main.MainActivity;
import com.zalbero.common.yingyangcan.utils.SystemUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 欢迎页面
 */
@SuppressLint("NewApi")
public class WelcomeActivity extends BaseActivity {
    @BindView(R.id.launcher_viewpager)
    ViewPager viewPager;
    @BindView(R.id.launcher_lin)
    LinearLayout launcher_lin;
    //开始体验按钮
    @BindView(R.id.launcher_btn)
    Button launcher_btn;
    //进行页卡之间的切换管理条目
    private List<View> list;
    private WelcomeViewPagerAdapter adapter;
    /**
     * Page order of the guide; each resource becomes a full-size ImageView cropped to fill the
     * pager.
     */
    private int[] images_id = {R.drawable.yindao_1, R.drawable.yindao_2, R.drawable.yindao_3};

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 检测判断用户是否版本更新
        if (!SystemUtil.getVersion(this).equals(MyApplication.getInstance().getBaseSharePreference().readWelcomeVer())) {
            setContentView(R.layout.welcome_activity);
            ButterKnife.bind(this);
            list = new ArrayList<>();
            for (int id : images_id) {
                ImageView page = new ImageView(this);
                page.setScaleType(ImageView.ScaleType.CENTER_CROP);
                page.setImageResource(id);
                list.add(page);
            }
            adapter = new WelcomeViewPagerAdapter(list);
            viewPager.setAdapter(adapter);
            // Returning here keeps the guide on screen; without it the code below would open
            // MainActivity at once.
            return;
        }
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        this.finish();
    }

    @Override
    protected void onRestart() {
        // When the activity comes back after being stopped, it closes instead of showing itself
        // again.
        super.onRestart();
        this.finish();
    }

    @OnClick(R.id.launcher_btn)
    public void onViewClicked() {
        // The version is saved before leaving, so the next start skips the guide.
        MyApplication.getInstance().getBaseSharePreference().saveWelcomeVer(SystemUtil.getVersion(this));
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        this.finish();
    }
}
