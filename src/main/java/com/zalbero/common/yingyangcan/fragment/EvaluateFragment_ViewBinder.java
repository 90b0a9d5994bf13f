/*
 * Each bind call builds a new EvaluateFragment_ViewBinding from target, finder and source and
 * returns it as the fragment's Unbinder.
 */
package com.zalbero.common.yingyangcan.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class EvaluateFragment_ViewBinder implements ViewBinder<EvaluateFragment> {
    @Override public Unbinder bind(Finder finder, EvaluateFragment target, Object source) {
        return new EvaluateFragment_ViewBinding<>(target, finder, source);
    }
}
