/*
 * Single-method callback that receives an UpdateError.
 */
package unnamed;

import ezy.boost.update.UpdateError;

public interface UpdateErrorCallback {
    void onError(UpdateError e);

}
