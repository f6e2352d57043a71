/*
 * Small working replacement of SpringView's default footer (unserved library, see SpringView):
 * the line shown at the end while more items load.
 */
package unnamed;

import android.content.Context;

public class SpringFooter extends SpringHeader {

    public SpringFooter(Context context) {
        super(context, "正在加载...");
    }
}
