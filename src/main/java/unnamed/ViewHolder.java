/*
 * Row-view holder for adapters. When there is no recycled view, get inflates the layout and stores
 * the new holder in the view's tag; otherwise it returns the holder found in that tag. getView
 * finds child views by id once and caches them in a SparseArray keyed by id.
 */
package unnamed;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class ViewHolder {
    private final SparseArray<View> views;
    private View convertView;
    private ViewGroup parent;

    /******************************************* 静态方法 **************************************************************************************/

    private ViewHolder(Context context, ViewGroup parent, int layoutId, int position) {
        this.views = new SparseArray<View>(20); // 默认容量是10，满了自动扩展大小，一般UI上一个类不会超过这么多控件

        this.parent = parent;
        // attachToRoot false inflates with the parent's layout params but leaves attaching to the
        // adapter's list.
        this.convertView = LayoutInflater.from(context).inflate(layoutId, parent, false); //不能添加到容器里面，需要用户自行wrapcontent进去，但是可以根据 上一级可添加的layoutParams的子类生成 下一级的layoutParams
        this.convertView.setTag(this); //保存包含当前布局的ViewHolder类进去
    }

    public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
        if (convertView == null) {
            return new ViewHolder(context, parent, layoutId, position);
        } else {
            // The recycled view must have come from this class, since only its constructor sets
            // the tag to a ViewHolder.
            return (ViewHolder) convertView.getTag();
        }
    }

    /******************************************* 一般方法 **************************************************************************************/

    /**
     * 根据不同的按钮ID，取出每个Item中的相应按钮
     * @param viewId
     * @param <T>
     * @return
     */
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        //如果没找到就创建
        if (view == null) {
            // A missing id gives null, which is stored; a later lookup sees null again and repeats
            // findViewById.
            view = convertView.findViewById(viewId);
            //将该view缓存起来
            views.put(viewId, view);
        }

        // Unchecked cast: asking for the wrong view type fails with ClassCastException at the
        // caller's assignment.
        return (T) view;
    }

    public View getConvertView() {
        return convertView;
    }
}
