/*
 * Butter Knife binding for ChoseCitysActivity. The constructor looks up each required view by id
 * in the source and assigns it to the matching field of the activity. unbind sets those fields and
 * its own target to null, so the activity no longer holds the views once bindings are cleared.
 */
package com.zalbero.common.yingyangcan.activity;

import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.zalbero.common.yingyangcan.R;
import com.zalbero.common.yingyangcan.view.EaseTitleBar;
import com.zalbero.common.yingyangcan.view.MyLetterView;

public class ChoseCitysActivity_ViewBinding<T extends ChoseCitysActivity> implements Unbinder {
  protected T target;

  /**
   * Each lookup names its field so that a missing or wrongly typed view fails with a message
   * naming that field.
   */
  public ChoseCitysActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mTitleBar = finder.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", EaseTitleBar.class);
    target.mListViewChosecityact = finder.findRequiredViewAsType(source, R.id.listView_chosecityact, "field 'mListViewChosecityact'", ListView.class);
    target.mTvCityLetter = finder.findRequiredViewAsType(source, R.id.tv_city_letter, "field 'mTvCityLetter'", TextView.class);
    target.mLlData = finder.findRequiredViewAsType(source, R.id.ll_data, "field 'mLlData'", RelativeLayout.class);
    target.mMlvPersonContactLetter = finder.findRequiredViewAsType(source, R.id.mlv_person_contact_letter, "field 'mMlvPersonContactLetter'", MyLetterView.class);
    target.mRlHelperview = finder.findRequiredViewAsType(source, R.id.rl_helperview, "field 'mRlHelperview'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The target is cleared at the end of the first unbind, so a second call throws here instead
    // of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleBar = null;
    target.mListViewChosecityact = null;
    target.mTvCityLetter = null;
    target.mLlData = null;
    target.mMlvPersonContactLetter = null;
    target.mRlHelperview = null;

    this.target = null;
  }
}
