/*
 * Download status listener that also receives an UpdateError when a download fails.
 */
package unnamed;

import ezy.boost.update.UpdateError;

public interface UpdateDownloadCallback extends UpdateStatusListener {

    void onDownloadError(UpdateError error);
}
