/*
 * View contract for search: shows history entries and top searches, and clears the history.
 */
package unnamed;

import com.eltatro.cvs.data.bean.HistorySeekBean;
import com.eltatro.cvs.data.bean.TopSeekBean;

import java.util.List;

public interface SearchView {

	void showHistory(List<HistorySeekBean> list);

	void showTopSeeks(List<TopSeekBean> top);

	void clearHistory();
}
