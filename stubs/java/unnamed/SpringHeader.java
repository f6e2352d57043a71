/*
 * Small working replacement of SpringView's default header (unserved library, see SpringView):
 * the line shown at the top while a refresh runs.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public class SpringHeader extends TextView {

    public SpringHeader(Context context) {
        this(context, "正在刷新...");
    }

    SpringHeader(Context context, String text) {
        super(context);
        setText(text);
        setGravity(Gravity.CENTER);
        setTextColor(Color.DKGRAY);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
    }
}
