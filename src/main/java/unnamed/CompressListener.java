/*
 * Callbacks for the start, the resulting file or the failure of a compression job.
 */
package unnamed;

import java.io.File;

public interface CompressListener {

	void onStart();

	void onSuccess(File file);

	void onError(Throwable e);
}
