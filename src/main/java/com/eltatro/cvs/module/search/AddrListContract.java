/*
 * Declares the contract for the address search list: a view that shows PoiItem rows and a
 * presenter that supplies lists of PoiItem.
 */
package com.eltatro.cvs.module.search;

import com.eltatro.cvs.base.fragment.net_recyclerview.BaseNetRecyclerContract;
import com.amap.api.services.core.PoiItem;

import java.util.List;

public interface AddrListContract {
    interface View extends BaseNetRecyclerContract.INetRecyclerView<AddrListPresenter> {
    }

    interface AddrListPresenter extends BaseNetRecyclerContract.INetRecyclerPresenter<List<PoiItem>, PoiItem> {

    }
}
