/*
 * The shizhefei colour bar (see ColorBar) under the name the order list uses.
 */
package unnamed;

import android.content.Context;

public class ColorScrollBar extends ColorBar {

    public ColorScrollBar(Context context, int color, int height) {
        super(context, color, height);
    }
}
