/*
 * Keeps a recycler list as two parallel lists, items and their integer types, plus a map from each
 * type to an ItemDelegate. Every add, insert and remove touches both lists at the same index, so
 * position i in one list matches position i in the other. getDelegate looks up the type at a
 * position and returns that type's delegate. The short methods at the end only forward to the
 * longer-named ones.
 */
package unnamed;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

public class MultiTypeItems {

    /**
     * items and itemTypes must stay the same length; size reports only the length of items.
     */
    private List<Object> items;
    private List<Integer> itemTypes;
    /**
     * Keyed by item type; 10 is only the initial capacity.
     */
    private SparseArray<ItemDelegate> delegates;

    public MultiTypeItems() {
        items = new ArrayList<>();
        itemTypes = new ArrayList<>();
        delegates = new SparseArray<>(10);
    }

    public MultiTypeItems add(int itemType, Object item) {
        itemTypes.add(itemType);
        items.add(item);
        return this;
    }

    public MultiTypeItems insert(int index, int itemType, Object item) {
        itemTypes.add(index, itemType);
        items.add(index, item);
        return this;
    }

    /**
     * Adds one type entry per value, then all the values. For example, addAll(2, [a, b]) appends
     * types 2, 2 and items a, b.
     */
    public MultiTypeItems addAll(int itemType, List<?> values) {
        for (int i = 0; i < values.size(); i++) {
            itemTypes.add(itemType);
        }
        items.addAll(values);
        return this;
    }
    public MultiTypeItems setDelegate(int itemType, ItemDelegate delegate) {
        delegates.put(itemType, delegate);
        return this;
    }
    public void clearAll(){
        clearItems();
        clearDelegates();
    }

    public void clearItems() {
        items.clear();
        itemTypes.clear();
    }
    public void clearDelegates(){
        delegates.clear();
    }

    /**
     * Removes and then inserts at the same index. An index equal to size fails in removeAt before
     * anything changes.
     */
    public void replace(int index, int itemType, Object item) {
        removeAt(index);
        insert(index, itemType, item);
    }

    /**
     * List.remove(int) removes by position, not by value. An out-of-range index throws on the
     * first removal, which leaves both lists unchanged.
     */
    public void removeAt(int index) {
        items.remove(index);
        itemTypes.remove(index);
    }

    public List<Object> getItemsOfType(int itemType) {
        List<Object> filters = new ArrayList<>();
        for (int i = 0; i < itemTypes.size(); i++) {
            // Compares an int with an Integer by unboxing. For types [1, 2, 1] and itemType 1,
            // this collects the items at positions 0 and 2.
            if (itemType == itemTypes.get(i)) {
                filters.add(items.get(i));
            }
        }
        return filters;
    }

    public List<Integer> getIndicesOfType(int itemType) {
        List<Integer> filters = new ArrayList<>();
        for (int i = 0; i < itemTypes.size(); i++) {
            if (itemType == itemTypes.get(i)) {
                filters.add(i);
            }
        }
        return filters;
    }

    public int size() {
        return items.size();
    }

    public int getTypeAt(int position) {
        return itemTypes.get(position);
    }

    public Object getItemAt(int position) {
        return items.get(position);
    }

    public ItemDelegate getDelegate(int index) {
        // Returns null when no delegate is registered for the item's type; an out-of-range
        // position throws from getTypeAt.
        return delegates.get(getTypeAt(index),null);
    }

    public MultiTypeItems addData(int itemType, Object item) { return add(itemType, item); }
    public MultiTypeItems addData(int itemType, List<?> values) { return addAll(itemType, values); }
    public MultiTypeItems addDelegate(int itemType, ItemDelegate delegate) { return setDelegate(itemType, delegate); }
    public void clear() { clearItems(); }
    public void remove(int index) { removeAt(index); }
    public Object get(int position) { return getItemAt(position); }
    public List<Object> getItems(int itemType) { return getItemsOfType(itemType); }
    public List<Integer> getIndexes(int itemType) { return getIndicesOfType(itemType); }
    public List<Integer> getPositions(int itemType) { return getIndicesOfType(itemType); }

}
