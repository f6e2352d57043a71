/*
 * Pairs a presenter contract, combining Reloadable<DATA> with the base presenter contract, with a
 * view contract that joins Y_I_NetRefreshView<DATA> to a presenter of type T.
 */
package com.eltatro.cvs.base.fragment.net_refresh;

import com.zsygfddsd.spacestation.base.fragment.network_refresh.Y_I_NetRefreshView;

import unnamed.BaseContract;
import unnamed.Reloadable;

public class BaseNetRefreshContract {
    
    public interface Presenter<DATA> extends Reloadable<DATA>, BaseContract.Presenter {
    }
    
    public interface INetRefreshView<T extends Presenter, DATA> extends Y_I_NetRefreshView<DATA>,
            BaseContract.BasePresenterContract<T> {
    }
    
}
