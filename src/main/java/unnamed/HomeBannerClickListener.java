/*
 * Handles taps on home page layout cells, routing banner cells of type 11 to a web page, a
 * category or a goods detail screen as chosen by the cell's link_type. Other cell types get only
 * the superclass's default click handling.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.eltatro.cvs.data.bean.CategoyGoodsBean;
import com.eltatro.cvs.module.details.GoodDetailsActivity;
import com.eltatro.cvs.module.home.HomeActivity;
import com.eltatro.cvs.module.home.WebActivity;
import com.tmall.wireless.tangram.structure.BaseCell;
import com.tmall.wireless.tangram.support.SimpleClickSupport;

import org.json.JSONObject;

public class HomeBannerClickListener extends SimpleClickSupport {
    public HomeBannerClickListener() {
        super();
        setOptimizedMode(true);
    }

    @Override
    public void defaultClick(View view, BaseCell item, int position) {
        super.defaultClick(view, item, position);
        Context context = view.getContext();
        if (item.optIntParam("type") == 11) {
            JSONObject extra = item.extras.optJSONObject("extra");
            // optInt returns 0 when link_type is missing, so such a banner falls into the custom
            // url case; link types other than 0, 1 and 2 do nothing.
            switch (extra.optInt("link_type")) {
                //自定义链接
                case 0:
                    // optString yields an empty string for a missing url, which skips the launch.
                    if (!TextUtils.isEmpty(extra.optString("url"))) {
                        Intent intent = new Intent(context, WebActivity.class);
                        intent.putExtra(WebActivity.EXTRA_URL, extra.optString("url"));
                        context.startActivity(intent);
                    }
                    break;
                //分类页面
                case 1:
                    // Category links do nothing unless the view belongs to a HomeActivity.
                    if (context instanceof HomeActivity) {
                        ((HomeActivity) context).openCategory(extra.optInt("cate_id"));
                    }
                    break;
                //商品详情
                case 2:
                    Intent intent = new Intent(context, GoodDetailsActivity.class);
                    // Only the id is set on the bean before it goes to GoodDetailsActivity under
                    // goodsInfo.
                    CategoyGoodsBean bean = new CategoyGoodsBean();
                    bean.setId(extra.optInt("product_id"));
                    intent.putExtra("goodsInfo", bean);
                    context.startActivity(intent);
                    break;
            }
        }
    }
}
