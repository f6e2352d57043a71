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

    /**
     * The enum names are mixed case, so name() returns "Sub" for Sub.
     */
    public enum Operation {

        ADD, Sub, EQUAL
    }

    public interface Presenter extends BaseContract.Presenter {

        void loadCart();

        void deleteItems(int position, String goodsId);

        /**
         * The argument order here is goodsId then position, which is the reverse of
         * deleteItems.
         */
        void updateQuantity(String goodsId, int position, Operation operation);

        void confirmOrder(String addressId,MyAddress address);

        void confirmOrder(String pickId, String goodsId);

    }

    public  interface View extends BaseContract.View<Presenter> {

        void showCartCount(int goodsCount);

        void showItemUpdate(int position, String msg);

        void showItemUpdateResult(int position, String goodsId, int type);

        void showConfirmOrder(ConfirmOrderInfo confirmOrderInfo);

        void showCart(ApiResult<Cart> response);
    }
}
