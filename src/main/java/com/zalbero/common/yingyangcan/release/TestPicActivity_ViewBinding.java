/*
 * Fills TestPicActivity's title bar and list fields by resource id from the given source, and
 * nulls them again on unbind. The binding holds the target until unbind; a second unbind throws
 * because the target is already cleared.
 */
package com.zalbero.common.yingyangcan.release;

import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.zalbero.common.yingyangcan.R;
import com.zalbero.common.yingyangcan.view.EaseTitleBar;

public class TestPicActivity_ViewBinding<T extends TestPicActivity> implements Unbinder {
  protected T target;

  public TestPicActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.titleBar = finder.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", EaseTitleBar.class);
    target.mListView = finder.findRequiredViewAsType(source, R.id.activity_image_bucket_listView, "field 'mListView'", ListView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleBar = null;
    target.mListView = null;

    this.target = null;
  }
}
