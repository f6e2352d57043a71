/*
 * Small working replacement of the shizhefei indicator's text transition (see
 * ScrollIndicatorView): the text colour and size of the selected and the other tabs.
 */
package unnamed;

import android.util.TypedValue;
import android.widget.TextView;

public class ColorTextTransition {
    private int selectColor;
    private int unSelectColor;
    private float selectSize;
    private float unSelectSize;

    public ColorTextTransition setColors(int selectColor, int unSelectColor) {
        this.selectColor = selectColor;
        this.unSelectColor = unSelectColor;
        return this;
    }

    /** Sizes in sp. */
    public ColorTextTransition setSizes(float selectSize, float unSelectSize) {
        this.selectSize = selectSize;
        this.unSelectSize = unSelectSize;
        return this;
    }

    public void apply(TextView tab, boolean selected) {
        tab.setTextColor(selected ? selectColor : unSelectColor);
        float size = selected ? selectSize : unSelectSize;
        if (size > 0) {
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        }
    }
}
