/*
 * Declares a view helper: inflate a layout by id, expose the context, the data view and the
 * current view, show a given view or layout, and restore the layout.
 */
package com.zalbero.common.yingyangcan.recycle;

import android.content.Context;
import android.view.View;

public interface ICaseViewHelper {

	public abstract View inflate(int layoutId);

	Context getContext();

	public abstract View getDataView();

	public abstract void showCaseLayout(View subView);

	public abstract void showCaseLayout(int layoutId);

	View getCurrentView();

	public abstract void restoreLayout();

}
