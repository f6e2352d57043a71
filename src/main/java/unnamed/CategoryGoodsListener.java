/*
 * Callback through which GoodsSearchPresenter hands over a parsed goods list.
 */
package unnamed;

import com.eltatro.cvs.data.bean.CategoyGoodsBean;

import java.util.List;

public interface CategoryGoodsListener {
    void onGoodsLoaded(List<CategoyGoodsBean> goods);
}
