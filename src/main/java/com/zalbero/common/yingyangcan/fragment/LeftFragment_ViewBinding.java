/*
 * Connects a LeftFragment to its inflated layout. The constructor looks up each of the twelve
 * annotated views and stores it in the fragment's field. It also attaches a click listener to the
 * eight views that the fragment handles in onViewClicked. It keeps those eight views so that
 * unbind can detach their listeners and null every field it set. After that, a second unbind is
 * refused.
 */
package com.zalbero.common.yingyangcan.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.zalbero.common.yingyangcan.R;
import com.zalbero.common.yingyangcan.view.CircleImageView;

public class LeftFragment_ViewBinding<T extends LeftFragment> implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null to detect a second call.
   */
  protected T target;

  /**
   * Each of these eight fields holds one click-wired view, set in the constructor and cleared in
   * unbind. Views without a listener are not kept.
   */
  private View view2131558675;

  private View view2131558821;

  private View view2131558824;

  private View view2131558825;

  private View view2131558827;

  private View view2131558828;

  private View view2131558829;

  private View view2131558826;

  /**
   * source is searched for each id. A required lookup fails, naming the field in its message, when
   * an id is missing or the view has another type.
   */
  public LeftFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // Views with no click handling go straight into their field through findRequiredViewAsType.
    target.img_red_point = finder.findRequiredViewAsType(source, R.id.img_red_point, "field 'img_red_point'", ImageView.class);
    // Each click-wired view takes four steps: find it, cast it into the field, keep it for unbind,
    // then attach the listener.
    view = finder.findRequiredView(source, R.id.info_head_img, "field 'mInfoHeadImg' and method 'onViewClicked'");
    target.mInfoHeadImg = finder.castView(view, R.id.info_head_img, "field 'mInfoHeadImg'", CircleImageView.class);
    view2131558675 = view;
    // A debouncing listener drops a quick repeated tap, then forwards to the fragment's single
    // handler, which decides by view id what to open.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_preson, "field 'mLlPreson' and method 'onViewClicked'");
    target.mLlPreson = finder.castView(view, R.id.ll_preson, "field 'mLlPreson'", LinearLayout.class);
    view2131558821 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_menu_jiaofei, "field 'mLlMenuJiaofei' and method 'onViewClicked'");
    target.mLlMenuJiaofei = finder.castView(view, R.id.ll_menu_jiaofei, "field 'mLlMenuJiaofei'", LinearLayout.class);
    view2131558824 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_menu_msg, "field 'mLlMenuMsg' and method 'onViewClicked'");
    target.mLlMenuMsg = finder.castView(view, R.id.ll_menu_msg, "field 'mLlMenuMsg'", LinearLayout.class);
    view2131558825 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_menu_find, "field 'mLlMenuFind' and method 'onViewClicked'");
    target.mLlMenuFind = finder.castView(view, R.id.ll_menu_find, "field 'mLlMenuFind'", LinearLayout.class);
    view2131558827 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_menu_suggest, "field 'mLlMenuSuggest' and method 'onViewClicked'");
    target.mLlMenuSuggest = finder.castView(view, R.id.ll_menu_suggest, "field 'mLlMenuSuggest'", LinearLayout.class);
    view2131558828 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // ll_menu is bound as a field only; it has no entry in the fragment's click list.
    target.mLlMenu = finder.findRequiredViewAsType(source, R.id.ll_menu, "field 'mLlMenu'", LinearLayout.class);
    view = finder.findRequiredView(source, R.id.ll_menu_setting, "field 'mLlMenuSetting' and method 'onViewClicked'");
    target.mLlMenuSetting = finder.castView(view, R.id.ll_menu_setting, "field 'mLlMenuSetting'", LinearLayout.class);
    view2131558829 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlTop = finder.findRequiredViewAsType(source, R.id.rl_top, "field 'rlTop'", RelativeLayout.class);
    target.tvLeftUeer = finder.findRequiredViewAsType(source, R.id.tv_left_ueer, "field 'tvLeftUeer'", TextView.class);
    view = finder.findRequiredView(source, R.id.ll_menu_my_child, "field 'llMenuMyChild' and method 'onViewClicked'");
    target.llMenuMyChild = finder.castView(view, R.id.ll_menu_my_child, "field 'llMenuMyChild'", LinearLayout.class);
    view2131558826 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one sets target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clears all twelve fields, so the fragment no longer holds the inflated views.
    target.img_red_point = null;
    target.mInfoHeadImg = null;
    target.mLlPreson = null;
    target.mLlMenuJiaofei = null;
    target.mLlMenuMsg = null;
    target.mLlMenuFind = null;
    target.mLlMenuSuggest = null;
    target.mLlMenu = null;
    target.mLlMenuSetting = null;
    target.rlTop = null;
    target.tvLeftUeer = null;
    target.llMenuMyChild = null;

    // Detaching each listener removes the view's route back to the fragment through onViewClicked.
    view2131558675.setOnClickListener(null);
    view2131558675 = null;
    view2131558821.setOnClickListener(null);
    view2131558821 = null;
    view2131558824.setOnClickListener(null);
    view2131558824 = null;
    view2131558825.setOnClickListener(null);
    view2131558825 = null;
    view2131558827.setOnClickListener(null);
    view2131558827 = null;
    view2131558828.setOnClickListener(null);
    view2131558828 = null;
    view2131558829.setOnClickListener(null);
    view2131558829 = null;
    view2131558826.setOnClickListener(null);
    view2131558826 = null;

    // Marks the binding as spent for the guard above.
    this.target = null;
  }
}
