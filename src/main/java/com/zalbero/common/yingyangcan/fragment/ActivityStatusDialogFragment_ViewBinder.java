/*
 * Each bind call builds a new ActivityStatusDialogFragment_ViewBinding from target, finder and
 * source and returns it as the fragment's Unbinder.
 */
package com.zalbero.common.yingyangcan.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ActivityStatusDialogFragment_ViewBinder implements ViewBinder<ActivityStatusDialogFragment> {
    @Override public Unbinder bind(Finder finder, ActivityStatusDialogFragment target, Object source) {
        return new ActivityStatusDialogFragment_ViewBinding<>(target, finder, source);
    }
}
