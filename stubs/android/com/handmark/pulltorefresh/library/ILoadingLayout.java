// Stand-in for the Android-PullToRefresh library, which no registry serves: the labels of a pull header or footer.
package com.handmark.pulltorefresh.library;

public interface ILoadingLayout {
    void setPullLabel(CharSequence label);

    void setRefreshingLabel(CharSequence label);

    void setReleaseLabel(CharSequence label);
}
