/*
 * Binds one item of type T to a recycler view holder at a given list position.
 */
package unnamed;

import com.zsygfddsd.spacestation.base.adapter.GeneralRecyclerViewHolder;

public interface ItemDelegate<T> {

    void convert(final GeneralRecyclerViewHolder holder, T t, int position);
}
