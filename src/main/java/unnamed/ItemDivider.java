package unnamed;

/**
 * A DividerStyle with a whole-dp width.
 */
public class ItemDivider extends DividerStyle {
    public ItemDivider(boolean left, boolean top, boolean right, boolean bottom, int width, int color) {
        super(left, top, right, bottom, width, color);
    }
}
