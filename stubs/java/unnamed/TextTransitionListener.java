/*
 * The shizhefei text transition (see ColorTextTransition) under the names the order list uses.
 */
package unnamed;

public class TextTransitionListener extends ColorTextTransition {

    public TextTransitionListener setColor(int selectColor, int unSelectColor) {
        setColors(selectColor, unSelectColor);
        return this;
    }

    public TextTransitionListener setSize(float selectSize, float unSelectSize) {
        setSizes(selectSize, unSelectSize);
        return this;
    }
}
