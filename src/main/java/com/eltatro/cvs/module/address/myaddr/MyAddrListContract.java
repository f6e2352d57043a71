/*
 * Defines the MVP pair for the address list. The presenter adds select, with latitude and
 * longitude as strings, and delete by id to the networked list presenter. The view adds close, a
 * no-nearby dialog, a deletion result and a content display.
 */
package com.eltatro.cvs.module.address.myaddr;

import com.eltatro.cvs.base.fragment.net_recyclerview.BaseNetRecyclerContract;
import com.eltatro.cvs.data.bean.MyAddress;

import java.util.List;

public interface MyAddrListContract {
    interface Presenter extends BaseNetRecyclerContract.INetRecyclerPresenter<List<MyAddress>,MyAddress> {
        void selectAddress(MyAddress addressInfo,String lat,String lng);
        void deleteAddress(String addressId);
    }

    interface View extends BaseNetRecyclerContract.INetRecyclerView<Presenter> {
        void closeActivity();
        void showNoNearbyDialog();
        void onAddressDeleted(String addressId);
        void showContentView();
    }

}
