/*
 * Renders the shipping address list inside the networked recycler base fragment and passes user
 * actions to the presenter. Each row shows name, mobile and address and sets its background and
 * checkmark from the address fields. Tapping the row selects the address, edit opens
 * EditAddrActivity with the address, and delete asks for confirmation. When the presenter reports
 * a deletion, the row is removed from the shared items, and the session's selected address and
 * store are cleared when needed. Between onCreate and onDestroy the fragment is registered on the
 * default EventBus and refreshes when a LoadRefreshEvent names its class.
 */
package com.eltatro.cvs.module.address.myaddr;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.eltatro.cvs.R;
import com.eltatro.cvs.base.fragment.net_recyclerview.BaseNetRecyclerFragment;
import com.eltatro.cvs.data.bean.MyAddress;
import com.eltatro.cvs.module.address.EditAddrActivity;
import com.yanyusong.y_divideritemdecoration.Y_DividerItemDecoration;
import com.zsygfddsd.spacestation.base.adapter.GeneralRecyclerViewHolder;

import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.AlertDialogBuilder;
import unnamed.AppSession;
import unnamed.DividerStyle;
import unnamed.LoadRefreshEvent;
import unnamed.MultiTypeItems;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 我地址列表的Fragment
 */

public class MyAddrListFragment
        extends BaseNetRecyclerFragment<MyAddrListContract.Presenter>
        implements MyAddrListContract.View {
    /**
     * Stays -1 until onAddressDeleted reads it from the arguments; it is used as the item type key
     * in MultiTypeItems.
     */
    private int itemLayoutId=-1;
    /**
     * The row layout id is saved in the arguments, which lets it survive recreation and later
     * serve as the type key for address items.
     */
    public static MyAddrListFragment newInstance(@LayoutRes int layoutId){
        MyAddrListFragment fragment=new MyAddrListFragment();
        Bundle bun=new Bundle();
        bun.putInt("itemLayoutId",layoutId);
        fragment.setArguments(bun);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }


    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetLoadRefresh(LoadRefreshEvent event) {
        // Matches on the simple class name, so the event target must be exactly
        // "MyAddrListFragment".
        if (event.getTargetName().equals(getClass().getSimpleName())) {
            this.onRefresh();
        }
    }

    @Override
    public RecyclerView.ItemDecoration getItemDecoration(Context context) {
        return new Y_DividerItemDecoration(context) {
            @Override
            public DividerStyle getDivider(int position) {
                DividerStyle dividerStyle = new DividerStyle(false, false, false, true, 6f, 0xffffffff);
                // The last row gets no divider; with 3 items, position 2 is hidden and positions 0
                // and 1 keep it.
                if (position == getItems().size() - 1) {
                    dividerStyle.setVisible(false);
                }
                return dividerStyle;
            }
        };
    }

    @Override
    public void setPresenter(MyAddrListContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onBindItem(GeneralRecyclerViewHolder viewHolder, Object item, int position) {
        MyAddress addressInfo= (MyAddress)item;
        TextView tv_name=(TextView) viewHolder.getView(R.id.tv_name);
        TextView tv_mobile=(TextView) viewHolder.getView(R.id.tv_mobile);
        TextView tv_address=(TextView) viewHolder.getView(R.id.tv_address);
        TextView tv_delete=(TextView) viewHolder.getView(R.id.tv_delete);
        TextView tv_modify=(TextView) viewHolder.getView(R.id.tv_modify);
        TextView tv_msg=(TextView) viewHolder.getView(R.id.tv_msg);
        CheckedTextView ctv= (CheckedTextView) viewHolder.getView(R.id.ctv_selected);

        // Types 1 and -1 give a white row with the message hidden, and type 0 gives a grey row
        // with the message shown.
        if(addressInfo.getType()==1||addressInfo.getType()==-1){
            tv_msg.setVisibility(View.GONE);
            viewHolder.itemView.setBackgroundColor(0xffffffff);
        }else
        if(addressInfo.getType()==0){
            tv_msg.setVisibility(View.VISIBLE);
            viewHolder.itemView.setBackgroundColor(0xffeeeeee);
        }


        if(addressInfo.getArea_default()==1){
            ctv.setChecked(true);
        }else
        if(addressInfo.getArea_default()==0){
            ctv.setChecked(false);
        }
        // Runs after the default check, so a selected value of 0 or 1 overrides it; for example,
        // area_default 1 with selected 0 ends unchecked.
        if(addressInfo.getSelected()==1){
            ctv.setChecked(true);
        }else
        if(addressInfo.getSelected()==0){
            ctv.setChecked(false);
        }
        tv_name.setText("收货人:"+addressInfo.getName());
        tv_mobile.setText(addressInfo.getMobile());
        tv_address.setText(addressInfo.getAddress_name());
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the latitude and longitude strings from the address's coordinate config
                // along with the address itself.
                presenter.selectAddress(addressInfo,addressInfo.getCoordinate_config().getGcj02ll().getLat(),addressInfo.getCoordinate_config().getGcj02ll().getLng());
            }
        });
        tv_modify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent =new Intent(context,EditAddrActivity.class);
                intent.putExtra("MyAddressInfo",addressInfo);
                startActivity(intent);
            }
        });
        tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialogBuilder(context)
                        .builder().setTitle("删除")
                        .setMessage("确认删除该收货地址吗？")
                        .setPositiveButton("确认", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The numeric id is turned into a string to match the contract's
                                // deleteAddress(String).
                                presenter.deleteAddress(addressInfo.getId()+"");
                            }
                        })
                        .setNegativeButton("取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        })
                        .show();
            }
        });
    }

    @Override
    public void onAddressDeleted(String addressId) {
        if(getArguments()!=null){
             itemLayoutId=getArguments().getInt("itemLayoutId");
        }
        MultiTypeItems items=getItems();
        // The two lists run in parallel, so the j-th address sits at index idxList.get(j) in the
        // full item list.
        List<Object> itemList=items.getItemsOfType(itemLayoutId);
        List<Integer> idxList=items.getIndicesOfType(itemLayoutId);
        MyAddress myAddressSelected=AppSession.getInstance().getSelectedAddress();
        // With no selected address, "-1" is compared instead of calling getId on null.
        String myAddressSelectedId=myAddressSelected!=null?myAddressSelected.getId()+"":"-1";

        for(int j=0;j<itemList.size();j++){
            MyAddress addr=(MyAddress)itemList.get(j);
            if((addr.getId()+"").equals(addressId)){
                // The session selection is cleared only when the deleted row is type 1 and it is
                // the selected address.
                if(addr.getType()==1&&myAddressSelectedId.equals(addressId)){
                    AppSession.getInstance().setSelectedAddress((MyAddress)null);
                }
                items.removeAt(idxList.get(j));
                notifyItemsChanged();
                // Removal shifts the later indices in idxList, so the loop stops after the first
                // match.
                break;
            }
        }
        //没有选中的地址则清空选中门店
        itemList=getItems().getItemsOfType(itemLayoutId);
        boolean hasSelectedAddress=false;
        for(int i=0;i<itemList.size();i++){
            MyAddress addr=(MyAddress)itemList.get(i);
            if(addr.getType()==1){
                hasSelectedAddress=true;
                break;
            }
        }

        // When no type 1 address is left, the session's store is cleared as well.
        if(!hasSelectedAddress){
            AppSession.getInstance().getStoreInfo().setStore(null);
        }
    }

    @Override
    public void closeActivity() {
        getActivity().finish();
    }
    @Override
    public void showNoNearbyDialog() {
        // Both buttons have empty handlers, so the dialog only informs the user.
        new AlertDialogBuilder(context)
                .builder()
                .setTitle("提示")
                .setMessage("周边没有星点服务，请修改地址后重试")
                .setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                }).setPositiveButton("确认", new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        })
                .show();
    }

    /**
     * Requires the host activity to be a MyAddrListActivity, because the cast below fails for any
     * other host.
     */
    @Override
    public void showContentView() {
        ((MyAddrListActivity)getActivity()).showContentState();
    }
}
