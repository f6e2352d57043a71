/*
 * Small working replacement of the shizhefei indicator's colour bar (see ScrollIndicatorView): the
 * line drawn under the selected tab, in a colour and a height in pixels.
 */
package unnamed;

import android.content.Context;

public class ColorBar {
    private final int color;
    private final int height;

    public ColorBar(Context context, int color, int height) {
        this.color = color;
        this.height = height;
    }

    public int color() {
        return color;
    }

    public int height() {
        return height;
    }
}
