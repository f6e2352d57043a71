/*
 * Receives an update check result: the response JSON text on success, or an UpdateError.
 */
package unnamed;

import ezy.boost.update.UpdateError;

public interface UpdateCallback {

    void onError(UpdateError error);

    void onSuccess(String json);
}
