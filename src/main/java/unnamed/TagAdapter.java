package unnamed;

import android.view.View;

import com.zhy.view.flowlayout.FlowLayout;

import java.util.HashSet;
import java.util.List;

/**
 * 标签适配器
 * @param <T>
 */
public abstract class TagAdapter<T> {
    private List<T> data;
    private OnDataChangedListener listener;
    /**
     * Returned by reference from getSelectedSet, so callers change this set directly.
     */
    private HashSet<Integer> selectedSet = new HashSet<Integer>();

    public TagAdapter(List<T> datas) {
        this.data = datas;
    }

    /**
     * get the view for each tag
     *
     * @param parent
     *            the FlowLayout
     * @param position
     * @param t
     *            the data of each tag
     * @return
     */
    public abstract View getView(FlowLayout parent, int position, T t);

    /**
     * Returns false for every item unless overridden.
     */
    public boolean setSelected(int position, T t) {
        return false;
    }

    public void setOnDataChangedListener(OnDataChangedListener listener) {
        this.listener = listener;
    }

    public HashSet<Integer> getSelectedSet() {
        return selectedSet;
    }

    public int getCount() {
        // A null list counts as zero tags, but getItem has no such guard.
        return data == null ? 0 : data.size();
    }

    public T getItem(int position) {
        return data.get(position);
    }

    public interface OnDataChangedListener {
    }
}
