/*
 * Receives the goods list parsed from a successful collected-goods response.
 */
package unnamed;

import com.eltatro.cvs.data.bean.CategoyGoodsBean;

import java.util.List;

public interface GoodsListCallback {
    void onGoodsLoaded(List<CategoyGoodsBean> goods);
}
