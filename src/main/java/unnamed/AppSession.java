package unnamed;

/**
 * Second name of {@link AppDataManager}: getInstance() hands out the same single instance, so
 * both names read and write the same state.
 */
public final class AppSession {

    private AppSession() {
    }

    public static AppDataManager getInstance() {
        return AppDataManager.getInstance();
    }
}
