/*
 * Base for list adapters over a List. getView obtains a recycled or new ViewHolder for the single
 * layoutId, then hands it and the item to the subclass's convert, which binds data to the row's
 * views. data and context are public fields, so the list can be replaced or changed from outside;
 * call notifyDataSetChanged afterwards so the list view rereads getCount.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 通用适配器
 * @param <T>
 */
public abstract class CommonAdapter<T> extends BaseAdapter {
    public Context context;
    public List<T> data;

    private int layoutId;

    public CommonAdapter(Context context, List<T> data, int layoutId) {
        this.context = context;
        this.data = data;
        this.layoutId = layoutId;
    }

    /****************************************************** 子类必须实现 ***********************************************************************/

    /**
     * 数据最终与视图绑定，子类去实现
     * @param holder
     * @param item
     */
    public abstract void convert(ViewHolder holder, T item, int position);

    @Override
    public int getCount() {
        // A null list counts as empty, giving zero rows.
        return data == null ? 0 : data.size();
    }

    @Override
    public T getItem(int position) {
        // Returns null for an empty list; otherwise position must lie inside the list.
        return data.isEmpty() ? null : data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return data.isEmpty() ? 0 : position;
    }

    /**
     * 调用convert方法，不用每次都写重复的操作ViewHolder的代码
     * @param position
     * @param convertView
     * @param parent
     * @return
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = getViewHolder(position, convertView, parent);
        convert(holder, data.get(position), position);

        return holder.getConvertView();
    }

    protected ViewHolder getViewHolder(int position, View convertView, ViewGroup parent) {
        return ViewHolder.get(context, convertView, parent, layoutId, position);
    }
}
