/*
 * Shows the order list as three tabs: a ViewPager whose adapter serves pages from the fragments
 * list and titles from tabTitles, linked to the TabLayout. Views are bound by ButterKnife right
 * after setContentView. The list is filled before the adapter is set, because getItem indexes it
 * directly.
 */
package com.eltatro.cvs.module.mine.order;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.eltatro.cvs.R;
import com.eltatro.cvs.base.activity.BaseNetActivity;
import com.eltatro.cvs.module.category.CategoryFragment;
import com.eltatro.cvs.module.mine.CentreFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的订单列表
 */
public class MyOrderListActivity extends BaseNetActivity implements MyOrderFragment.OnFragmentInteractionListener {


    @BindView(R.id.tl_tab)
    TabLayout tl_tab;
    @BindView(R.id.my_order_viewPager)
    ViewPager my_order_viewPager;
    private CentreFragment centreFragment;
    private CategoryFragment categoryFragment;
    /**
     * getCount returns this array's length, so fragments must hold at least as many pages as there
     * are titles; here three titles meet the three fragments added in onCreate.
     */
    private String[] tabTitles = {"全部", "待付款", "代发货"};
    private List<Fragment> fragments = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myorder);
        ButterKnife.bind(this);

        // Both fields are null in a new instance, so each check passes and adds its fragment: page
        // 0 is CentreFragment, page 1 is CategoryFragment and page 2 is a MyOrderFragment.
        if (centreFragment == null) {
            centreFragment = new CentreFragment();
            fragments.add(centreFragment);
        }
        if (categoryFragment == null) {
            categoryFragment = new CategoryFragment();
            fragments.add(categoryFragment);
        }
        // This activity implements MyOrderFragment.OnFragmentInteractionListener, so the
        // fragment's onAttach check passes for this page.
        fragments.add(MyOrderFragment.newInstance("123","123"));

        my_order_viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                return super.instantiateItem(container, position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                super.destroyItem(container, position, object);

            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return super.isViewFromObject(view, object);
            }

            // FragmentPagerAdapter calls getItem only when the fragment manager doesn't already
            // hold a fragment for that position, and this returns the prebuilt instance from the
            // list.
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return tabTitles.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return tabTitles[position];
            }
        });
        // setupWithViewPager builds one tab per page from getPageTitle, so the tab labels follow
        // the order of tabTitles.
        tl_tab.setupWithViewPager(my_order_viewPager);

    }

}
