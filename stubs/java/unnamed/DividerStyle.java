/*
 * Small replacement of the unserved divider library's divider description (see
 * com.yanyusong.y_divideritemdecoration.Y_DividerItemDecoration), under the name the app uses.
 */
package unnamed;

/**
 * Which sides of a row get a divider, how wide (dp) and in which colour.
 */
public class DividerStyle {

    public final boolean left;
    public final boolean top;
    public final boolean right;
    public final boolean bottom;
    public final float widthDp;
    public final int color;
    public boolean visible = true;

    public DividerStyle(boolean left, boolean top, boolean right, boolean bottom, float widthDp, int color) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        this.widthDp = widthDp;
        this.color = color;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}
