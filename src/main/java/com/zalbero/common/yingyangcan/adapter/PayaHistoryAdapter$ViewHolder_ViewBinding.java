/*
 * Looks up the five row views of a PayaHistoryAdapter.ViewHolder by resource id in the constructor
 * and stores them on the holder. unbind later nulls those fields and drops the target, so each
 * binding can be unbound once.
 */
package com.zalbero.common.yingyangcan.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.zalbero.common.yingyangcan.R;

public class PayaHistoryAdapter$ViewHolder_ViewBinding<T extends PayaHistoryAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public PayaHistoryAdapter$ViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // The findRequiredView calls fail when an id is absent from source instead of leaving a field
    // null. The quoted field name is used in that failure message.
    target.mTvYear = finder.findRequiredViewAsType(source, R.id.tv_year, "field 'mTvYear'", TextView.class);
    target.mImgPoint = finder.findRequiredViewAsType(source, R.id.img_point, "field 'mImgPoint'", ImageView.class);
    target.mViewBottomLine = finder.findRequiredView(source, R.id.view_bottom_line, "field 'mViewBottomLine'");
    target.mTvMoney = finder.findRequiredViewAsType(source, R.id.tv_money, "field 'mTvMoney'", TextView.class);
    target.mTvDate = finder.findRequiredViewAsType(source, R.id.tv_date, "field 'mTvDate'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvYear = null;
    target.mImgPoint = null;
    target.mViewBottomLine = null;
    target.mTvMoney = null;
    target.mTvDate = null;

    // The target is cleared last, so a repeat unbind meets the null check above and throws.
    this.target = null;
  }
}
