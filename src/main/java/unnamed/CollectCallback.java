/*
 * Receives a collect request's outcome, echoing back the type string sent.
 */
package unnamed;

public interface CollectCallback {
    void onCollectSuccess(String type);
    void onCollectFailure(String type);
}
