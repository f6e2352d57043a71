package unnamed;

/**
 * Asks the page whose simple class name is targetName to reload its data.
 */
public class LoadRefreshEvent {

    private final String targetName;

    public LoadRefreshEvent(String targetName) {
        this.targetName = targetName;
    }

    public String getTargetName() {
        return targetName;
    }
}
