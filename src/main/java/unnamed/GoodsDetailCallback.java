/*
 * Receives the parsed details bean of one goods spec.
 */
package unnamed;

import com.eltatro.cvs.data.bean.GoodsDsetailsBean;

public interface GoodsDetailCallback {
    void onGoodsLoaded(GoodsDsetailsBean bean);
}
