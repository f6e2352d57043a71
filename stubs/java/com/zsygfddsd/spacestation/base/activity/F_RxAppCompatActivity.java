/*
 * Small replacement of the unserved com.zsygfddsd.spacestation base-class library: only the
 * members this app calls, written from its callers.
 */
package com.zsygfddsd.spacestation.base.activity;

import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.zsygfddsd.spacestation.base.fragment.F_RxFragment;

import java.util.List;

/**
 * RxAppCompatActivity that hosts F_RxFragments. Every fragment is added with its class name as
 * tag, which is what findFragment looks up.
 */
public abstract class F_RxAppCompatActivity extends RxAppCompatActivity {

    /**
     * The fragment of this class held by the fragment manager (e.g. restored after recreation),
     * or null.
     */
    @SuppressWarnings("unchecked")
    public <T extends F_RxFragment> T findFragment(Class<T> fragmentClass) {
        return (T) getSupportFragmentManager().findFragmentByTag(fragmentClass.getName());
    }

    /**
     * Adds all fragments to the container and shows only the one at showIndex.
     */
    public void loadMultipleRootFragment(@IdRes int containerId, int showIndex, F_RxFragment... fragments) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            add(transaction, containerId, fragments[i]);
            if (i == showIndex) {
                transaction.show(fragments[i]);
            } else {
                transaction.hide(fragments[i]);
            }
        }
        transaction.commitNow();
    }

    /**
     * Shows this fragment and hides the other fragments of its container.
     */
    public void showHideFragment(F_RxFragment showFragment) {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        List<Fragment> fragments = manager.getFragments();
        if (fragments != null) {
            for (Fragment fragment : fragments) {
                if (fragment != null && fragment != showFragment && fragment.isAdded()
                        && fragment.getId() == showFragment.getId() && !fragment.isHidden()) {
                    transaction.hide(fragment);
                }
            }
        }
        transaction.show(showFragment);
        transaction.commitNow();
    }

    /**
     * Loads one root fragment into the container; a fragment that is already added is only shown.
     */
    public void addFragment(@IdRes int containerId, F_RxFragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        add(transaction, containerId, fragment);
        transaction.show(fragment);
        transaction.commitNow();
    }

    public void loadFragment(@IdRes int containerId, F_RxFragment fragment) {
        addFragment(containerId, fragment);
    }

    public void showFragment(@IdRes int containerId, F_RxFragment fragment) {
        addFragment(containerId, fragment);
    }

    private void add(FragmentTransaction transaction, int containerId, F_RxFragment fragment) {
        if (fragment.isAdded()) {
            return;
        }
        String tag = fragment.getClass().getName();
        // A restored fragment of the same class that the caller chose not to reuse is replaced.
        Fragment stale = getSupportFragmentManager().findFragmentByTag(tag);
        if (stale != null) {
            transaction.remove(stale);
        }
        transaction.add(containerId, fragment, tag);
    }

    @Override
    public void onBackPressed() {
        onBackPressedSupport();
    }

    /**
     * Back press handler; subclasses override it instead of onBackPressed.
     */
    public void onBackPressedSupport() {
        super.onBackPressed();
    }
}
