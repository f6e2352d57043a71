/*
 * Shows a Tangram cell's "list" array as a grid of category tiles. postBindView turns each JSON
 * entry into a map holding title, cover_image_url and the whole object under "extra", then
 * installs a new CategoryGridAdapter over that list. The adapter's convert fills one tile's image
 * and text. It also sets a click handler that routes by the entry's link_type to a web page, a
 * category in HomeActivity or a goods detail screen.
 */
package com.eltatro.cvs.common.widgets.tangram;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltatro.cvs.R;
import com.eltatro.cvs.common.widgets.ABL_ImageView;
import com.eltatro.cvs.data.bean.CategoyGoodsBean;
import com.eltatro.cvs.module.details.GoodDetailsActivity;
import com.eltatro.cvs.module.home.HomeActivity;
import com.eltatro.cvs.module.home.WebActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.tmall.wireless.tangram.structure.BaseCell;
import com.tmall.wireless.tangram.structure.view.ITangramViewLifeCycle;
import unnamed.CommonAdapter;
import unnamed.ImageLoader;
import unnamed.ViewHolder;

public class CategoryGridTangramView extends FrameLayout implements ITangramViewLifeCycle{

    public GridView gridView;
    private CategoryGridAdapter adapter;
    /**
     * Rebuilt on each bind; the adapter receives this same list instance.
     */
    private List<HashMap<String,Object>> items = new ArrayList<>();
    /**
     * Constructor context, used to start activities from tile clicks and checked for HomeActivity.
     */
    private Context context;


    public CategoryGridTangramView(Context context) {
        this(context, null);
    }

    public CategoryGridTangramView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public CategoryGridTangramView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView(context);

    }

    private void initView(Context context) {
        inflate(getContext(), R.layout.view_home_category, this);
        gridView = (GridView) findViewById(R.id.home_category_grid);
    }

    @Override
    public void cellInited(final BaseCell cell) {
    }

    @Override
    public void postBindView(BaseCell cell) {
        // GridView 数据
        JSONArray jsonArray = cell.optJsonArrayParam("list");
        // Clearing first keeps tiles from a previously bound cell out of the grid.
        items.clear();
        for (int i = 0; i < jsonArray.length(); i++) {
            HashMap<String, Object> itemData = new HashMap<String, Object>();
            try {
                // An entry that get rejects is logged and skipped, so the grid can hold fewer
                // tiles than the array has entries.
                JSONObject o = (JSONObject) jsonArray.get(i);
                itemData.put("title", o.optString("title"));
                itemData.put("cover_image_url",o.optString("cover_image_url"));
                // The full object travels with the map so the click handler can later read
                // link_type, url, cate_id and product_id.
                itemData.put("extra",o);
                items.add(itemData);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // item_category is the layout that convert fills for each tile.
        adapter = new CategoryGridAdapter(context,items, R.layout.item_category);
        gridView.setAdapter(adapter);
    }

    @Override
    public void postUnBindView(BaseCell cell) {

    }

    class CategoryGridAdapter extends CommonAdapter<HashMap<String, Object>>{

        public CategoryGridAdapter(Context context, List<HashMap<String, Object>> datas, int layoutId) {
            super(context, datas, layoutId);
        }

        @Override
        public void convert(ViewHolder helper, HashMap<String,Object> item, int position) {
            LinearLayout llayCategory = (LinearLayout) helper.getView(R.id.llay_category);
            ABL_ImageView imgCategory = (ABL_ImageView) helper.getView(R.id.img_category);
            TextView txtCategory = (TextView) helper.getView(R.id.txt_category);
            // Both values come from optString, so a missing field shows as an empty string rather
            // than null.
            ImageLoader.load(imgCategory, (String) item.get("cover_image_url"));
            txtCategory.setText((String)item.get("title"));

            final JSONObject extra = (JSONObject)item.get("extra");
            llayCategory.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A missing link_type reads as 0 and takes the web branch; values other than
                    // 0, 1 and 2 do nothing.
                    switch (extra.optInt("link_type")) {
                        case 0:
                            try {
                                // Unlike optString, getString throws JSONException when url is
                                // missing. That exception is caught and logged, so the click then
                                // opens nothing.
                                if (!TextUtils.isEmpty(extra.getString("url"))) {
                                    Intent intent = new Intent(context, WebActivity.class);
                                    intent.putExtra(WebActivity.EXTRA_URL, extra.getString("url"));
                                    context.startActivity(intent);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            break;
                        case 1:
                            // Opening a category needs the view to have been built with a
                            // HomeActivity context.
                            if(context  instanceof HomeActivity){
                                ((HomeActivity) context).openCategory(extra.optInt("cate_id"));
                            }
                            break;
                        case 2:
                            try {
                                Intent intent = new Intent(context, GoodDetailsActivity.class);
                                CategoyGoodsBean bean = new CategoyGoodsBean();
                                // getInt throws when product_id is missing or not numeric. Because
                                // that happens before startActivity, the catch means no detail
                                // screen opens.
                                bean.setId(extra.getInt("product_id"));
                                intent.putExtra("goodsInfo",bean);
                                context.startActivity(intent);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            break;
                    }
                }
            });
        }
    }
}
