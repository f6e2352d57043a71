/*
 * Small working replacement of the home page's SpringView header (unserved library, see
 * SpringView): the default refresh line.
 */
package unnamed;

import android.content.Context;

public class RefreshHeaderView extends SpringHeader {

    public RefreshHeaderView(Context context) {
        super(context);
    }
}
