package unnamed;

import android.content.Context;

import java.util.List;

/**
 * The status tabs of the order list.
 */
public class OrderTabAdapter extends IndicatorAdapter {

    public OrderTabAdapter(Context context, List<String> tabNames) {
        super(context, tabNames);
    }
}
