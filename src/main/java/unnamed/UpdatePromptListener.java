/*
 * Backs an update prompt: supplies the UpdateInfo and receives the user's confirm or cancel
 * choice.
 */
package unnamed;

public interface UpdatePromptListener {

    UpdateInfo getUpdateInfo();

    void onConfirm();

    void onCancel();
}
