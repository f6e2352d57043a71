package unnamed;

/**
 * Asks the page whose simple class name is pageName to close.
 */
public class PageFinishEvent {

    private final String pageName;

    public PageFinishEvent(String pageName) {
        this.pageName = pageName;
    }

    public String getPageName() {
        return pageName;
    }
}
