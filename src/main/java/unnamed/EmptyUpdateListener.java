/*
 * No-op UpdateStatusListener whose start, progress and finish callbacks do nothing. It fits where
 * a listener is required but status is ignored.
 */
package unnamed;

public class EmptyUpdateListener implements UpdateStatusListener {
    @Override
    public void onStart() {
    }

    @Override
    public void onProgress(int progress) {
    }

    @Override
    public void onFinish() {
    }
}
