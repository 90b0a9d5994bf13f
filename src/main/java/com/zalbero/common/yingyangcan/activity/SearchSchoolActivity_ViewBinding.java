/*
 * Copies three views from the search-school layout into fields of a SearchSchoolActivity and later
 * clears them. The constructor looks each view up by id and type. unbind nulls the same three
 * fields and then clears target, so a second unbind call throws.
 */
package com.zalbero.common.yingyangcan.activity;

import android.widget.EditText;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.zalbero.common.yingyangcan.R;
import com.zalbero.common.yingyangcan.view.EaseTitleBar;

public class SearchSchoolActivity_ViewBinding<T extends SearchSchoolActivity> implements Unbinder {
  protected T target;

  public SearchSchoolActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup fails with the quoted field name if the id is absent from the layout or the view
    // has another type.
    target.mListView = finder.findRequiredViewAsType(source, R.id.listview_searchschool, "field 'mListView'", ListView.class);
    target.mTitleBar = finder.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", EaseTitleBar.class);
    target.mEditSearchschool = finder.findRequiredViewAsType(source, R.id.edit_searchschool, "field 'mEditSearchschool'", EditText.class);
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mListView = null;
    target.mTitleBar = null;
    target.mEditSearchschool = null;

    this.target = null;
  }
}
