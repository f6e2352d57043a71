package unnamed;

/**
 * Called when feedback is saved with errcode 0.
 */
public interface FeedbackCallback {
    void onSuccess();
}
