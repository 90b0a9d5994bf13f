/*
 * Supplies the view binder for MainActivity; bind passes the finder, target and source to a new
 * MainActivity_ViewBinding, whose constructor does the lookups.
 */
package com.zalbero.common.yingyangcan.main;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MainActivity_ViewBinder implements ViewBinder<MainActivity> {
    @Override public Unbinder bind(Finder finder, MainActivity target, Object source) {
        return new MainActivity_ViewBinding<>(target, finder, source);
    }
}
