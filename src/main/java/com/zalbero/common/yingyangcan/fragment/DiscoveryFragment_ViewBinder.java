/*
 * Each bind call builds a new DiscoveryFragment_ViewBinding from target, finder and source and
 * returns it as the fragment's Unbinder.
 */
package com.zalbero.common.yingyangcan.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DiscoveryFragment_ViewBinder implements ViewBinder<DiscoveryFragment> {
    @Override public Unbinder bind(Finder finder, DiscoveryFragment target, Object source) {
        return new DiscoveryFragment_ViewBinding<>(target, finder, source);
    }
}
