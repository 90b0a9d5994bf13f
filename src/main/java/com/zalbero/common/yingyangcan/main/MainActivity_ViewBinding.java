/*
 * Looks up each of a MainActivity's views in the given source and stores it in the matching
 * activity field, then clears those fields again on unbind. The constructor resolves every view by
 * resource id through the finder, which requires the view to be present and of the named type. The
 * binding keeps the target so that unbind can null the same twenty-five fields. Unbind works once:
 * a second call finds the target already cleared and throws.
 */
package com.zalbero.common.yingyangcan.main;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.zalbero.common.yingyangcan.R;
import com.zalbero.common.yingyangcan.view.EaseTitleBar;
import com.zalbero.common.yingyangcan.view.NoScrollListView;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
  /**
   * The activity whose fields are filled; it is set to null by unbind, and that null marks the
   * bindings as cleared.
   */
  protected T target;

  public MainActivity_ViewBinding(T target, Finder finder, Object source) {
    // Stored before the lookups so that unbind can later reach the same object.
    this.target = target;

    // Each lookup searches source by id and casts the result to the given class; the quoted text
    // names the field in the error raised when the view is absent or of another type.
    target.titleBar = finder.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", EaseTitleBar.class);
    target.red_point = finder.findRequiredViewAsType(source, R.id.img_red_point, "field 'red_point'", ImageView.class);
    target.nslvDiscovery = finder.findRequiredViewAsType(source, R.id.nslv_discovery, "field 'nslvDiscovery'", NoScrollListView.class);
    target.conBanner = finder.findRequiredViewAsType(source, R.id.conbanner_index, "field 'conBanner'", ConvenientBanner.class);
    target.pullScrollview = finder.findRequiredViewAsType(source, R.id.pull_scrollview, "field 'pullScrollview'", PullToRefreshScrollView.class);
    target.llWarp = finder.findRequiredViewAsType(source, R.id.ll_warp, "field 'llWarp'", LinearLayout.class);
    target.ll = finder.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
    target.mTvUpdateData = finder.findRequiredViewAsType(source, R.id.tv_updateData, "field 'mTvUpdateData'", TextView.class);
    target.mTvEndData = finder.findRequiredViewAsType(source, R.id.tv_endData, "field 'mTvEndData'", TextView.class);
    target.mBtnPay = finder.findRequiredViewAsType(source, R.id.btn_pay, "field 'mBtnPay'", Button.class);
    target.mImgPay = finder.findRequiredViewAsType(source, R.id.img_pay, "field 'mImgPay'", ImageView.class);
    target.mLlPay = finder.findRequiredViewAsType(source, R.id.ll_pay, "field 'mLlPay'", LinearLayout.class);
    target.tvUpdateTime = finder.findRequiredViewAsType(source, R.id.tv_update_time, "field 'tvUpdateTime'", TextView.class);
    target.tvContent = finder.findRequiredViewAsType(source, R.id.tv_main_content, "field 'tvContent'", TextView.class);
    target.rlToMenu = finder.findRequiredViewAsType(source, R.id.rl_to_menu, "field 'rlToMenu'", RelativeLayout.class);
    target.btnToMenu = finder.findRequiredViewAsType(source, R.id.btn_to_menu, "field 'btnToMenu'", Button.class);
    target.mImgMenu = finder.findRequiredViewAsType(source, R.id.img_menu, "field 'mImgMenu'", ImageView.class);
    target.rly_pay = finder.findRequiredViewAsType(source, R.id.rly_pay, "field 'rly_pay'", RelativeLayout.class);
    target.imgActivity = finder.findRequiredViewAsType(source, R.id.img_Activity, "field 'imgActivity'", ImageView.class);
    target.tvTimeAct = finder.findRequiredViewAsType(source, R.id.tv_timeAct, "field 'tvTimeAct'", TextView.class);
    target.tvContentAct = finder.findRequiredViewAsType(source, R.id.tv_content_act, "field 'tvContentAct'", TextView.class);
    target.btnStartAct = finder.findRequiredViewAsType(source, R.id.btn_start_act, "field 'btnStartAct'", Button.class);
    target.llActivity = finder.findRequiredViewAsType(source, R.id.ll_Activity, "field 'llActivity'", LinearLayout.class);
    target.rlyActivity = finder.findRequiredViewAsType(source, R.id.rly_Activity, "field 'rlyActivity'", RelativeLayout.class);
    target.img_icon_Activity = finder.findRequiredViewAsType(source, R.id.img_icon_Activity, "field 'img_icon_Activity'", ImageView.class);
  }

  /**
   * Drops the activity's references to its views so they are not kept after the layout is gone; it
   * mirrors the assignments made in the constructor.
   */
  @Override public void unbind() {
    T target = this.target;
    // A repeated unbind finds the target already null and fails loudly instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleBar = null;
    target.red_point = null;
    target.nslvDiscovery = null;
    target.conBanner = null;
    target.pullScrollview = null;
    target.llWarp = null;
    target.ll = null;
    target.mTvUpdateData = null;
    target.mTvEndData = null;
    target.mBtnPay = null;
    target.mImgPay = null;
    target.mLlPay = null;
    target.tvUpdateTime = null;
    target.tvContent = null;
    target.rlToMenu = null;
    target.btnToMenu = null;
    target.mImgMenu = null;
    target.rly_pay = null;
    target.imgActivity = null;
    target.tvTimeAct = null;
    target.tvContentAct = null;
    target.btnStartAct = null;
    target.llActivity = null;
    target.rlyActivity = null;
    target.img_icon_Activity = null;

    // Clearing the target makes any later unbind fail at the check above.
    this.target = null;
  }
}
