/*
 * Fills EvaluateFragment's scroll view, write button and list view fields from the layout on
 * construction, and nulls them again on unbind.
 */
package com.zalbero.common.yingyangcan.fragment;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.zalbero.common.yingyangcan.R;
import com.zalbero.common.yingyangcan.view.NoScrollListView;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

public class EvaluateFragment_ViewBinding<T extends EvaluateFragment> implements Unbinder {
  protected T target;

  public EvaluateFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is absent or the view is of another class; the
    // quoted field name goes into that error.
    target.pullToRefreshScrollView = finder.findRequiredViewAsType(source, R.id.pull_scrollview, "field 'pullToRefreshScrollView'", PullToRefreshScrollView.class);
    target.tv_commit = finder.findRequiredViewAsType(source, R.id.fragment_evaluate_tv, "field 'tv_commit'", TextView.class);
    target.mListView = finder.findRequiredViewAsType(source, R.id.fragment_evaluate_nslv, "field 'mListView'", NoScrollListView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // The three view fields are nulled, so the fragment keeps no views after unbind; a second call
    // throws at the check above.
    target.pullToRefreshScrollView = null;
    target.tv_commit = null;
    target.mListView = null;

    this.target = null;
  }
}
