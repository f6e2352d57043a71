/*
 * Pages a FragmentPagerAdapter from a list supplied by the caller: each position indexes straight
 * into the list, and the page count is the list's size.
 */
package com.eltatro.cvs.common.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class MyFragmentAdapter extends FragmentPagerAdapter {
    ArrayList<Fragment> fragments;
    
    public MyFragmentAdapter(FragmentManager fm,ArrayList<Fragment> fragments) {
        super(fm);
        // Stored by reference, so later changes to the caller's list change what getItem and
        // getCount return.
        this.fragments = fragments;
    }
    
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }
    
    @Override
    public int getCount() {
        return fragments.size();
    }
}
