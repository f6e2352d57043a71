package unnamed;

/**
 * Posted after a new nearby store answer has been saved in AppDataManager; pages that show
 * store data reload.
 */
public class StoreChangedEvent {
}
