package com.eltatro.cvs.module.cart;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.eltatro.cvs.R;
import com.eltatro.cvs.base.activity.BaseNetActivity;

import unnamed.ApiService;
import unnamed.CartPresenter;

/**
 * 购物车
 */
public class CartActivity extends BaseNetActivity {

    private CartFragment cartFragment;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cart);

        // A fragment that is found here (restored after recreation) is reused; either one gets a
        // presenter of this activity.
        cartFragment = findFragment(CartFragment.class);

        if (cartFragment == null) {
            cartFragment = CartFragment.newInstance();
        }
        new CartPresenter(context, cartFragment, new ApiService());
        addFragment(R.id.contentView, cartFragment);

    }
}
