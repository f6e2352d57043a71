package unnamed;

import com.eltatro.cvs.common.widgets.ObservableScrollView;

/**
 * Told by ObservableScrollView of every scroll position change.
 */
public interface ScrollViewListener {

    void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy);
}
