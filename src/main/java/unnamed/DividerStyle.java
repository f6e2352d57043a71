package unnamed;

/**
 * The lines one list item gets from Y_DividerItemDecoration: which sides, width in dp, colour,
 * and whether any is drawn at all.
 */
public class DividerStyle {
    private final boolean left;
    private final boolean top;
    private final boolean right;
    private final boolean bottom;
    private final float width;
    private final int color;
    private boolean visible = true;

    public DividerStyle(boolean left, boolean top, boolean right, boolean bottom, float width, int color) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        this.width = width;
        this.color = color;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isVisible() {
        return visible;
    }

    public boolean isLeft() {
        return left;
    }

    public boolean isTop() {
        return top;
    }

    public boolean isRight() {
        return right;
    }

    public boolean isBottom() {
        return bottom;
    }

    public float getWidth() {
        return width;
    }

    public int getColor() {
        return color;
    }
}
