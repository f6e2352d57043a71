/*
 * Backs a list of collected goods. Each row shows the name, the year-card and retail prices, a
 * thumbnail, an overlay for invalid goods and a cart icon, plus a checkbox that is visible only in
 * edit mode. Checkbox state lives in a map keyed by row position, apart from the goods list, and
 * callers read it through isChecked or getCheckStates. Tapping the cart icon marks the item added
 * and sends an add request through an AddToCartPresenter. As the cart view, the adapter shows
 * toasts from onAddSuccess and showError.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.eltatro.cvs.R;
import com.eltatro.cvs.base.activity.BaseActivity;
import com.eltatro.cvs.data.bean.CategoyGoodsBean;
import com.eltatro.cvs.data.bean.NearbyStore;

import java.util.HashMap;
import java.util.List;
import com.bumptech.glide.Glide;

/**
 * 收藏商品列表  适配器
 */
public class CollectGoodsAdapter extends BaseAdapter implements AddToCartContract.CartPresenter, AddToCartContract.CartView {
    /**
     * Keys are row positions, so an entry belongs to a position, not to a particular goods item.
     */
    private HashMap<Integer, Boolean> checkStates; // 记录每个条目CheckBox的选中状态
    private List<CategoyGoodsBean> goodsList;
    private LayoutInflater inflater = null;
    private boolean editMode = false;
    private Context context;
    private AddToCartContract.CartPresenter presenter;

    public CollectGoodsAdapter(List<CategoyGoodsBean> goodsList, Context context) {
        this.context = context;
        this.goodsList = goodsList;
        inflater = LayoutInflater.from(context);
        checkStates = new HashMap<Integer, Boolean>();

        // The adapter passes itself as the cart view; setPresenter can later replace this
        // presenter.
        presenter = new AddToCartPresenter(context, this);
        initCheckStates();
    }

    /**
     * 初始化每个item 选中状态
     */
    private void initCheckStates() {
        // Runs once, at construction: for a list of 3 it stores false under keys 0, 1 and 2.
        // Positions added later have no entry, and isChecked and getView read a missing entry as
        // false.
        for (int i = 0; i < goodsList.size(); i++) {
            getCheckStates().put(i, false);
        }
    }

    @Override
    public int getCount() {
        return goodsList.size();
    }

    @Override
    public Object getItem(int position) {
        return goodsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Rows are recycled. A new row caches its child views in a ViewHolder stored as the tag,
        // and a reused row gets that holder back. Every field below is therefore set on each bind,
        // in both branches, rather than left from the previous item.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_collgoods, null);
            holder.tvVipPrice = (TextView) convertView.findViewById(R.id.item_vip_price);
            holder.tvName = (TextView) convertView.findViewById(R.id.item_name);
            holder.cbSelect = (CheckBox) convertView.findViewById(R.id.item_cb);
            holder.tvPrice = (TextView) convertView.findViewById(R.id.tv_prive);
            holder.imgCollect = (ImageView) convertView.findViewById(R.id.img_collect_goodslist);
            holder.imgAddCart = (ImageView) convertView.findViewById(R.id.collect_addshop);
            holder.layoutInvalid = (RelativeLayout) convertView.findViewById(R.id.invalid_goods);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.tvName.setText("" + goodsList.get(position).getGoods_name());
        holder.tvVipPrice.setText("年卡价：￥" + PriceFormatter.format(goodsList.get(position).getMember_year_card_price()));
        holder.tvPrice.setText("￥" + PriceFormatter.format(goodsList.get(position).getGoods_price()));
        Glide.with(context).load(ImageUrlUtils.getImageUrl(goodsList.get(position).getGoods_thumbnail()))
                .placeholder(R.drawable.ic_default)
                .error(R.drawable.ic_default)
                .into(holder.imgCollect);
        if (!goodsList.get(position).isValid()) {
            holder.layoutInvalid.setVisibility(View.VISIBLE);
        } else {
            holder.layoutInvalid.setVisibility(View.GONE);
        }
        if (goodsList.get(position).isAdded()) {
            Glide.with(context)
                    .load(R.drawable.img_add_cart_red)
                    .into(holder.imgAddCart);
        } else {
            Glide.with(context)
                    .load(R.drawable.img_add_cart_grey)
                    .into(holder.imgAddCart);
        }

        // The listener captures this bind's position and holder, and a new listener replaces the
        // old one on every bind, so a recycled row acts on its current item.
        holder.imgAddCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An invalid item shows a long toast and stops. A valid item not yet added is
                // marked added and its icon turns red at once, before any request is sent. A valid
                // item already added goes on to send the request again.
                if (!goodsList.get(position).isValid()) {
                    Toast.makeText(context, "无效商品不能添加", Toast.LENGTH_LONG).show();
                    return;
                } else {
                    if (!goodsList.get(position).isAdded()) {
                        goodsList.get(position).setAdded(true);
                        Glide.with(context)
                                .load(R.drawable.img_add_cart_red)
                                .into(holder.imgAddCart);
                    }
                }
                // Without a store from AppDataManager, no request is sent and a message is shown
                // through the context, which must be a BaseActivity.
                NearbyStore nearbyStore = AppDataManager.getInstance().getStoreInfo().getStore();
                if (nearbyStore != null) {
                    String mid = nearbyStore.getId() + "";
                    String token = (String) SharedPrefs.get(context, "DeviceToken", "");
                    // When the stored token is "-1" the click ends here without a message, after
                    // the item was already marked added; with the empty default it goes ahead.
                    if (token.equals("-1")) return;
                    String quantity = "1";
                    String store_goods_spec_id = goodsList.get(position).getStore_goods_spec_id() + "";
                    presenter.addToCart(mid, token, "", store_goods_spec_id, "", quantity);        //加入购物车执行的方法
                } else {
                    ((BaseActivity) context).showMessage("没有获取到商户信息！");
                }
            }
        });

        // 初始化CheckBox的选中状态
        holder.cbSelect.setChecked(getCheckStates().get(position) == null ? false
                : getCheckStates().get(position));
        // The checkbox shows only in edit mode. setEditMode changes just the flag, so rows show
        // the new mode when they are next bound.
        if (editMode) {
            holder.cbSelect.setVisibility(View.VISIBLE);
        } else {
            holder.cbSelect.setVisibility(View.GONE);
        }
        return convertView;
    }

    public static class ViewHolder {
        public TextView tvVipPrice;
        public TextView tvName;
        public CheckBox cbSelect;
        private TextView tvPrice;                     //零售价
        private ImageView imgCollect;
        private ImageView imgAddCart;
        private RelativeLayout layoutInvalid;         //不可用商品
    }

    @Override
    public void addToCart(String mid, String token, String store_cart_goods_id, String store_goods_spec_id, String quantity, String action) {

    }

    @Override
    public void setPresenter(AddToCartContract.CartPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onAddSuccess() {
        Toast.makeText(context, "添加购物车成功", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showError(String errorMsg) {
        Toast.makeText(context, errorMsg, Toast.LENGTH_SHORT).show();
    }

    // 获取全局的map对象
    public HashMap<Integer, Boolean> getCheckStates() {
        return checkStates;
    }

    // 获取指定的CheckBox状态
    public boolean isChecked(int position) {
        // A position never put in the map reads as false instead of failing on unboxing null.
        return checkStates.get(position) == null ? false : checkStates.get(position);
    }

    // 更改编辑模式
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }
}
