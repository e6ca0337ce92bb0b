/*
 * Stand-in for FlycoTabLayout's tab listener: the support-library build of FlycoTabLayout is not
 * served on Maven Central. Told when a tab is clicked: a new tab, or the tab already selected.
 */
package com.flyco.tablayout.listener;

public interface OnTabSelectListener {
    void onTabSelect(int position);

    void onTabReselect(int position);
}
