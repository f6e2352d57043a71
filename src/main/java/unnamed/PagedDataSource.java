/*
 * Contract for paged loading. fetchPage supplies one page's stream, and hasMore and extractItems
 * read that page's payload. loadNextPage and refresh start the next load or the first-page load.
 */
package unnamed;

import java.util.List;
import rx.Observable;

public interface PagedDataSource<DATA, D> {
    // 获取第page页的数据流
    Observable<ApiResult<DATA>> fetchPage(int page, int size);

    // 判断响应的data里是否可以加载更多数据
    boolean hasMore(DATA data);

    // 从data里提取有序的数据集合
    List<D> extractItems(DATA data);

    // 加载更多数据
    void loadNextPage();

    /**
     * Reloads starting from the first page.
     */
    void refresh();
}
