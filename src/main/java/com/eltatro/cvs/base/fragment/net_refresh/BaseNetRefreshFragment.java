/*
 * Builds a network-backed fragment whose whole view is produced by a Y_NetRefreshView helper. The
 * helper is created in onAttach with the inherited context. It builds the view in onCreateView by
 * asking the subclass for its content through onCreateContentView, and sets that content up in
 * onActivityCreated through onContentViewCreated. A refresh raised by the helper calls the
 * presenter's load(). onAttach must therefore run before onCreateView, because refreshHelper is
 * only created there.
 */
package com.eltatro.cvs.base.fragment.net_refresh;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.eltatro.cvs.base.fragment.net.BaseNetFragment;
import com.zsygfddsd.spacestation.base.fragment.network_refresh.Y_NetRefreshView;

public abstract class BaseNetRefreshFragment<T extends BaseNetRefreshContract.Presenter, DATA> extends
        BaseNetFragment<T> implements
        BaseNetRefreshContract.INetRefreshView<T, DATA> {
    
    private RefreshHelper refreshHelper;
    
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (refreshHelper == null) {
            // Created only on the first attach, so a fragment that is attached again keeps the
            // same helper.
            refreshHelper = new RefreshHelper(context);
        }
    }
    
    /**
     * onAttach之后
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    
    /**
     * onCreate之后
     *
     * @param inflater           布局加载器
     * @param container          容器
     * @param savedInstanceState 保存状态
     * @return View
     */
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The helper returns the full view and calls onCreateContentView itself to get the
        // subclass's content.
        return refreshHelper.createView(inflater, container, savedInstanceState);
    }
    
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        refreshHelper.initView(savedInstanceState);
    }
    
    public abstract View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    public abstract void onContentViewCreated(Bundle savedInstanceState);

    /**
     * An inner, non-static class, so it can call the fragment's abstract hooks and reach its
     * presenter field.
     */
    class RefreshHelper extends Y_NetRefreshView<DATA> {
        RefreshHelper(Context context) {
            super(context);
        }
        
        @Override
        public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return BaseNetRefreshFragment.this.onCreateContentView(inflater, container, savedInstanceState);
        }
        
        @Override
        public void initContentView(Bundle savedInstanceState) {
            BaseNetRefreshFragment.this.onContentViewCreated(savedInstanceState);
        }
        
        @Override
        public void onRefresh() {
            BaseNetRefreshFragment.this.presenter.load();
        }
    }
    
}
