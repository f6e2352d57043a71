/*
 * Receives the help entries parsed from a successful help list response.
 */
package unnamed;

import com.eltatro.cvs.data.bean.HelpBean;

import java.util.List;

public interface HelpCallback {
    void onHelpLoaded(List<HelpBean> helps);
}
