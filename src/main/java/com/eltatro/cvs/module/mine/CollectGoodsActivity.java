/*
 * Shows the user's collected goods for the current nearby store in a grid. An edit mode lets the
 * user select goods, and after a confirmation dialog it deletes either the selected goods or every
 * invalid one. setupViews wires the grid, the edit, select-all and cancel controls, and item
 * clicks, then requests the list only when a nearby store exists. The result arrives in
 * onGoodsLoaded, which refills the shared goods list and clears the adapter's check states.
 * Deletions pass a comma-joined id string to RemoveCollectionRequest, and reloadGoods re-fetches
 * for the same storeId. The editMode flag and the adapter's position-keyed check states must stay
 * in step, because item clicks and both delete handlers read them.
 */
package com.eltatro.cvs.module.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.eltatro.cvs.R;
import com.eltatro.cvs.base.activity.BaseNetActivity;
import com.eltatro.cvs.data.bean.CategoyGoodsBean;
import com.eltatro.cvs.data.bean.NearbyStore;
import com.eltatro.cvs.module.details.GoodDetailsActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.AlertDialogBuilder;
import unnamed.AppDataManager;
import unnamed.CollectGoodsAdapter;
import unnamed.CollectedGoodsRequest;
import unnamed.GoodsListCallback;
import unnamed.RemoveCollectionCallback;
import unnamed.RemoveCollectionRequest;

public class CollectGoodsActivity extends BaseNetActivity implements GoodsListCallback, RemoveCollectionCallback {

    @BindView(R.id.rela_title)
    RelativeLayout relaTitle;
    @BindView(R.id.rela_select)
    RelativeLayout relaSelect;
    @BindView(R.id.tv_quanxuan)
    TextView tvQuanxuan;
    @BindView(R.id.tv_quxiao)
    TextView tvQuxiao;
    @BindView(R.id.tv_goods_num)
    TextView tvGoodsNum;
    @BindView(R.id.rela_youhuo)
    TextView relaYouhuo;
    @BindView(R.id.rela_bottom)
    LinearLayout relaBottom;
    @BindView(R.id.have_goods)
    LinearLayout haveGoods;//商品模块整体
    private GridView gridView;

    private CollectGoodsAdapter adapter;
    /**
     * List shown by the grid. It is handed to the adapter once and afterwards only cleared and
     * refilled in place, never reassigned.
     */
    private List<CategoyGoodsBean> goods = new ArrayList<>();
    /**
     * Loads the collected goods and reports back through onGoodsLoaded. Like the remover below, it
     * is attached in setupViews before any request is sent.
     */
    private CollectedGoodsRequest collectPresenter = new CollectedGoodsRequest(this);
    private RemoveCollectionRequest deletePresenter = new RemoveCollectionRequest(this);
    private String selectedIds;
    /**
     * Stays -1 unless setupViews finds a nearby store. reloadGoods sends it as a string, so a
     * reload without a store sends "-1".
     */
    private int storeId = -1;
    /**
     * While true, grid clicks toggle selection checkboxes instead of opening goods details.
     */
    private boolean editMode = false;
    private TextView editButton;
    /**
     * Set to the list size by select-all and decreased once for each checked position that cancel
     * unchecks.
     */
    private int selectedCount;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collectgoods);
        ButterKnife.bind(this);
        setupViews();
    }

    private void setupViews() {
        // Both presenters are attached here, before the load request at the end of this method can
        // be issued.
        collectPresenter.attach(this);
        deletePresenter.attach(this);
        gridView = (GridView) findViewById(R.id.grid_collectGoods);
        editButton = (TextView) findViewById(R.id.tv_collgoods_bianji);
        adapter = new CollectGoodsAdapter(goods, this);
        gridView.setAdapter(adapter);
        editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Entering edit mode swaps the layout: the select bar and bottom delete bar
                // appear, and the title, edit button and in-stock view are hidden.
                editMode = true;
                adapter.setEditMode(editMode);
                adapter.notifyDataSetChanged();
                relaSelect.setVisibility(View.VISIBLE);
                relaBottom.setVisibility(View.VISIBLE);
                relaTitle.setVisibility(View.GONE);
                editButton.setVisibility(View.GONE);
                relaYouhuo.setVisibility(View.GONE);//选中有货部分布局
            }
        });
        tvQuanxuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Check states are keyed by grid position, so select-all marks positions 0 to
                // size-1 as checked.
                for (int i = 0; i < goods.size(); i++) {
                    adapter.getCheckStates().put(i, true);
                }
                //当前选中总数
                selectedCount = goods.size();
                //刷新列表
                refreshList();
            }
        });
        tvQuxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel first unchecks every checked position. It then leaves edit mode and
                // restores the normal layout, reversing the edit button's view changes.
                for (int i = 0; i < goods.size(); i++) {
                    if (adapter.isChecked(i)) {
                        adapter.getCheckStates().put(i, false);
                        selectedCount--;
                    }
                }
                refreshList();
                editMode = false;
                adapter.setEditMode(editMode);
                adapter.notifyDataSetChanged();
                relaBottom.setVisibility(View.GONE);
                relaSelect.setVisibility(View.GONE);
                relaTitle.setVisibility(View.VISIBLE);
                editButton.setVisibility(View.VISIBLE);
                relaYouhuo.setVisibility(View.VISIBLE);
            }
        });

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (editMode) {
                    // The row's ViewHolder comes from the clicked view's tag. Its toggled checkbox
                    // state is stored under this position so that the delete handler can find it
                    // through isChecked.
                    CollectGoodsAdapter.ViewHolder holder = (CollectGoodsAdapter.ViewHolder) view.getTag();
                    holder.cbSelect.toggle();
                    adapter.getCheckStates().put(position, holder.cbSelect.isChecked());

                    for (int i = 0; i < goods.size(); i++) {
                        selectedIds = selectedIds + goods.get(i).getId();
                    }
                } else {
                    // 判定是否是无效商品
                    if (!goods.get(position).isValid()) {
                        showToast("无效商品");
                        return;
                    }
                    //点击之后跳转到商品详情页面:
                    Intent intent = new Intent(context, GoodDetailsActivity.class);
                    //将CategoyGoodsBean传给商品详情页面：
                    CategoyGoodsBean bean = new CategoyGoodsBean();
                    // The details screen receives a fresh bean whose id is the item's spec id from
                    // getStore_goods_spec_id, not the collection record's own id.
                    bean.setId(goods.get(position).getStore_goods_spec_id());
                    intent.putExtra("goodsInfo", bean);
                    context.startActivity(intent);
                }
            }
        });

        // A list is requested only when a nearby store is known; otherwise the grid stays empty
        // and storeId stays -1.
        NearbyStore store = AppDataManager.getInstance().getNearbyInfo().getStore();
        if (store != null) {
            storeId = store.getId();
            collectPresenter.loadCollectedGoods("" + storeId);
        }
    }

    /**
     * 刷新列表
     */
    private void refreshList() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onGoodsLoaded(List<CategoyGoodsBean> goods) {
        // In edit mode the list is always replaced, even by an empty result. An empty result hides
        // the select bar and the goods block and shows the title again.
        if (editMode) {
            this.goods.clear();
            // Check states are cleared whenever the list is replaced, because old positions would
            // otherwise point at different goods.
            adapter.getCheckStates().clear();
            this.goods.addAll(goods);
            adapter.notifyDataSetChanged();
            if (this.goods.size() > 0) {
                tvGoodsNum.setText("商品数量：" + goods.size());
            } else {
                relaSelect.setVisibility(View.GONE);
                relaTitle.setVisibility(View.VISIBLE);
                haveGoods.setVisibility(View.GONE);
            }
        } else {
            // Outside edit mode an empty result only hides the goods block and leaves the previous
            // list untouched. A non-empty one replaces the list and shows the count.
            if (goods.size() > 0) {
                tvGoodsNum.setText("商品数量：" + goods.size());
                haveGoods.setVisibility(View.VISIBLE);
                this.goods.clear();
                adapter.getCheckStates().clear();
                this.goods.addAll(goods);
                adapter.setEditMode(editMode);
                adapter.notifyDataSetChanged();
            } else {
                haveGoods.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Re-requests the list for the same storeId used by the first load.
     */
    @Override
    public void reloadGoods() {
        collectPresenter.loadCollectedGoods("" + storeId);
    }

    @OnClick({R.id.collect_back, R.id.rela_delete_invalid, R.id.rela_delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.collect_back:
                finish();
                break;
            // Deletes every item whose isValid is false, whatever its check state. When there are
            // none, no request is sent and no message is shown.
            case R.id.rela_delete_invalid:
                new AlertDialogBuilder(this)
                        .setup()
                        .setTitle("删除")
                        .setMessage("您确定要删除商品吗？")
                        .setLeftButton("取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        }).setRightButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The shared list is cleared first, so ids from an earlier dialog cannot
                        // leak into this request.
                        idsToDelete.clear();
                        for (int i = 0; i < goods.size(); i++) {
                            if (!goods.get(i).isValid()) {
                                idsToDelete.add(goods.get(i).getId() + "");
                            }
                        }

                        if (idsToDelete.size() != 0) {
                            StringBuilder sb = new StringBuilder();
                            for (int i = 0; i < idsToDelete.size(); i++) {
                                sb.append("," + idsToDelete.get(i));
                            }
                            // Each id is appended with a leading comma, and substring(1) drops the
                            // first one: ids 3 and 7 give ",3,7" and then "3,7".
                            String goodsId = sb.substring(1, sb.length());
                            deletePresenter.removeCollection(goodsId);
                        }
                    }
                })
                        .show();

                break;
            case R.id.rela_delete:
                new AlertDialogBuilder(this)
                        .setup()
                        .setTitle("删除")
                        .setMessage("您确定要删除商品吗？")
                        .setLeftButton("取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        }).setRightButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Collects the ids of all positions currently checked in the adapter.
                        idsToDelete.clear();
                        for (int i = 0; i < goods.size(); i++) {
                            if (adapter.isChecked(i)) {
                                idsToDelete.add(goods.get(i).getId() + "");
                            }
                        }
                        // The same comma joining as above is used here. An empty selection only
                        // shows a toast and sends no request.
                        if (idsToDelete.size() != 0) {
                            StringBuilder sb = new StringBuilder();
                            for (int i = 0; i < idsToDelete.size(); i++) {
                                sb.append("," + idsToDelete.get(i));
                            }
                            String goodsId = sb.substring(1, sb.length());
                            deletePresenter.removeCollection(goodsId);
                        } else {
                            showToast("没有选中任何记录");
                        }


                    }
                })
                        .show();
                break;
        }
    }

    /**
     * Scratch list shared by both confirm handlers, each of which clears it before filling it.
     */
    List<String> idsToDelete = new ArrayList<>();
}
