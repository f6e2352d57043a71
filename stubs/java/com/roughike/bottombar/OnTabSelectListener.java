/*
 * Small replacement of the unserved BottomBar library (com.roughike.bottombar): only the members
 * this app calls, written from its callers.
 */
package com.roughike.bottombar;

import android.support.annotation.IdRes;

/**
 * Told the id of the tab that becomes selected.
 */
public interface OnTabSelectListener {
    void onTabSelected(@IdRes int tabId);
}
