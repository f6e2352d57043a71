/*
 * Receives start, progress percentage and finish callbacks for an update process.
 */
package unnamed;

/**
 * 描述：更新状态监听器
 */
public interface UpdateStatusListener{

    void onStart();

    void onProgress(int percent);

    void onFinish();
}
