/*
 * Stand-in for com.handmark.pulltorefresh.library.ILoadingLayout (the served 2.1.1 apklib is sources
 * that do not build on current Android, so a replacement): the labels of a pull indicator.
 */
package com.handmark.pulltorefresh.library;

public interface ILoadingLayout {
    void setPullLabel(CharSequence pullLabel);

    void setRefreshingLabel(CharSequence refreshingLabel);

    void setReleaseLabel(CharSequence releaseLabel);
}
