/*
 * Fills the @BindView fields of ComplainDetailActivity on construction and clears them in unbind.
 * The Finder looks up each view id in the source and casts it to the declared type. unbind drops
 * both the views and the target reference.
 */
package com.zalbero.common.yingyangcan.activity;

import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.zalbero.common.yingyangcan.R;
import com.zalbero.common.yingyangcan.view.EaseTitleBar;
import com.zalbero.common.yingyangcan.view.NoScrollGridView;
import com.zalbero.common.yingyangcan.view.NoScrollListView;

public class ComplainDetailActivity_ViewBinding<T extends ComplainDetailActivity> implements Unbinder {
  protected T target;

  public ComplainDetailActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type. The quoted
    // field name only labels that error.
    target.mTitleBar = finder.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", EaseTitleBar.class);
    target.mActivityComplainhistoryinfoContent = finder.findRequiredViewAsType(source, R.id.activity_complainhistoryinfo_content, "field 'mActivityComplainhistoryinfoContent'", TextView.class);
    target.mActivityComplainhistoryinfoData = finder.findRequiredViewAsType(source, R.id.activity_complainhistoryinfo_data, "field 'mActivityComplainhistoryinfoData'", TextView.class);
    target.mListView = finder.findRequiredViewAsType(source, R.id.listview_historycomplaininfo, "field 'mListView'", NoScrollListView.class);
    target.mScrollView = finder.findRequiredViewAsType(source, R.id.activity_complainhistoryinfo_scrollview, "field 'mScrollView'", ScrollView.class);
    target.mGridView = finder.findRequiredViewAsType(source, R.id.activity_complaininfo_gridview, "field 'mGridView'", NoScrollGridView.class);
    target.tv_replyStatus = finder.findRequiredViewAsType(source, R.id.tv_replyStatus, "field 'tv_replyStatus'", TextView.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local so the check and the clearing below act on one reference.
    T target = this.target;
    // A second call finds target already null and throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleBar = null;
    target.mActivityComplainhistoryinfoContent = null;
    target.mActivityComplainhistoryinfoData = null;
    target.mListView = null;
    target.mScrollView = null;
    target.mGridView = null;
    target.tv_replyStatus = null;

    // Clearing target last is what makes a later unbind call fail the check above.
    this.target = null;
  }
}
