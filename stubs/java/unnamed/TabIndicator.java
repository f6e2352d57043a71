/*
 * The shizhefei indicator contract (see Indicator) under the name the order list uses.
 */
package unnamed;

import android.view.View;

public interface TabIndicator extends Indicator {

    interface OnTabSelectListener extends OnItemSelectListener {
        void onTabSelected(View clickItem, int position, int oldPosition);

        @Override
        default void onItemSelected(View selectItemView, int select, int preSelect) {
            onTabSelected(selectItemView, select, preSelect);
        }
    }
}
