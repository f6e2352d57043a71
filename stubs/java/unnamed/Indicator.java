/*
 * Small working replacement of the unserved shizhefei indicator library (see ScrollIndicatorView):
 * the tab strip contract, with only the members this app calls.
 */
package unnamed;

import android.view.View;

public interface Indicator {

    void setAdapter(IndicatorAdapter adapter);

    void setScrollBar(ColorBar scrollBar);

    void setOnTransitionListener(ColorTextTransition transition);

    /** Selects a tab without telling the select listener. */
    void setCurrentItem(int item, boolean anim);

    /** Told when the user taps a tab. */
    void setOnItemSelectListener(OnItemSelectListener listener);

    interface OnItemSelectListener {
        void onItemSelected(View selectItemView, int select, int preSelect);
    }
}
