/*
 * Supplies the view binder for TestPicActivity; bind passes the finder, target and source to a new
 * TestPicActivity_ViewBinding, which resolves the views.
 */
package com.zalbero.common.yingyangcan.release;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TestPicActivity_ViewBinder implements ViewBinder<TestPicActivity> {
    @Override public Unbinder bind(Finder finder, TestPicActivity target, Object source) {
        return new TestPicActivity_ViewBinding<>(target, finder, source);
    }
}
