/*
 * Small replacement of the unserved update library (ezy.boost.update): the update check under the
 * home screen's name.
 */
package unnamed;

import android.app.Activity;

/**
 * The update check under the name the home screen uses; see {@link UpdateRequestBuilder}.
 */
public class UpdateBuilder extends UpdateRequestBuilder {
    private UpdateBuilder(Activity activity) {
        super(activity);
    }

    public static UpdateBuilder create(Activity activity) {
        return new UpdateBuilder(activity);
    }
}
