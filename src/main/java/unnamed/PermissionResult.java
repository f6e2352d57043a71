package unnamed;

/**
 * The outcome of one permission request: its name, whether it was granted, and whether the
 * system would show a rationale (denied once, may be asked again).
 */
public class PermissionResult {

    public final String name;
    public final boolean granted;
    public final boolean shouldShowRationale;

    public PermissionResult(String name, boolean granted, boolean shouldShowRationale) {
        this.name = name;
        this.granted = granted;
        this.shouldShowRationale = shouldShowRationale;
    }
}
