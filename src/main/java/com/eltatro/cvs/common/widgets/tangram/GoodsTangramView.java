/*
 * Shows one product in a Tangram cell and lets the user open its details or add it to the cart.
 * ButterKnife binds the views in the constructor, which also creates an AddToCartPresenter with
 * this view. The presenter field is only assigned through setPresenter. postBindView fills the
 * image, name and both prices from cell params and wires two clicks. The image opens
 * GoodDetailsActivity. The add button marks the cell's extras with hasAdded, turns the icon red
 * and calls addToCart when a nearby store and a saved device token exist.
 */
package com.eltatro.cvs.common.widgets.tangram;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.eltatro.cvs.R;
import com.eltatro.cvs.base.activity.BaseActivity;
import com.eltatro.cvs.base.activity.BaseNetActivity;
import com.eltatro.cvs.data.bean.CategoyGoodsBean;
import com.eltatro.cvs.data.bean.NearbyStore;
import com.eltatro.cvs.module.details.GoodDetailsActivity;

import org.json.JSONException;

import unnamed.AddToCartPresenter;
import unnamed.AppDataManager;
import unnamed.AddToCartContract;
import com.tmall.wireless.tangram.structure.BaseCell;
import com.tmall.wireless.tangram.structure.view.ITangramViewLifeCycle;
import com.bumptech.glide.Glide;
import unnamed.ImageLoader;
import unnamed.ImageUrlUtils;
import unnamed.PriceFormatter;
import unnamed.SharedPrefs;
import unnamed.ToastUtils;

public class GoodsTangramView extends FrameLayout implements ITangramViewLifeCycle ,AddToCartContract.CartView{

    @BindView(R.id.img_goods)
    RatioImageView imgGoods;
    @BindView(R.id.tv_goods_name)
    TextView tvGoodsName;
    @BindView(R.id.tv_vip_price)
    TextView tvVipPrice;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.img_add)
    ImageView imgAdd;
    /**
     * Assigned only in setPresenter; the add-button click calls addToCart on it.
     */
    private AddToCartContract.CartPresenter presenter;
    private Context context;

    public GoodsTangramView(@NonNull Context context) {
        this(context, null);
    }

    public GoodsTangramView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public GoodsTangramView(@NonNull final Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        View view = inflate(context, R.layout.view_home_goods, this);
        // Binding has to follow inflate so ButterKnife can find the ids inside the inflated view.
        ButterKnife.bind(this,view);
        // The instance is not stored here; this view reaches a presenter only through
        // setPresenter.
        new AddToCartPresenter(context,this);
    }

    @Override
    public void cellInited(BaseCell cell) {
    }

    @Override
    public void postBindView(final BaseCell cell) {
        // The thumbnail param is turned into a full URL before loading.
        ImageLoader.load(imgGoods, ImageUrlUtils.toFullUrl(cell.optStringParam("thumbnail")));
        tvGoodsName.setText(cell.optStringParam("name"));
        int memberPrice = cell.optIntParam("member_year_card_price");
        int normalPrice = cell.optIntParam("price");
        tvVipPrice.setText("年卡价:¥" + PriceFormatter.format(memberPrice));
        tvPrice.setText("¥:" + PriceFormatter.format(normalPrice));
        imgGoods.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, GoodDetailsActivity.class);
                CategoyGoodsBean bean = new CategoyGoodsBean();
                // The detail screen gets store_goods_id as the bean's id plus shop_goods_id, sent
                // under the "goodsInfo" extra.
                bean.setId(cell.optIntParam("store_goods_id"));
                bean.setShop_goods_id(cell.optIntParam("shop_goods_id"));
                intent.putExtra("goodsInfo",bean);
                context.startActivity(intent);
            }
        });
        // hasAdded is read once per bind and captured. Every click adds to the cart, so each one
        // marks the goods added.
        final boolean hasAdded = cell.extras.optBoolean("hasAdded");
        // The hasAdded flag lives in the cell's extras, so a later bind of a cell that was already
        // added shows the red icon instead of the grey one.
        Glide.with(context).load(hasAdded ? R.drawable.img_add_cart_red : R.drawable.img_add_cart_grey).into(imgAdd);
        imgAdd.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    cell.extras.put("hasAdded", true);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Compares against the value read at bind time, so the icon is reloaded only when
                // it was still grey.
                if (!hasAdded) {
                    Glide.with(context).load(R.drawable.img_add_cart_red).into(imgAdd);
                }
                // Without a nearby store the user sees a message instead; the cast expects the
                // context to be a BaseActivity.
                NearbyStore store = AppDataManager.getInstance().getNearbyInfo().getStore();
                if (store != null) {
                    String storeId = store.getId() + "";
                    //从SharePerfs文件中获取DeviceToken,便于后面请求接口
                    String deviceToken = (String) SharedPrefs.get(context, "DeviceToken", "-1");
                    // "-1" is the default when no token is saved; in that case no request is sent
                    // and nothing is shown.
                    if (!deviceToken.equals("-1")) {
                        // Ids are sent as decimal strings, e.g. store_goods_id 42 becomes "42".
                        presenter.addToCart(storeId, deviceToken, cell.optIntParam("shop_goods_id") + "",
                                cell.optIntParam("store_goods_id") + "", cell.optIntParam("active_id") + "", "1");
                    }
                }else{
                    ((BaseActivity)context).showMessage("没有获取到商户信息！");
                }
            }
        });
    }

    @Override
    public void postUnBindView(BaseCell cell) {

    }

    @Override
    public void setPresenter(AddToCartContract.CartPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onAddSuccess() {
        // Success feedback is a long toast that is shown through ToastUtils with an offset of 300.
        ToastUtils.showWithOffset(Toast.makeText(context, "添加到购物车成功！", Toast.LENGTH_LONG), 300);

    }

    /**
     * Errors are shown through the hosting BaseNetActivity, so the context must be one.
     */
    @Override
    public void showError(String msg) {
        ((BaseNetActivity)context).showMessage(msg);
    }

}
