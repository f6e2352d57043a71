package com.eltatro.cvs.base.fragment.net_recyclerview;

import com.zsygfddsd.spacestation.base.fragment.network_recyclerview.Y_I_NetRecyclerView;

import unnamed.IPresenter;
import unnamed.BasePresenterContract;
import unnamed.NetPageView;
import unnamed.NetSubscriber;
import unnamed.PagedDataSource;
import unnamed.StateView;

public class BaseNetRecyclerContract {

    /**
     * A paged list screen: presenter view, state view and list view at once.
     */
    public interface INetRecyclerView<P extends IPresenter> extends BasePresenterContract<P>, NetPageView,
            Y_I_NetRecyclerView {

        void showLoading(boolean cancelable, StateView.OnCancelListener onCancelListener);

        /**
         * A subscriber that delivers a page result into the list.
         */
        NetSubscriber getSubscriber();
    }

    /**
     * The presenter of a paged list: it loads pages of DATA holding rows of D.
     */
    public interface INetRecyclerPresenter<DATA, D> extends PagedDataSource<DATA, D>, IPresenter {

        NetSubscriber createSubscriber();
    }
}
