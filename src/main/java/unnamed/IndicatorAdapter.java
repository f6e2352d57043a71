/*
 * Builds the tabs of an indicator strip: one centred text tab per label, with horizontal padding,
 * reusing the recycled view when it is a TextView.
 */
package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

/**
 * The tabs of an indicator strip: one text tab per label.
 */
public class IndicatorAdapter {
    private final Context context;
    private final List<?> labels;

    public IndicatorAdapter(Context context, List labels) {
        this.context = context;
        this.labels = labels;
    }

    public int getCount() {
        return labels.size();
    }

    public View getView(int position, View convertView, ViewGroup container) {
        // A recycled view that is not a TextView is dropped and a new tab is made.
        TextView tab = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        // String.valueOf accepts any label type, and a null label shows as "null".
        tab.setText(String.valueOf(labels.get(position)));
        tab.setGravity(Gravity.CENTER);
        // 12 dp per side, e.g. 24 px at density 2.
        int pad = DensityUtil.dp2px(context, 12);
        tab.setPadding(pad, 0, pad, 0);
        return tab;
    }
}
