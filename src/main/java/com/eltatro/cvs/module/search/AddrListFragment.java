/*
 * Shows map search results as a list of place rows. When a row is tapped, it broadcasts the chosen
 * place over EventBus and closes the hosting screen. Loading and paging come from the base net
 * recycler fragment; this class only binds rows and keeps the presenter it is given.
 */
package com.eltatro.cvs.module.search;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.eltatro.cvs.R;
import com.eltatro.cvs.base.fragment.net_recyclerview.BaseNetRecyclerFragment;
import com.eltatro.cvs.module.address.SelectAddrMapFragment;
import com.amap.api.services.core.PoiItem;
import com.zsygfddsd.spacestation.base.adapter.GeneralRecyclerViewHolder;

import unnamed.AddressSelectedEvent;
import unnamed.PageFinishEvent;
import org.greenrobot.eventbus.EventBus;

public class AddrListFragment extends BaseNetRecyclerFragment<AddrListContract.AddrListPresenter> implements AddrListContract.View {

    public static AddrListFragment newInstance(@LayoutRes int itemLayoutId) {
        AddrListFragment fragment = new AddrListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("itemLayoutId", itemLayoutId);
        // The base fragment reads both of these values from the arguments; this class never reads
        // them itself.
        bundle.putBoolean("isLoadDataFirstEnter", false);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onViewCreated(android.view.View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setRefreshEnabled(false);
    }

    @Override
    public void setPresenter(AddrListContract.AddrListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void bindItem(GeneralRecyclerViewHolder myViewHolder, Object item, final int position) {
        // Each row shows the place title as its name line and the snippet as its detail line.
        final PoiItem poiItem = (PoiItem) item;
        TextView tvAddrName = (TextView) myViewHolder.getView(R.id.tv_addr_name);
        TextView tvAddrDetail = (TextView) myViewHolder.getView(R.id.tv_addr_detail);
        tvAddrName.setText(poiItem.getTitle());
        tvAddrDetail.setText(poiItem.getSnippet());
        myViewHolder.itemView.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                // The finish event carries the name of SelectAddrMapFragment, so a screen
                // listening for that name can close. The selection event then carries the place,
                // with latitude and longitude turned into text by string concatenation, so 31.2304
                // becomes "31.2304".
                EventBus.getDefault().post(new PageFinishEvent(SelectAddrMapFragment.class.getSimpleName()));
                EventBus.getDefault().post(
                        new AddressSelectedEvent(poiItem.getLatLonPoint().getLatitude() + "",
                                poiItem.getLatLonPoint().getLongitude() + "",
                                poiItem.getCityName(), poiItem.getCityCode(), poiItem.getAdCode(), poiItem.getSnippet()));
                // The hosting activity is closed last, after both events have been posted.
                getActivity().finish();
            }
        });
    }

}
