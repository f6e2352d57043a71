/*
 * Receives the list entries of a parsed comment response.
 */
package unnamed;

import com.eltatro.cvs.data.bean.EvaluateBean;

import java.util.List;

public interface CommentListCallback {
    void onCommentsLoaded(List<EvaluateBean.ListBean> comments);
}
