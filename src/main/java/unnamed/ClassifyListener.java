/*
 * Callback that receives a loaded list of ClassifyBean entries.
 */
package unnamed;

import com.eltatro.cvs.data.bean.ClassifyBean;

import java.util.List;

public interface ClassifyListener {
    void onClassifyLoaded(List<ClassifyBean> classifyBeen);
}
