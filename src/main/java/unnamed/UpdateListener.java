package unnamed;

public interface UpdateListener {

    void show(UpdatePromptListener callback);
}
