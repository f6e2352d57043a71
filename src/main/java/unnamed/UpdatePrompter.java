/*
 * A single show method, handed the UpdatePromptListener it calls back.
 */
package unnamed;

public interface UpdatePrompter {

    void show(UpdatePromptListener callback);
}
