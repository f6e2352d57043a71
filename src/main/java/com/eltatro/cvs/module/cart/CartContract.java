/*
 * Declares the contract between the cart presenter and the cart view: the presenter loads the
 * cart, deletes items, changes quantities and confirms orders, and the view receives the goods
 * count, item updates, the confirm-order result and the loaded cart. Operation is passed with
 * updateQuantity to choose how the count is applied.
 */
package com.eltatro.cvs.module.cart;

import com.eltatro.cvs.data.bean.Cart;
import com.eltatro.cvs.data.bean.ConfirmOrderInfo;
import com.eltatro.cvs.data.bean.MyAddress;

import unnamed.ApiResult;
import unnamed.BaseContract;

/**
 * 购物车
 */
public class CartContract {

    public enum Operation {

        ADD, Sub, EQUAL
    }

    public interface Presenter extends BaseContract.Presenter {

        void loadCart();

        void deleteItems(int commodityType, String cartItemIds);

        /**
         * The argument order here is the cart item id then the count, which is the reverse of
         * deleteItems.
         */
        void updateQuantity(String cartItemId, int count, Operation operation);

        /**
         * Two overloads take the address either as a MyAddress object or as its id string.
         */
        void confirmOrder(String cartIds,MyAddress address);

        void confirmOrder(String cartIds, String addressId);

    }

    public  interface View extends BaseContract.View<Presenter> {

        void showCartCount(int goodsCount);

        void showItemUpdate(int commodityType, String cartIds);

        void showItemUpdateResult(int commodityType, String cartId, int number);

        void showConfirmOrder(ConfirmOrderInfo confirmOrderInfo);

        void showCart(ApiResult<Cart> response);
    }
}
