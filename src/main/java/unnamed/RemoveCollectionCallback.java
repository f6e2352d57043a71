package unnamed;

/**
 * Told by RemoveCollectionRequest when the goods were removed from the collection (errcode 0), so
 * the list is loaded again.
 */
public interface RemoveCollectionCallback {
    void reloadGoods();
}
