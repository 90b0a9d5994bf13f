/*
 * Binds the six views of a MainActivity.ViewHolder, an image and a layout for each of three guide
 * steps. Each view is looked up by id in the source and must exist with the expected type. unbind
 * nulls all six fields and then drops the target.
 */
package com.zalbero.common.yingyangcan.main;

import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.zalbero.common.yingyangcan.R;

public class MainActivity$ViewHolder_ViewBinding<T extends MainActivity.ViewHolder> implements Unbinder {
  protected T target;

  public MainActivity$ViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // The quoted text names the field in the error that is raised when its view is missing or of
    // another type.
    target.imgNoviceBoot1 = finder.findRequiredViewAsType(source, R.id.img_novice_boot1, "field 'imgNoviceBoot1'", ImageView.class);
    target.llNoviceBoot1 = finder.findRequiredViewAsType(source, R.id.ll_novice_boot1, "field 'llNoviceBoot1'", LinearLayout.class);
    target.imgNoviceBoot2 = finder.findRequiredViewAsType(source, R.id.img_novice_boot2, "field 'imgNoviceBoot2'", ImageView.class);
    target.llNoviceBoot2 = finder.findRequiredViewAsType(source, R.id.ll_novice_boot2, "field 'llNoviceBoot2'", LinearLayout.class);
    target.imgNoviceBoot3 = finder.findRequiredViewAsType(source, R.id.img_novice_boot3, "field 'imgNoviceBoot3'", ImageView.class);
    target.llNoviceBoot3 = finder.findRequiredViewAsType(source, R.id.ll_novice_boot3, "field 'llNoviceBoot3'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws, since target is set to null at the end of the first call;
    // callers must unbind once only.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgNoviceBoot1 = null;
    target.llNoviceBoot1 = null;
    target.imgNoviceBoot2 = null;
    target.llNoviceBoot2 = null;
    target.imgNoviceBoot3 = null;
    target.llNoviceBoot3 = null;

    this.target = null;
  }
}
